/*
 * Shows a list of floor-plan image addresses in a full-screen dialog. onCreate reads the list from
 * the arguments. onCreateView binds the views and feeds a ViewPager whose pages are zoomable
 * images built on demand, while a page-change listener keeps the counter current. The previous,
 * next and close buttons are wired through @OnClick and act on the pager or on the dialog.
 */
package com.obrelor.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrelor.app.R;
import com.obrelor.app.utils.ImagemUtil;
import com.obrelor.app.views.zoomable.ZoomableDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The floor plans full screen, one zoomable plan a page, with an "n/m" counter, previous, next and
 * close.
 */
public class PlantaImovelDialogFragment extends DialogFragment {

    private static final String PLANTAS = "PLANTAS";

    @BindView(R.id.propertyPlanViewPager)
    ViewPager propertyPlanViewPager;
    @BindView(R.id.pagerPositionCount)
    TextView pagerPositionCount;

    private List<String> plantas;
    private Unbinder unbinder;

    public static PlantaImovelDialogFragment newInstance(ArrayList plantas) {
        PlantaImovelDialogFragment fragment = new PlantaImovelDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PLANTAS, plantas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The adapter and the counter call size() on this list, so the PLANTAS argument must be
        // present; each string is parsed as a Uri when its page is built.
        plantas = getArguments().getStringArrayList(PLANTAS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_planta_imovel, container, false);
        unbinder = ButterKnife.bind(this, view);
        propertyPlanViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return plantas.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are made when the ViewPager asks for them and removed in destroyItem, so
                // only the pages near the current one hold images.
                ZoomableDraweeView planta = new ZoomableDraweeView(getActivity());
                ImagemUtil.changeDimen(getActivity(), planta, Uri.parse(plantas.get(position)), 0, 0);
                container.addView(planta);
                return planta;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == object;
            }
        });
        propertyPlanViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                contar();
            }
        });
        // Called once directly because onPageSelected does not fire for the first page; with three
        // plans it shows 1/3.
        contar();
        return view;
    }

    private void contar() {
        // getCurrentItem is zero-based, hence the +1; the last of three plans reads 3/3.
        pagerPositionCount.setText((propertyPlanViewPager.getCurrentItem() + 1) + "/" + plantas.size());
    }

    @OnClick(R.id.goPrevious)
    void goPrevious(View view) {
        // ViewPager clamps the index, so previous on the first page and next on the last leave the
        // pager where it is.
        propertyPlanViewPager.setCurrentItem(propertyPlanViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.goNext)
    void goNext(View view) {
        propertyPlanViewPager.setCurrentItem(propertyPlanViewPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.closeButton)
    void closePage(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
