/*
 * Binds the no-result header holder's text field to the tv_confira view and nulls it again on
 * unbind. Construction fails if the view is missing or is not a TextView.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class UnidadeSimulateAdapter$UnidadeHeaderViewHolder_ViewBinding implements Unbinder {
  private UnidadeSimulateAdapter.UnidadeHeaderViewHolder target;

  @UiThread
  public UnidadeSimulateAdapter$UnidadeHeaderViewHolder_ViewBinding(
      UnidadeSimulateAdapter.UnidadeHeaderViewHolder target, View source) {
    this.target = target;

    target.confira = Utils.findRequiredViewAsType(source, R.id.tv_confira, "field 'confira'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnidadeSimulateAdapter.UnidadeHeaderViewHolder target = this.target;
    // A cleared target means unbind already ran, so the repeat call throws rather than nulling the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confira = null;
  }
}
