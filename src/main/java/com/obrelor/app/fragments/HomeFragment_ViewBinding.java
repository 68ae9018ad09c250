/*
 * Connects HomeFragment's view fields and handlers to the inflated layout and takes them apart
 * again. The constructor finds each required view by id, casts it into the fragment's field, and
 * attaches listeners: touches on the list and the coordinator go to onTouch, and clicks on the
 * launches area go to toLancamentos. unbind nulls those fields, detaches the listeners and then
 * runs the parent's unbind.
 */
package com.obrelor.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obrelor.app.R;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private HomeFragment target;

  /**
   * The listener-bearing views are kept only so unbind can detach their listeners.
   */
  private View recyclerViewTouchView;

  private View coordinatorTouchView;

  private View lancamentosClickView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws, and the description text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rev_unidades, "field 'recyclerView' and method 'onTouch'");
    target.recyclerView = Utils.castView(view, R.id.rev_unidades, "field 'recyclerView'", RecyclerView.class);
    recyclerViewTouchView = view;
    // The fragment's return value is passed through, and onTouch always returns false, so the list
    // still scrolls.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.coordinator, "field 'coordinatorLayout' and method 'onTouch'");
    target.coordinatorLayout = Utils.castView(view, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    coordinatorTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.rectangle = Utils.findRequiredViewAsType(source, R.id.rectangle, "field 'rectangle'", TextView.class);
    target.labelEncontre = Utils.findRequiredViewAsType(source, R.id.tv_encontre, "field 'labelEncontre'", TextView.class);
    target.busca = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'busca'", EditText.class);
    target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.tv_empty_label, "field 'emptyLabel'", TextView.class);
    target.buscaWrapper = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'buscaWrapper'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_unidades, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_lancamentos, "method 'toLancamentos'");
    lancamentosClickView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so the header
    // does not get collapse calls stacked up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLancamentos(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.rectangle = null;
    target.labelEncontre = null;
    target.busca = null;
    target.emptyLabel = null;
    target.buscaWrapper = null;
    target.nestedScrollView = null;

    // Detaching the listeners stops the views from holding on to the fragment after unbind.
    recyclerViewTouchView.setOnTouchListener(null);
    recyclerViewTouchView = null;
    coordinatorTouchView.setOnTouchListener(null);
    coordinatorTouchView = null;
    lancamentosClickView.setOnClickListener(null);
    lancamentosClickView = null;

    super.unbind();
  }
}
