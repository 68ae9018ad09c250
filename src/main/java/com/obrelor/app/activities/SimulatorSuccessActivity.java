/*
 * Shows the outcome of a simulation: the location (a state name or a development name), the first
 * instalment as Brazilian currency, and the buyer count, above a tabbed pager fed by
 * SimulatorSuccessAdapter. On first creation the result DTO and the hide-documents flag come from
 * the launching intent. After recreation they come from saved state, and onSaveInstanceState
 * writes both back under the same keys. Continue passes result, financiamento and simulacaoCaixa
 * to SimulatorSuccessDetailsActivity. Back either simply finishes when the flag is set, or opens
 * HomeActivity and posts a sticky Analytics event.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;
import com.obrelor.app.adapters.SimulatorSuccessAdapter;
import com.obrelor.app.callbacks.dto.SimulacaoCaixaDTO;
import com.obrelor.app.models.Analytics;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.views.AutoScrollViewPager;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SimulatorSuccessActivity extends SimulatorBaseActivity {

    /**
     * Key for the SimulacaoCaixaDTO, used both as an intent extra and as a saved-state key.
     */
    public static String SIMULACAO_RESULT = "RESULT";
    public static String SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS = "SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS";

    private static final String TAG = "SimulatorSuccessActivity";
    /**
     * The pt-BR locale gives the instalment a real symbol and comma decimals. For example, 1234.5
     * formats as R$ 1.234,50.
     */
    private static Locale locale = new Locale("pt", "BR");

    private SimulatorSuccessAdapter adapter;
    private SimulacaoCaixaDTO result;
    /**
     * When true, back only finishes this screen and finish skips the slide-down animation.
     */
    boolean esconderEnvioDocumentos = false;

    @BindView(R.id.tv_local_empreendimento)
    TextView localEmpreendimento;

    @BindView(R.id.tv_valor_parcela)
    TextView valorParcela;

    @BindView(R.id.tv_qnt_imoveis_vendidos)
    TextView imoveisVendidos;

    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("");

        // A fresh start reads the intent. After recreation the saved bundle is used, so the result
        // survives configuration changes.
        if (savedInstanceState == null) {
            result = (SimulacaoCaixaDTO) getIntent().getExtras().getSerializable(SIMULACAO_RESULT);
            esconderEnvioDocumentos = getIntent().getBooleanExtra(SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS, false);

        } else {
            result = (SimulacaoCaixaDTO) savedInstanceState.getSerializable(SIMULACAO_RESULT);
            esconderEnvioDocumentos = savedInstanceState.getBoolean(SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS);
        }

        // The tabs are linked to the pager before its adapter is attached.
        tabLayout.setupWithViewPager(viewPager);

        adapter = new SimulatorSuccessAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side in memory, so swiping between tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(5);

        // Runs after result is loaded above. It also reads financiamento from the base class.
        fill();
    }

    private void fill() {
        // A state-level simulation looks up the state name in Constants.ESTADOS by uf. Otherwise
        // the development name is shown.
        if (financiamento.isState) {
            localEmpreendimento.setText(Constants.ESTADOS.get(financiamento.uf));
        } else {
            localEmpreendimento.setText(financiamento.nomeEmpreendimento);
        }

        valorParcela.setText(NumberFormat.getCurrencyInstance(locale).format(result.valorPrimeiraParcela));
        // quantidadeCompradores fills the format argument of the string resource, and any HTML
        // markup in that string is rendered.
        imoveisVendidos.setText(Html.fromHtml(getString(R.string.saiba_que_a_tenda_j_vendeu_400_im_veis_para_pessoas_com_a_sua_idade_e_renda, result.quantidadeCompradores)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back just returns to the previous screen without posting analytics.
        if (esconderEnvioDocumentos) {
            finish();
            return;
        }

        // Otherwise back opens HomeActivity instead of returning through the simulator screens.
        // This activity is not finished here.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Posted sticky so a subscriber that registers later still receives the event.
        EventBus.getDefault().postSticky(new Analytics());
    }

    @OnClick(R.id.btn_continue)
    public void onContinue(View view) {
        Intent intent = new Intent(this, SimulatorSuccessDetailsActivity.class);
        intent.putExtra(SimulatorSuccessDetailsActivity.SIMULACAO_RESULT, result);
        intent.putExtra(SimulatorSuccessDetailsActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SimulatorSuccessDetailsActivity.SIMULACAO_CAIXA, simulacaoCaixa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreate and onRestoreInstanceState read back.
        outState.putSerializable(SIMULACAO_RESULT, result);
        outState.putBoolean(SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS, esconderEnvioDocumentos);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // These values match what onCreate already read from the same bundle, and fill is not
        // called again here.
        result = (SimulacaoCaixaDTO) savedInstanceState.getSerializable(SIMULACAO_RESULT);
        esconderEnvioDocumentos = savedInstanceState.getBoolean(SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS);
    }

    @Override
    public void finish() {
        super.finish();

        // The slide-down exit runs only when the flag is off. Otherwise the default transition
        // stays.
        if (!esconderEnvioDocumentos) {
            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_success;
    }
}
