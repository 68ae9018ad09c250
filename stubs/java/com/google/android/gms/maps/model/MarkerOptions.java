/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions (see maps/SupportMapFragment): a
 * marker's position; its icon (the drawable resource BitmapDescriptorFactory names) is not kept.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(int icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
