package com.google.firebase.iid;

import java.util.UUID;

/** Stand-in for Firebase's old instance id (gone from the served Firebase packages): one token per run. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
