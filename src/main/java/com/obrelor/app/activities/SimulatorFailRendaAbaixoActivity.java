/*
 * Shows a failed-simulation screen that holds the financing passed in. It offers five actions:
 * open SimulatorFailComposicaoRendaActivity with that financing, restart the simulation, go to the
 * home contact page with a state code, or open one of two external websites in a browser. The
 * financing comes from the intent on first creation and from saved state afterwards. Back starts
 * HomeActivity instead of the default back handling.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obrelor.app.R;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.utils.events.RedirectSuccessSimulation;

import java.io.Serializable;

public class SimulatorFailRendaAbaixoActivity extends BaseActivity {

    /**
     * SimulatorFailComposicaoRendaActivity's constant holds the same string, so this key also
     * works for the extra that screen reads.
     */
    public static final String SIMULATOR_FINANCIAMENTO = "SIMULATOR_FINANCIAMENTO";
    private Financiamento financiamento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.simule_a_compra);

        if (savedInstanceState == null) {
            // getExtras must be non-null here, so the starter has to supply the financing under
            // this key.
            financiamento = (Financiamento) getIntent().getExtras().getSerializable(SIMULATOR_FINANCIAMENTO);
        } else {
            financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SIMULATOR_FINANCIAMENTO, financiamento);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart and reassigns the value onCreate already restored from the same
        // bundle.
        financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
    }

    @OnClick(R.id.btn_saiba_mais)
    public void onSaibaMais(View view) {
        Intent intent = new Intent(this, SimulatorFailComposicaoRendaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The financing is passed on so the next screen's onCreate finds it under its own
        // SIMULATOR_FINANCIAMENTO key.
        intent.putExtra(SIMULATOR_FINANCIAMENTO, (Serializable) financiamento);
        startActivity(intent);
    }

    @OnClick(R.id.btn_simule_novamente)
    public void onSimuleNovamente(View view) {
        Intent intent;

        // isState true starts SimulatorNascimentoActivity, otherwise
        // SimulatorIdentificacaoActivity, the same choice SimulatorFailComposicaoRendaActivity
        // makes.
        if (financiamento.isState)
            intent = new Intent(this, SimulatorNascimentoActivity.class);
        else
            intent = new Intent(this, SimulatorIdentificacaoActivity.class);

        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btn_fale_com_a_tenda)
    public void onFaleComAGente(View view) {
        Intent intent = new Intent(this, HomeActivity.class);

        RedirectSuccessSimulation redirectSuccessSimulation = new RedirectSuccessSimulation();
        redirectSuccessSimulation.page = RedirectSuccessSimulation.Page.CONTACT;

        // estadoSigla is read only when isState is false, so empreendimento must be non-null in
        // that case.
        if (financiamento.isState) {
            redirectSuccessSimulation.stateCode = financiamento.uf;
        } else {
            redirectSuccessSimulation.stateCode = financiamento.empreendimento.estadoSigla;
        }

        intent.putExtra("START_PAGE_TAG", redirectSuccessSimulation);
        // CLEAR_TASK with NEW_TASK leaves HomeActivity as the only activity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.cv_consumidor_positivo)
    public void onConsumidorPositivo(View view) {
        // ACTION_VIEW with an https URI lets the system choose a browser. startActivity throws
        // ActivityNotFoundException if nothing can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.consumidorpositivo.com.br/"));
        startActivity(intent);
    }

    @OnClick(R.id.cv_serasa_consumidor)
    public void onSerasaConsumidor(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.serasaconsumidor.com.br/"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this screen; it only starts
        // HomeActivity with NEW_TASK.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_simulator_fail_renda_abaixo;
    }


}
