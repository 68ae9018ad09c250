package com.obrelor.app.fragments;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;

public class PlantaImovelDialogFragment extends DialogFragment {
    ViewPager propertyPlanViewPager;
    TextView pagerPositionCount;
    public static PlantaImovelDialogFragment newInstance(ArrayList plantas) { return new PlantaImovelDialogFragment(); }
    void goPrevious(View v) { }
    void goNext(View v) { }
    void closePage(View v) { }
}
