/*
 * Picks the first screen. If the tour was already seen, it forwards at once; otherwise it pages
 * through the tour and forwards after the last page. goOn chooses between the permission screen
 * and home using the ASK_LOCATION flag, copies the incoming data onto the new intent and finishes
 * itself.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.obrelor.app.R;
import com.obrelor.app.adapters.TourAdapter;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

/**
 * Entry of the app, also opened by a tapped push notification. Shows the tour on the first
 * launch, then asks for the location while that question is unanswered, else goes home. The push
 * action and extra go on with it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SHOW_TOUR defaults to true, so only a stored false skips the tour; the return also skips
        // setting up the pager.
        if (!PreferencesUtil.getBooleanPreference(this, Constants.SHOW_TOUR, true)) {
            goOn();
            return;
        }
        final ViewPager pager = findViewById(R.id.vp_tour);
        pager.setAdapter(new TourAdapter(getSupportFragmentManager()));
        findViewById(R.id.btn_tour).setOnClickListener(v -> {
            // If TOUR_PAGES were 3, taps on pages 0 and 1 advance, and the tap on page 2 stores
            // the flag and leaves.
            if (pager.getCurrentItem() < TourAdapter.TOUR_PAGES - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                PreferencesUtil.setBooleanPreference(this, Constants.SHOW_TOUR, false);
                goOn();
            }
        });
    }

    private void goOn() {
        boolean askLocation = PreferencesUtil.getBooleanPreference(this, Constants.ASK_LOCATION, true);
        Intent intent = new Intent(this, askLocation ? PermissionActivity.class : HomeActivity.class);
        handleIntent(intent);
        startActivity(intent);
        // Finishing takes the splash off the back stack, so back never returns to it.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }
}
