package com.obrelor.app.activities;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;

public abstract class SimulatorBaseActivity extends BaseActivity {
    public static final String SIMULATOR_PARAM = "SIMULATOR_PARAM";
    public static final String SIMULACAO_CAIXA = "SIMULACAO_CAIXA";
    protected Financiamento financiamento;
    protected SimulacaoCaixa simulacaoCaixa;
    void initStatefull() { }
    void simular() { }
    boolean validarCampoMonetario(TextInputLayout field) { return true; }
    void onEntradaFeedback() { }
    void onFgtsFeedback() { }
    void onFinancesFeedback() { }
}
