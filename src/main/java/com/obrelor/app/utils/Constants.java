/*
 * Collects shared string keys and values: intent extra names and actions read by the push
 * notification service, preference keys, analytics event names, feedback type codes, image file
 * names and sizes, and maps of Brazilian state abbreviations to names. getSiglaByEstado is the
 * only method, a reverse lookup from a state's name to its abbreviation in ESTADOS.
 */
package com.obrelor.app.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

    //simulator
    public static final String SIMULATOR_CLICKED = "SIMULATOR_CLICKED";
    public static final String EMPREENDIMENTO_LIST = "EMPREENDIMENTO_LIST";
    public static final String ALL_LOJAS_LIST = "ALL_LOJAS_LIST";
    public static final String EMPREENDIMENTO_SEARCH_LIST = "EMPREENDIMENTO_SEARCH_LIST";



    //android
    public static final String DEVICE_TYPE = "android";


    //analytics events
    public static final String FIREBASE_ENABLE_NOTIFICATION = "enable_notification";
    /**
     * Each event value is its constant name with the FIREBASE_ prefix dropped and lowercased. The
     * one exception is FIREBASE_SIMULADOR_TOAST, whose value is simulator_toast.
     */
    public static final String FIREBASE_ALLOW_LOCATION = "allow_location";
    public static final String FIREBASE_SHOW_FEIRAO_BANNER = "show_feirao_banner";
    public static final String FIREBASE_START_SESSION = "start_session";
    public static final String FIREBASE_STATE_SIMULADOR = "state_simulador";
    public static final String FIREBASE_MENU_HOME = "menu_home";
    public static final String FIREBASE_MENU_PRICES = "menu_prices";
    public static final String FIREBASE_MENU_CONTACTS = "menu_contacts";
    public static final String FIREBASE_MENU_STORES = "menu_stores";
    public static final String FIREBASE_SEARCH_STORE = "search_store";
    public static final String FIREBASE_SEARCH_EMPREENDIMENTO = "search_empreendimento";
    public static final String FIREBASE_DETAIL_EMPREENDIMENTO = "detail_empreendimento";
    public static final String FIREBASE_DETAIL_EMPREENDIMENTO_TOUR360 = "detail_empreendimento_tour360";
    public static final String FIREBASE_DETAIL_EMPREENDIMENTO_PROPERTY_PLAN = "detail_empreendimento_property_plan";
    public static final String FIREBASE_DETAIL_EMPREENDIMENTO_PURCHASERS_PROFILE = "detail_empreendimento_purchasers_profile";
    public static final String FIREBASE_DETAIL_EMPREENDIMENTO_DECORATED = "detail_empreendimento_decorated";
    public static final String FIREBASE_CONTACT_BY_EMAIL = "contact_by_email";
    public static final String FIREBASE_CONTACT_WHATSAPP = "contact_whatsapp";
    public static final String FIREBASE_CONTACT_CALL_US = "contact_call_us";
    public static final String FIREBASE_CONTACT_ONLINE_CHAT = "contact_online_chat";
    public static final String FIREBASE_CONTACT_MESSENGER = "contact_messenger";
    public static final String FIREBASE_CONTACT_SCHEDULE_CALL = "contact_schedule_call";
    public static final String FIREBASE_CONTACT_SCHEDULE_STORE = "contact_schedule_store";
    public static final String FIREBASE_STORE_MAP = "store_map";
    public static final String FIREBASE_OPEN_NOTIFICATIONS = "open_notifications";
    public static final String FIREBASE_SIMULADOR_TOAST = "simulator_toast";
    public static final String FIREBASE_SIMULATOR_HAS_INPUT = "simulator_has_input";
    public static final String FIREBASE_SIMULATOR_HAS_FGTS = "simulator_has_fgts";
    public static final String FIREBASE_SIMULATOR_OPEN = "simulator_open";
    public static final String FIREBASE_SIMULATOR_INPUT_VALUE = "simulator_input_value";
    public static final String FIREBASE_SIMULATOR_FGTS_VALUE = "simulator_fgts_value";
    public static final String FIREBASE_SIMULATOR_FAMILY_INCOME = "simulator_family_income";
    public static final String FIREBASE_SIMULATOR_BIRTHDAY = "simulator_birthday";
    public static final String FIREBASE_SIMULATOR_IDENTIFICATION = "simulator_identification";
    public static final String FIREBASE_SIMULATOR_FINISH = "simulator_finish";
    public static final String FIREBASE_SIMULATOR_FINISH_SUCCESS = "simulator_finish_success";
    public static final String FIREBASE_SIMULATOR_FINISH_FAIL = "simulator_finish_fail";
    public static final String FIREBASE_SIMULATOR_FINISH_ERROR = "simulator_finish_error";
    public static final String FIREBASE_DOCUMENTS_UPLOAD = "documents_upload";
    public static final String FIREBASE_DOCUMENTS_UPLOAD_RGCNH = "documents_upload_rgcnh";
    public static final String FIREBASE_DOCUMENTS_UPLOAD_RESIDENCE = "documents_upload_residence";
    public static final String FIREBASE_DOCUMENTS_UPLOAD_INCOME = "documents_upload_income";
    public static final String FIREBASE_DOCUMENTS_UPLOAD_FINISH = "documents_upload_finish";
    public static final String FIREBASE_OPEN_FEEDBACK = "open_feedback";

    public static final String USER_STATE = "USER_STATE";

    //Informacao Feedback Type
    public static final String FEEDBACK_INFO_NAME = "FEEDBACK_INFO_NAME";
    /**
     * Each feedback type code repeats its constant name verbatim, so the name and the stored value
     * read the same.
     */
    public static final String FEEDBACK_INFO_BIRTHDAY = "FEEDBACK_INFO_BIRTHDAY";
    public static final String FEEDBACK_INFO_FGTS = "FEEDBACK_INFO_FGTS";
    public static final String FEEDBACK_INFO_FINANCES = "FEEDBACK_INFO_FINANCES";
    public static final String FEEDBACK_INFO_ENTRADA = "FEEDBACK_INFO_ENTRADA";
    public static final String FEEDBACK_INFO_SIMULATION_NOT_ELIGIBLE = "FEEDBACK_INFO_SIMULATION_NOT_ELIGIBLE";
    public static final String FEEDBACK_SIMULATOR_FAIL_COMPOSICAO_RENDA = "FEEDBACK_SIMULATOR_FAIL_COMPOSICAO_RENDA";
    public static final String FEEDBACK_SIMULATOR_FAIL_RENDA_ACIMA = "FEEDBACK_SIMULATOR_FAIL_RENDA_ACIMA";

    //simulator preferences
    public static final String PREFERENCES_UUID = "PREFERENCES_UUID";
    public static final String ASK_LOCATION = "ASK_LOCATION";

    //simulator preferences
    public static final String SIMULATOR_ID_SIMULACAO = "SIMULATOR_ID_SIMULACAO";
    /**
     * Begins with & and ends with =, the shape of one query parameter appended after an existing
     * query string, with its value written right after it.
     */
    public static final String XGEN_CHAT_ID_SIMULACAO = "&fldaux4=";

    //simulator dados pessoais
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static final String WHATSAPP_MESSAGE = "Gostaria de saber mais sobre meu crédito!";
    /**
     * Accepts exactly what BrPhoneNumberFormatter produces for ten or eleven digits: "(12)
     * 3456-7890" and "(12) 34567-8901" match, while partial input such as "(12) 3456-7" or a bare
     * "12" does not.
     */
    public static String REGEX_TELEFONE = "^(\\([0-9]{2}\\))\\s([0-9]{1})?([0-9]{4})-([0-9]{4})$";
    public static final String TEL_NUMBER = "0000-0000";
    public static final String WHATSAPP_NUMBER = "5500000000000";
    public static final String TENDA_MESSENGER_ID = "YOUR_MESSENGER_PAGE_ID";

    //intent params
    public static final String INTENT_ACTION = "action";
    /**
     * INTENT_ACTION and INTENT_EXTRA are the extra keys under which the push service stores a
     * notification's action and extra for SplashActivity.
     */
    public static final String INTENT_EXTRA = "extra";
    /**
     * The push service compares the action with this value exactly, so push data must send it in
     * the same case.
     */
    public static final String OPEN_CHAT = "OPEN_CHAT";
    public static final String OPEN_ANALISE_APROVADO = "OPEN_ANALISE_APROVADO";
    public static final String OPEN_ANALISE_REPROVADO = "OPEN_ANALISE_REPROVADO";
    /**
     * The push service compares this value with the upper-cased action, so it must stay all
     * uppercase or it never matches.
     */
    public static final String OPEN_STORE = "OPEN_STORE";

    public static final String SHOW_TOUR = "SHOW_TOUR";


    public static final int PAGE_SIZE = 10;

    //Controle camera/galeria telas doc
    public static int IMAGE_WIDTH = 768;
    /**
     * Together with IMAGE_WIDTH, 768 by 576 keeps a 4:3 ratio (768/4 = 192 = 576/3).
     */
    public static int IMAGE_HEIGHT = 576;

    public static String IMAGE_FILE_RGCNH_FRENTE = "rgcnh_frente";
    public static String IMAGE_FILE_RGCNH_VERSO = "rgcnh_verso";
    public static String IMAGE_FILE_RESIDENCIA = "residencia";
    public static String IMAGE_FILE_RENDA1 = "renda1";
    public static String IMAGE_FILE_RENDA2 = "renda2";
    public static String IMAGE_FILE_RENDA3 = "renda3";
    public static String IMAGE_FILE_RENDA4 = "renda4";

    public static String IMAGE_CAMERA = "CAMERA";
    public static String IMAGE_GALERIA = "GALERIA";


    //methods
    public static String getSiglaByEstado(final String pValue) {
        // Scans ESTADOS values in order and returns the first matching key, or null when none
        // matches. The match is exact, so "São Paulo" gives "SP", while "Sao Paulo" or "são paulo"
        // gives null. Names from ESTADOS_TENDA resolve too, since each also appears in ESTADOS.
        for (Map.Entry<String, String> entry : ESTADOS.entrySet()) {
            if (entry.getValue().equals(pValue)) {
                return entry.getKey();
            }
        }
        return null;
    }

    //collections
    public static final Map<String, String> ESTADOS = new LinkedHashMap<String, String>() {{
        // Holds 27 entries, which LinkedHashMap keeps in insertion order. That order is
        // alphabetical by state name, not by abbreviation (AP precedes AM). Every name is
        // distinct, so the reverse lookup has a single answer.
        put("AC", "Acre");
        put("AL", "Alagoas");
        put("AP", "Amapá");
        put("AM", "Amazonas");
        put("BA", "Bahia");
        put("CE", "Ceará");
        put("DF", "Distrito Federal");
        put("ES", "Espírito Santo");
        put("GO", "Goiás");
        put("MA", "Maranhão");
        put("MT", "Mato Grosso");
        put("MS", "Mato Grosso do Sul");
        put("MG", "Minas Gerais");
        put("PA", "Pará");
        put("PB", "Paraíba");
        put("PR", "Paraná");
        put("PE", "Pernambuco");
        put("PI", "Piauí");
        put("RJ", "Rio de Janeiro");
        put("RN", "Rio Grande do Norte");
        put("RS", "Rio Grande do Sul");
        put("RO", "Rondônia");
        put("RR", "Roraima");
        put("SC", "Santa Catarina");
        put("SP", "São Paulo");
        put("SE", "Sergipe");
        put("TO", "Tocantins");
    }};

    /**
     * A subset of ESTADOS: 11 of the same abbreviation and name pairs, kept in the same relative
     * order.
     */
    public static final Map<String, String> ESTADOS_TENDA = new LinkedHashMap<String, String>() {{
        put("BA", "Bahia");
        put("DF", "Distrito Federal");
        put("GO", "Goiás");
        put("MA", "Maranhão");
        put("MG", "Minas Gerais");
        put("PA", "Pará");
        put("PR", "Paraná");
        put("PE", "Pernambuco");
        put("RJ", "Rio de Janeiro");
        put("RS", "Rio Grande do Sul");
        put("SP", "São Paulo");
    }};

}
