/*
 * Wires AgendamentoLojaFragment to its inflated layout using ButterKnife. The constructor looks up
 * each required view under source and stores the typed ones in the fragment's fields. It also
 * attaches click or touch listeners that forward to the fragment's handlers. Views that carry a
 * listener are kept in this object's own fields so unbind can detach them. unbind may run once; it
 * nulls every bound fragment field, removes the listeners and then clears the base binding.
 */
package com.obrelor.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;

public class AgendamentoLojaFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind. A null value here marks the binding as cleared, so a second unbind
   * throws.
   */
  private AgendamentoLojaFragment target;

  /**
   * Views that carry listeners, kept so unbind can remove those listeners without looking the
   * views up again.
   */
  private View viewManha;
  private View viewTarde;
  private View viewNoite;
  private View viewData;
  private View viewConcluir;
  private View viewEstado;
  private View viewUnidade;
  private View viewSvAgendamento;

  public AgendamentoLojaFragment_ViewBinding(final AgendamentoLojaFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused scratch reference. A view that needs both a field and a listener is looked up once
    // here, cast for the field, then kept in its own view field.
    View view;
    // findRequiredViewAsType throws, naming the quoted description, when the id is absent or the
    // view has another type. The layout must therefore contain every id bound here.
    target.nome = Utils.findRequiredViewAsType(source, R.id.til_nome, "field 'nome'", TextInputLayout.class);
    target.numero = Utils.findRequiredViewAsType(source, R.id.til_numero, "field 'numero'", TextInputLayout.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.unidade = Utils.findRequiredViewAsType(source, R.id.til_unidade, "field 'unidade'", TextInputLayout.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.til_estado, "field 'estado'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'email'", TextInputLayout.class);
    // All three period cards route to the one onPeriodo handler, which tells them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.cv_manha, "field 'manha' and method 'onPeriodo'");
    target.manha = Utils.castView(view, R.id.cv_manha, "field 'manha'", CardView.class);
    viewManha = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one before
    // it calls doClick.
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
    view = Utils.findRequiredView(source, R.id.cv_data, "field 'data' and method 'selecionarData'");
    target.data = Utils.castView(view, R.id.cv_data, "field 'data'", CardView.class);
    viewData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarData(p0);
      }
    });
    // The button, et_estado and et_unidade are not stored on the fragment; only their click
    // handlers are bound.
    view = Utils.findRequiredView(source, R.id.btn_concluir_agendamento, "method 'onConcluir'");
    viewConcluir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConcluir(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_estado, "method 'onEstadoClick'");
    viewEstado = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstadoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_unidade, "method 'onUnidadeClick'");
    viewUnidade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnidadeClick(p0);
      }
    });
    // This is a touch listener rather than a click listener, and its boolean result comes straight
    // from the fragment's onTouch.
    view = Utils.findRequiredView(source, R.id.sv_agendamento_loja, "method 'onTouch'");
    viewSvAgendamento = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AgendamentoLojaFragment target = this.target;
    // target is nulled before anything else, so even a later failure in this method leaves the
    // binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nome = null;
    target.numero = null;
    target.tvData = null;
    target.unidade = null;
    target.estado = null;
    target.email = null;
    target.manha = null;
    target.tarde = null;
    target.noite = null;
    target.data = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the fragment.
    viewManha.setOnClickListener(null);
    viewManha = null;
    viewTarde.setOnClickListener(null);
    viewTarde = null;
    viewNoite.setOnClickListener(null);
    viewNoite = null;
    viewData.setOnClickListener(null);
    viewData = null;
    viewConcluir.setOnClickListener(null);
    viewConcluir = null;
    viewEstado.setOnClickListener(null);
    viewEstado = null;
    viewUnidade.setOnClickListener(null);
    viewUnidade = null;
    // The scroll view had a touch listener, not a click listener, so the touch listener is what
    // gets cleared.
    viewSvAgendamento.setOnTouchListener(null);
    viewSvAgendamento = null;

    // The base class's bindings are released last, after this subclass has cleared its own.
    super.unbind();
  }
}
