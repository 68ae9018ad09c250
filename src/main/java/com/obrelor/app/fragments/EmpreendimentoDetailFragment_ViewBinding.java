/*
 * Connects EmpreendimentoDetailFragment to its layout. The constructor first lets the base binding
 * set statefulLayout, then looks up each required view, stores it in the fragment's field and
 * wires ten click targets to the fragment's handlers. The clickable views are also kept in this
 * class's own fields, because unbind must reach them to take the listeners off after the
 * fragment's fields are cleared. unbind undoes the constructor's work and ends with the base
 * unbind, and it may run only once.
 */
package com.obrelor.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;

/**
 * Binds the development detail's views and routes its contact, profile, simulate and "more"
 * clicks to the fragment. unbind reverses it.
 */
public class EmpreendimentoDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept apart from the base class's private target so this class can reach the detail page's
   * fields; each level clears its own copy in unbind.
   */
  private EmpreendimentoDetailFragment target;

  /**
   * Kept only for unbind. The fragment keeps btn_simule_compra as simularCaixa, but the other
   * clickable views are not fields of the fragment.
   */
  private View viewSimuleCompra;
  private View viewWhatsapp;
  private View viewMessenger;
  private View viewChat;
  private View viewVerPerfis;
  private View viewChatEmail;
  private View viewAgende;
  private View viewAgendeLoja;
  private View viewLigue;
  private View viewBtnMore;

  public EmpreendimentoDetailFragment_ViewBinding(final EmpreendimentoDetailFragment target, View source) {
    // The base constructor runs first, so statefulLayout is set before any of the fragment's own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must hold every id used below; the quoted description is what the error
    // message names.
    target.nome = Utils.findRequiredViewAsType(source, R.id.name, "field 'nome'", TextView.class);
    target.enderecoCompleto = Utils.findRequiredViewAsType(source, R.id.address, "field 'enderecoCompleto'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.locationDescription, "field 'local'", TextView.class);
    target.rendaMinima = Utils.findRequiredViewAsType(source, R.id.minimumIncome, "field 'rendaMinima'", TextView.class);
    target.mmv = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mmv'", TextView.class);
    target.parcelas = Utils.findRequiredViewAsType(source, R.id.parcel, "field 'parcelas'", TextView.class);
    target.entrada = Utils.findRequiredViewAsType(source, R.id.entree, "field 'entrada'", TextView.class);
    target.parcelCard = Utils.findRequiredViewAsType(source, R.id.parcelCard, "field 'parcelCard'", CardView.class);
    target.entreeCard = Utils.findRequiredViewAsType(source, R.id.entreeCard, "field 'entreeCard'", CardView.class);
    target.minimumIncomeCard = Utils.findRequiredViewAsType(source, R.id.minimumIncomeCard, "field 'minimumIncomeCard'", CardView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.financiamentoGroup = Utils.findRequiredViewAsType(source, R.id.valuesWrapper, "field 'financiamentoGroup'", ConstraintLayout.class);
    target.tabPlanta = Utils.findRequiredViewAsType(source, R.id.tabPlanta, "field 'tabPlanta'", TabLayout.class);
    target.viewPagerPlanta = Utils.findRequiredViewAsType(source, R.id.vpg_planta, "field 'viewPagerPlanta'", ViewPager.class);
    target.perfilCompradores = Utils.findRequiredViewAsType(source, R.id.perfil_compradores, "field 'perfilCompradores'", LinearLayout.class);
    target.carouselDotPager = Utils.findRequiredViewAsType(source, R.id.carouselDotPager, "field 'carouselDotPager'", ViewPager.class);
    target.carouselIndicator = Utils.findRequiredViewAsType(source, R.id.carouselIndicator, "field 'carouselIndicator'", TabLayout.class);
    // btn_simule_compra is both a field and a click target, so it is found once as a plain View,
    // cast to Button for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_simule_compra, "field 'simularCaixa' and method 'onSimule'");
    target.simularCaixa = Utils.castView(view, R.id.btn_simule_compra, "field 'simularCaixa'", Button.class);
    viewSimuleCompra = view;
    // DebouncingOnClickListener lets one click through and drops any debounced click, on this view
    // or another, until the main thread runs again, so a double tap calls onSimule only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimule(p0);
      }
    });
    // The remaining views are bound only for their clicks; each one passes the clicked view to the
    // fragment handler it names.
    view = Utils.findRequiredView(source, R.id.whatsapp, "method 'onWhatsapp'");
    viewWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsapp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messenger, "method 'onMessenger'");
    viewMessenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessenger(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "method 'onChat'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verPerfis, "method 'onVerPerfis'");
    viewVerPerfis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerPerfis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatEmail, "method 'onAtendimentoEmail'");
    viewChatEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAtendimentoEmail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agende, "method 'onAgende'");
    viewAgende = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgende(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agendeLoja, "method 'onAgendeLoja'");
    viewAgendeLoja = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgendeLoja(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ligue, "method 'onLigue'");
    viewLigue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLigue(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'scrollToContent'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToContent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled; the
    // nulling makes a second call throw.
    EmpreendimentoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be collected once its view is destroyed, even
    // while the fragment object itself stays alive.
    target.nome = null;
    target.enderecoCompleto = null;
    target.local = null;
    target.rendaMinima = null;
    target.mmv = null;
    target.parcelas = null;
    target.entrada = null;
    target.parcelCard = null;
    target.entreeCard = null;
    target.minimumIncomeCard = null;
    target.nestedScrollView = null;
    target.financiamentoGroup = null;
    target.tabPlanta = null;
    target.viewPagerPlanta = null;
    target.perfilCompradores = null;
    target.carouselDotPager = null;
    target.carouselIndicator = null;
    target.simularCaixa = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    viewSimuleCompra.setOnClickListener(null);
    viewSimuleCompra = null;
    viewWhatsapp.setOnClickListener(null);
    viewWhatsapp = null;
    viewMessenger.setOnClickListener(null);
    viewMessenger = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewVerPerfis.setOnClickListener(null);
    viewVerPerfis = null;
    viewChatEmail.setOnClickListener(null);
    viewChatEmail = null;
    viewAgende.setOnClickListener(null);
    viewAgende = null;
    viewAgendeLoja.setOnClickListener(null);
    viewAgendeLoja = null;
    viewLigue.setOnClickListener(null);
    viewLigue = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;

    // Comes last, mirroring the constructor: the base binding clears statefulLayout and releases
    // its own target.
    super.unbind();
  }
}
