/*
 * Store-visit form. The user picks a state from Constants.ESTADOS_TENDA, then one of that state's
 * stores fetched from the backend, then a day from today on and a period, and types name, phone
 * and e-mail. Concluding validates every field, waits for the Firebase instance id, builds dto and
 * sends it; a successful reply opens a confirmation built from dto and loja. The send call is kept
 * in call so that onStop can cancel it.
 */
package com.obrelor.app.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;
import com.obrelor.app.models.Loja;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.BrPhoneNumberFormatter;
import com.obrelor.app.utils.Constants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.obrelor.app.fragments.AtendimentoEmailFragment.texto;
import static com.obrelor.app.fragments.AtendimentoEmailFragment.valida;
import static com.obrelor.app.fragments.AtendimentoEmailFragment.validaEmail;

/**
 * Schedules a visit to a store: name, phone, e-mail, state, one of the state's stores, a day and
 * one period. Sent, a dialog confirms it and closes the form.
 */
public class AgendamentoLojaFragment extends BaseFragment implements Callback<Void> {

    @BindView(R.id.til_nome)
    TextInputLayout nome;
    @BindView(R.id.til_numero)
    TextInputLayout numero;
    @BindView(R.id.til_unidade)
    TextInputLayout unidade;
    @BindView(R.id.til_estado)
    TextInputLayout estado;
    @BindView(R.id.til_email)
    TextInputLayout email;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.cv_manha)
    CardView manha;
    @BindView(R.id.cv_tarde)
    CardView tarde;
    @BindView(R.id.cv_noite)
    CardView noite;
    @BindView(R.id.cv_data)
    CardView data;

    /** The state's code and the store picked. */
    private String uf;
    /**
     * Reset to null whenever another state is picked, so a store is never sent with a different
     * state.
     */
    private Loja loja;
    /**
     * Built when the request is sent and read again by onResponse for the confirmation text.
     */
    private SolicitacaoContatoDTO dto;
    private Call<Void> call;

    public static AgendamentoLojaFragment newInstance() {
        return new AgendamentoLojaFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BrPhoneNumberFormatter gets the EditText through a WeakReference, so this watcher alone
        // does not keep the view reachable.
        numero.getEditText().addTextChangedListener(new BrPhoneNumberFormatter(new WeakReference<>(numero.getEditText())));
        // Morning is the default, so exactly one period is selected from the start.
        manha.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(R.string.agende_uma_visita);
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

    @OnClick({R.id.cv_manha, R.id.cv_tarde, R.id.cv_noite})
    void onPeriodo(View view) {
        // Comparing each card with the clicked view keeps exactly one of the three selected; send
        // later maps the selection to 1, 2 or 3.
        manha.setSelected(view == manha);
        tarde.setSelected(view == tarde);
        noite.setSelected(view == noite);
    }

    @OnClick(R.id.cv_data)
    void selecionarData(View view) {
        Calendar hoje = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (picker, ano, mes, dia) -> {
            // The picker's month is zero-based, so day 5 with month index 2 shows as 05/03
            // followed by the four-digit year, the dd/MM/yyyy text later sent as data. Locale.ROOT
            // keeps the digits ASCII.
            tvData.setText(String.format(Locale.ROOT, "%02d/%02d/%04d", dia, mes + 1, ano));
            tvData.setError(null);
        }, hoje.get(Calendar.YEAR), hoje.get(Calendar.MONTH), hoje.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        dialog.getDatePicker().setMinDate(hoje.getTimeInMillis());
        dialog.show();
    }

    @OnClick(R.id.et_estado)
    void onEstadoClick(View view) {
        hideKeyboard(getActivity());
        // keySet and values of the same unchanged map iterate in matching order, so the index
        // which selects the same state in both arrays.
        final String[] siglas = Constants.ESTADOS_TENDA.keySet().toArray(new String[0]);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.selecione_o_seu_estado)
                .setItems(Constants.ESTADOS_TENDA.values().toArray(new String[0]), (dialog, which) -> {
                    uf = siglas[which];
                    estado.getEditText().setText(Constants.ESTADOS_TENDA.get(uf));
                    estado.setErrorEnabled(false);
                    // A store chosen for the previous state no longer applies, so it is cleared
                    // together with its text.
                    loja = null;
                    unidade.getEditText().setText("");
                })
                .show();
    }

    /**
     * Lists the stores of the state picked.
     */
    @OnClick(R.id.et_unidade)
    void onUnidadeClick(View view) {
        // Without a state there is nothing to look up, so the state field shows the error and no
        // request is made.
        if (!valida(estado, uf != null, getString(R.string.required_field))) {
            return;
        }
        DataSourceRequest request = new DataSourceRequest();
        request.userState = uf;
        showProgress(R.string.carregando);
        HttpClientWrapper.getInstance().lojas(request).enqueue(new Callback<List<Loja>>() {
            @Override
            public void onResponse(Call<List<Loja>> call, Response<List<Loja>> response) {
                dismissProgress();
                if (!response.isSuccessful()) {
                    onResponseErrorEvent(response);
                } else if (valida(unidade, !response.body().isEmpty(), getString(R.string.nenhuma_loja_no_estado))) {
                    final List<Loja> lojas = response.body();
                    List<String> nomes = new ArrayList<>();
                    for (Loja l : lojas) {
                        nomes.add(l.name);
                    }
                    new AlertDialog.Builder(getActivity())
                            .setItems(nomes.toArray(new String[0]), (dialog, which) -> {
                                // nomes was built in the same order as lojas, so the index which
                                // picks the matching store.
                                loja = lojas.get(which);
                                unidade.getEditText().setText(loja.name);
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<List<Loja>> call, Throwable t) {
                dismissProgress();
                throwableHandler(t, R.id.sv_agendamento_loja);
            }
        });
    }

    @OnTouch(R.id.sv_agendamento_loja)
    boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch to the scroll view, so scrolling still works while the
        // keyboard closes.
        hideKeyboard(getActivity());
        return false;
    }

    @OnClick(R.id.btn_concluir_agendamento)
    void onConcluir(View view) {
        String obrigatorio = getString(R.string.required_field);
        // The non-short-circuit &= runs every check, so all invalid fields show their errors at
        // once instead of only the first.
        boolean valido = valida(nome, !texto(nome).isEmpty(), obrigatorio);
        // The phone is matched against REGEX_TELEFONE as the field shows it, after the formatter
        // has changed it.
        valido &= valida(numero, texto(numero).matches(Constants.REGEX_TELEFONE), obrigatorio);
        valido &= validaEmail(email);
        valido &= valida(estado, uf != null, obrigatorio);
        valido &= valida(unidade, loja != null, obrigatorio);
        // The date is a plain TextView, so its error is set directly rather than through valida.
        if (TextUtils.isEmpty(tvData.getText())) {
            tvData.setError(obrigatorio);
            valido = false;
        }
        if (valido) {
            hideKeyboard(getActivity());
            send();
        }
    }

    private void send() {
        showProgress(R.string.enviando);
        // The request waits for the instance id; if that lookup fails, the request is still sent,
        // just without a token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            dto = new SolicitacaoContatoDTO();
            dto.nome = texto(nome);
            dto.telefone = texto(numero);
            dto.email = texto(email);
            dto.estado = uf;
            dto.loja = loja.id;
            dto.data = tvData.getText().toString();
            // If neither morning nor afternoon is selected, the value is night, so periodo is
            // always 1, 2 or 3.
            dto.periodo = manha.isSelected() ? 1 : (tarde.isSelected() ? 2 : 3);
            if (task.isSuccessful()) {
                dto.token = task.getResult().getToken();
            }
            call = HttpClientWrapper.getInstance().agendarEmLoja(dto);
            call.enqueue(this);
        });
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        dismissProgress();
        if (response.isSuccessful()) {
            // Maps dto.periodo back to its label (2 gives R.string.tarde), which appears
            // lowercased in the message after the store name and date.
            int periodo = dto.periodo == 1 ? R.string.manha : (dto.periodo == 2 ? R.string.tarde : R.string.noite);
            // The dialog cannot be cancelled, so OK is the only way out; OK pops one fragment,
            // which closes the form.
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.visita_agendada, loja.name, dto.data, getString(periodo).toLowerCase()))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> mFragmentNavigation.popFragment(1))
                    .show();
        } else {
            onResponseErrorEvent(response);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A call cancelled by onStop ends here, without touching the progress dialog or the views.
        if (call.isCanceled()) {
            return;
        }
        dismissProgress();
        throwableHandler(t, R.id.sv_agendamento_loja);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_agendamento_loja;
    }
}
