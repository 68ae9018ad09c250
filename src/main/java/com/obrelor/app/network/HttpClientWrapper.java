package com.obrelor.app.network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.obrelor.app.App;
import com.obrelor.app.R;
import com.obrelor.app.callbacks.dto.AnaliseDocumentalDTO;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.callbacks.dto.DataSourceResponse;
import com.obrelor.app.callbacks.dto.SimulacaoResultDTO;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;
import com.obrelor.app.models.FeedbackInfo;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.Notification;
import com.obrelor.app.models.Tracking;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single entry to the backend: one method per call the screens make, each handing on to
 * ApiReference. The base URL is the api_base_url setting; answers come on the main thread.
 */
public class HttpClientWrapper {

    private static HttpClientWrapper instance;
    private final ApiReference api;

    private HttpClientWrapper(Context context) {
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                // Retrofit picks the main thread only on a device; this also holds under the host
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create(App.getGson()))
                .build()
                .create(ApiReference.class);
    }

    public static void init(Context context) {
        instance = new HttpClientWrapper(context);
    }

    public static HttpClientWrapper getInstance() {
        return instance;
    }

    public Call<Void> avaliouInformacaoFeedback(FeedbackInfo request) {
        return api.avaliouInformacaoFeedback(request);
    }

    public Call<Void> informacaoFeedback(FeedbackInfo request) {
        return api.informacaoFeedback(request);
    }

    public Call<DataSourceResponse<Notification>> listarNotificacoes(DataSourceRequest request) {
        return api.listarNotificacoes(request);
    }

    public Call<Void> lerNotificacao(long id) {
        return api.lerNotificacao(id);
    }

    public Call<SimulacaoResultDTO> simulacao(long id) {
        return api.simulacao(id);
    }

    public Call<AnaliseDocumentalDTO> analiseDocumental(long id) {
        return api.analiseDocumental(id);
    }

    public Call<Integer> quantidadeNotificacoes(String token) {
        return api.quantidadeNotificacoes(token);
    }

    public Call<List<Financiamento>> lancamentos(DataSourceRequest request) {
        return api.lancamentos(request);
    }

    public Call<List<String>> estadosV2() {
        return api.estadosV2();
    }

    public Call<Void> agendarLigacao(SolicitacaoContatoDTO request) {
        return api.agendarLigacao(request);
    }

    public Call<Void> tracking(Tracking request) {
        return api.tracking(request);
    }

    public Call<String> chatUrl() {
        return api.chatUrl();
    }
}
