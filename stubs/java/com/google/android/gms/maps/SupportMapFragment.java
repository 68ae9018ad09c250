/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps needs Google Play
 * services and never calls onMapReady without them): a fragment whose map keeps the markers and
 * camera set on it, and whose view is a plain placeholder telling where the markers are.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.MarkerOptions;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private TextView placeholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        placeholder = new TextView(inflater.getContext());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setText("Mapa");
        return placeholder;
    }

    /** Like the real map, the callback comes later on the main thread; then the placeholder lists the markers. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Callable from any thread here; the real getMapAsync throws IllegalStateException when it
        // is not called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onMapReady(map);
            StringBuilder text = new StringBuilder("Mapa");
            for (MarkerOptions marker : map.getMarkers()) {
                text.append("\nMarcador em ").append(marker.getPosition().latitude).append(", ").append(marker.getPosition().longitude);
            }
            placeholder.setText(text);
        });
    }
}
