/*
 * Binds the bottom navigation as a required view on top of the shared views. It clears that view
 * before the base unbind clears the shared ones.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrelor.app.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, as in the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;

    super.unbind();
  }
}
