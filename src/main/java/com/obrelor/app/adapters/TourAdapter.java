/*
 * Supplies a fixed three-page tour pager: each page is a new TourFragment built from its position,
 * 0 to 2, matching the TOUR_FIRST to TOUR_THIRD constants.
 */
package com.obrelor.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrelor.app.fragments.TourFragment;

public class TourAdapter extends FragmentStatePagerAdapter {

    public static final int TOUR_FIRST = 0;
    public static final int TOUR_SECOND = 1;
    public static final int TOUR_THIRD = 2;


    /**
     * Must stay in step with the page constants, because getCount returns it as the page total.
     */
    public static final int TOUR_PAGES = 3;

    public TourAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TourFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TOUR_PAGES;
    }
}
