/*
 * Collects the family income for the simulator. The Mask watcher formats typed text as money. On
 * Avançar, validarRenda checks the field through the base class, strips the mask and stores the
 * number in simulacaoCaixa.rendaFamiliar. Only after that is the value tracked and
 * SimulatorPossuiFgtsActivity opened with financiamento and simulacaoCaixa. The keyboard is hidden
 * on editor actions, when the field loses focus and before leaving.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.utils.Mask;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;

public class SimulatorRendaActivity extends SimulatorBaseActivity {

    private static final String TAG = "SimulatorRendaActivity";

    @BindView(R.id.et_renda)
    EditText renda;

    @BindView(R.id.btn_avancar)
    Button avancar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The monetary watcher reformats the text as it is typed, so validation later reads masked
        // text and has to unmask it.
        renda.addTextChangedListener(Mask.monetario(renda));
        // Returning false leaves the editor action to its default handling after the keyboard is
        // hidden.
        renda.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            hideKeyboard(this);

            return false;
        });
    }

    @OnClick(R.id.btn_avancar)
    public void onAvancar(View view) {
        // Nothing is tracked or opened when validation fails.
        if (validarRenda()) {
            // Logged after validarRenda, so the tracked value is the income just parsed.
            TrackingAnalyticsUtil.send(this, TAG, "simulator_family_income", String.valueOf(simulacaoCaixa.rendaFamiliar));

            hideKeyboard(this);

            Intent intent = new Intent(SimulatorRendaActivity.this, SimulatorPossuiFgtsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
            intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, simulacaoCaixa);
            startActivity(intent);
        }
    }

    @OnFocusChange(R.id.et_renda)
    @Optional
    public void onFocuChange(View view, boolean hasFocus) {
        // The keyboard is hidden only when the field loses focus, not when it gains it.
        if (!hasFocus) {
            hideKeyboard(view);
        }
    }

    private boolean validarRenda() {
        TextInputLayout parent = findViewById(R.id.til_renda);
        // The check receives the TextInputLayout wrapper rather than the EditText.
        boolean valido = validarCampoMonetario(parent);

        if (valido) {
            // The comma is swapped for a dot because Double.parseDouble accepts only a dot. For
            // example, unmasked "3500,50" becomes "3500.50" and is stored as 3500.5.
            String rendaStr = Mask.unmask(parent.getEditText().getText().toString());
            rendaStr = rendaStr.replace(",", ".");
            simulacaoCaixa.rendaFamiliar = Double.parseDouble(rendaStr);
        }

        return valido;
    }

    @OnClick(R.id.porQueInformarWrapper)
    public void onFeedback(View view) {
        super.onFinancesFeedback();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_renda;
    }
}
