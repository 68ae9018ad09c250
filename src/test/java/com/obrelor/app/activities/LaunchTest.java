/*
 * Walks the first launches from SplashActivity through the tour and the location-permission screen
 * to HomeActivity, checking the stored user state and what home lists. setLocation puts a GPS fix
 * in the shadowed LocationManager, and the DataGeocoder shadow on the class turns those
 * coordinates into the asserted states SP, MG and RJ. Unless a test sets preferences itself, it
 * starts from their defaults, so the tour and the question both appear. tearDown closes all
 * activities between tests.
 */
package com.obrelor.app.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.obrelor.app.TestSupport.follow;
import static com.obrelor.app.TestSupport.launch;
import static com.obrelor.app.TestSupport.shows;
import static com.obrelor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrelor.app.R;
import com.obrelor.app.TestSupport;
import com.obrelor.app.adapters.UnidadeSimulateAdapter;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubs.backend.BackendServer;
import stubs.geocoder.DataGeocoder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataGeocoder.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    private void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix the current time instead of the default 0.
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static SplashActivity launchApp() {
        // MAIN with LAUNCHER is the intent of a start from the launcher icon.
        return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** First launch: the tour's pages, then the permission screen; "allow" with a location stores the state, and the next launch goes home. */
    @Test
    public void tourThenPermissionThenAllow() throws Exception {
        TestSupport.backend();
        SplashActivity splash = launchApp();
        ViewPager pager = splash.findViewById(R.id.vp_tour);
        waitFor(() -> shows(pager, "Atendimento online"));
        // After a jump to page 1, the tour button moves to page 2, the last page; pressed on the
        // last page, it finishes the splash instead of paging.
        pager.setCurrentItem(1);
        splash.findViewById(R.id.btn_tour).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> shows(pager, "Simulador de compra"));
        splash.findViewById(R.id.btn_tour).performClick();
        assertTrue(splash.isFinishing());

        // The fix is in place before PermissionActivity runs, so the state lookup after "allow"
        // finds it.
        setLocation(-23.56, -46.64);
        PermissionActivity permission = follow(PermissionActivity.class);
        permission.findViewById(R.id.btn_permitir).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Robolectric records a permission request but never answers it, so the test grants the
        // permission and delivers the result itself, using the recorded request code.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        follow(HomeActivity.class);
        assertEquals("SP", PreferencesUtil.getUserState(app));

        // With the tour and question answered, this launch goes straight home.
        launchApp();
        follow(HomeActivity.class);
    }

    private static List<Financiamento> listed(HomeActivity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.rev_unidades);
        // Waits out both a missing adapter and an empty one before reading rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return ((UnidadeSimulateAdapter) list.getAdapter()).getDataSet();
    }

    /**
     * "Decide later" goes home and keeps the question for the next launch; tracking reaches the backend with the
     * session id. "Allow" on that launch lists the user's state, not the list home cached before.
     */
    @Test
    public void decideLaterGoesOn() throws Exception {
        BackendServer backend = TestSupport.backend();
        // Only the tour is skipped; ASK_LOCATION keeps its default, so the permission screen
        // appears until it is answered.
        PreferencesUtil.setBooleanPreference(app, Constants.SHOW_TOUR, false);
        launchApp();
        follow(PermissionActivity.class).findViewById(R.id.btn_decidir_depois).performClick();
        assertEquals("SP", listed(follow(HomeActivity.class)).get(0).uf);
        // The session id from preferences must appear in a tracking body together with the
        // decidir_depois event.
        String sessao = "\"sessao\":\"" + PreferencesUtil.getStringPreference(app, Constants.PREFERENCES_UUID) + "\"";
        waitFor(() -> backend.bodies("app-v2/labs/tracking").stream().anyMatch(b -> b.contains(sessao) && b.contains("decidir_depois")));

        launchApp();
        // Granted before the tap, so "allow" goes straight on to read the new location.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        setLocation(-19.92, -43.94);
        follow(PermissionActivity.class).findViewById(R.id.btn_permitir).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        List<Financiamento> listed = listed(follow(HomeActivity.class));
        // Two rows, all in MG from the new location, show that home dropped the SP list it cached
        // on the first launch.
        assertEquals(2, listed.size());
        for (Financiamento f : listed) {
            assertEquals("MG", f.uf);
        }
    }

    /** With the location already allowed, "allow" still stores the state and ends the question. */
    @Test
    public void allowWhenAlreadyGranted() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        setLocation(-22.91, -43.2);
        // Launched directly with a null intent, without the splash.
        launch(PermissionActivity.class, null).findViewById(R.id.btn_permitir).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        follow(HomeActivity.class);
        assertEquals("RJ", PreferencesUtil.getUserState(app));
        // Read with default true, so false shows that "allow" wrote the flag.
        assertFalse(PreferencesUtil.getBooleanPreference(app, Constants.ASK_LOCATION, true));
    }
}
