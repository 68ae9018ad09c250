/*
 * Finds btn_ok_entendi_atendimento_email in the source view after the parent binding has run. It
 * keeps the button so that unbind can detach the listener and drop both references.
 */
package com.obrelor.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

/**
 * Routes the confirm button to onEntendi. unbind clears it.
 */
public class AtendimentoEmailFeedbackFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AtendimentoEmailFeedbackFragment target;

  private View viewBtnEntendi;

  public AtendimentoEmailFeedbackFragment_ViewBinding(final AtendimentoEmailFeedbackFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the button, naming onEntendi in its message.
    view = Utils.findRequiredView(source, R.id.btn_ok_entendi_atendimento_email, "method 'onEntendi'");
    viewBtnEntendi = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntendi(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnEntendi.setOnClickListener(null);
    viewBtnEntendi = null;

    super.unbind();
  }
}
