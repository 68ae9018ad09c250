package com.obrelor.app.adapters;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import androidx.viewpager.widget.PagerAdapter;
import java.util.List;

public class SimulatorCarouselAdapter extends PagerAdapter {
    public SimulatorCarouselAdapter(Activity activity, List<Uri> uris) { }
    @Override public int getCount() { return 0; }
    @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
}
