/*
 * Binds the single text field of the custom header holder to the tv_label view of its row, and
 * clears it again on unbind. The lookup throws during construction if the view is missing or is
 * not a TextView.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class UnidadeSimulateAdapter$UnidadeCustomViewHolder_ViewBinding implements Unbinder {
  private UnidadeSimulateAdapter.UnidadeCustomViewHolder target;

  @UiThread
  public UnidadeSimulateAdapter$UnidadeCustomViewHolder_ViewBinding(
      UnidadeSimulateAdapter.UnidadeCustomViewHolder target, View source) {
    this.target = target;

    target.confira = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'confira'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnidadeSimulateAdapter.UnidadeCustomViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confira = null;
  }
}
