/*
 * Binds the feedback fragment's text view and forwards clicks on the confirmation button to
 * onEntendi. unbind clears both and may run only once.
 */
package com.obrelor.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class AgendeLigacaoFeedbackFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AgendeLigacaoFeedbackFragment target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View viewBtnEntendi;

  public AgendeLigacaoFeedbackFragment_ViewBinding(final AgendeLigacaoFeedbackFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.agendeLigacao = Utils.findRequiredViewAsType(source, R.id.tv_agende_ligacao, "field 'agendeLigacao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_entendi_agende, "method 'onEntendi'");
    viewBtnEntendi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntendi(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgendeLigacaoFeedbackFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agendeLigacao = null;

    viewBtnEntendi.setOnClickListener(null);
    viewBtnEntendi = null;

    super.unbind();
  }
}
