/*
 * Connects AgendeLigacaolFragment's bound fields and handlers to views under source using
 * ButterKnife. The period cards go to onPeriodo, the subject field to onAssuntoClick, the submit
 * button to onConcluir and the scroll view's touches to onTouch. unbind undoes all of this once
 * and then clears the base binding.
 */
package com.obrelor.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.views.KeyboardSensitiveRelativeLayout;

public class AgendeLigacaolFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AgendeLigacaolFragment target;

  /**
   * Views that carry listeners, held so unbind can detach them.
   */
  private View viewManha;
  private View viewTarde;
  private View viewNoite;
  private View viewAssunto;
  private View viewConcluir;
  private View viewSvAgendeLigacao;

  public AgendeLigacaolFragment_ViewBinding(final AgendeLigacaolFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the layout lacks the id or the view
    // is of another type.
    target.nome = Utils.findRequiredViewAsType(source, R.id.til_nome, "field 'nome'", TextInputLayout.class);
    target.assunto = Utils.findRequiredViewAsType(source, R.id.til_assunto, "field 'assunto'", TextInputLayout.class);
    target.numero = Utils.findRequiredViewAsType(source, R.id.til_numero, "field 'numero'", TextInputLayout.class);
    // findRequiredView followed by castView means one lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.cv_manha, "field 'manha' and method 'onPeriodo'");
    target.manha = Utils.castView(view, R.id.cv_manha, "field 'manha'", CardView.class);
    viewManha = view;
    // Debounced, so a click that comes too soon after the previous one is dropped. All three cards
    // call the same onPeriodo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_tarde, "field 'tarde' and method 'onPeriodo'");
    target.tarde = Utils.castView(view, R.id.cv_tarde, "field 'tarde'", CardView.class);
    viewTarde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_noite, "field 'noite' and method 'onPeriodo'");
    target.noite = Utils.castView(view, R.id.cv_noite, "field 'noite'", CardView.class);
    viewNoite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodo(p0);
      }
    });
    // keyboardSensitiveRelativeLayout is only assigned and gets no listener, so unbind just nulls
    // it.
    target.keyboardSensitiveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardSensitiveRelativeLayout'", KeyboardSensitiveRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_assunto, "method 'onAssuntoClick'");
    viewAssunto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssuntoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_concluir_agendamento, "method 'onConcluir'");
    viewConcluir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConcluir(p0);
      }
    });
    // A touch listener means the fragment sees every touch on the scroll view. The fragment's
    // false return keeps scrolling working.
    view = Utils.findRequiredView(source, R.id.sv_agende_ligacao, "method 'onTouch'");
    viewSvAgendeLigacao = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AgendeLigacaolFragment target = this.target;
    // target is cleared first, so a second call fails before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nome = null;
    target.assunto = null;
    target.numero = null;
    target.manha = null;
    target.tarde = null;
    target.noite = null;
    target.keyboardSensitiveRelativeLayout = null;

    // Removing the listeners releases the anonymous classes that capture target.
    viewManha.setOnClickListener(null);
    viewManha = null;
    viewTarde.setOnClickListener(null);
    viewTarde = null;
    viewNoite.setOnClickListener(null);
    viewNoite = null;
    viewAssunto.setOnClickListener(null);
    viewAssunto = null;
    viewConcluir.setOnClickListener(null);
    viewConcluir = null;
    // The scroll view used setOnTouchListener, so its touch listener is what gets cleared.
    viewSvAgendeLigacao.setOnTouchListener(null);
    viewSvAgendeLigacao = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
