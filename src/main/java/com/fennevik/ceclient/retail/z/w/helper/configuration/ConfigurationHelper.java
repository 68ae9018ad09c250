/*
 * Loads, parses and serves the app's configuration as a process-wide singleton. On construction it
 * reads the downloaded file from private storage, falls back to a bundled raw resource, passes the
 * text through EncryptionHelper.decriptar and parses the JSON into a Configuration held in
 * currentConfiguration. If that load fails, the downloaded file is deleted. Accessors read from
 * that object, and the try-guarded ones return a fallback when it is null. updateFile stores a new
 * encrypted file, drops the singleton so the next getInstance rebuilds from it, and starts the
 * workers again.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.NetworkType;

import com.fennevik.ceclient.retail.z.w.helper.EncryptionHelper;
import com.fennevik.ceclient.retail.z.w.helper.JsonHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.ResourceHelper;
import com.fennevik.ceclient.retail.z.w.helper.TelephonyHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is shared through getInstance, and it holds whichever configuration was parsed when
 * it was built. Callers that keep a reference across updateFile keep reading the old
 * configuration.
 */
public class ConfigurationHelper {

    /**
     * The downloaded name is a private app file written by updateFile. The default name is looked
     * up as a raw resource, whose first line feeds fillPdqPattern and whose remaining lines hold
     * the encrypted JSON.
     */
    private final String CONFIG_FILE_NAME = "ct_cfg_downloaded";
    private final String CONFIG_FILE_NAME_DEFAULT = "ct_cfg_default";

    private static final String JSON_VERSION = "version";
    private static final String JSON_ENABLED = "enabled";
    private static final String JSON_BUSINESS_TYPE = "businessType";

    private static final String JSON_REQUEST_INTERVAL = "requestInterval";
    private static final String JSON_SEND_INTERVAL = "sendInterval";
    public static final String JSON_FIRST_RUN_INTERVAL_IN_HOURS = "firstRunIntervalInHours";

    private static final String JSON_WEB_SERVICES = "webServices";

    private static final String JSON_NAME = "name";
    private static final String JSON_URL = "url";
    private static final String JSON_AMOUNT_LIMIT_BY_REQUEST = "amountLimitByRequest";
    private static final String JSON_NETWORK_TYPE = "networkType";
    public final static String NETWORK_TYPE_ALL = "all";
    public final static String NETWORK_TYPE_WIFI = "wifi";
    public final static String NETWORK_TYPE_MOBILE = "mobile";
    public final static String NETWORK_TYPE_OFFLINE = "offline";
    public final static String NETWORK_TYPE_NONE = "none";
    public final static String BUSINESS_TYPE_RETAIL = "retail";
    public final static String BUSINESS_TYPE_TELECOM = "telecom";

    private static final String JSON_FEATURES = "features";
    public static final String JSON_FEATURE_DATA_SESSION = "dataSession";
    public static final String JSON_FEATURE_DATA_SESSION_LEGACY = "dataSessionLegacy";
    public static final String JSON_FEATURE_SUMMARIZED_DATA = "summarizedData";
    public static final String JSON_FEATURE_PUSH_NOTIFICATION= "pushNotification";
    public static final String JSON_FEATURE_CUSTOM_EVENT= "customEvent";
    public static final String JSON_FEATURE_USER_INFO = "userInfo";
    public static final String JSON_FEATURE_USER_TRACKING = "userTracking";

    /**
     * Upper bound for amountLimitByRequest and also its value when the JSON omits the field. Only
     * smaller configured values replace it.
     */
    private static final int AMOUNT_LIMIT_BY_REQUEST_MAX = 300;

    private static final String JSON_PINNERS = "pinners";
    public static final String JSON_PINNERS_DOMAIN = "domain";
    public static final String JSON_PINNERS_PINS = "pins";

    /**
     * One day expressed in minutes, that is 1440. getRequestInterval returns it only when no
     * configuration could be read.
     */
    private final static long REQUEST_INTERVAL_DEFAULT = TimeUnit.DAYS.toMinutes(1);
    private Context context;
    private PreferenceHelper preferenceHelper;

    private static final String JSON_ENCRYPTION_ENABLED = "encryptionEnabled";
    private static final String JSON_PINNER_ENABLED = "pinnerEnabled";


    /**
     * Null when neither source produced parsable JSON. The accessors below that catch exceptions
     * rely on that to fall back.
     */
    private Configuration currentConfiguration;

