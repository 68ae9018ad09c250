/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (see SupportMapFragment): keeps the markers
 * added and the camera, its zoom held within the zoom preferences.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private float minZoom = 2f;
    private float maxZoom = 21f;

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraPosition update) {
        cameraPosition = new CameraPosition.Builder().target(update.target)
                .zoom(Math.max(minZoom, Math.min(maxZoom, update.zoom))).build();
    }

    /**
     * Null until moveCamera is first called, whereas the real map always reports a camera
     * position.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
