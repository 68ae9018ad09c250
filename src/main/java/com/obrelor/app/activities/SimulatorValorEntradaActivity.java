package com.obrelor.app.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.Mask;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

/**
 * Down-payment step, the last one: the amount typed goes to simulacaoCaixa.valorEntrada and the
 * simulation runs.
 */
public class SimulatorValorEntradaActivity extends SimulatorBaseActivity {

    private static final String TAG = "SimulatorValorEntradaActivity";

    @BindView(R.id.til_valor)
    TextInputLayout valor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatefull();
        valor.getEditText().addTextChangedListener(Mask.monetario(valor.getEditText()));
    }

    @OnClick(R.id.btn_avancar)
    public void onAvancar(View view) {
        if (validarCampoMonetario(valor)) {
            simulacaoCaixa.valorEntrada = valorMonetario(valor);
            TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_SIMULATOR_INPUT_VALUE, String.valueOf(simulacaoCaixa.valorEntrada));
            hideKeyboard(this);
            simular();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_valor_entrada;
    }
}
