/*
 * Records user actions in two places: a Firebase Analytics event and a Tracking record sent to the
 * app's backend through HttpClientWrapper. send first waits asynchronously for the Firebase
 * instance ID, and only in its success callback builds the record with that token, the stored
 * session id and the device time, so nothing is sent if the ID lookup fails. Both deliveries are
 * fire-and-forget with empty callbacks.
 */
package com.obrelor.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.models.Tracking;
import com.obrelor.app.network.HttpClientWrapper;

import java.util.Date;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingAnalyticsUtil {

    /**
     * Created lazily on the first successful send and shared by all later calls.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns a random UUID string in its standard 36-character form.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static void send(final Context context, final String screen, final String action) {
        send(context, screen, action, null);
    }

    public static void send(final Context context, final String screen, final String action, final String content) {
        // The try covers only registering the listener; exceptions thrown later inside onSuccess
        // are not caught here.
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {

                    if (firebaseAnalytics == null) {
                        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    }

                    // The session id App writes at each start of the app.
                    final String sessionId = PreferencesUtil.getStringPreference(context, "PREFERENCES_UUID");

                    final Tracking tracking = new Tracking();
                    tracking.dataAcaoDispositivo = new Date();
                    // The backend receives the action uppercased, while Firebase below receives it
                    // as given.
                    tracking.evento = action.toUpperCase();
                    tracking.tela = screen;
                    tracking.sessao = sessionId;
                    tracking.conteudo = content;
                    tracking.token = instanceIdResult.getToken();

                    Bundle bundle = new Bundle();
                    firebaseAnalytics.logEvent(action, bundle);

                    HttpClientWrapper.getInstance().tracking(tracking).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("TRACKING", e.getMessage());
        }
    }
}
