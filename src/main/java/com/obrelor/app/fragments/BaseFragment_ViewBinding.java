/*
 * Fills and clears statefulLayout on BaseFragment; a subclass binding calls this constructor first
 * and this unbind last.
 */
package com.obrelor.app.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import com.obrelor.app.R;

/**
 * Binds the stateful layout that a page may have.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the layout has no R.id.stateful_layout, so
    // a page that uses statefulLayout must include that id.
    target.statefulLayout = Utils.findOptionalViewAsType(source, R.id.stateful_layout, "field 'statefulLayout'", SimpleStatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statefulLayout = null;
  }
}
