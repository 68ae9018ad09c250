/*
 * Attaches a progress row holder to its layout by looking up the prb_load_more ProgressBar and the
 * tv_load_more TextView, both required, so any layout given to ProgressViewHolder needs those two
 * ids. unbind nulls both fields and the stored target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

@SuppressWarnings("ALL")
public class EndlessRecyclerViewAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private EndlessRecyclerViewAdapter.ProgressViewHolder target;

  public EndlessRecyclerViewAdapter$ProgressViewHolder_ViewBinding(EndlessRecyclerViewAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prb_load_more, "field 'progressBar'", ProgressBar.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'loadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    EndlessRecyclerViewAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loadMore = null;
  }
}
