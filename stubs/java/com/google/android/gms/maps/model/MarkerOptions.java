/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions (see maps/SupportMapFragment): the
 * icon is the drawable resource BitmapDescriptorFactory names.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;
    private int icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(int icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }
}
