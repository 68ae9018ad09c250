/*
 * Binds the carousel fragment's ViewPager and TabLayout from the inflated view into its fields.
 * unbind nulls both fields and may run only once. The fragment must not touch the fields
 * afterwards, because they are null.
 */
package com.obrelor.app.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;

public class SimulatorPhotoCarouselFragment_ViewBinding implements Unbinder {
  private SimulatorPhotoCarouselFragment target;

  @UiThread
  public SimulatorPhotoCarouselFragment_ViewBinding(SimulatorPhotoCarouselFragment target,
      View source) {
    this.target = target;

    target.carouselDotPager = Utils.findRequiredViewAsType(source, R.id.carouselDotPager, "field 'carouselDotPager'", ViewPager.class);
    // findRequiredViewAsType throws if the view is missing or is not a TabLayout.
    target.carouselIndicator = Utils.findRequiredViewAsType(source, R.id.carouselIndicator, "field 'carouselIndicator'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulatorPhotoCarouselFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselDotPager = null;
    target.carouselIndicator = null;
  }
}
