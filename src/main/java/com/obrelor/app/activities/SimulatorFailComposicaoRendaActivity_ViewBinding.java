/*
 * Binds the SimulatorFailComposicaoRendaActivity layout using the ButterKnife pattern. The
 * constructor fills the activity's four message fields and the feedback group. It then gives the
 * like, dislike, simulate-again and contact views debouncing listeners that call the activity's
 * handlers. unbind reverses this: it nulls those activity fields, clears the listeners and fields,
 * and finally calls the base unbind.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorFailComposicaoRendaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimulatorFailComposicaoRendaActivity target;

  private View view7f0a0228;

  private View view7f0a0225;

  private View view7f0a0104;

  private View view7f0a00be;

  public SimulatorFailComposicaoRendaActivity_ViewBinding(
      SimulatorFailComposicaoRendaActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SimulatorFailComposicaoRendaActivity_ViewBinding(
      final SimulatorFailComposicaoRendaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and its message names the field.
    target.msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1_composicao_renda, "field 'msg1'", TextView.class);
    target.msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2_composicao_renda, "field 'msg2'", TextView.class);
    target.msg3 = Utils.findRequiredViewAsType(source, R.id.tv_msg_3_composicao_renda, "field 'msg3'", TextView.class);
    target.msg4 = Utils.findRequiredViewAsType(source, R.id.tv_msg_4_composicao_renda, "field 'msg4'", TextView.class);
    target.feedbackGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'feedbackGroup'", Group.class);
    // Like and dislike share onFeedback, which tells them apart by view id. Each still gets its
    // own listener and field, so unbind can clear both.
    view = Utils.findRequiredView(source, R.id.imv_like, "method 'onFeedback'");
    view7f0a0228 = view;
    // The debouncing listener drops further clicks on any debounced view until its posted
    // re-enable runs, so a double tap sends one vote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_deslike, "method 'onFeedback'");
    view7f0a0225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_simule_novamente, "method 'onSimuleNovamente'");
    view7f0a0104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimuleNovamente(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fale_com_a_tenda, "method 'onFaleComAGente'");
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaleComAGente(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has been nulled.
    SimulatorFailComposicaoRendaActivity target = this.target;
    // A second unbind throws instead of running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg1 = null;
    target.msg2 = null;
    target.msg3 = null;
    target.msg4 = null;
    target.feedbackGroup = null;

    view7f0a0228.setOnClickListener(null);
    view7f0a0228 = null;
    view7f0a0225.setOnClickListener(null);
    view7f0a0225 = null;
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;

    super.unbind();
  }
}
