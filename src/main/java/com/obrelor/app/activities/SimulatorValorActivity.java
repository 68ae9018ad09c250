/*
 * Base screen for a simulator step that takes one money amount. The field gets the Mask.monetario
 * watcher when created, and the advance button checks the field, hides the keyboard and passes the
 * number to the subclass's onValor, which decides the next step.
 */
package com.obrelor.app.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.utils.Mask;

/**
 * A step where the user types an amount (FGTS balance, down payment); a valid amount goes on to
 * onValor.
 */
public abstract class SimulatorValorActivity extends SimulatorBaseActivity {

    @BindView(R.id.til_valor)
    TextInputLayout valor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the bound field valor has to be set by then.
        valor.getEditText().addTextChangedListener(Mask.monetario(valor.getEditText()));
    }

    @OnClick(R.id.btn_avancar)
    public void onAvancar(View view) {
        if (validarCampoMonetario(valor)) {
            hideKeyboard(this);
            onValor(valorMonetario(valor));
        }
    }

    /**
     * Receives only an amount that passed validarCampoMonetario; the FGTS step stores it and opens
     * the next question, while the down-payment step stores it and runs the simulation.
     */
    abstract void onValor(double valor);
}
