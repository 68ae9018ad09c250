/*
 * Checks and requests a single Android runtime permission for an activity; the answer to a request
 * arrives later in the activity's onRequestPermissionsResult with the given request code, such as
 * PERMISSIONS_REQUEST_LOCATION.
 */
package com.obrelor.app.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static final int PERMISSIONS_REQUEST_LOCATION = 0;

    public static boolean havePermission(final AppCompatActivity activity, final String permission) {
        // Runtime permissions start at API 23, so on API 22 and below, where permissions are
        // granted at install time, this reports them as held.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            return true;

        final int permissionCheck = ContextCompat.checkSelfPermission(
                activity,
                permission
        );
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissionActivity(final AppCompatActivity activity, final String permission, final int permissionRequest) {
        ActivityCompat.requestPermissions(
                activity,
                new String[] {
                        permission
                },
                permissionRequest
        );
    }
}
