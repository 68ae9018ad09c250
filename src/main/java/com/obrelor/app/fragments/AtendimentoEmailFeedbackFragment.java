/*
 * Confirmation screen shown after an e-mail request. It hides the bottom navigation when created
 * and on each resume, sets the toolbar title, and pops with a depth of 2 when the user taps the
 * button.
 */
package com.obrelor.app.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;

public class AtendimentoEmailFeedbackFragment extends BaseFragment {

  public static AtendimentoEmailFeedbackFragment newInstance() {
    AtendimentoEmailFeedbackFragment fragment = new AtendimentoEmailFeedbackFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();

    setToolbarTitle(R.string.atendimento_por_e_mail);
    // The instanceof check is needed because hideBottomNavigation is called only on HomeActivity;
    // any other host skips it.
    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
  }

  @OnClick(R.id.btn_ok_entendi_atendimento_email)
  public void onEntendi(View v) {
    // Uses the same depth of 2 as AgendeLigacaoFeedbackFragment.onEntendi.
    mFragmentNavigation.popFragment(2);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_agende_feedback_email;
  }
}
