/*
 * Reverse-geocodes a Location to the Brazilian state name and keeps it as a preference for later
 * reads. saveUserState calls getUserState, converts the name through Constants.getSiglaByEstado
 * and stores a non-empty result under USER_STATE, which PreferencesUtil.getUserState and
 * clearUserState read and remove.
 */
package com.obrelor.app.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
    private static String TAG = "LocationUtil";

    public static void saveUserState(Context context, Location location) {
        String userState = LocationUtil.getUserState(context, location);
        if (userState != null && !userState.isEmpty()) {
            userState = Constants.getSiglaByEstado(userState);
            if (userState != null && !userState.isEmpty()) {
                PreferencesUtil.setStringPreference(
                        context,
                        "USER_STATE",
                        userState
                );
            }
        }
    }

    /**
     * Returns null for a null location, a geocoder failure, no address, or an address outside
     * Brazil; at most one result is requested and only that one is examined.
     */
    public static String getUserState(Context context, Location location) {
        String userState = null;
        if (location != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        1
                );
            } catch (IOException ioException) {
                Log.e(TAG, TAG, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                Log.e(TAG, TAG, illegalArgumentException);
            }

            if (addressList != null && !addressList.isEmpty()) {
                Address address = addressList.get(0);
                // The country code is uppercased before comparison, so the letter case the
                // geocoder returns does not matter.
                if (address.getCountryCode() != null && "BR".equals(address.getCountryCode().toUpperCase())) {
                    userState = address.getAdminArea();
                }
            }
        }
        return userState;
    }
}
