/*
 * Binds the five clickable views of the SimulatorFailRendaAbaixoActivity layout to its handlers
 * using the ButterKnife pattern. Each view found in the constructor is kept in a field and given a
 * debouncing listener that forwards to the matching method. unbind clears the listeners and fields
 * in the same order before the base unbind runs. No activity fields are assigned here.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorFailRendaAbaixoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimulatorFailRendaAbaixoActivity target;

  private View view7f0a0113;

  private View view7f0a0104;

  private View view7f0a00be;

  private View view7f0a00de;

  private View view7f0a0153;

  public SimulatorFailRendaAbaixoActivity_ViewBinding(
      SimulatorFailRendaAbaixoActivity target) {
    // With no root given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SimulatorFailRendaAbaixoActivity_ViewBinding(
      final SimulatorFailRendaAbaixoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This throws if the id is not in the layout, and the message names the handler.
    view = Utils.findRequiredView(source, R.id.btn_saiba_mais, "method 'onSaibaMais'");
    view7f0a0113 = view;
    // The debouncing listener drops further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaibaMais(p0);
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
    view = Utils.findRequiredView(source, R.id.cv_consumidor_positivo, "method 'onConsumidorPositivo'");
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsumidorPositivo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_serasa_consumidor, "method 'onSerasaConsumidor'");
    view7f0a0153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSerasaConsumidor(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is set to null before any listener is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Detaching each listener drops its reference to the activity.
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a0153.setOnClickListener(null);
    view7f0a0153 = null;

    super.unbind();
  }
}
