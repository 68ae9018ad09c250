/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one relative
 * path, with @Body objects sent through the configured converter and @Query arguments appended to
 * the URL. A returned Call does nothing until it is executed or enqueued. The financing,
 * state-list and chat-advance calls come in v1 and v2 pairs on parallel paths, and Call<Void>
 * methods carry no response body, so callers learn only whether the request succeeded.
 */
package com.obrelor.app.network;

import com.obrelor.app.callbacks.dto.AnaliseDocumentalDTO;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.callbacks.dto.DataSourceResponse;
import com.obrelor.app.callbacks.dto.DeviceTokenDTO;
import com.obrelor.app.callbacks.dto.EmpreendimentoResultDTO;
import com.obrelor.app.callbacks.dto.FinanciamentoDTO;
import com.obrelor.app.callbacks.dto.SimulacaoCaixaDTO;
import com.obrelor.app.callbacks.dto.SimulacaoResultDTO;
import com.obrelor.app.callbacks.dto.SolicitacaoContatoDTO;
import com.obrelor.app.models.Configuration;
import com.obrelor.app.models.Device;
import com.obrelor.app.models.FakeFeature;
import com.obrelor.app.models.FeedbackInfo;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.Loja;
import com.obrelor.app.models.Message;
import com.obrelor.app.models.Notification;
import com.obrelor.app.models.PurchaserProfile;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.models.Tracking;
import com.obrelor.app.models.Upload;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiReference {
    /**
     * Paths start with "./", so Retrofit resolves them against the path of the configured base URL
     * rather than its host root. The v1 call answers with a single Financiamento.
     */
    @POST("./app-v1/labs/financiamento")
    Call<Financiamento> financiamentoV1(@Body FinanciamentoDTO request);

    /**
     * Takes the same request body as financiamentoV1, but the v2 path answers with a list of
     * Financiamento.
     */
    @POST("./app-v2/labs/financiamento")
    Call<List<Financiamento>> financiamentoV2(@Body FinanciamentoDTO request);

    @GET("./app-v1/labs/estados")
    Call<List<String>> estadosV1();

    @GET("./app-v2/labs/estados")
    Call<List<String>> estadosV2();

    /**
     * Reports the move to chat by posting a Financiamento; v1 and v2 differ only in path.
     */
    @POST("./app-v1/labs/avancouParaChat")
    Call<Void> abriuChatV1(@Body Financiamento request);

    @POST("./app-v2/labs/avancouParaChat")
    Call<Void> abriuChatV2(@Body Financiamento request);

    /**
     * The id is sent as query parameter id, so simulacao(42) requests app-v2/simulacao?id=42.
     */
    @GET("./app-v2/simulacao")
    Call<SimulacaoResultDTO> simulacao(@Query("id") long pId);

    @GET("./app-v2/analise")
    Call<AnaliseDocumentalDTO> analiseDocumental(@Query("id") long pId);

    @POST("./app-v2/labs/solicitacaoContatoEventual")
    Call<Void> atendimentoPorEmail(@Body SolicitacaoContatoDTO request);

    @POST("./app-v2/labs/dispositivo")
    Call<Void> dispositivo(@Body Device request);

    /**
     * The minimum version code comes back as a String, so callers must parse it before any numeric
     * comparison.
     */
    @GET("./app-v2/labs/appMinVersionCode")
    Call<String> appMinVersionCode();

    @POST("./app-v2/labs/tracking")
    Call<Void> tracking(@Body Tracking request);

    @POST("./app-v2/labs/fakeFeature")
    Call<Void> fakeFeature(@Body FakeFeature request);

    @POST("./app-v2/labs/informacaoFeedback")
    Call<Void> informacaoFeedback(@Body FeedbackInfo request);

    @POST("./app-v2/labs/avaliouInformacaoFeedback")
    Call<Void> avaliouInformacaoFeedback(@Body FeedbackInfo request);

    @POST("./app-v2/labs/deviceToken")
    Call<Void> deviceToken(@Body DeviceTokenDTO request);

    @POST("./app-v2/labs/solicitacaoContato")
    Call<Void> agendarLigacao(@Body SolicitacaoContatoDTO request);

    @POST("./app-v2/labs/solicitacaoContatoLoja")
    Call<Void> agendarEmLoja(@Body SolicitacaoContatoDTO request);

    @GET("./app-v2/labs/statusCaixa")
    Call<Boolean> statusCaixa();

    @POST("./app-v2/simularCaixa")
    Call<SimulacaoCaixaDTO> simularCaixa(@Body SimulacaoCaixa simulacao);

    @POST("./app-v2/simularCaixaEstado")
    Call<SimulacaoCaixaDTO> simularCaixaEstado(@Body SimulacaoCaixa simulacao);

    /**
     * The argument is sent as query parameter codigoEmpreendimento; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("./app-v2/labs/perfilComprador")
    Call<PurchaserProfile> perfilComprador(@Query("codigoEmpreendimento") String pCodigoEmpreendimento);

    @GET("./app-v2/labs/chatUrl")
    Call<String> chatUrl();

    @GET("./app-v2/labs/configuration")
    Call<Configuration> getConfiguration();

    /**
     * These paging endpoints take a DataSourceRequest body; of them only listarNotificacoes wraps
     * its results in a DataSourceResponse.
     */
    @POST("./app-v2/labs/empreendimentos")
    Call<EmpreendimentoResultDTO> empreendimentos(@Body DataSourceRequest request);

    @POST("./app-v2/labs/lancamentos")
    Call<List<Financiamento>> lancamentos(@Body DataSourceRequest request);

    @POST("./app-v2/labs/lojas")
    Call<List<Loja>> lojas(@Body DataSourceRequest request);

    @POST("./app-v2/notificacao/listar")
    Call<DataSourceResponse<Notification>> listarNotificacoes(@Body DataSourceRequest request);

    /**
     * The body is a bare long, so the converter serializes the number itself rather than an object
     * holding it.
     */
    @POST("./app-v2/notificacao/ler")
    Call<Void> lerNotificacao(@Body long pNotificacaoId);

    @GET("./app-v2/notificacao/quantidade")
    Call<Integer> quantidadeNotificacoes(@Query("token") String pToken);

    @POST("./app-v2/analise/enviar")
    Call<String> uploadDocumentos(@Body Upload pUpload);

    @POST("./app-v2/chat/listar")
    Call<List<Message>> mensagens(@Body DataSourceRequest request);

    @POST("./app-v2/chat/send")
    Call<Void> sendMessage(@Body Message message);

}
