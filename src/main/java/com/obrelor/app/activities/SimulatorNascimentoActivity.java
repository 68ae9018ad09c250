/*
 * Collects a birth date from three text inputs for day, month and year and moves on to
 * SimulatorRendaActivity once the date passes validation. Text watchers move focus from day to
 * month to year as each field fills, and call openRenda as soon as all three reach full length.
 * openRenda runs validarDataNascimento first, which writes the parsed date into the inherited
 * simulacaoCaixa before the tracking call and the intent read it. A failed check shows one shared
 * error text and marks all three inputs.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.utils.DateUtils;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class SimulatorNascimentoActivity extends SimulatorBaseActivity {

    private final static String TAG = "SimulatorNascimentoActivity";

    @BindView(R.id.til_dia)
    TextInputLayout dia;

    @BindView(R.id.til_mes)
    TextInputLayout mes;

    @BindView(R.id.til_ano)
    TextInputLayout ano;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureDateInputs();
    }

    /**
     * Does nothing when validation fails, leaving the error state on screen.
     */
    private void openRenda() {
        if (validarDataNascimento()) {
            // The date logged here was stored by validarDataNascimento just above, so this call
            // must stay after it.
            TrackingAnalyticsUtil.send(this, TAG,
                    "simulator_birthday",
                    DateUtils.formatDate(simulacaoCaixa.dataNascimento));
            hideKeyboard(this);
            Intent intent = new Intent(this, SimulatorRendaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
            intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, simulacaoCaixa);
            startActivity(intent);
        }
    }


    /**
     * Opens FeedbackActivity with a fixed code; it does not touch the entered date.
     */
    @OnClick(R.id.porQueInformarWrapper)
    public void onFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.FEEDBACK_CODE, "FEEDBACK_INFO_BIRTHDAY");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Returns true and stores the date only when the text parses, is not after now and has a
     * four-character year; every failure returns false with its message in tv_insira_data_valida.
     */
    private boolean validarDataNascimento() {
        // Errors from a previous attempt are cleared first, so a valid retry leaves no marks.
        dia.setErrorEnabled(false);
        mes.setErrorEnabled(false);
        ano.setErrorEnabled(false);

        TextView erro = findViewById(R.id.tv_insira_data_valida);

        Date dataNascimento;

        try {
            erro.setVisibility(View.GONE);
            // The fields are joined with slashes; for example, day 15, month 03 and year 1990 give
            // 15/03/1990 for the dd/MM/yyyy pattern.
            dataNascimento = DateUtils.formatStringToDateWith("dd/MM/yyyy", dia.getEditText().getText().toString() + "/"
                    + mes.getEditText().getText().toString() + "/"
                    + ano.getEditText().getText().toString());
            // A date later than the current moment is rejected before the year length is checked.
            if (dataNascimento.after(new Date())) {
                erro.setText(R.string.data_de_nascimento_n_o_pode_estar_no_futuro);
                erro.setVisibility(View.VISIBLE);
                // A single-space error turns on each input's error styling, while the message
                // itself is shown only once, in erro.
                dia.setError(" ");
                mes.setError(" ");
                ano.setError(" ");
                return false;
            } else if (ano.getEditText().getText().toString().length() < 4) {
                erro.setText(R.string.insira_uma_data_de_nascimento_v_lida);
                erro.setVisibility(View.VISIBLE);
                dia.setError(" ");
                mes.setError(" ");
                ano.setError(" ");
                return false;
            } else {
                simulacaoCaixa.dataNascimento = dataNascimento;
            }
        } catch (ParseException e) {
            // Text that does not parse ends here with the same invalid-date message.
            erro.setText(R.string.insira_uma_data_de_nascimento_v_lida);
            erro.setVisibility(View.VISIBLE);
            dia.setError(" ");
            mes.setError(" ");
            ano.setError(" ");
            return false;
        }

        return true;
    }

    /**
     * Auto-advance triggers only at exact lengths: two characters for day and month, four for
     * year.
     */
    public void configureDateInputs() {
        dia.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: day reaches 15 while month holds 03 and year holds 1990, so openRenda
                // runs; with month still empty, focus moves to the month field instead.
                if (s.length() == 2) {
                    if (mes.getEditText().getText().toString().length() == 2 && ano.getEditText().getText().toString().length() == 4) {
                        openRenda();
                    } else {
                        mes.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mes.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule applies to month, which moves focus to the year field while the
                // others are not yet complete.
                if (s.length() == 2) {
                    if (dia.getEditText().getText().toString().length() == 2 && ano.getEditText().getText().toString().length() == 4) {
                        openRenda();
                    } else {
                        ano.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ano.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The year field never moves focus; it only triggers openRenda once day and month
                // are also full.
                if (s.length() == 4 && dia.getEditText().getText().toString().length() == 2 && mes.getEditText().getText().toString().length() == 2) {
                    openRenda();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_nascimento;
    }
}