    /**
     * Cleared by destroyInstance so the next getInstance call re-reads the files from disk.
     */
    private static ConfigurationHelper instance = null;

    /**
     * startedWithFailure stays true both when loadConfigFile returns false and when any step
     * throws. The downloaded file is then deleted, so the next instance falls back to the bundled
     * default instead of failing on the same file again.
     */
    private ConfigurationHelper(Context context){
        boolean startedWithFailure = true;
        try{
            this.context = context;
            preferenceHelper = PreferenceHelper.getInstance(context);
            boolean loaded = loadConfigFile();
            startedWithFailure = !loaded;
        } catch (Exception e){
            LogHelper.e(this, "ConfigurationHelper()", e, context);
        }

        if (startedWithFailure)
            deleteConfigFile();
    }

    /**
     * Any exception from opening, encrypting or writing is caught and logged. In that case the
     * current instance is kept and the workers are not restarted.
     */
    public void updateFile(String configFileJson) {
        LogHelper.d(this, "save new configuration file on internal storage");
        FileOutputStream outputStream = null;

        try {
            // MODE_PRIVATE replaces any previous content of the file rather than appending to it.
            // The encrypted string is written with the platform default charset.
            outputStream = context.openFileOutput(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            outputStream.write(EncryptionHelper.encriptar(configFileJson, context).getBytes());

            LogHelper.d(this, "file saved successfully");

            // The instance is dropped before the workers start, so workers that call getInstance
            // build a fresh instance from the file just written.
            destroyInstance();
            notifyNewConfig();
        } catch (Exception e) {
            LogHelper.e(this, "updateFile(): failed to save file: "+e.getMessage(), e, context);
        } finally {
            if( outputStream != null ) {
                try {
                    outputStream.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Context.deleteFile returns false when there was no file, and in that case nothing is logged.
     */
    public void deleteConfigFile(){
        LogHelper.d(this, "deleteConfigFile");
        boolean deleted = context.deleteFile(CONFIG_FILE_NAME);
        if (deleted){
            LogHelper.d(this, "downloaded config file was deleted");
        }
    }

    /**
     * WorkerHelper.startWorkers runs in the calling process, and the pid is logged to show which
     * process that is.
     */
    private void notifyNewConfig(){
        LogHelper.d(this, "notifying system about new configuration file");
        LogHelper.d(this, "service process id = "+ android.os.Process.myPid());
        WorkerHelper.startWorkers(context);
    }

    /**
     * Only clears the static reference. Objects already handed out remain usable and keep their
     * loaded configuration.
     */
    public synchronized static void destroyInstance() {
        LogHelper.d(ConfigurationHelper.class, "destroying instance");
        if (instance != null){
            instance = null;
        }
    }

    /**
     * The application context is stored rather than the caller's context, so the singleton does
     * not hold on to an activity. The lock serialises creation so concurrent first calls build one
     * instance.
     */
    public static synchronized ConfigurationHelper getInstance(Context context) {

        if (instance == null) {
            instance = new ConfigurationHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Returns true only when a Configuration was produced. Unreadable or empty text, a JSON shape
     * that generateFromFile rejects, or an exception all give false.
     */
    private boolean loadConfigFile(){
        String configFileJson = null;

        try {

            // The bundled default is used only when the downloaded reader returns null, which
            // happens when the file is missing, unreadable or fails to decrypt. A downloaded file
            // that decrypts to an empty string does not fall back, so the load returns false and
            // the constructor deletes that file.
            configFileJson = getDownloadedConfig();
            if (configFileJson == null) {
                configFileJson = getDefaultConfig();
            }

            // generateFromFile returns null on bad JSON instead of throwing, which leaves
            // currentConfiguration null.
            if (configFileJson != null && !configFileJson.isEmpty()) {
                currentConfiguration = generateFromFile(configFileJson);
            }

            if (currentConfiguration != null){
                LogHelper.d(this, String.format("config file version %s was loaded with success", currentConfiguration.version));
                return true;
            }

        } catch (Exception e) {
            LogHelper.e(this, String.format("loadConfigFile(): invalid json conversion: %s", configFileJson), e, context);
        }

        return false;
    }

    /**
     * Lines are joined without separators before decryption, so line breaks in the stored file are
     * not part of the text handed to decriptar.
     */
    private String getDownloadedConfig() {
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStreamStorage = null;
        BufferedReader bufferedReader = null;

        // Runs before reading, so the PDQ_PATTERN preference is filled by the time decriptar is
        // called.
        fillPdqPattern();
        String decryptedConfigFile  = null;
        try{
            inputStreamStorage = context.openFileInput(CONFIG_FILE_NAME);
            inputStreamReader = new InputStreamReader(inputStreamStorage);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder configFile = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                configFile.append(line);
            }

            LogHelper.d(this, "downloaded config file was loaded");
            // A decryption failure is caught here, so this method returns null and loadConfigFile
            // falls back to the bundled default.
            try {
              decryptedConfigFile  = EncryptionHelper.decriptar(configFile.toString(), context);
              LogHelper.d(this, "decryptedConfigFile (downloaded): "+decryptedConfigFile);
            } catch (Exception ex) {
                LogHelper.e(this, "getDownloadedConfig(): failed to decrypt default config file", ex, context);
            }

        } catch (FileNotFoundException e) {
            // A missing file is the normal state before any download, so it is logged at debug
            // level and returns null.
            LogHelper.d(this, "getDownloadedConfig(): downloaded file not found");
        }  catch (IOException e) {
            LogHelper.e(this, "getDownloadedConfig(): failed to load downloaded config file", e, context);
        } finally {
            if( inputStreamStorage != null ) {
                try {
                    inputStreamStorage.close();
                } catch (IOException e) {}
            }

            if( inputStreamReader != null ) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {}
            }

            if( bufferedReader != null ) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {}
            }
        }

        return decryptedConfigFile;
    }

    /**
     * Mirrors getDownloadedConfig but reads the bundled raw resource. Its result is parsed only
     * when no downloaded text was returned.
     */
    private String getDefaultConfig(){
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        fillPdqPattern();
        String decryptedConfigFile = null;
        try {

            // The resource id is resolved by name at runtime through ResourceHelper.getRawResource
            // rather than through a generated R constant.
            inputStream = context.getResources().openRawResource(ResourceHelper.getRawResource(context, CONFIG_FILE_NAME_DEFAULT));
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder configFile = new StringBuilder();
            String line;

            bufferedReader.readLine();//para nao pegar a chave do pdq

            // Everything after the first line is concatenated without line breaks and handed to
            // decriptar.
            while ((line = bufferedReader.readLine()) != null) {
                configFile.append(line);
            }

            LogHelper.d(this, "default config file was loaded");
            try {
              decryptedConfigFile  = EncryptionHelper.decriptar(configFile.toString(), context);
              LogHelper.d(this, "decryptedConfigFile: "+decryptedConfigFile);
            } catch (Exception ex) {
               LogHelper.e(this, "getDefaultConfig(): failed to decrypt default config file", ex, context);
            }

        } catch (FileNotFoundException e) {
            LogHelper.e(this, "getDefaultConfig(): default file not found", e, context);
        }  catch (IOException e) {
            LogHelper.e(this, "getDefaultConfig(): failed to load default config file", e, context);
        } finally {

            if( inputStream != null ) {
                try {
                    inputStream.close();
                } catch (IOException e) {}
            }

            if( inputStreamReader != null ) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {}
            }

            if( bufferedReader != null ) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {}
            }
        }

        return decryptedConfigFile;

    }

    /**
     * Computed once: as long as the preference holds a non-empty value, the method returns without
     * touching the resource. If the first line is missing, getBytes throws, the warning is logged
     * and the preference stays empty, so the next call tries again.
     */
    public void fillPdqPattern(){
        if(!TextUtils.isEmpty(preferenceHelper.getString(PreferenceHelper.OPTIONS.PDQ_PATTERN))){
            return;
        }

        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {

            inputStream = context.getResources().openRawResource(ResourceHelper.getRawResource(context, CONFIG_FILE_NAME_DEFAULT));
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();//Para pegar somente a chave do pdq
            // Java zero-initialises the array, so the XOR fold below starts from sixteen zero
            // bytes.
            byte[] s = new byte[16];

            byte[] data = line.getBytes("UTF-8");
            int indiceS = 0;
            // fold the first line into 16 bytes by XOR
            for (byte b : data) {
                // Byte i is folded into slot i mod 16. For a 20-byte line, bytes 0 to 15 fill
                // slots 0 to 15, and bytes 16 to 19 are XORed into slots 0 to 3. A line shorter
                // than 16 bytes leaves the remaining slots at zero.
                s[indiceS++ % 16] ^= b;
            }

            // The 16 bytes are decoded with the platform default charset before being stored as a
            // string preference.
            String firstLine = new String(s);
            preferenceHelper.set(PreferenceHelper.OPTIONS.PDQ_PATTERN, firstLine);

        } catch (Exception ex) {
            // Logged under the EncryptionHelper tag. The exception is swallowed, so construction
            // carries on without the preference.
            LogHelper.w(EncryptionHelper.class, "fillPdqPattern(): ",ex);
        } finally {

            if( inputStream != null ) {
                try {
                    inputStream.close();
                } catch (IOException e) {}
            }

            if( inputStreamReader != null ) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {}
            }

            if( bufferedReader != null ) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {}
            }
        }

    }

