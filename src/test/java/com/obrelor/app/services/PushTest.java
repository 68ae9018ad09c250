/*
 * Robolectric tests of push handling and of the chat list. Each push is built with
 * RemoteMessage.Builder and handed straight to a newly created FireBaseMessagingService. The
 * result is read from the shadow NotificationManager, from the default EventBus, or by firing the
 * notification's tap intent and following the screens it opens. The chat test binds ChatAdapter
 * rows by hand, without a RecyclerView, and reads the visibility of each row's date view.
 */
package com.obrelor.app.services;

import static com.obrelor.app.TestSupport.follow;
import static com.obrelor.app.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obrelor.app.TestSupport;
import com.obrelor.app.activities.AnaliseDocumentalResultActivity;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.activities.SplashActivity;
import com.obrelor.app.adapters.ChatAdapter;
import com.obrelor.app.models.Message;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /**
     * Robolectric's buildService(...).create() runs the service's onCreate before
     * onMessageReceived, and the call is synchronous on the test thread, so the next line can
     * already check the outcome.
     */
    private static void receive(RemoteMessage message) {
        Robolectric.buildService(FireBaseMessagingService.class).create().get().onMessageReceived(message);
    }

    /** A push shows a notification; its tap opens the app on the screen its action names. */
    @Test
    public void tapOpensTheActionsScreen() throws Exception {
        TestSupport.backend();
        PreferencesUtil.setBooleanPreference(app, Constants.SHOW_TOUR, false);
        PreferencesUtil.setBooleanPreference(app, Constants.ASK_LOCATION, false);
        receive(new RemoteMessage.Builder("app").addData("title", "Análise de documentos")
                .addData("text", "Seus documentos foram aprovados")
                .addData("action", Constants.OPEN_ANALISE_APROVADO).addData("extra", "2024-0002").build());

        // get(0) takes the first notification posted and throws if the push posted none.
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Análise de documentos", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // Sends the notification's PendingIntent as a tap would; the follow calls then expect
        // SplashActivity, HomeActivity and AnaliseDocumentalResultActivity in that order.
        shown.contentIntent.send();
        follow(SplashActivity.class);
        follow(HomeActivity.class);
        View result = follow(AnaliseDocumentalResultActivity.class).getWindow().getDecorView();
        // The screen must show both the push text and the extra's value behind its label.
        assertTrue(shows(result, "Seus documentos foram aprovados") && shows(result, "Protocolo: 2024-0002"));
    }

    /** A chat message comes as data alone: no notification, the message goes to the chat. */
    @Test
    public void chatMessageWithoutNotification() {
        receive(new RemoteMessage.Builder("app").addData("action", Constants.OPEN_CHAT)
                .addData("extra", "{\"id\":7,\"message\":\"Olá\"}").build());

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // removeStickyEvent returns the sticky Message and also clears it from the process-wide
        // default EventBus, so it cannot leak into a later test; with nothing posted it returns
        // null and the read throws.
        assertEquals("Olá", EventBus.getDefault().removeStickyEvent(Message.class).message);
    }

    /** A push that carries neither data nor a notification shows nothing. */
    @Test
    public void emptyPushShowsNothing() {
        receive(new RemoteMessage.Builder("app").build());

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The chat shows a message's date where the day changes, also to the same weekday a week on. */
    @Test
    public void chatShowsTheDateWhereTheDayChanges() {
        List<Message> messages = new ArrayList<>();
        // Each time is 10:00 on 1 January 2024 in the default time zone, plus 0, 1 or 168 hours.
        // The second message falls on the same day as the first, and the third on 8 January, the
        // same weekday one week later, so a check on weekday alone would wrongly hide its date.
        for (int hours : new int[]{0, 1, 7 * 24}) {
            Message message = new Message();
            message.messageDate = new Date(new GregorianCalendar(2024, Calendar.JANUARY, 1, 10, 0).getTimeInMillis() + hours * 3600000L);
            messages.add(message);
        }
        ChatAdapter chat = new ChatAdapter(app, messages, "app");
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points
            // that call onCreateViewHolder and onBindViewHolder; each row gets a fresh FrameLayout
            // parent, and the cast assumes every view type yields a ChatViewHolder.
            RecyclerView.ViewHolder holder = chat.createViewHolder(new FrameLayout(app), chat.getItemViewType(i));
            chat.bindViewHolder(holder, i);
            shown.add(((ChatAdapter.ChatViewHolder) holder).date.getVisibility());
        }
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), shown);
    }
}
