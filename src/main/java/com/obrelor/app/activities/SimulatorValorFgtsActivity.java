/*
 * FGTS step of the simulator. The amount passed in is stored in simulacaoCaixa and logged as an
 * analytics event, and the next screen receives the financing and the simulation so far as extras.
 */
package com.obrelor.app.activities;

import android.content.Intent;

import com.obrelor.app.R;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;

/**
 * FGTS balance step: the amount typed goes to simulacaoCaixa.valorFgts, then the down-payment
 * question opens.
 */
public class SimulatorValorFgtsActivity extends SimulatorValorActivity {

    private static final String TAG = "SimulatorValorFgtsActivity";

    @Override
    void onValor(double valor) {
        simulacaoCaixa.valorFgts = valor;
        TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_SIMULATOR_FGTS_VALUE, String.valueOf(valor));

        Intent intent = new Intent(this, SimulatorPossuiEntradaActivity.class);
        // The cast makes putExtra take its Serializable overload. This screen is not finished, so
        // back returns to it.
        intent.putExtra(SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SIMULACAO_CAIXA, simulacaoCaixa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_valor_fgts;
    }
}
