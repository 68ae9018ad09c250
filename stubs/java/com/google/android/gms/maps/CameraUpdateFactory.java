/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (see SupportMapFragment): the
 * update is the camera position itself.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraPosition newCameraPosition(CameraPosition cameraPosition) {
        return cameraPosition;
    }
}
