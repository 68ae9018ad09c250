/*
 * Asks whether the buyer will use FGTS, stores the answer on the shared simulacaoCaixa and sends
 * it to analytics. A yes leads to SimulatorValorFgtsActivity for the amount. A no skips ahead to
 * SimulatorPossuiEntradaActivity. Both branches attach the same financiamento and simulacaoCaixa
 * extras and the NEW_TASK flag. Both cards are cleared on each resume.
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

public class SimulatorPossuiFgtsActivity extends SimulatorBaseActivity {

    private static final String TAG = "SimulatorPossuiFgtsActivity";

    @BindView(R.id.cv_sim)
    CardView cardViewFgtsSim;

    @BindView(R.id.cv_nao)
    CardView cardViewFgtsNao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        cardViewFgtsSim.setSelected(false);
        cardViewFgtsNao.setSelected(false);
    }

    @OnClick(R.id.feedbackFgtsWrapper)
    public void onFeedback(View view) {
        // Passes the tap on to the base class's FGTS feedback handler.
        super.onFgtsFeedback();
    }

    @OnClick({R.id.cv_sim, R.id.cv_nao})
    public void onClickSimNao(View view) {
        // The value is "true" only for cv_sim. For example, tapping cv_nao logs
        // simulator_has_fgts=false.
        TrackingAnalyticsUtil.send(this, TAG, "simulator_has_fgts", String.valueOf(view.getId() == R.id.cv_sim));

        // Each case assigns the target screen. The binding sends only cv_sim and cv_nao here, so
        // one of them always runs.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cv_sim:
                cardViewFgtsSim.setSelected(true);
                cardViewFgtsNao.setSelected(false);

                // A yes leads to the FGTS amount screen next.
                simulacaoCaixa.possuiFgts = true;
                intent = new Intent(SimulatorPossuiFgtsActivity.this, SimulatorValorFgtsActivity.class);
                break;
            case R.id.cv_nao:
                cardViewFgtsSim.setSelected(false);
                cardViewFgtsNao.setSelected(true);

                simulacaoCaixa.possuiFgts = false;
                // A no skips the amount and goes straight to the down-payment question.
                intent = new Intent(SimulatorPossuiFgtsActivity.this, SimulatorPossuiEntradaActivity.class);
                break;
        }

        // These extras are written once for both branches, after the choice, so the updated
        // possuiFgts flag travels with simulacaoCaixa.
        intent.putExtra(SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SIMULACAO_CAIXA, simulacaoCaixa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_possui_fgts;
    }
}
