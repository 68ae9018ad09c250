/*
 * Binds TourFragment's title, description and image views after the base fragment's bindings.
 * unbind clears the three fields and then hands off to the base class. A second call throws.
 */
package com.obrelor.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.obrelor.app.R;

public class TourFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TourFragment target;

  @UiThread
  public TourFragment_ViewBinding(TourFragment target, View source) {
    // Base bindings are created first, mirroring the reverse order used in unbind.
    super(target, source);
    this.target = target;

    target.tourTitle = Utils.findRequiredViewAsType(source, R.id.tv_tour_title, "field 'tourTitle'", TextView.class);
    target.tourDescription = Utils.findRequiredViewAsType(source, R.id.tv_tour_description, "field 'tourDescription'", TextView.class);
    target.tourImage = Utils.findRequiredViewAsType(source, R.id.imv_tour, "field 'tourImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tourTitle = null;
    target.tourDescription = null;
    target.tourImage = null;

    // Runs after this class's fields are cleared, so the base releases its bindings last.
    super.unbind();
  }
}
