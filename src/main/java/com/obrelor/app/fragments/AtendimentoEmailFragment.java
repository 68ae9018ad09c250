/*
 * E-mail contact form; its static helpers texto, valida and validaEmail are also imported by
 * AgendamentoLojaFragment. The button validates name, e-mail and message. send then waits for the
 * Firebase instance id, posts the request and keeps the call so onStop can cancel it, and a
 * successful reply pushes AtendimentoEmailFeedbackFragment.
 */
package com.obrelor.app.fragments;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;
import com.obrelor.app.network.HttpClientWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks to be answered by e-mail: name, e-mail and message. Sent, it shows the e-mail confirmation.
 */
public class AtendimentoEmailFragment extends BaseFragment implements Callback<Void> {

    private TextInputLayout nome;
    private TextInputLayout email;
    private TextInputLayout mensagem;
    private Call<Void> call;

    public static AtendimentoEmailFragment newInstance() {
        return new AtendimentoEmailFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nome = view.findViewById(R.id.til_nome);
        email = view.findViewById(R.id.til_email);
        mensagem = view.findViewById(R.id.til_mensagem);
        view.findViewById(R.id.btn_enviar_email).setOnClickListener(v -> {
            String obrigatorio = getString(R.string.required_field);
            // Every check runs through &=, so all invalid fields show their errors together.
            boolean valido = valida(nome, !texto(nome).isEmpty(), obrigatorio);
            valido &= validaEmail(email);
            valido &= valida(mensagem, !texto(mensagem).isEmpty(), obrigatorio);
            if (valido) {
                hideKeyboard(getActivity());
                send();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(R.string.atendimento_por_e_mail);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideBottomNavigation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (call != null) {
            call.cancel();
        }
    }

    static String texto(TextInputLayout campo) {
        // The text is trimmed, so input of only spaces counts as empty in the checks.
        return campo.getEditText().getText().toString().trim();
    }

    /**
     * Shows the message on the field when the check fails, and clears it when it passes.
     */
    static boolean valida(TextInputLayout campo, boolean ok, String mensagem) {
        if (ok) {
            // Disabling the error removes both the message and the space kept for it under the
            // field.
            campo.setErrorEnabled(false);
        } else {
            campo.setError(mensagem);
        }
        return ok;
    }

    static boolean validaEmail(TextInputLayout campo) {
        // Empty input also fails the pattern but gets the required-field message; other
        // non-matching text, for example abc@, gets email_invalido.
        return valida(campo, Patterns.EMAIL_ADDRESS.matcher(texto(campo)).matches(), campo.getContext()
                .getString(texto(campo).isEmpty() ? R.string.required_field : R.string.email_invalido));
    }

    private void send() {
        showProgress(R.string.enviando);
        // The token is optional: if the instance id lookup fails, the request is still sent
        // without it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            SolicitacaoContatoDTO dto = new SolicitacaoContatoDTO();
            dto.nome = texto(nome);
            dto.email = texto(email);
            dto.mensagem = texto(mensagem);
            if (task.isSuccessful()) {
                dto.token = task.getResult().getToken();
            }
            call = HttpClientWrapper.getInstance().atendimentoPorEmail(dto);
            call.enqueue(this);
        });
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        dismissProgress();
        if (response.isSuccessful()) {
            mFragmentNavigation.pushFragment(AtendimentoEmailFeedbackFragment.newInstance());
        } else {
            onResponseErrorEvent(response);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // After onStop cancels the call, this returns before dismissing progress or touching the
        // views.
        if (call.isCanceled()) {
            return;
        }
        dismissProgress();
        throwableHandler(t, R.id.sv_atendimento_email);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_atendimento_email;
    }
}
