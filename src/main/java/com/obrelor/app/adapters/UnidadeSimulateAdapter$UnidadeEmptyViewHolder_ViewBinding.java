/*
 * Binds the empty-state holder's button field to the btn_ok_entendi view and clears it on unbind.
 * Construction throws if that view is absent or is not a Button.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class UnidadeSimulateAdapter$UnidadeEmptyViewHolder_ViewBinding implements Unbinder {
  private UnidadeSimulateAdapter.UnidadeEmptyViewHolder target;

  @UiThread
  public UnidadeSimulateAdapter$UnidadeEmptyViewHolder_ViewBinding(
      UnidadeSimulateAdapter.UnidadeEmptyViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btn_ok_entendi, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnidadeSimulateAdapter.UnidadeEmptyViewHolder target = this.target;
    // Guards against a repeat unbind: the target is dropped on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
