/*
 * Final money step of the simulator. Creating it restores saved state through initStatefull, and
 * the amount passed in becomes the down payment, is sent as an analytics event and starts the
 * simulation.
 */
package com.obrelor.app.activities;

import android.os.Bundle;

import com.obrelor.app.R;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

/**
 * Down-payment step, the last one: the amount typed goes to simulacaoCaixa.valorEntrada and the
 * simulation runs.
 */
public class SimulatorValorEntradaActivity extends SimulatorValorActivity {

    private static final String TAG = "SimulatorValorEntradaActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatefull();
    }

    @Override
    void onValor(double valor) {
        // The down payment is set before simular so that the simulation reads the new value.
        simulacaoCaixa.valorEntrada = valor;
        TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_SIMULATOR_INPUT_VALUE, String.valueOf(valor));
        simular();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_valor_entrada;
    }
}
