package app.offline.sync;

import android.app.IntentService;

public abstract class BaseOfflineIntentService extends IntentService {

    protected BaseOfflineIntentService() {
        // Passes null as the IntentService worker thread name.
        super(null);
    }
}
