/*
 * Form that requests a phone call. The user enters a name and phone, picks a subject from a dialog
 * and selects one of three period cards; onConcluir validates, then sends. Sending waits for a
 * Firebase instance id, builds a SolicitacaoContatoDTO from the form and enqueues a Retrofit call
 * with this fragment as callback. On success it pushes AgendeLigacaoFeedbackFragment with the same
 * DTO. The call field is shared by send, onStop, onFailure and onResume.
 */
package com.obrelor.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.App;
import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.BrPhoneNumberFormatter;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;
import com.obrelor.app.views.KeyboardSensitiveRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendeLigacaolFragment extends BaseFragment implements Callback {

  private static final String TAG = "AgendeLigacaolFragment";
  /**
   * Latest request. It is null until send runs, and after a cancellation it holds an unexecuted
   * clone.
   */
  private Call call;

  @BindView(R.id.til_nome)
  TextInputLayout nome;
  @BindView(R.id.til_assunto)
  TextInputLayout assunto;
  @BindView(R.id.til_numero)
  TextInputLayout numero;
  @BindView(R.id.cv_manha)
  CardView manha;
  @BindView(R.id.cv_tarde)
  CardView tarde;
  @BindView(R.id.cv_noite)
  CardView noite;
  @BindView(R.id.keyboard_layout)
  KeyboardSensitiveRelativeLayout keyboardSensitiveRelativeLayout;

  /**
   * Kept after send so onResponse can hand the same object to the feedback screen.
   */
  private SolicitacaoContatoDTO dto;

  public AgendeLigacaolFragment() {
  }

  public static AgendeLigacaolFragment newInstance() {
    AgendeLigacaolFragment fragment = new AgendeLigacaolFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets the soft-input mode on the host activity's window, not only on this fragment. Pan mode
    // shifts the window to keep the focused field visible instead of resizing the layout.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
    // The formatter is added as a text watcher on the phone field and reaches that EditText
    // through a weak reference.
    BrPhoneNumberFormatter phoneNumberFormatter =
      new BrPhoneNumberFormatter(new WeakReference<>(numero.getEditText()));
    numero.getEditText().addTextChangedListener(phoneNumberFormatter);

    // The manha card starts selected, so send gets periodo 1 even if the user never taps a card.
    manha.setSelected(true);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_agende_ligacao;
  }

  @OnClick({R.id.cv_manha, R.id.cv_tarde, R.id.cv_noite})
  public void onPeriodo(View view) {
    // Each branch selects the tapped card and clears the other two, leaving exactly one selected.
    // For example, tapping cv_tarde leaves tarde true and manha and noite false.
    view.setSelected(true);
    switch (view.getId()) {
      case R.id.cv_manha:
        manha.setSelected(true);
        noite.setSelected(false);
        tarde.setSelected(false);
        break;

      case R.id.cv_tarde:
        tarde.setSelected(true);
        noite.setSelected(false);
        manha.setSelected(false);
        break;

      case R.id.cv_noite:
        tarde.setSelected(false);
        noite.setSelected(true);
        manha.setSelected(false);
        break;
    }
  }

  @OnClick(R.id.et_assunto)
  public void onAssuntoClick(View v) {
    // Focus is cleared and the keyboard hidden before the dialog opens, so the keyboard does not
    // cover the list.
    nome.getEditText().clearFocus();
    numero.getEditText().clearFocus();
    hideKeyboard(getActivity());
    final String[] assuntosList = getResources().getStringArray(R.array.list_assuntos);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.selecione_o_assunto));
    builder.setItems(assuntosList, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which is the tapped index in list_assuntos, the same array send searches, so the stored
        // text maps back to a position.
        assunto.getEditText().setText(assuntosList[which]);
        assunto.setErrorEnabled(false);
      }
    });
    builder.show();
  }

  @Override
  public void onResume() {
    super.onResume();

    setToolbarTitle(R.string.agende_uma_liga_o);
    if(getActivity() instanceof HomeActivity){
      ((HomeActivity)getActivity()).hideBottomNavigation();
    }
    // A request that onStop cancelled is sent again
    if(call != null && !call.isExecuted()) {
      // isExecuted is false only for the clone stored by onFailure. A call that is still in flight
      // is therefore not enqueued twice.
      call.enqueue(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // A cancelled call still reaches onFailure, which keeps a fresh copy for onResume to send.
    if(call != null && call.isExecuted()) {
      call.cancel();
    }
  }

  @OnTouch(R.id.sv_agende_ligacao)
  public boolean onTouch(View v, MotionEvent event) {
    hideKeyboard(getActivity());
    // Returning false lets the scroll view keep handling the touch, so scrolling still works while
    // the keyboard hides.
    return false;
  }

  @OnClick(R.id.btn_concluir_agendamento)
  public void onConcluir(View v) {
    // validate checks every field, so all invalid fields show their errors at once before anything
    // is sent.
    if (validate()) {
      nome.getEditText().clearFocus();
      numero.getEditText().clearFocus();
      hideKeyboard(getActivity());
      send();
    }
  }

  /**
   * Every field is trimmed first. An empty field gets required_field, and a non-empty phone that
   * fails Constants.REGEX_TELEFONE gets the same message. A passing field has its error state
   * turned off.
   */
  private boolean validate() {
    boolean isValid = true;
    if (TextUtils.isEmpty(nome.getEditText().getText().toString().trim())) {
      nome.setError(getString(R.string.required_field));
      isValid = false;
    } else {
      nome.setErrorEnabled(false);
    }

    if (TextUtils.isEmpty(numero.getEditText().getText().toString().trim())) {
      numero.setError(getString(R.string.required_field));
      isValid = false;
    } else if(!Pattern.compile(Constants.REGEX_TELEFONE).
      matcher(numero.getEditText().getText().toString().trim()).matches()) {
      numero.setError(getString(R.string.required_field));
      isValid = false;
    } else {
      numero.setErrorEnabled(false);
    }

    if (TextUtils.isEmpty(assunto.getEditText().getText().toString().trim())) {
      assunto.setError(getString(R.string.required_field));
      isValid = false;
    } else {
      assunto.setErrorEnabled(false);
    }

    return isValid;
  }

  private void send() {

    showProgress(R.string.enviando);

    // The DTO is built inside the completion callback, so the form is read when the instance id
    // arrives, not when the button was tapped.
    FirebaseInstanceId.getInstance().getInstanceId()
      .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
        @Override
        public void onComplete(Task<InstanceIdResult> task) {

          dto = new SolicitacaoContatoDTO();
          dto.telefone = numero.getEditText().getText().toString().trim();
          dto.nome = nome.getEditText().getText().toString().trim();
          // Having no card selected would also give 3, but onPeriodo and the initial manha
          // selection keep one card selected.
          dto.periodo = manha.isSelected() ? 1 : (tarde.isSelected() ? 2 : 3);
          final String[] assuntosList = getResources().getStringArray(R.array.list_assuntos);
          // Stores the subject as a 1-based position in list_assuntos. The second entry gives 2,
          // and text not found in the list gives -1 + 1 = 0.
          dto.assunto = Arrays.asList(assuntosList).indexOf(assunto.getEditText().getText().toString().trim()) + 1;

          // If the id lookup fails, the request is still sent, just without a token.
          if (task.isSuccessful()) {
            dto.token = task.getResult().getToken();
          }

          hideKeyboard(getActivity());
          // Stored in the field so onStop can cancel it and onResume can enqueue its replacement.
          call = HttpClientWrapper.getInstance().agendarLigacao(dto);
          call.enqueue(AgendeLigacaolFragment.this);

          // Only the period and subject go with the analytics event; name, phone and token stay out.
          SolicitacaoContatoDTO evento = new SolicitacaoContatoDTO();
          evento.periodo = dto.periodo;
          evento.assunto = dto.assunto;
          TrackingAnalyticsUtil.send(
            getActivity(),
            TAG,
            "contact_schedule_call",
            App.getGson().toJson(evento)
          );
        }
      });
  }

  @Override
  public void onResponse(Call call, Response response) {
    dismissProgress();
    if (response.isSuccessful()) {
      // dto is the object built in send, so the feedback screen shows the period that was actually
      // requested.
      mFragmentNavigation.pushFragment(AgendeLigacaoFeedbackFragment.newInstance(dto));
    } else {
      onResponseErrorEvent(response);
    }
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    if(t != null && t.getMessage() != null && !t.getMessage().isEmpty()) {
      // Logs only a message that is present and non-empty.
      Log.d(getClass().getName(), t.getMessage());
    }

    // A call cancelled in onStop ends here without dismissing progress or showing an error, and
    // onResume sends its copy.
    if(call.isCanceled()) {
      // Here call is the parameter, which shadows the field. A Retrofit Call can be executed only
      // once, so an unexecuted clone is what gets stored.
      this.call = call.clone();
      return;
    }

    dismissProgress();
    // For other failures, progress is dismissed and the base class reports the error, given
    // sv_agende_ligacao as the view id.
    throwableHandler(t, R.id.sv_agende_ligacao);
  }
}
