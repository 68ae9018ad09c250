package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.HttpHelper;
import com.fennevik.ceclient.retail.z.w.helper.JsonHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.TelephonyHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONTokener;

/**
 * Implementação base dos workers que enviam dados à API
 *
 */
public abstract class HttpWorker extends AbstractWorker {

    /**
     * CONTINUE posts the payload. IGNORE ends the run as success without posting, so it is not
     * retried. STOP ends the run as failure without posting.
     */
    public enum EWorkFlow {
        CONTINUE,
        STOP,
        IGNORE
    }

    protected Context context;
    protected boolean encryptionEnabled;
    protected boolean pinnerEnabled;

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public HttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;

        // busca as definicoes para o webservice
        Configuration.WebService host = ConfigurationHelper.getInstance(getApplicationContext()).getHost(getClass());
        // With no web service entry for this class, encryption and pinning both stay false, the
        // field defaults.
        if (host != null) {
            this.encryptionEnabled = host.isEncryptionEnabled;
            this.pinnerEnabled = host.isPinnerEnabled;
        }
    }
    /**
     * Método que trata o post-processamento (resposta do serviço) para a requisição
     *
     * @param response Body em um string com a resposta do serviço
     * @return true: requisição bem sucedida, false: requisição falha
     */
    private boolean afterSent(String response) {
        // This literal in the response is treated as a failed post. Returning false makes onDoWork
        // ask for a retry.
        if (response.equals("ERROR_RESPONSE")) { // deu pau, retenta
            return false;
        }

        // começa a lidar com o response
        try {
            // Any exception from the subclass handler counts as a failed request and leads to a
            // retry. An example is Long.valueOf on a non-numeric body.
            return onAfterSent(response);
        } catch (Exception e) {
            LogHelper.e(this, String.format("afterSent(response= %s)", response), e, context);
            return false;
        }
    } 

    /**
     * Decide se executa ou ignora envio api ou já para retornar com uma condição de "erro"
     *
     * @return Fluxo de execução do worker com: instruções e dados
     */
    private EWorkFlow canDoWork() {
        try {
            // começa verificando a instalação
            if (!(this instanceof InstallationHttpWorker)) { // se não é um worker de instalação
                PreferenceHelper prefs = PreferenceHelper.getInstance(this.context);
                if (TextUtils.isEmpty(prefs.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER))) { // ainda não tem o número da instalação, iremos bloquear o envio deste até que tenhamos o número da instalação
                    // Schedules the installation worker, then stops this run. The stop becomes
                    // Result.failure, so this work is not retried by its own schedule.
                    WorkerHelper.runInstallationHttpWorker(this.context);

                    return EWorkFlow.STOP;
                }
            }
            // verifica se a ação pode executar
            EWorkFlow eAction = onCanDoWork();
            LogHelper.d(this, String.format("canDoWork: %s", eAction));

            return eAction;
        } catch (Exception e) {
            LogHelper.e(this, "canDoWork", e, context);
        }
        // Any exception while deciding is treated as STOP, which fails the run.
        return EWorkFlow.STOP;
    }

    /**
     * Método de preparação de dados
     *
     * @param is Input Stream (Valores para "pré-processar")
     * @return Resultado do "pré-processamento" em formato de string
     * @throws IOException
     */
    private String inputStreamToString(InputStream is) throws IOException {
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read;
        while ((read = is.read(bytes)) > 0) {
            baos.write(bytes, 0, read);
        }
        return new String(baos.toByteArray());
    }

    /**
     *
     * Método que prepara o conteúdo (payload) para ser enviado na API.
     *
     * @return Json com o payload enviado na API
     */
    protected String getJson() {
        // Any failure here returns "". That empty string is what gets posted.
        try {
            // comeca pegando o json especifico
            JSONTokener jsonTokener = new JSONTokener(onGetJson());
            // The subclass payload may be a JSON object or a JSON array. LogNotificacaoHttpWorker
            // builds an array. The shared fields below are added to whatever value this yields.
            Object jsonContent = jsonTokener.nextValue();
            // pega dados compartilhados
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this.context);
            String installationNumber = preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER);
            String externalIdentifier = preferenceHelper.getString(PreferenceHelper.OPTIONS.EXTERNAL_IDENTIFIER);
            String handset = TelephonyHelper.getHandset();
            String osVersion = TelephonyHelper.getOsVersion();
            String appPackage = TelephonyHelper.getHostAppPackage(this.context);
            String appVersion = TelephonyHelper.getHostAppVersion(this.context);
            String configVersion = ConfigurationHelper.getInstance(this.context).getVersion();
            String advertisingId = preferenceHelper.getString(PreferenceHelper.OPTIONS.ADVERTISING_ID);
            String lastTrackedAccountUserId = preferenceHelper.getString(PreferenceHelper.OPTIONS.APP_USER_ID);

            // preenche os valores do json
            JsonHelper.put(jsonContent, "installation_number", installationNumber);
            JsonHelper.put(jsonContent, "external_identifier", externalIdentifier);
            JsonHelper.put(jsonContent, "handset", handset);
            JsonHelper.put(jsonContent, "os", "ANDROID");
            JsonHelper.put(jsonContent, "os_version", osVersion);
            JsonHelper.put(jsonContent, "host_app_package", appPackage);
            JsonHelper.put(jsonContent, "host_app_version", appVersion);
            // The library version is sent as a literal and is not read from the build.
            JsonHelper.put(jsonContent, "lib_version", "2.2.22");
            JsonHelper.put(jsonContent, "config_version", configVersion);
            JsonHelper.put(jsonContent, "advertising_id", advertisingId);
            JsonHelper.put(jsonContent, "app_user_id", lastTrackedAccountUserId);

            // variações em camelCase dos mesmos campos
            JsonHelper.put(jsonContent, "installationNumber", installationNumber);
            JsonHelper.put(jsonContent, "externalIdentifier", externalIdentifier);

            return jsonContent.toString();
        } catch (Exception e) {
            LogHelper.e(this, "getJson()", e, this.context);
        }

        return "";
    }

    /**
     * Define o valor máximo de tentativas
     *
     * @return Número máximo de tentativas
     */
    protected abstract int getMaxAttempts();

    protected abstract boolean isFeatureEnabled();

    /**
     * Método abstrato que trata o post-processamento para a requisição
     *
     * @param response Body em um string com a resposta do serviço
     * @return true: requisição bem sucedida, false: requisição falha
     */
    protected abstract boolean onAfterSent(String response);

    /**
     * Método abstrato para decidir se executa ou ignora envio api ou já para retornar com uma
     * condição de "erro"
     *
     * @return EWorkFlow (Dados sobre a execução: continua, pára ou ignora)
     */
    protected abstract EWorkFlow onCanDoWork();

    /**
     *
     * Método que prepara a serialização do payload a ser enviado na API.
     *
     * @return Json com o payload que devera ser serializado
     */
    protected abstract String onGetJson();
    
    @Override
    public final Result onDoWork() {
        // The checks run in order: app started, feature enabled, attempt limit, canDoWork, then
        // post. Each early exit skips the network call.
        LogHelper.d(this, String.format("executing worker %s ...", WorkerHelper.getTagsStr(getTags())));

        PreferenceHelper prefHelper = PreferenceHelper.getInstance(context);
        boolean started = prefHelper.getBoolean(PreferenceHelper.OPTIONS.STARTED_APPLICATION, false);
        // The run fails without a retry until STARTED_APPLICATION is set.
        if (!started) {
            return Result.failure();
        }

        // A disabled feature reports success, so WorkManager does not keep retrying it.
        if (!isFeatureEnabled()) {
            LogHelper.d(this, String.format("feature disabled! aborting worker %s ...", WorkerHelper.getTagsStr(getTags())));
            return Result.success();
        }

        // obtem quantas tentativas aconteceram
        final int runAttemptCount = getRunAttemptCount();
        final int maxAttemptsCount = this.getMaxAttempts();
        // With a limit of 5, runs with counts 0 through 4 may post. The run with count 5 gives up
        // here.
        if (runAttemptCount >= maxAttemptsCount) {
            //worker requerem que instanciem a interface IHandleRequestLimitExceededHttpWorker
            boolean haveHandleRequestLimitExceeded = this instanceof IHandleRequestLimitExceededHttpWorker;
            // Only workers implementing the interface get a chance to react before the final
            // failure.
            if(haveHandleRequestLimitExceeded){
                IHandleRequestLimitExceededHttpWorker handleRequestLimitExceeded = (IHandleRequestLimitExceededHttpWorker) this;
                handleRequestLimitExceeded.onRequestLimitExceeded();
            }

            LogHelper.w(this, "worker failure, max attempts reached");
            return Result.failure();
        }

        // preparando para decidir se vamos ou não executar a ação ... ou seja, enviar o evento para o serviço da API
        EWorkFlow eCanDoWork = canDoWork();
        if (eCanDoWork.equals(EWorkFlow.CONTINUE)) {
            // obtem o json que sera enviado, usa worker especializado
            String json = getJson();
            // seta a url que sera utilizada, conforme a configuracao do worker
            String url = ConfigurationHelper.getInstance(context).getHost(this.getClass()).url;
            // efetua o post e obtem resposta
            Pair<String, String> pair = HttpHelper.post(context, url, json, encryptionEnabled, pinnerEnabled);
            // agora que ja tenho a resposta, quero saber se deu certo
            if (afterSent(pair.first)) {
                LogHelper.d(this, "worker success");
                return Result.success();
            } else {
                // The second element of the pair is logged only as the retry reason.
                LogHelper.d(this, "worker retry because: " + pair.second);
                return Result.retry();
            }
        } else if (eCanDoWork.equals(EWorkFlow.IGNORE)) {
            LogHelper.d(this, "worker success");
            return Result.success();
        } else {
            LogHelper.d(this, "request was rejected");
            LogHelper.e(this, "worker failure, canDoWork called STOP", context);
            return Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        LogHelper.d(this, "worker stopped");
    }
}