    /**
     * Static form of the check getHost applies: the service must exist and have a non-empty url.
     */
    public static boolean isValidHost(Configuration.WebService serviceHost) {
        String warning = null;

        if ( serviceHost == null ) {
            warning = "no web service configuration";
        } else if ( serviceHost.url.isEmpty() ) {
            warning = "url not valid";
        } else {
            return true;
        }

        LogHelper.d(ConfigurationHelper.class, warning);
        return false;
    }

    /**
     * A disabled or missing configuration turns off every feature, whatever its own flag says.
     * Feature names absent from the map also count as disabled.
     */
    public boolean isFeatureEnabled(String featureName) {
        if (!this.isEnabled()) {
            return false;
        }

        Configuration.Feature feature = currentConfiguration.features.get(featureName);
        if (feature != null) {
            return feature.enabled;
        }

        return false;
    }

    /**
     * With no configuration loaded, the NullPointerException is caught and false is returned, so
     * everything treats the module as disabled.
     */
    public boolean isEnabled() {
        try {
            return currentConfiguration.enabled;
        } catch (Exception e) {
            LogHelper.e(this, "isEnabled(): failed to find config enabled", e, context);
        }


        return false;
    }

    /**
     * Returns the parsed requestInterval unchanged. Only a missing configuration gives the 1440
     * default.
     */
    public int getRequestInterval() {
        try {
            return currentConfiguration.requestInterval;
        } catch (Exception e) {
            LogHelper.e(this, "getRequestInterval(): failed to find config request interval", e, context);
        }

        return (int) REQUEST_INTERVAL_DEFAULT;
    }

