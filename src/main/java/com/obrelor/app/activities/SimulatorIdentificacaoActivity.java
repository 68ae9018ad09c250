/*
 * Displays the empreendimento's name and large image from the inherited financiamento. On the
 * advance button it records a tracking event and opens SimulatorNascimentoActivity, passing
 * financiamento and simulacaoCaixa along.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrelor.app.R;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;

public class SimulatorIdentificacaoActivity extends SimulatorBaseActivity {

    private final static String TAG = "SimulatorIdentificacaoActivity";

    @BindView(R.id.btn_avancar)
    Button avancar;

    @BindView(R.id.tv_nome_empreendimento)
    TextView nomeEmpreendimento;

    @BindView(R.id.photoCarouselContent)
    SimpleDraweeView imagemEmpreendimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // financiamento and its empreendimento must already be set by super.onCreate.
        nomeEmpreendimento.setText(financiamento.empreendimento.name);
        imagemEmpreendimento.setImageURI(Uri.parse(financiamento.empreendimento.bigImage1Full));
    }

    @OnClick(R.id.btn_avancar)
    public void onAvancar(View view) {
        // The tracking event is sent before navigation, once per tap.
        TrackingAnalyticsUtil.send(this, TAG, "simulator_identification");

        Intent intent = new Intent(this, SimulatorNascimentoActivity.class);
        // Both models travel forward as extras, so the next screen continues from the same data.
        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, simulacaoCaixa);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_identificacao;
    }
}
