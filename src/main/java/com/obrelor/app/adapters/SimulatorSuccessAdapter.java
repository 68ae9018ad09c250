package com.obrelor.app.adapters;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.content.Context;
import android.view.View;
import androidx.viewpager.widget.PagerAdapter;

public class SimulatorSuccessAdapter extends PagerAdapter {
    public SimulatorSuccessAdapter(Context context) { }
    @Override public int getCount() { return 0; }
    @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
}
