/*
 * A CarouselAdapter under the simulator's name; it passes the activity and the photo Uris through
 * and adds nothing.
 */
package com.obrelor.app.adapters;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

/**
 * The simulator's photo carousel: one photo a page, as the development's carousel shows them.
 */
public class SimulatorCarouselAdapter extends CarouselAdapter {

    public SimulatorCarouselAdapter(Activity context, List<Uri> photos) {
        super(context, photos);
    }
}
