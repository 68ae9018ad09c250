/*
 * Connects PermissionActivity's two buttons to onDecidirDepois and onPermitir through
 * DebouncingOnClickListener, which ignores a click that comes too soon after a previous one. Each
 * button view is kept in a field so that unbind can remove its listener. A second call to unbind
 * throws IllegalStateException.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class PermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PermissionActivity target;

  private View view2131296368;

  private View view2131296377;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: binding fails if the layout under source has no such id, and the
    // description names the method in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_decidir_depois, "method 'onDecidirDepois'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecidirDepois(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permitir, "method 'onPermitir'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermitir(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call back
    // into the released activity.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;

    super.unbind();
  }
}
