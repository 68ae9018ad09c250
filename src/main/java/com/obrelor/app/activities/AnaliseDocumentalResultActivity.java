package com.obrelor.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrelor.app.R;

/**
 * Result of the document analysis: approved or not, with its protocol.
 */
public class AnaliseDocumentalResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.analise_documental);

        boolean aprovado = getIntent().getBooleanExtra("ANALISE_SUCCESS", false);
        String protocolo = getIntent().getStringExtra("ANALISE_PROTOCOLO");
        ((TextView) findViewById(R.id.tv_analise_resultado)).setText(aprovado ? R.string.analise_aprovada : R.string.analise_reprovada);
        TextView tvProtocolo = findViewById(R.id.tv_analise_protocolo);
        tvProtocolo.setVisibility(TextUtils.isEmpty(protocolo) ? View.GONE : View.VISIBLE);
        tvProtocolo.setText(getString(R.string.protocolo, protocolo));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_analise_documental_result;
    }
}