    /**
     * Because generateFromFile uses optInt, a loaded configuration without sendInterval yields 0.
     * Null comes back only when no configuration is loaded.
     */
    public Integer getSendInterval() {
        try {
            return currentConfiguration.sendInterval;
        } catch (Exception e) {
            LogHelper.e(this, "getSendInterval(): failed to find config request interval", e, context);
        }

        return null;
    }

    /**
     * Stays null when the JSON omits the field or sets it to null, as well as when no
     * configuration is loaded.
     */
    public Integer getFirstRunIntervalInHours() {
        try {
            return currentConfiguration.firstRunIntervalInHours;
        } catch (Exception e) {
            LogHelper.e(this, "getFirstRunIntervalInHours(): failed to find config first run interval", e, context);
        }

        return null;
    }

    /**
     * A loaded configuration always has a value here, because parsing substitutes telecom for a
     * missing one. Null means nothing is loaded.
     */
    public String getBusinessType() {
        try {
            return currentConfiguration.businessType;
        } catch (Exception e) {
            LogHelper.e(this, "getBusinessType(): failed to find config request interval", e, context);
        }

        return null;
    }

    /**
     * Version is mandatory during parsing, so null here means no configuration is loaded.
     */
    public String getVersion() {
        try {
            return currentConfiguration.version;
        } catch (Exception e) {
            LogHelper.e(this, "getVersion(): failed to find config enabled", e, context);
        }

        return null;
    }

    /**
     * Maps a service's configured network type onto a WorkManager constraint, using the device's
     * current network type as reported by TelephonyHelper.
     */
    public NetworkType getRequiredNetworkType(Configuration.WebService webService) {

        NetworkType requiredNetworkType = NetworkType.UNMETERED;

        // With no service or no networkType, the default is the strictest choice, an unmetered
        // network.
        if ( webService == null || webService.networkType == null ) {
            return requiredNetworkType;
        }

        // Any configured type relaxes the default to any connection. Values such as all, or a type
        // that does not contain the current one, keep this.
        requiredNetworkType = NetworkType.CONNECTED;

        // String.contains, not equality. For example, configured wifi while the current type is
        // wifi gives UNMETERED, configured mobile while on mobile gives METERED, and configured
        // wifi while on mobile stays CONNECTED.
        if ( webService.networkType.contains(TelephonyHelper.getCurrentNetworkType(context)) ) {

            switch (webService.networkType) {
                case NETWORK_TYPE_WIFI:
                    requiredNetworkType = NetworkType.UNMETERED;
                    break;

                case NETWORK_TYPE_MOBILE:
                    requiredNetworkType = NetworkType.METERED;
                    break;
            }

        }

        return requiredNetworkType;
    }

