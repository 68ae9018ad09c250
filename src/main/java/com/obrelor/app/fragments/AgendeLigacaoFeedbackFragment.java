/*
 * Confirmation screen shown after a call request. It reads a SolicitacaoContatoDTO from its
 * arguments, or from saved state after recreation, and stores the DTO again in
 * onSaveInstanceState. On each resume it writes a sentence naming the chosen period and its time
 * range. It hides HomeActivity's bottom navigation both when created and when resumed. Tapping the
 * button pops the navigation stack with a depth of 2.
 */
package com.obrelor.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;

public class AgendeLigacaoFeedbackFragment extends BaseFragment {

  /**
   * One key serves both the fragment arguments and the saved instance state.
   */
  private static String SOLICITACAO_KEY = "SOLICITACAO_KEY";

  @BindView(R.id.tv_agende_ligacao)
  TextView agendeLigacao;

  /**
   * Filled in onActivityCreated, which runs before onResume, so fill can read it.
   */
  private SolicitacaoContatoDTO solicitacaoContatoDTO;

  public static AgendeLigacaoFeedbackFragment newInstance(SolicitacaoContatoDTO solicitacaoContatoDTO){
    AgendeLigacaoFeedbackFragment fragment = new AgendeLigacaoFeedbackFragment();
    Bundle args = new Bundle();
    args.putParcelable(SOLICITACAO_KEY, solicitacaoContatoDTO);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A fresh start reads the arguments. After recreation, the copy written by onSaveInstanceState
    // is used instead.
    if (savedInstanceState == null) {
      solicitacaoContatoDTO = getArguments().getParcelable(SOLICITACAO_KEY);
    } else {
      solicitacaoContatoDTO = savedInstanceState.getParcelable(SOLICITACAO_KEY);
    }

    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(SOLICITACAO_KEY, solicitacaoContatoDTO);
    super.onSaveInstanceState(outState);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_agende_feedback;
  }

  /**
   * Chooses strings from periodo: 1 picks the manha pair, 2 the tarde pair, and any other value
   * the noite pair. For example, 2 gives R.string.tarde with R.string.h12_as17_30.
   */
  private void fill() {
    String periodoString;
    String horarioString;

    switch (solicitacaoContatoDTO.periodo) {
      case 1: {
        periodoString = getString(R.string.manha);
        horarioString = getString(R.string.h9_as11_30);
        break;
      }
      case 2: {
        periodoString = getString(R.string.tarde);
        horarioString = getString(R.string.h12_as17_30);
        break;
      }
      default: {
        periodoString = getString(R.string.noite);
        horarioString = getString(R.string.h18_as20h);
      }
    }
    // The period label is lower-cased to sit inside the sentence. The template's first argument is
    // the period and its second the time range.
    String entraremosEmContato = getString(R.string.entraremos_em_contato_periodo, periodoString.toLowerCase(), horarioString);

    agendeLigacao.setText(entraremosEmContato);
  }

  @Override
  public void onResume() {
    super.onResume();

    setToolbarTitle(R.string.agende_uma_liga_o);
    fill();
    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
  }

  @OnClick(R.id.btn_ok_entendi_agende)
  public void onEntendi(View v) {
    // Pops with a depth of 2. AgendeLigacaolFragment.onResponse pushes this screen directly on top
    // of that form.
    mFragmentNavigation.popFragment(2);
  }
}
