package com.obrelor.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

public class App extends Application {

    private static Gson gson;

    /**
     * Shared Gson for the backend calls and the cached objects. Dates use the backend's format.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat(Constants.DATE_FORMAT).create();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What the libraries' merged manifests would start: Firebase (options from the resources) and Fresco,
        // the latter on Java-heap buffers and without native code, which loads on a device and on the JVM alike.
        FirebaseApp.initializeApp(this);
        // Remote config's values (home's Feirão banner) for this start.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        HttpClientWrapper.init(this);
        // Each start of the app is a new tracking session.
        PreferencesUtil.setStringPreference(this, Constants.PREFERENCES_UUID, TrackingAnalyticsUtil.generateUuid());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    getString(R.string.notificacoes), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
