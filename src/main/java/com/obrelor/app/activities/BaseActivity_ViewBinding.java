/*
 * Attaches an activity's shared views to its fields when the activity is created, and detaches
 * them on unbind. The binding for each screen calls this constructor first and this unbind last.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import com.obrelor.app.R;

/**
 * Binds the views every screen may have: the stateful layout and the toolbar. Both are optional.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that view, so screens without a
    // stateful layout or a toolbar still bind.
    target.statefulLayout = Utils.findOptionalViewAsType(source, R.id.stateful_layout, "field 'statefulLayout'", SimpleStatefulLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statefulLayout = null;
    target.toolbar = null;
  }
}
