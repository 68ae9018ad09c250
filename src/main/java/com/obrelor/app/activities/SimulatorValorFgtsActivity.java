package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.Mask;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;

/**
 * FGTS balance step: the amount typed goes to simulacaoCaixa.valorFgts, then the down-payment
 * question opens.
 */
public class SimulatorValorFgtsActivity extends SimulatorBaseActivity {

    private static final String TAG = "SimulatorValorFgtsActivity";

    @BindView(R.id.til_valor)
    TextInputLayout valor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        valor.getEditText().addTextChangedListener(Mask.monetario(valor.getEditText()));
    }

    @OnClick(R.id.btn_avancar)
    public void onAvancar(View view) {
        if (validarCampoMonetario(valor)) {
            simulacaoCaixa.valorFgts = valorMonetario(valor);
            TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_SIMULATOR_FGTS_VALUE, String.valueOf(simulacaoCaixa.valorFgts));
            hideKeyboard(this);

            Intent intent = new Intent(this, SimulatorPossuiEntradaActivity.class);
            intent.putExtra(SIMULATOR_PARAM, (Serializable) financiamento);
            intent.putExtra(SIMULACAO_CAIXA, simulacaoCaixa);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_valor_fgts;
    }
}