    /**
     * Resolves the service for a caller class from its Service annotation value. It returns null
     * both when no service matches and when the matching service has an empty url.
     */
    public Configuration.WebService getHost(Class<?> clazz) {
        String key = null;
        Configuration.WebService webService = null;

        // The first Service annotation found wins. A class without one leaves key null,
        // getWebService then returns null, and so does this method.
        for ( Annotation anotacaoAux : clazz.getAnnotations() ) {
            if ( anotacaoAux instanceof Service ) {
                key = ((Service)anotacaoAux).value();
                break;
            }
        }

        webService = getWebService(key);

        String warning;
        if ( webService == null ) {
            warning = "no web service configuration";
        } else if ( webService.url.isEmpty() ) {
            warning = "url not valid";
        } else {
            return webService;
        }

        LogHelper.d(this, warning);
        return null;
    }

    /**
     * Any missing required key (version, enabled, requestInterval, or a service's name or url),
     * any wrong type, or any malformed JSON makes the whole method return null rather than a
     * partial Configuration.
     */
    public Configuration generateFromFile(String configFileJson){
        Configuration configuration = null;

        try {
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;

            jsonObject = new JSONObject(configFileJson);
            configuration = new Configuration();

            configuration.version = jsonObject.getString(JSON_VERSION);
            configuration.enabled = jsonObject.getBoolean(JSON_ENABLED);

            // A missing or JSON-null businessType defaults to telecom.
            if ( jsonObject.has(JSON_BUSINESS_TYPE) && ! jsonObject.isNull(JSON_BUSINESS_TYPE) ) {
                configuration.businessType = jsonObject.getString(JSON_BUSINESS_TYPE);
            } else {
                configuration.businessType = BUSINESS_TYPE_TELECOM;
            }

            // requestInterval is required and throws if absent. sendInterval uses optInt, which
            // yields 0 when the key is absent or not a number.
            configuration.requestInterval = jsonObject.getInt(JSON_REQUEST_INTERVAL);
            configuration.sendInterval = jsonObject.optInt(JSON_SEND_INTERVAL);

            if ( jsonObject.has(JSON_FIRST_RUN_INTERVAL_IN_HOURS) && ! jsonObject.isNull(JSON_FIRST_RUN_INTERVAL_IN_HOURS) ) {
                configuration.firstRunIntervalInHours = jsonObject.getInt(JSON_FIRST_RUN_INTERVAL_IN_HOURS);
            }

            // pinners stays null when the key is absent, and getPinners then returns null. Each
            // element is parsed by the Pinner constructor from its own object.
            if ( jsonObject.has(JSON_PINNERS) && ! jsonObject.isNull(JSON_PINNERS) ) {
                jsonArray = jsonObject.getJSONArray(JSON_PINNERS);
                configuration.pinners = new ArrayList<>();

                for ( int indice=0; indice < jsonArray.length(); ++indice ) {
                    JSONObject pinnerJson = jsonArray.getJSONObject(indice);
                    configuration.pinners.add(new Configuration.Pinner(pinnerJson));
                }
            }

            if ( jsonObject.has(JSON_WEB_SERVICES) && ! jsonObject.isNull(JSON_WEB_SERVICES) ) {

                jsonArray = jsonObject.getJSONArray(JSON_WEB_SERVICES);
                configuration.webServices = new ArrayList<>();

                for ( int indice=0; indice < jsonArray.length(); ++indice ) {
                    JSONObject webServiceJson = jsonArray.getJSONObject(indice);

                    Configuration.WebService webService = new Configuration.WebService();

                    webService.name = webServiceJson.getString(JSON_NAME);
                    webService.url = webServiceJson.getString(JSON_URL);
                    // Preset to the cap, so a service without the field gets 300.
                    webService.amountLimitByRequest = AMOUNT_LIMIT_BY_REQUEST_MAX;
                    // Encryption defaults on and pinning defaults off when the flags are absent.
                    webService.isEncryptionEnabled = webServiceJson.optBoolean(JSON_ENCRYPTION_ENABLED, true);
                    webService.isPinnerEnabled = webServiceJson.optBoolean(JSON_PINNER_ENABLED, false);

                    // In org.json, isNull is true both for a missing key and for an explicit null,
                    // so either case keeps the preset cap.
                    if ( ! webServiceJson.isNull(JSON_AMOUNT_LIMIT_BY_REQUEST) ) {
                        int amountLimitByRequest = webServiceJson.getInt(JSON_AMOUNT_LIMIT_BY_REQUEST);

                        // Only values below the cap are accepted. For example, 100 becomes 100,
                        // while 300 or 500 leave 300.
                        if ( amountLimitByRequest < AMOUNT_LIMIT_BY_REQUEST_MAX ) {
                            webService.amountLimitByRequest = amountLimitByRequest;
                        }
                    }

                    // As with the limit, a missing or null networkType leaves the field null, and
                    // getRequiredNetworkType then requires an unmetered network.
                    if ( ! webServiceJson.isNull(JSON_NETWORK_TYPE) ) {
                        webService.networkType = webServiceJson.getString(JSON_NETWORK_TYPE);
                    }

                    configuration.webServices.add( webService );
                }

            }

            // Only the seven feature names listed below are read, and other keys under features
            // are ignored. Without a features object the map stays null.
            if ( jsonObject.has(JSON_FEATURES) && ! jsonObject.isNull(JSON_FEATURES) ) {
                configuration.features = new HashMap<>();
                JSONObject featuresJson = jsonObject.getJSONObject(JSON_FEATURES);

                // Each feature is built independently, so one that fails to construct is skipped
                // without affecting the rest.
                createFeature(configuration, featuresJson, JSON_FEATURE_DATA_SESSION, DataSessionFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_DATA_SESSION_LEGACY, DataSessionLegacyFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_SUMMARIZED_DATA, SummarizedDataFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_PUSH_NOTIFICATION, PushNotificationFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_CUSTOM_EVENT, CustomEventFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_USER_TRACKING, UserTrackingFeatureConfiguration.class);
                createFeature(configuration, featuresJson, JSON_FEATURE_USER_INFO, UserInfoFeatureConfiguration.class);
            }

        } catch (Exception e) {
            // Parse failures are logged and turned into null. loadConfigFile treats that as a
            // failed load.
            LogHelper.e(this, "generateFromFile: failed to generate by modern file", e, context);
            return null;
        }

        return configuration;
    }

