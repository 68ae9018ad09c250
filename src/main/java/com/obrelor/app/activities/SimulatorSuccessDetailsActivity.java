/*
 * Shows the numbers of a successful simulation as one formatted HTML text. As a simulator step it
 * also inherits the financing and the answers. The result itself comes from the intent on a fresh
 * start and from the saved state on recreation.
 */
package com.obrelor.app.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.app.R;
import com.obrelor.app.callbacks.dto.SimulacaoCaixaDTO;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The simulation's numbers: price, subsidy, FGTS, down payment, amount financed, term and first
 * instalment.
 */
public class SimulatorSuccessDetailsActivity extends SimulatorBaseActivity {

    public static final String SIMULACAO_RESULT = "SIMULACAO_RESULT";

    /**
     * Brazilian Portuguese locale, so currency has dot thousands and comma decimals. For example,
     * 1500.5 formats as R$ 1.500,50, though the spacing may vary by platform.
     */
    private static Locale locale = new Locale("pt", "BR");

    private SimulacaoCaixaDTO result;

    @BindView(R.id.tv_detalhes)
    TextView detalhes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.simule_a_compra);

        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        result = (SimulacaoCaixaDTO) bundle.getSerializable(SIMULACAO_RESULT);

        NumberFormat real = NumberFormat.getCurrencyInstance(locale);
        // The term is passed unformatted. The other six values are formatted as currency and
        // placed in the detalhes_simulacao template in this order.
        detalhes.setText(Html.fromHtml(getString(R.string.detalhes_simulacao, real.format(result.valorImovel),
                real.format(result.subsidio), real.format(result.valorFgts), real.format(result.valorEntrada),
                real.format(result.valorFinanciamento), result.prazo, real.format(result.valorPrimeiraParcela))));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SIMULACAO_RESULT, result);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_success_details;
    }
}
