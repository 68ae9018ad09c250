/*
 * Connects the four clickable views of the SimulatorFailActivity layout to its handlers, following
 * the ButterKnife binding pattern. The constructor looks up each view, keeps it in a field and
 * installs a debouncing listener that forwards the click to the matching activity method. unbind
 * removes those listeners and nulls the fields, then lets the base binding clear its own.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorFailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimulatorFailActivity target;

  private View view7f0a014b;

  private View view7f0a00e1;

  private View view7f0a00e7;

  private View view7f0a00d6;

  public SimulatorFailActivity_ViewBinding(SimulatorFailActivity target) {
    // With no root given, the window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SimulatorFailActivity_ViewBinding(final SimulatorFailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_porque_nao_consegui, "method 'onPorqueNaoConsegui'");
    view7f0a014b = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until a
    // re-enable it posts to the main thread has run. A quick double tap therefore starts one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPorqueNaoConsegui(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_whatsapp, "method 'onWhatsapp'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsapp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_messenger, "method 'onMessenger'");
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessenger(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_chat_online, "method 'onChat'");
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of touching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;

    super.unbind();
  }
}