    /**
     * Builds a feature by reflection when its key is present. featureClass must have a public
     * constructor taking a JSONObject and must produce a Configuration.Feature. A missing
     * constructor, a constructor exception or a failed cast is logged and the feature is left out
     * of the map.
     */
    private void createFeature(Configuration configuration, JSONObject json, String featureName, Class featureClass) {
        if (JsonHelper.get(json, featureName) != null) {
            try {
                Constructor<?> ctor = featureClass.getConstructor(JSONObject.class);
                configuration.features.put(
                        featureName,
                        (Configuration.Feature) ctor.newInstance(json.getJSONObject(featureName))
                );
            } catch (Exception e) {
                LogHelper.e(this, "createFeature()", e, context);
            }
        }


    }

    /**
     * Returns the first service whose name equals the argument, so with duplicate names later
     * entries are never reached. A null name, a missing webServices list or no configuration is
     * caught and returns null.
     */
    public Configuration.WebService getWebService(String name) {
        Configuration.WebService webService = null;

        try {
            for ( Configuration.WebService webServiceAux : this.currentConfiguration.webServices ) {
                if ( name.equals(webServiceAux.name) ) {
                    webService = webServiceAux;
                    break;
                }
            }
        } catch (Exception e) {
            LogHelper.e(this, String.format("getWebService: failed to find %s webservice", name), e, context);
        }

        return webService;
    }

    /**
     * Returns the parsed list itself, which is null when the JSON had no pinners entry.
     */
    public ArrayList<Configuration.Pinner> getPinners() {
        return this.currentConfiguration.pinners;
    }

    /**
     * A plain map lookup that returns null for an unknown feature name. Unlike isFeatureEnabled,
     * it does not check whether the configuration is enabled.
     */
    public Configuration.Feature getFeature(String featureName) {
        Configuration.Feature feature = this.currentConfiguration.features.get(featureName);
        if (feature != null) {
            return feature;
        }

        return null;
    }

    /**
     * Returns a live view of the map's values, covering only the features that were successfully
     * constructed.
     */
    public Iterable<Configuration.Feature> getFeatures() {
        return this.currentConfiguration.features.values();
    }
}
