/*
 * Attaches the two view fields of a state list row holder by looking them up by id inside the row
 * view, and detaches them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong class throws during construction.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class StateRecyclerAdapter$StateViewHolder_ViewBinding implements Unbinder {
  private StateRecyclerAdapter.StateViewHolder target;

  @UiThread
  public StateRecyclerAdapter$StateViewHolder_ViewBinding(StateRecyclerAdapter.StateViewHolder target,
      View source) {
    this.target = target;

    target.stateItemWrapper = Utils.findRequiredView(source, R.id.stateItemWrapper, "field 'stateItemWrapper'");
    target.stateName = Utils.findRequiredViewAsType(source, R.id.stateName, "field 'stateName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateRecyclerAdapter.StateViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateItemWrapper = null;
    target.stateName = null;
  }
}
