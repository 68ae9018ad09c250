/*
 * Shows a list of photo URIs as a swipeable carousel with dot indicators. newInstance stores the
 * list in the arguments, and onCreate reads it into mUris. onViewCreated binds the pager and
 * indicator, prefers the saved copy when the fragment is recreated, then builds a
 * SimulatorCarouselAdapter over mUris. onSaveInstanceState writes the list back under the same
 * key, so arguments and saved state share one format.
 */
package com.obrelor.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;
import com.obrelor.app.adapters.SimulatorCarouselAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimulatorPhotoCarouselFragment extends Fragment {
    /**
     * Key used for both the arguments and the saved instance state.
     */
    private static final String PHOTO_LIST = "SimulatorPhotoCarouselFragment.PHOTO_LIST";
    private List<Uri> mUris;
    @BindView(R.id.carouselDotPager)
    ViewPager carouselDotPager;
    @BindView(R.id.carouselIndicator)
    TabLayout carouselIndicator;

    public static SimulatorPhotoCarouselFragment newInstance(List<Uri> photoUris) {
        SimulatorPhotoCarouselFragment fragment = new SimulatorPhotoCarouselFragment();
        Bundle args = new Bundle();
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList(PHOTO_LIST, (ArrayList<? extends Parcelable>) photoUris);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUris stays null and is handed to the adapter as is.
        if (getArguments() != null) {
            mUris = getArguments().getParcelableArrayList(PHOTO_LIST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simulator_carousel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before configViewPager, which reads both bound fields.
        ButterKnife.bind(this, view);

        if(savedInstanceState!=null){
            // A saved list takes precedence over the one from the arguments.
            mUris = savedInstanceState.getParcelableArrayList(PHOTO_LIST);
        }

        configViewPager();
    }

    private void configViewPager() {
        final SimulatorCarouselAdapter carouselAdapter = new SimulatorCarouselAdapter(getActivity(), mUris);
        carouselDotPager.setAdapter(carouselAdapter);

        // Passing true makes the indicator rebuild its dots whenever the adapter reports a data
        // change.
        carouselIndicator.setupWithViewPager(carouselDotPager, true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // mUris comes from getParcelableArrayList, so it is an ArrayList or null and the cast
        // holds.
        outState.putParcelableArrayList(PHOTO_LIST, (ArrayList<? extends Parcelable>)mUris);
    }
}
