/*
 * Turns incoming Firebase Cloud Messaging messages into either an in-app chat event or a system
 * notification. onMessageReceived merges title, text, action and extra from the data map and the
 * notification payload, then passes them to showNotification. An OPEN_CHAT action parses extra as
 * Message JSON and posts it as a sticky EventBus event without showing anything. Any other action
 * builds a notification whose tap intent comes from makeIntent, and the fixed id 100 makes each
 * one replace the last.
 */
package com.obrelor.app.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrelor.app.App;
import com.obrelor.app.R;
import com.obrelor.app.activities.SplashActivity;
import com.obrelor.app.models.Message;
import com.obrelor.app.utils.Constants;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Only defers to the superclass; the new token is not forwarded anywhere from here.
     */
    @Override
    public void onNewToken(@NonNull String pToken) {
        super.onNewToken(pToken);
    }


    @Override
    public void onMessageReceived(final RemoteMessage pRemoteMessage) {
        super.onMessageReceived(pRemoteMessage);
        Map<String, String> data = pRemoteMessage.getData();
        RemoteMessage.Notification notification = pRemoteMessage.getNotification();
        // Data keys override the notification payload field by field. The notification, when the
        // message has one, is still read for any missing title or text.
        if (!data.isEmpty()) {
            // For example, data {text: "Hi"} with a notification titled "T" shows title "T" and
            // text "Hi"; missing action or extra keys become empty strings.
            showNotification(data.containsKey("title") || notification == null ? data.get("title") : notification.getTitle(), data.containsKey("text") || notification == null ? data.get("text") : notification.getBody(), data.containsKey("action") ? data.get("action") : "", data.containsKey("extra") ? data.get("extra") : "");
        } else if (notification != null) {
            // The data map is empty on this branch, so action and extra are always empty and a tap
            // opens SplashActivity.
            showNotification(notification.getTitle(), notification.getBody(), data.containsKey("action") ? data.get("action") : "", data.containsKey("extra") ? data.get("extra") : "");
        }

    }

    /**
     * OPEN_STORE is matched against the upper-cased action, so "open_store" also opens the store
     * listing; any other action opens SplashActivity carrying action and extra.
     */
    private PendingIntent makeIntent(String action, String extra) {
        Intent intent;
        if (Constants.OPEN_STORE.equals(action.toUpperCase())) {
            Uri appStoreUri = Uri.parse("market://details?id=com.obrelor.app");
            try {
                // Only the lookup's outcome matters: NameNotFoundException, thrown when the Play
                // Store package is absent, selects the web fallback.
                this.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
                intent = new Intent(Intent.ACTION_VIEW, appStoreUri);
            } catch (PackageManager.NameNotFoundException e) {
                // Play Store not installed: fall back to the web listing
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.obrelor.app"));
            }
            return PendingIntent.getActivity(this, 0, intent, 0);
        }
        intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.INTENT_ACTION, action);
        intent.putExtra(Constants.INTENT_EXTRA, extra);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the extras
        // of the previous pending intent.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void showNotification(String pTitle, String pText, String pAction, String pExtra) {
        PendingIntent pendingIntent = makeIntent(pAction, pExtra);

        // Unlike OPEN_STORE, this match is case-sensitive. The sticky post keeps the last Message,
        // so a subscriber that registers later still receives it.
        if (Constants.OPEN_CHAT.equals(pAction)) {
            Message message = App.getGson().fromJson(pExtra, Message.class);
            EventBus.getDefault().postSticky(message);
            return;
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_stat_push_icon)
                .setContentTitle(pTitle)
                .setContentText(pText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pText))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notificationBuilder.build());
    }


}
