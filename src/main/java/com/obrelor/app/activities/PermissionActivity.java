/*
 * Asks for fine-location permission and then sends the user to HomeActivity. "Decide later" stores
 * ASK_LOCATION as true and goes home at once. "Allow" either requests the permission from the
 * system or, when it is already held, calls onRequestPermissionsResult itself with a granted
 * result, so both routes share one handler. A grant stores ASK_LOCATION as false, saves the last
 * known location (or clears the stored user state if that lookup fails) and then goes home. A
 * denial also stores false and goes home. Each choice is reported to analytics under TAG.
 */
package com.obrelor.app.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obrelor.app.R;
import com.obrelor.app.utils.LocationUtil;
import com.obrelor.app.utils.PermissionUtil;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

public class PermissionActivity extends BaseActivity {

    private static String TAG = "PermissionActivity";
    /**
     * Created in onCreate. The handler recreates it if it is still null when the permission result
     * arrives.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The location request code is the one onPermitir passes.
        if (requestCode == PermissionUtil.PERMISSIONS_REQUEST_LOCATION) {
            // grantResults is empty when the system request was interrupted, and that case is
            // handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PreferencesUtil.setBooleanPreference(PermissionActivity.this, "ASK_LOCATION", false);

                // Checked again because getLastLocation needs the permission. If it is not held
                // here, nothing further happens and the screen stays.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    sendTrack("true");

                    if (mFusedLocationClient == null) {
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                    }

                    // Passing the activity scopes the listener to it, so the listener is removed
                    // if the activity stops before the lookup finishes.
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful()) {
                                Location lastLocation = task.getResult();
                                LocationUtil.saveUserState(PermissionActivity.this, lastLocation);
                                goToHome();
                            } else {
                                PreferencesUtil.clearUserState(PermissionActivity.this);
                                goToHome();
                            }
                        }
                    });
                }
            } else {
               sendTrack("false");
                PreferencesUtil.setBooleanPreference(PermissionActivity.this, "ASK_LOCATION", false);
                goToHome();
            }
        }
    }

    @OnClick(R.id.btn_decidir_depois)
    public void onDecidirDepois(View view) {
        sendTrack("decidir_depois");
        // Stored as true so the permission can be asked for again later, unlike both answers to
        // the system dialog, which store false.
        PreferencesUtil.setBooleanPreference(this, "ASK_LOCATION", true);
        goToHome();
    }

    @OnClick(R.id.btn_permitir)
    public void onPermitir(View view) {
        if (PermissionUtil.havePermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permission is already held, so the system dialog is skipped and the granted path
            // runs with a one-element result built here.
            onRequestPermissionsResult(PermissionUtil.PERMISSIONS_REQUEST_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            PermissionUtil.requestPermissionActivity(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtil.PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void sendTrack(String value) {
        TrackingAnalyticsUtil.send(this, TAG, "allow_location", value);
    }

    private void goToHome() {
        // The user's state may have changed here, so home lists it afresh instead of the cached list.
        PreferencesUtil.removePreference(this, Constants.EMPREENDIMENTO_LIST);
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK makes HomeActivity the root of a new task, so Back
        // does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handleIntent(intent);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_permitir_localizacao;
    }

}
