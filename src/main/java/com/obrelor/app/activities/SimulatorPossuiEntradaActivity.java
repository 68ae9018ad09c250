/*
 * Asks whether the buyer has a down payment, stores the answer on the shared simulacaoCaixa and
 * sends it to analytics. A yes opens SimulatorValorEntradaActivity with financiamento and
 * simulacaoCaixa so the amount can be entered there. A no calls simular() at once. Both cards are
 * cleared on every resume, so coming back to this screen shows no earlier choice.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.app.R;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;

public class SimulatorPossuiEntradaActivity extends SimulatorBaseActivity {

    private static final String TAG = "SimulatorPossuiEntradaActivity";

    @BindView(R.id.cv_sim)
    CardView cardViewEntradaSim;

    @BindView(R.id.cv_nao)
    CardView cardViewEntradaNao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatefull();
    }

    @Override
    protected void onResume() {
        super.onResume();

        cardViewEntradaSim.setSelected(false);
        cardViewEntradaNao.setSelected(false);
    }

    @OnClick({R.id.cv_sim, R.id.cv_nao})
    public void onClickSimNao(View view) {
        // Logs "true" for cv_sim and "false" for any other id, so tapping cv_nao sends
        // simulator_has_input=false.
        TrackingAnalyticsUtil.send(this, TAG, "simulator_has_input", String.valueOf(view.getId() == R.id.cv_sim));

        switch (view.getId()) {
            case R.id.cv_sim:
                cardViewEntradaSim.setSelected(true);
                cardViewEntradaNao.setSelected(false);

                // Set before startActivity, so the object passed on already carries the answer.
                simulacaoCaixa.possuiEntrada = true;

                Intent intent = new Intent(this, SimulatorValorEntradaActivity.class);
                // The cast makes this use the Serializable overload of putExtra.
                intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
                intent.putExtra(SIMULACAO_CAIXA, simulacaoCaixa);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.cv_nao:
                cardViewEntradaSim.setSelected(false);
                cardViewEntradaNao.setSelected(true);

                // With possuiEntrada false, simular() runs directly and the amount screen is
                // skipped.
                simulacaoCaixa.possuiEntrada = false;
                simular();
                break;
        }
    }

    @OnClick(R.id.feedbackEntradaWrapper)
    public void onFeedback(View view) {
        // Passes the tap on to the base class's down-payment feedback handler.
        super.onEntradaFeedback();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_possui_entrada;
    }
}
