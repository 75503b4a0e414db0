/*
 * Holds the method-name strings used on the method channel; as interface fields they are
 * implicitly public, static and final. The string values, not the constant names, are what
 * identify a method, and String equality is case-sensitive.
 */
package com.zenrimex.jcmanager.fluttermethod;

public interface ChannelMethodName {

    String GET_MY_USER_ID = "getMyUserId";
    String TERM = "term";
    String INIT = "initialize";
    String UNINIT = "uninitialize";
    String INIT_OK = "initOk";
    String LOGOUT = "logout";
    String GET_ALL_RELATIONS = "getAllRelations";
    String GUEST_LOGIN = "guestLogin";
    String ACCOUNT_LOGIN = "accountLogin";
    String SET_MTC_CALL_DB = "setMtcCallDb";
    String UNBIND_ACCOUNT = "unbindAccount";
    String BIND_ACCOUNT = "bindAccount";
    String CHANGE_PASSWORD = "changePassword";
    String DELETE_USER = "deleteUser";
    String RESET_PASSWORD = "resetPassword";
    String GET_ID = "getId";
    String GET_UID = "getUid";
    String GET_ACCOUNT_ID = "getAccountId";
    String GET_ACCOUNT_PROPERTY = "getAccountProperty";
    String SET_ACCOUNT_PROPERTY = "setAccountProperty";
    String GET_COUNTRY_LIST = "getCountryList";
    /**
     * The constant name and its value differ here; "logError" is the string that is compared.
     */
    String PRINT_ERROR_LOG = "logError";
    String PRINT_INFO_LOG = "logInfo";
    String GET_SDK_DEVICE_ID = "getSDKDeviceId";
    String RECORD_CALL = "recordCall";
    /**
     * This value keeps a leading capital, unlike the camelCase values around it, so it must be
     * matched exactly as written.
     */
    String MTC_CLI_CFG_GET_LOG_DIR = "MtcCliCfgGetLogDir";
    String UPLOAD_LOG = "uploadLog";
    String MIX_VOICE = "mixVoice";
    String SET_APP_KEY = "setAppKey";
    String SET_SERVER_URL = "setServerUrl";
    String CALL = "call";

    String MUTE_MICROPHONE = "muteMicrophone";
    String ENABLE_SPEAKER = "enableSpeaker";
    String MTC_GET_CREDIT = "mtcGetCredit";
    String MTC_PAYMENT_RECORD = "mtcPaymentRecord";
    String MTC_QUERY_ACCOUNT = "mtcQueryAccount";
    String MTC_PAYMENT_COMMON = "mtcPaymentCommon";
    /**
     * This value mixes capitals and an underscore, and only that exact spelling matches it.
     */
    String CALL_DTMF = "Call_Dtmf";
    String MTC_GET_PASSWORD = "mtcGetPassword";
    String FETCH_PASSWORD = "fetchPassword";
    String SET_FOREGROUND = "setForeground";
    String START_PROXIMITY_WAKE_LOCK = "startProximityWakeLock";
    String STOP_PROXIMITY_WAKE_LOCK = "stopProximityWakeLock";
}
