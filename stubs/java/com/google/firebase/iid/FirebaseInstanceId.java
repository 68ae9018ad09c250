/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid needs Google's servers and
 * Play services): a per-install token made on the device the first time it is asked for and kept in
 * the app's preferences.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase_instance_id";
    private static final String TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        // Returns a new object on every call, unlike the real cached instance; the token is still
        // shared through the preferences.
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(TOKEN, token).commit();
        }
        final String result = token;
        // The task is already complete here, while the real one can wait on a server round trip.
        return Tasks.forResult((InstanceIdResult) () -> result);
    }
}
