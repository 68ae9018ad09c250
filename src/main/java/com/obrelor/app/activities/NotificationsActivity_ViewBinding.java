/*
 * Fills NotificationsActivity's recyclerView and swipeRefresh fields by looking up their ids under
 * a root view, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.obrelor.app.R;

public class NotificationsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field and is used in the failure message if the required
    // view is absent or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_notifications, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;

    super.unbind();
  }
}
