/*
 * Backs a two-page ViewPager for one development. Each page is a FotosFragment built from a fresh
 * list of photo strings taken from the unit's empreendimento. The list is handed over through the
 * fragment's arguments and shown in a nested pager with tab dots.
 */
package com.obrelor.app.adapters;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.UnidadeSimulate;

import java.util.ArrayList;

/**
 * The two pages under the detail's plan tabs: 0 the floor plans, 1 the decorated apartment's
 * photos. Each is a decoradoPager of photos, whose tap (CarouselAdapter) opens the plans full
 * screen.
 */
public class PlantaDecoradoAdapter extends FragmentStatePagerAdapter {

    private final UnidadeSimulate empreendimento;

    public PlantaDecoradoAdapter(FragmentManager fm, Financiamento unit) {
        // Only the fragment of the visible page reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Only the empreendimento is kept, and getItem dereferences it, so the unit passed in must
        // have one.
        empreendimento = unit.empreendimento;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new list is built on each call, so a recreated page reads the current fields.
        ArrayList<String> fotos = new ArrayList<>();
        if (position == 0) {
            // A null plantas list yields a page with no photos.
            if (empreendimento.plantas != null) {
                fotos.addAll(empreendimento.plantas);
            }
        } else {
            // Null images are skipped, so this page holds zero, one or two photos.
            for (String foto : new String[]{empreendimento.bigImage, empreendimento.bigImage2}) {
                if (foto != null) {
                    fotos.add(foto);
                }
            }
        }
        return FotosFragment.newInstance(fotos);
    }

    /**
     * One page: its photos with dots.
     */
    public static class FotosFragment extends Fragment {

        private static final String FOTOS = "FOTOS";

        /**
         * The photos travel in the arguments Bundle rather than a field, and the system keeps that
         * Bundle when it recreates the fragment.
         */
        static FotosFragment newInstance(ArrayList<String> fotos) {
            FotosFragment fragment = new FotosFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(FOTOS, fotos);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_planta_decorado, container, false);
            ArrayList<Uri> uris = new ArrayList<>();
            // Each string is parsed into a Uri because CarouselAdapter takes Uris.
            for (String foto : getArguments().getStringArrayList(FOTOS)) {
                uris.add(Uri.parse(foto));
            }
            ViewPager pager = view.findViewById(R.id.decoradoPager);
            pager.setAdapter(new CarouselAdapter(getActivity(), uris));
            ((TabLayout) view.findViewById(R.id.decoradoIndicator)).setupWithViewPager(pager, true);
            return view;
        }
    }
}
