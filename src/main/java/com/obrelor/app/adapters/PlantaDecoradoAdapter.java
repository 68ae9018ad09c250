package com.obrelor.app.adapters;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import com.obrelor.app.models.Financiamento;

public class PlantaDecoradoAdapter extends PagerAdapter {
    public PlantaDecoradoAdapter(FragmentManager fm, Financiamento unit) { }
    @Override public int getCount() { return 0; }
    @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
}
