/*
 * Binds SimuladorEstadoFragment's own views on top of the base fragment's bindings. It fills
 * mStatefulLayout and estado and sends clicks on the state field to onEstadoClick through a
 * debouncing listener. unbind clears these fields, detaches the listener and then lets the base
 * class release its bindings.
 */
package com.obrelor.app.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public class SimuladorEstadoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SimuladorEstadoFragment target;

  private View view7f090135;

  @UiThread
  public SimuladorEstadoFragment_ViewBinding(final SimuladorEstadoFragment target, View view) {
    // The base binding runs first, so inherited views are bound before this class's fields.
    super(target, view);
    this.target = target;

    View view2;
    target.mStatefulLayout = Utils.findRequiredViewAsType(view, R.id.stateful_layout, "field 'mStatefulLayout'", SimpleStatefulLayout.class);
    target.estado = Utils.findRequiredViewAsType(view, R.id.til_estado, "field 'estado'", TextInputLayout.class);
    // Throws at bind time if the layout has no et_estado view.
    view2 = Utils.findRequiredView(view, R.id.et_estado, "method 'onEstadoClick'");
    view7f090135 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstadoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimuladorEstadoFragment target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatefulLayout = null;
    target.estado = null;

    view7f090135.setOnClickListener(null);
    view7f090135 = null;

    // Called last, so the base class clears its bindings after this class has cleared its own.
    super.unbind();
  }
}
