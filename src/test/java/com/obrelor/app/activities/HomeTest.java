/*
 * Drives the home and notifications screens through real activities against BackendServer,
 * checking what the app sends and what it shows. setUp clears this device's notifications and sets
 * preferences so that a launch from SplashActivity goes straight to HomeActivity with state SP.
 * Each test then seeds the backend for the token, launches, and waits on the UI with waitFor. The
 * private helpers read the last list request body, the bold style of a notification title, and the
 * rows held after scrolling to the list's end.
 */
package com.obrelor.app.activities;

import static com.obrelor.app.TestSupport.follow;
import static com.obrelor.app.TestSupport.launch;
import static com.obrelor.app.TestSupport.shows;
import static com.obrelor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.TestSupport;
import com.obrelor.app.adapters.NotificationsAdapter;
import com.obrelor.app.adapters.UnidadeSimulateAdapter;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private String token;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // The backend keys this device's notifications by the Firebase instance token, so every
        // seed and read below uses it.
        token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Clears the token's notifications while holding backend's monitor, so the badge and list
        // counts asserted later start from only what each test adds.
        synchronized (backend) {
            backend.notifications.remove(token);
        }
        // With no tour and no location question, SplashActivity leads directly to HomeActivity,
        // which launchHome relies on; SP is the state the list and its page requests carry.
        PreferencesUtil.setBooleanPreference(app, Constants.SHOW_TOUR, false);
        PreferencesUtil.setBooleanPreference(app, Constants.ASK_LOCATION, false);
        PreferencesUtil.setStringPreference(app, Constants.USER_STATE, "SP");
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    private HomeActivity launchHome() throws Exception {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(HomeActivity.class);
    }

    /**
     * Body of the newest request to the lancamentos path; with no request made, the index becomes
     * -1 and get throws.
     */
    private String lastLancamentos() {
        List<String> bodies = backend.bodies("app-v2/labs/lancamentos");
        return bodies.get(bodies.size() - 1);
    }

    /**
     * A null typeface counts as not bold; a row that has no view holder makes the lookup throw, so
     * callers wait for the holder first.
     */
    private static boolean bold(RecyclerView list, int position) {
        TextView titulo = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_titulo);
        return titulo.getTypeface() != null && titulo.getTypeface().getStyle() == Typeface.BOLD;
    }

    /**
     * Waits for the first page to show, then scrolls far past its end so the list asks for more,
     * and waits for exactly expected rows, e.g. 10 rows, then 12 once the last two arrive.
     */
    private static List<Financiamento> scrollToEnd(RecyclerView list, int expected) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.isShown());
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == expected);
        return ((UnidadeSimulateAdapter) list.getAdapter()).getDataSet();
    }

    /** Home lists the state's developments with their photos, pages on scroll and shows the unread count; the bell opens the notifications. */
    @Test
    public void homeListsPagesAndCounts() throws Exception {
        // One notification and one analysis for the token; the badge later expects 2 unread.
        backend.notify(token, 1, 1, "Simulação", "Sua simulação está pronta");
        backend.analise(token, true, "2024-0001");
        HomeActivity home = launchHome();
        RecyclerView list = home.findViewById(R.id.rev_unidades);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first row's photo, fetched from the backend stand-in into the app's image pipeline's memory
        String photo = ((UnidadeSimulateAdapter) list.getAdapter()).getDataSet().get(0).empreendimento.bigImage;
        DataSource<?> image = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(photo), null);
        waitFor(image::isFinished);
        assertTrue(String.valueOf(image.getFailureCause()), image.hasResult());
        // the user leaves while the next page loads, and comes back
        backend.atraso = 500;
        list.scrollBy(0, 100000);
        TestSupport.leaveAndReturn(home);
        for (Financiamento f : scrollToEnd(list, 12)) {
            assertEquals("SP", f.uf);
        }
        // The second page starts at offset 10, right after the first page's 10 rows, and still
        // carries the user's state; the pattern needs start to come before userState in the body.
        assertTrue(lastLancamentos().matches(".*\"start\":10.*\"userState\":\"SP\".*"));

        View badge = home.findViewById(R.id.notification_badge);
        waitFor(() -> shows(badge, "2"));
        ((View) badge.getParent()).performClick();
        follow(NotificationsActivity.class);
    }

    /** With the list cached by an earlier visit, scrolling asks for the next page of the user's state. */
    @Test
    public void cachedListPagesOn() throws Exception {
        RecyclerView first = launchHome().findViewById(R.id.rev_unidades);
        waitFor(() -> first.getAdapter().getItemCount() == 10);
        TestSupport.closeAll();
        // Requests counted before the second visit; exactly one more afterwards shows that the
        // list came from the cache and only the next page was fetched.
        int asked = backend.bodies("app-v2/labs/lancamentos").size();
        scrollToEnd(launchHome().findViewById(R.id.rev_unidades), 12);
        assertEquals(asked + 1, backend.bodies("app-v2/labs/lancamentos").size());
        assertTrue(lastLancamentos().matches(".*\"start\":10.*\"userState\":\"SP\".*"));
    }

    /** Remote config's Feirão banner shows over home; a tap opens its address, and close dismisses it. */
    @Test
    public void feiraoBannerOpensItsAddress() throws Exception {
        launchHome();
        // The banner opens after home does, so the test waits for the dialog instead of asserting
        // at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        banner.findViewById(R.id.banner).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8088/feirao", view.getDataString());
        banner.findViewById(R.id.closeButton).performClick();
        assertFalse(banner.isShowing());
    }

    /** The notifications page and refresh; a tap marks one read and opens its document-analysis result. */
    @Test
    public void notificationsPageRefreshAndRead() throws Exception {
        // The analysis is added before the 11 notifications, so with the newest first it is the
        // 12th row, at position 11, past the first page of 10.
        backend.analise(token, false, "2024-0001");
        for (int i = 1; i <= 11; i++) {
            backend.notify(token, 1, i, "Simulação " + i, "Sua simulação está pronta");
        }
        NotificationsActivity screen = launch(NotificationsActivity.class, new Intent(app, NotificationsActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycle_notifications);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        // Unread rows have bold titles; false passed to analise gives the rejection text.
        assertTrue(shows(row, "Seus documentos foram reprovados") && bold(list, 11));
        row.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        View result = follow(AnaliseDocumentalResultActivity.class).getWindow().getDecorView();
        assertTrue(shows(result, "Seus documentos foram reprovados") && shows(result, "Protocolo: 2024-0001"));
        waitFor(() -> !bold(list, 11));
        // The same row, index 11 in the backend's list for the token, is stored as read.
        assertTrue(backend.notifications.get(token).get(11).get("lido").getAsBoolean());

        backend.notify(token, 1, 12, "Nova simulação", "Sua simulação está pronta");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public call that runs its listener, so the private mListener
        // is read and onRefresh is called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh reloads only the first page, so 12 rows go back to 10, led by the newest
        // notification.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
        assertEquals("Nova simulação", ((NotificationsAdapter) list.getAdapter()).getDataSet().get(0).titulo);
    }

    /** A notification whose analysis the backend does not know shows the backend's message. */
    @Test
    public void unknownAnaliseShowsTheBackendsMessage() throws Exception {
        // Type 2 with an id for which the backend holds no analysis; the tap must show the
        // backend's text as a toast instead of opening a result.
        backend.notify(token, 2, 999999, "Análise de documentos", "Resultado disponível");
        RecyclerView list = launch(NotificationsActivity.class, new Intent(app, NotificationsActivity.class))
                .findViewById(R.id.recycle_notifications);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "Análise não encontrada".equals(ShadowToast.getTextOfLatestToast()));
    }
}
