/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (see
 * maps/SupportMapFragment): an icon is its drawable resource id.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static int fromResource(int resourceId) {
        return resourceId;
    }
}
