/*
 * Listens for Firebase instance ID token refreshes and passes the newly fetched token to
 * handleRefreshedToken.
 */
package com.lannonex.merchantsdk;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String recent_token= FirebaseInstanceId.getInstance().getToken();
        handleRefreshedToken(recent_token);
    }
    private void handleRefreshedToken(String recent_token) {
    }
}
