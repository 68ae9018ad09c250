/*
 * Pager adapter that builds one centered TextView for each entry of the simulator_success_paginas
 * string array.
 */
package com.obrelor.app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obrelor.app.R;

/**
 * Pages of the success screen: the next steps after a simulation, one short text a page.
 */
public class SimulatorSuccessAdapter extends PagerAdapter {
    private Context mContext;
    private String[] mPaginas;

    public SimulatorSuccessAdapter(Context context) {
        mContext = context;
        // The array is read once here, so its length fixes the page count.
        mPaginas = context.getResources().getStringArray(R.array.simulator_success_paginas);
    }

    @Override
    public int getCount() {
        return mPaginas.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The TextView is both added to the container and returned as the page key, which lets
        // isViewFromObject compare by identity and destroyItem remove the object as a View.
        TextView page = new TextView(mContext);
        page.setGravity(Gravity.CENTER);
        page.setText(mPaginas[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
