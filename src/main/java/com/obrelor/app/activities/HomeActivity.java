/*
 * Runs the main screen. The bottom navigation picks a tab, and each tab change clears every pushed
 * page and puts a fresh root page in the container. Pages pushed by fragments through the
 * navigation interface go on the back stack, and the bottom navigation shows again when that stack
 * empties. The launch intent, or a new intent delivered to the running activity, may redirect to
 * the contact tab for a state or open the document analysis result.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrelor.app.R;
import com.obrelor.app.fragments.BaseFragment;
import com.obrelor.app.fragments.ContatoFragment;
import com.obrelor.app.fragments.HomeFragment;
import com.obrelor.app.fragments.SimuladorEstadoFragment;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;
import com.obrelor.app.utils.events.RedirectSuccessSimulation;

import butterknife.BindView;

/**
 * Hosts the pages: home, the simulator by state and the contact page, one per bottom navigation
 * tab. Each tab's page can push further pages over it.
 */
public class HomeActivity extends BaseActivity implements BaseFragment.FragmentNavigation {

    private static final String TAG = "HomeActivity";
    /**
     * Intent extra holding a RedirectSuccessSimulation that names the page to open.
     */
    private static final String START_PAGE_TAG = "START_PAGE_TAG";

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back at a tab's first page, the navigation shows again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showBottomNavigation();
            }
        });
        // Selecting any tab, including the current one, rebuilds that tab from a new fragment.
        // Returning true marks the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.menu_home) {
                TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_MENU_HOME);
                showTab(HomeFragment.newInstance());
            } else if (item.getItemId() == R.id.menu_simulador) {
                TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_MENU_PRICES);
                showTab(SimuladorEstadoFragment.newInstance());
            } else {
                TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_MENU_CONTACTS);
                showTab(ContatoFragment.newInstance(null));
            }
            return true;
        });
        // On recreation the fragment manager restores the pages itself, so the home tab is added
        // and the intent handled only on a fresh start.
        if (savedInstanceState == null) {
            showTab(HomeFragment.newInstance());
            handleStart(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads.
        setIntent(intent);
        handleStart(intent);
    }

    /**
     * Opens the page a simulator screen asked for, or the screen a push notification names.
     */
    private void handleStart(Intent intent) {
        RedirectSuccessSimulation redirect = (RedirectSuccessSimulation) intent.getSerializableExtra(START_PAGE_TAG);
        if (redirect != null && redirect.page == RedirectSuccessSimulation.Page.CONTACT) {
            // The item is checked directly rather than selected, so the listener does not replace
            // this contact page with one lacking the state code.
            bottomNavigation.getMenu().findItem(R.id.menu_contato).setChecked(true);
            showTab(ContatoFragment.newInstance(redirect.stateCode));
        }

        String action = intent.getStringExtra(Constants.INTENT_ACTION);
        if (Constants.OPEN_ANALISE_APROVADO.equals(action) || Constants.OPEN_ANALISE_REPROVADO.equals(action)) {
            Intent analise = new Intent(this, AnaliseDocumentalResultActivity.class);
            // ANALISE_SUCCESS is true only for the approved action; the rejected action sends
            // false.
            analise.putExtra("ANALISE_SUCCESS", Constants.OPEN_ANALISE_APROVADO.equals(action));
            analise.putExtra("ANALISE_PROTOCOLO", intent.getStringExtra(Constants.INTENT_EXTRA));
            startActivity(analise);
        }
    }

    private void showTab(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping the whole back stack first means a tab always starts at its root page.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.container, fragment).commit();
        showBottomNavigation();
    }

    @Override
    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void popFragment(int depth) {
        // Each call only schedules one pop, so a depth of 2 removes the two most recent pushed
        // pages once the pops run.
        for (int i = 0; i < depth; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void hideBottomNavigation() {
        bottomNavigation.setVisibility(View.GONE);
    }

    public void showBottomNavigation() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    /**
     * Back leaves a pushed page first, then a tab other than home, then the app.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0
                && bottomNavigation.getSelectedItemId() != R.id.menu_home) {
            bottomNavigation.setSelectedItemId(R.id.menu_home);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }
}
