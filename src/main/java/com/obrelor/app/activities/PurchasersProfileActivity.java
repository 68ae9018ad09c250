/*
 * Loads a development's buyer profile for the code in the intent and lists it as one text row per
 * figure. The request runs on every creation, and the offline state's retry button repeats it. An
 * error reply is reported and then ends the screen.
 */
package com.obrelor.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelor.app.R;
import com.obrelor.app.models.PurchaserProfile;
import com.obrelor.app.network.HttpClientWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Who buys in a development: share of men and women, buyers by income, entry and age band, and
 * the commonest professions. Empty bands are left out unless the profile asks to show them.
 */
public class PurchasersProfileActivity extends BaseActivity implements Callback<PurchaserProfile> {

    public static final String CODIGO_EMPREENDIMENTO_KEY = "CODIGO_EMPREENDIMENTO_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statefulLayout.setOfflineRetryOnClickListener(v -> carregar());
        carregar();
    }

    private void carregar() {
        statefulLayout.showProgress();
        HttpClientWrapper.getInstance().perfilComprador(getIntent().getStringExtra(CODIGO_EMPREENDIMENTO_KEY)).enqueue(this);
    }

    @Override
    public void onResponse(Call<PurchaserProfile> call, Response<PurchaserProfile> response) {
        if (!response.isSuccessful()) {
            onResponseErrorEvent(response);
            finish();
            return;
        }
        PurchaserProfile p = response.body();
        // Up to six professions arrive and nulls are dropped. For example, {A, null, B} gives "A,
        // B", and all nulls leave the row null and hidden.
        ArrayList<String> profissoes = new ArrayList<>(Arrays.asList(p.Profissao1, p.Profissao2, p.Profissao3, p.Profissao4, p.Profissao5, p.Profissao6));
        profissoes.removeAll(Arrays.asList((String) null));
        // Each row is a label and a value; a row with a null value is never shown.
        Object[][] linhas = {
                {"Compradores", p.Proponentes},
                {"Homens", p.ProponentesHomensPorcentagem + "%"},
                {"Mulheres", p.ProponentesMulheresPorcentagem + "%"},
                {"Renda até R$ 1.500", p.RendaAte1500},
                {"Renda de R$ 1.500 a R$ 2.000", p.Renda1500Ate2000},
                {"Renda de R$ 2.000 a R$ 2.500", p.Renda2000Ate2500},
                {"Renda de R$ 2.500 a R$ 3.000", p.Renda2500Ate3000},
                {"Renda acima de R$ 3.000", p.RendaMais3000},
                {"Entrada até R$ 200", p.EntradaAte200},
                {"Entrada até R$ 300", p.EntradaAte300},
                {"Entrada até R$ 500", p.EntradaAte500},
                {"Entrada acima de R$ 500", p.EntradaMais500},
                {"Até 45 anos", p.IdadeAte45},
                {"Até 55 anos", p.IdadeAte55},
                {"Até 65 anos", p.IdadeAte65},
                {"Acima de 65 anos", p.IdadeMais65},
                {"Profissões", profissoes.isEmpty() ? null : TextUtils.join(", ", profissoes)}
        };
        LinearLayout perfil = findViewById(R.id.ll_perfil);
        // The rows are rebuilt from scratch, so a reload does not append to old rows.
        perfil.removeAllViews();
        for (Object[] linha : linhas) {
            // equals(0) compares with a boxed Integer zero, so only an Integer 0 counts as empty
            // and hides its row unless ExibirVazios is set. The percentage rows are strings such
            // as "0%" and always show.
            if (linha[1] != null && (p.ExibirVazios || !linha[1].equals(0))) {
                TextView texto = new TextView(this);
                texto.setText(linha[0] + ": " + linha[1]);
                perfil.addView(texto);
            }
        }
        statefulLayout.showContent();
    }

    @Override
    public void onFailure(Call<PurchaserProfile> call, Throwable t) {
        // Any transport failure shows the offline state, whose retry button calls carregar again.
        statefulLayout.showOffline();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purchasers_profile;
    }
}
