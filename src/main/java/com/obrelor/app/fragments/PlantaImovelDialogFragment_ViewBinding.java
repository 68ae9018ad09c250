/*
 * Connects a PlantaImovelDialogFragment to its inflated layout. The constructor looks up the pager
 * and the position counter and stores them in the fragment's fields. It also attaches click
 * listeners that forward to goPrevious, goNext and closePage, and keeps each clicked view so
 * unbind can detach its listener later. unbind may run only once; it drops every reference to the
 * fragment and its views so nothing holds them after teardown.
 */
package com.obrelor.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class PlantaImovelDialogFragment_ViewBinding implements Unbinder {
  private PlantaImovelDialogFragment target;

  /**
   * Holds the view that triggers goPrevious so unbind can remove its listener; the next two fields
   * do the same for goNext and closePage.
   */
  private View view7f090156;

  private View view7f090155;

  private View view7f0900a5;

  @UiThread
  public PlantaImovelDialogFragment_ViewBinding(final PlantaImovelDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.propertyPlanViewPager = Utils.findRequiredViewAsType(source, R.id.propertyPlanViewPager, "field 'propertyPlanViewPager'", ViewPager.class);
    target.pagerPositionCount = Utils.findRequiredViewAsType(source, R.id.pagerPositionCount, "field 'pagerPositionCount'", TextView.class);
    // findRequiredView throws if source has no view with this id, so a layout missing a button
    // fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.goPrevious, "method 'goPrevious'");
    view7f090156 = view;
    // The debouncing listener lets a quick double tap reach goPrevious only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPrevious(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goNext, "method 'goNext'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'closePage'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantaImovelDialogFragment target = this.target;
    // target is nulled on the first call, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propertyPlanViewPager = null;
    target.pagerPositionCount = null;

    // Listeners are removed before the view references are dropped because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from the views.
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
