/*
 * Stand-in for com.google.android.gms.location.LocationServices (the fused provider needs Google
 * Play services): hands on to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    /**
     * Only the Activity overload exists here; the real LocationServices also takes a Context.
     */
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
