/*
 * Gives each simulator step the shared state and the final simulation run. The financing choice
 * and the answer object are read before the step's own onCreate code and written back on save, so
 * every step works on the same objects. Running the simulation is a chain: service status check,
 * then device token, then the state or development request. This activity is the callback that
 * picks the result screen. Failures end in the offline state or the custom error state, and the
 * buttons of both restart the chain.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.callbacks.dto.SimulacaoCaixaDTO;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.Mask;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;
import java.net.ConnectException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the simulator steps. The chosen financing and the answers given so far travel from step
 * to step as intent extras (and in the saved state); the last step runs the simulation and opens
 * the screen its result names. It has no view bindings of its own: the steps' bindings skip it.
 */
public abstract class SimulatorBaseActivity extends BaseActivity implements Callback<SimulacaoCaixaDTO> {

    public static final String SIMULATOR_PARAM = "SIMULATOR_PARAM";
    public static final String SIMULACAO_CAIXA = "SIMULACAO_CAIXA";

    private static final String TAG = "SimulatorBaseActivity";
    /**
     * Name of the custom error state view registered by initStatefull.
     */
    private static final String ERROR_STATE = "ERROR_STATE";

    /**
     * The chosen financing; it decides whether the simulation is sent by state or by development.
     */
    protected Financiamento financiamento;
    /**
     * The answers collected so far. The token and the state or development code are added just
     * before sending.
     */
    protected SimulacaoCaixa simulacaoCaixa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the step's own code runs: from the intent on a fresh start, from the saved
        // state on recreation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        financiamento = (Financiamento) bundle.getSerializable(SIMULATOR_PARAM);
        simulacaoCaixa = (SimulacaoCaixa) bundle.getSerializable(SIMULACAO_CAIXA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SIMULATOR_PARAM, financiamento);
        outState.putSerializable(SIMULACAO_CAIXA, simulacaoCaixa);
    }

    /**
     * Error and offline states of the step that runs the simulation; their buttons run it again.
     */
    void initStatefull() {
        // This must run before simular can fail, because onFailure switches to the ERROR_STATE
        // view registered here.
        statefulLayout.setStateView(ERROR_STATE, LayoutInflater.from(this).inflate(R.layout.vh_error_state, null));
        statefulLayout.getStateView(ERROR_STATE).findViewById(R.id.state_button).setOnClickListener(v -> simular());
        statefulLayout.setOfflineRetryOnClickListener(v -> simular());
    }

    /**
     * Asks whether the simulation service is on (if not, the off screen opens), then sends the
     * answers with the device token: by state for a state simulation, else for the development.
     */
    void simular() {
        statefulLayout.showProgress();
        HttpClientWrapper.getInstance().statusCaixa().enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Boolean.TRUE.equals treats a null body, as on an error reply, the same as false,
                // so the off screen opens.
                if (Boolean.TRUE.equals(response.body())) {
                    enviarSimulacao();
                } else {
                    // The progress is cleared before leaving, so the step is usable when the user
                    // comes back.
                    statefulLayout.showContent();
                    Intent intent = new Intent(SimulatorBaseActivity.this, SimulatorOffActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // A failed status check ends like a failed simulation. The call argument is null,
                // and onFailure never reads it.
                SimulatorBaseActivity.this.onFailure(null, t);
            }
        });
    }

    private void enviarSimulacao() {
        // The request goes out whether or not the token task succeeded; only the token is missing
        // then.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                simulacaoCaixa.token = task.getResult().getToken();
            }
            Call<SimulacaoCaixaDTO> call;
            if (financiamento.isState) {
                simulacaoCaixa.estado = financiamento.uf;
                call = HttpClientWrapper.getInstance().simularCaixaEstado(simulacaoCaixa);
            } else {
                simulacaoCaixa.codigoEmpreendimento = financiamento.codigoEmpreendimento;
                call = HttpClientWrapper.getInstance().simularCaixa(simulacaoCaixa);
            }
            // this inside the lambda is the activity, so its onResponse and onFailure handle the
            // reply.
            call.enqueue(this);
        });
    }

    @Override
    public void onResponse(Call<SimulacaoCaixaDTO> call, Response<SimulacaoCaixaDTO> response) {
        // Progress is cleared first so every branch, the error one included, ends on the content.
        statefulLayout.showContent();
        if (!response.isSuccessful()) {
            TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_SIMULATOR_FINISH_ERROR);
            onResponseErrorEvent(response);
            return;
        }
        SimulacaoCaixaDTO result = response.body();
        Intent intent;
        // Only SUCESSO carries the result and the answers forward. The income-too-low and
        // income-too-high screens get the financing, and any other result opens the generic fail
        // screen with no extras.
        switch (result.resultado) {
            case SUCESSO:
                intent = new Intent(this, SimulatorSuccessActivity.class);
                intent.putExtra(SimulatorSuccessActivity.SIMULACAO_RESULT, result);
                intent.putExtra(SIMULATOR_PARAM, (Serializable) financiamento);
                intent.putExtra(SIMULACAO_CAIXA, simulacaoCaixa);
                break;
            case RENDA_ABAIXO:
                intent = new Intent(this, SimulatorFailRendaAbaixoActivity.class);
                intent.putExtra(SimulatorFailRendaAbaixoActivity.SIMULATOR_FINANCIAMENTO, (Serializable) financiamento);
                break;
            case RENDA_ACIMA:
                intent = new Intent(this, SimulatorFailRendaAcimaActivity.class);
                intent.putExtra(SimulatorFailRendaAcimaActivity.SIMULATOR_FINANCIAMENTO, (Serializable) financiamento);
                break;
            default:
                intent = new Intent(this, SimulatorFailActivity.class);
        }
        // The event name separates success from failure, and the result name says which failure it
        // was, e.g. RENDA_ABAIXO.
        TrackingAnalyticsUtil.send(this, TAG, result.resultado == SimulacaoCaixaDTO.Resultado.SUCESSO
                ? Constants.FIREBASE_SIMULATOR_FINISH_SUCCESS : Constants.FIREBASE_SIMULATOR_FINISH_FAIL, result.resultado.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onFailure(Call<SimulacaoCaixaDTO> call, Throwable t) {
        // A ConnectException, such as a refused connection, shows the offline state. Any other
        // error, such as a parse failure, shows the custom error state.
        if (t instanceof ConnectException) {
            statefulLayout.showOffline();
        } else {
            statefulLayout.setState(ERROR_STATE);
        }
    }

    /**
     * The off screen's "try again" posts its button as a sticky event; the step under it takes
     * the event when it starts again and runs the simulation once more.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTenteNovamente(View view) {
        // Removing the sticky event first stops it being delivered again, so one tap runs one
        // simulation.
        EventBus.getDefault().removeStickyEvent(view);
        simular();
    }

    /**
     * True when the currency field holds more than zero; otherwise the field shows why not.
     */
    boolean validarCampoMonetario(TextInputLayout field) {
        // Zero, negative values and an empty field all fail. The error text is cleared once the
        // value is valid.
        boolean valido = valorMonetario(field) > 0;
        field.setError(valido ? null : getString(R.string.informe_um_valor_maior_que_zero));
        return valido;
    }

    /**
     * The masked currency text as a number: "R$ 1.500,50" gives 1500.5, an empty field 0.
     */
    double valorMonetario(TextInputLayout field) {
        String valor = Mask.unmask(field.getEditText().getText().toString());
        // parseDouble needs a dot as the decimal separator, so a comma left after unmasking is
        // turned into one.
        return valor == null || valor.isEmpty() ? 0 : Double.parseDouble(valor.replace(",", "."));
    }

    void onEntradaFeedback() {
        openFeedback(Constants.FEEDBACK_INFO_ENTRADA);
    }

    void onFgtsFeedback() {
        openFeedback(Constants.FEEDBACK_INFO_FGTS);
    }

    void onFinancesFeedback() {
        openFeedback(Constants.FEEDBACK_INFO_FINANCES);
    }

    /**
     * The feedback screen shows the string resource named after this code in lower case.
     */
    private void openFeedback(String code) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.FEEDBACK_CODE, code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
