/*
 * Bridges Flutter method-channel requests to the native calling layer by matching the request's
 * method name and forwarding its named arguments, either to the shared JCManager singleton or
 * straight to static Mtc* functions. Synchronous cases reply on the Result at once with the
 * returned value or null. Asynchronous cases hand JCManager a callback and reply only when that
 * callback runs, packing the outcome into a map with the keys result, reason and sometimes data.
 * Two callback styles are used: Callback already carries a success flag, while MtcCallback reports
 * a notification key that is compared against one success key and treated as failure otherwise.
 * The class keeps no state of its own, and unknown method names are answered with notImplemented.
 */
package com.zenrimex.jcmanager.fluttermethod;

import android.content.Context;

import com.zenrimex.jcmanager.jcinit.JCManager;
import com.zenrimex.jcmanager.utils.CountryManager;
import com.zenrimex.jcmanager.utils.LogUtil;
import com.zenrimex.jcmanager.utils.MtcUtils;
import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcCallDb;
import com.justalk.cloud.lemon.MtcCli;
import com.justalk.cloud.lemon.MtcCliCfg;
import com.justalk.cloud.lemon.MtcUe;
import com.justalk.cloud.lemon.MtcUeDb;
import com.justalk.cloud.lemon.MtcUser;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCMethodChannel {
    /**
     * Context is used only by getCountryList, startProximityWakeLock and initialize; initialize
     * passes on its application context rather than the context itself. Arguments are read by name
     * and cast directly, so a Dart value of the wrong type throws ClassCastException before any
     * reply is sent.
     */
    public static void onMethodCall(MethodCall methodCall, MethodChannel.Result result, Context context) {
        // Each case must end with a break or return, so control never falls into the next case and
        // no request gets a second reply; the default branch answers every name not listed here.
        switch (methodCall.method) {
            case "getCountryList": {
                result.success(CountryManager.getCountryList(context));
                break;
            }
            case "mtcPaymentCommon": {
                String pcAction = (String) methodCall.argument("pcAction");
                String pcInfo = (String) methodCall.argument("pcInfo");
                // The anonymous callback captures result, so the Dart future stays pending until
                // JCManager invokes mtcCallback; the reply map copies the flag, the reason code
                // and the data string unchanged.
                JCManager.getInstance().mtcPaymentCommon(pcAction, pcInfo, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "fetchPassword": {
                String accountType = (String) methodCall.argument("accountType");
                String account = (String) methodCall.argument("account");
                // MtcCallback gives the raw notification key and a JSON dictionary string instead
                // of a ready success flag, so success is decided here by comparing the key.
                JCManager.getInstance().mtcFetchPassword(accountType, account, new JCManager.MtcCallback() {
                    @Override
                    public void mtcNotified(String key, int reason, String dictionary) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // Only the fetch-password OK key counts as success; any other key,
                        // including an unrelated notification, is reported as result false.
                        if ("MtcUeFetchPasswordOkNotification".equals(key)) {
                            resultMap.put("result", true);
                            try {
                                JSONObject json = new JSONObject(dictionary);
                                // optString yields an empty string when MtcUePasswordKey is
                                // absent; if the dictionary is not valid JSON the catch leaves the
                                // map without data, yet result stays true.
                                resultMap.put("data", json.optString("MtcUePasswordKey"));
                            } catch (JSONException e) {
                            }
                        } else {
                            resultMap.put("result", false);
                            try {
                                JSONObject json = new JSONObject(dictionary);
                                // optInt yields 0 when MtcUeReasonKey is missing, and a dictionary
                                // that fails to parse leaves reason out of the map entirely, so
                                // Dart may see only result false.
                                resultMap.put("reason", json.optInt("MtcUeReasonKey"));
                            } catch (Throwable ignored) {
                            }
                        }
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "getAccountId": {
                String pcIdType = (String) methodCall.argument("pcIdType");
                String pcId = (String) methodCall.argument("pcId");
                // An empty type or id falls back to the account id stored in the local database;
                // otherwise both parts are combined into a user URI, for example type and id
                // given, then Mtc_UserFormUriX(pcIdType, pcId) is returned. Both arguments must be
                // present, since isEmpty is called on them.
                if (pcIdType.isEmpty() || pcId.isEmpty()) {
                    result.success(MtcUeDb.Mtc_UeDbGetAccountId());
                } else {
                    result.success(MtcUser.Mtc_UserFormUriX(pcIdType, pcId));
                }
                break;
            }
            case "setForeground": {
                // The Boolean is unboxed into a primitive, so the foreground argument must be
                // supplied; unboxing a null throws NullPointerException.
                boolean isForeground = (Boolean) methodCall.argument("foreground");
                JCManager.getInstance().setForeground(isForeground);
                result.success(null);
                break;
            }
            case "guestLogin": {
                String userId = (String) methodCall.argument("userId");
                // The Dart argument named password is passed to guestLogin as its token parameter.
                String token = (String) methodCall.argument("password");
                JCManager.getInstance().guestLogin(userId, token, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        // Unlike the payment cases, the data string from the callback is dropped
                        // and only result and reason go back to Dart.
                        Map<String, Object> map = new HashMap<>();
                        map.put("result", result_);
                        map.put("reason", reason);
                        result.success(map);
                    }
                });
                break;
            }
            case "bindAccount": {
                String accountType = (String) methodCall.argument("accountType");
                String account = (String) methodCall.argument("account");
                JCManager.getInstance().mtcBindAccount(accountType, account, new JCManager.MtcCallback() {
                    @Override
                    public void mtcNotified(String key, int reason, String dictionary) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // Success is signalled only by the bind-relationship OK key; data is never
                        // returned for this request.
                        if ("MtcUeBindRelationshipOkNotification".equals(key)) {
                            resultMap.put("result", true);
                        } else {
                            resultMap.put("result", false);
                            try {
                                JSONObject json = new JSONObject(dictionary);
                                // Same failure handling as fetchPassword: reason defaults to 0
                                // when the key is absent and is omitted when the dictionary does
                                // not parse.
                                resultMap.put("reason", json.optInt("MtcUeReasonKey"));
                            } catch (Throwable ignored) {
                            }
                        }
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "mtcPaymentRecord": {
                String pcInfo = (String) methodCall.argument("pcInfo");
                JCManager.getInstance().mtcPaymentRecord(pcInfo, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "getAllRelations": {
                JCManager.getInstance().mtcGetAllRelations(new JCManager.MtcCallback() {
                    @Override
                    public void mtcNotified(String key, int reason, String dictionary) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // On success the dictionary is returned as its raw JSON string, not
                        // parsed, so Dart must decode the relations itself.
                        if ("MtcUeGetAllRelationsOkNotifcation".equals(key)) {
                            resultMap.put("result", true);
                            resultMap.put("data", dictionary);
                        } else {
                            resultMap.put("result", false);
                            try {
                                JSONObject json = new JSONObject(dictionary);
                                resultMap.put("reason", json.optInt("MtcUeReasonKey"));
                            } catch (Throwable e) {
                            }
                        }
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "uninitialize": {
                JCManager.getInstance().uninitialize();
                // uninitialize replies null at once, whatever the outcome inside JCManager.
                result.success(null);
            }
            // The break stands after the case block's closing brace but still ends this case, so
            // control does not reach getUid.
            break;
            case "getUid": {
                result.success(MtcUe.Mtc_UeGetUid());
                break;
            }
            case "initOk": {
                result.success(JCManager.getInstance().initOK());
                break;
            }
            case "logout": {
                JCManager.getInstance().logout(new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "mixVoice": {
                // The channel delivers integers as Integer objects, so the cast unboxes; both
                // callId and enable must be present.
                int callId = (int) methodCall.argument("callId");
                boolean mix = (boolean) methodCall.argument("enable");
                // The value returned by mixVoice is sent back to Dart as is.
                result.success(JCManager.getInstance().mixVoice(callId, mix));
                break;
            }
            case "mtcGetCredit": {
                String pcInfo = (String) methodCall.argument("pcInfo");
                JCManager.getInstance().mtcGetCredit(pcInfo, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "MtcCliCfgGetLogDir": {
                result.success(MtcCliCfg.Mtc_CliCfgGetLogDir());
                break;
            }
            case "enableSpeaker": {
                boolean enable = (Boolean) methodCall.argument("enableSpeaker");
                result.success(JCManager.getInstance().enableSpeaker(enable));
                break;
            }
            case "getAccountProperty": {
                String key = (String) methodCall.argument("key");
                // Reading a property is asynchronous; the property value, if any, arrives in the
                // data field of the reply map.
                JCManager.getInstance().getAccountProperty(key, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "unbindAccount": {
                String accountType = (String) methodCall.argument("accountType");
                String account = (String) methodCall.argument("account");
                JCManager.getInstance().unbindAccount(accountType, account, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "mtcQueryAccount": {
                String account = (String) methodCall.argument("account");
                String pcIdType = (String) methodCall.argument("accountType");
                // Argument order differs from the Dart names: account comes first and the
                // accountType argument is passed as the id type second.
                JCManager.getInstance().queryAccountX(account, pcIdType, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "resetPassword": {
                String accountType = (String) methodCall.argument("accountType");
                String authCode = (String) methodCall.argument("authCode");
                String account = (String) methodCall.argument("account");
                String password = (String) methodCall.argument("password");
                JCManager.getInstance().resetPassword(accountType, authCode, account, password, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "call": {
                String uidOrUri = (String) methodCall.argument("userId");
                // The call type comes from the Dart argument named phone, and the custom user data
                // from sipCallBackCustomUserData.
                String callType = (String) methodCall.argument("phone");
                String userData = (String) methodCall.argument("sipCallBackCustomUserData");
                JCManager.getInstance().call(uidOrUri, callType, userData, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        resultMap.put("data", data);
                        // data from the call callback is forwarded unchanged, so Dart receives
                        // whatever string JCManager supplies for the started call.
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "term": {
                // Both the call id and the termination reason are unboxed from Integer and must be
                // supplied.
                int callId = (Integer) methodCall.argument("callId");
                int reason = (Integer) methodCall.argument("reason");
                result.success(JCManager.getInstance().term(callId, reason));
                break;
            }
            case "setAppKey": {
                String key = (String) methodCall.argument("appKey");
                result.success(JCManager.getInstance().setAppKey(key));
                break;
            }
            case "getId": {
                String uri = (String) methodCall.argument("pcUri");
                // The user id is taken out of a URI, the reverse direction of the URI forming done
                // in getAccountId.
                result.success(MtcUser.Mtc_UserGetId(uri));
                break;
            }
            case "setAccountProperty": {
                String key = (String) methodCall.argument("key");
                String value = (String) methodCall.argument("value");
                JCManager.getInstance().setAccountProperty(key, value, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "logInfo": {
                String tag = (String) methodCall.argument("tag");
                String msg = (String) methodCall.argument("message");
                // Dart-side log lines are routed through the native LogUtil at info level, so they
                // end up alongside the native logs.
                LogUtil.i(tag, msg);
                result.success(null);
                break;
            }
            case "startProximityWakeLock": {
                // The wake lock needs a Context, so the one passed in here is forwarded, while
                // stopping it needs none.
                JCManager.getInstance().startProximityWakeLock(context);
                result.success(null);
                break;
            }
            case "recordCall": {
                boolean record = (boolean) methodCall.argument("start");
                // filePath is read only when start is true; stopping a recording always passes a
                // null path, even if Dart sent one.
                if (record) {
                    String recordPath = (String) methodCall.argument("filePath");
                    result.success(JCManager.getInstance().recordCall(true, recordPath));
                } else {
                    result.success(JCManager.getInstance().recordCall(false, null));
                }
                break;
            }
            case "muteMicrophone": {
                boolean mute = (boolean) methodCall.argument("mute");
                result.success(JCManager.getInstance().muteMicrophone(mute));
                break;
            }
            case "initialize": {
                String appKey = (String) methodCall.argument("appKey");
                // Only productName is placed in the parameter map, so any other initialization
                // settings must come from JCManager's own defaults.
                Map<String, String> params = new HashMap<>();
                String productName = (String) methodCall.argument("productName");
                params.put("productName", productName);
                // The application context is handed to the singleton, so what it stores does not
                // depend on which component's context reached this method.
                result.success(JCManager.getInstance().initialize(context.getApplicationContext(), appKey, params));
                break;
            }
            case "changePassword": {
                String oldPwd = (String) methodCall.argument("oldPassword");
                String newPwd = (String) methodCall.argument("newPassword");
                // Only result and reason are returned; a new password is never echoed back to
                // Dart.
                JCManager.getInstance().changePassword(oldPwd, newPwd, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "Call_Dtmf": {
                Integer callID = (Integer) methodCall.argument("callId");
                // A missing callId is answered with -1 and the method returns at once; this return
                // exits onMethodCall, which is harmless because nothing runs after the switch.
                if (callID == null) {
                    result.success(-1);
                    return;
                }
                String dtmfType = (String) methodCall.argument("key");
                // The key string is turned into the SDK's DTMF type by MtcUtils, and the result of
                // Mtc_CallDtmf is returned directly.
                int type = MtcUtils.getDtmfType(dtmfType);
                result.success(MtcCall.Mtc_CallDtmf(callID, type, true));
                break;
            }
            case "accountLogin": {
                String account = (String) methodCall.argument("account");
                String password = (String) methodCall.argument("password");
                String accountType = (String) methodCall.argument("accountType");
                // autoLogin is unboxed to a primitive boolean, so the argument must be supplied
                // even when logging in manually.
                boolean autoLogin = (boolean) methodCall.argument("autoLogin");
                JCManager.getInstance().accountLogin(account, password, accountType, autoLogin, new JCManager.Callback() {
                    @Override
                    public void mtcCallback(boolean result_, int reason, String data) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", result_);
                        resultMap.put("reason", reason);
                        result.success(resultMap);
                    }
                });
                break;
            }
            case "uploadLog": {
                String reason = (String) methodCall.argument("reason");
                boolean manual = (boolean) methodCall.argument("manual");
                // Inside the callback the name reason means the int parameter, which shadows the
                // String reason passed to mtcAcvCommitJ.
                JCManager.getInstance().mtcAcvCommitJ(reason, manual, new JCManager.MtcCallback() {
                    @Override
                    public void mtcNotified(String key, int reason, String dictionary) {
                        // Reply is a bare boolean, true only for the commit OK key, rather than
                        // the result map used by other cases.
                        result.success("MtcAcvCommitOkNotification".equals(key));
                    }
                });
                break;
            }
            case "getMyUserId":{
                result.success(JCManager.getInstance().getUserId());
                break;
            }
            case "stopProximityWakeLock":{
                JCManager.getInstance().stopProximityWakeLock();
                result.success(null);
                break;
            }
            case "setServerUrl":{
                String url = (String) methodCall.argument("serverUrl");
                result.success(JCManager.getInstance().setServerUrl(url));
                break;
            }
            case "getSDKDeviceId":{
                // The SDK device id is read synchronously and needs no arguments.
                result.success(MtcCli.Mtc_CliGetDevIdX());
                break;
            }
            case "mtcGetPassword":{
                result.success(MtcUeDb.Mtc_UeDbGetPassword());
                break;
            }
            case "deleteUser":{
                JCManager.getInstance().mtcDeleteUser(new JCManager.MtcCallback() {
                    @Override
                    public void mtcNotified(String key, int reason, String dictionary) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // Only the delete-user OK key, spelled as the SDK sends it, counts as
                        // success.
                        if ("MtcUeDeleteUserOkNotifcation".equals(key)) {
                            resultMap.put("result", true);
                        } else {
                            resultMap.put("result", false);
                            try {
                                JSONObject json = new JSONObject(dictionary);
                                // reason defaults to 0 when absent and is omitted when the
                                // dictionary is not valid JSON.
                                resultMap.put("reason", json.optInt("MtcUeReasonKey"));
                            } catch (Throwable ignored) {
                            }
                        }
                        result.success(resultMap);
                    }
                });
            }
            // As in uninitialize, this break follows the closing brace of the case block and still
            // ends the case.
            break;
            case "logError": {
                String tag = (String) methodCall.argument("tag");
                String msg = (String) methodCall.argument("message");
                // Same as logInfo but written at error level.
                LogUtil.e(tag, msg);
                result.success(null);
                break;
            }
            case "setMtcCallDb": {
                // Applies a fixed set of call-database settings; no arguments are read, so every
                // call writes the same values, and the reply is null whatever each setter returns.
                MtcCallDb.Mtc_CallDbSetSrtpCryptoType(0);
                MtcCallDb.Mtc_CallDbSetAudioRed(false);
                MtcCallDb.Mtc_CallDbSetAudioNackEnable(false);
                MtcCallDb.Mtc_CallDbSetTmmbrEnable(false);
                MtcCallDb.Mtc_CallDbSetAudioRtcpMuxEnable(false);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetRpsiEnable(false);
                MtcCallDb.Mtc_CallDbSetPtime(20);
                MtcCallDb.Mtc_CallDbSetSymNego(true);
                MtcCallDb.Mtc_CallDbSetArsEnable(false);
                MtcCallDb.Mtc_CallDbSetDataTransmission(false);
                // Each named audio codec below is switched off by name, one call per codec.
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("PCMU", false);
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("G722", false);
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("AMR", false);
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("AMR-WB", false);
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("opus", false);
                MtcCallDb.Mtc_CallDbSetAudioCodecEnable("PCMA", false);
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(2);
                // The first argument uses an underscore digit separator; both values are passed to
                // the SDK unchanged.
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(50_000, 10000);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetRxAgcEnable(true);
                MtcCallDb.Mtc_CallDbSetRxAgcMode((short) 0);
                // The AGC targets are held in short locals because these setters take short; the
                // int constant narrows to short without a cast because it fits.
                short rxAgcTarget = 10;
                MtcCallDb.Mtc_CallDbSetRxAgcTarget(rxAgcTarget);
                MtcCallDb.Mtc_CallDbSetAgcEnable(true);
                MtcCallDb.Mtc_CallDbSetAgcMode((short) 0);
                short agcTarget = 10;
                MtcCallDb.Mtc_CallDbSetAgcTarget(agcTarget);
                MtcCallDb.Mtc_CallDbSetRxAnrEnable(true);
                MtcCallDb.Mtc_CallDbSetAnrEnable(true);
                MtcCallDb.Mtc_CallDbSetRxAnrMode((short) 1);
                MtcCallDb.Mtc_CallDbSetAnrMode((short) 1);
                // This is the last setting applied before the reply.
                MtcCallDb.Mtc_CallDbSetAutoEarlyMediaEnable(true);
                result.success(null);
                break;
            }
            // Any method name not matched above ends here, and Dart receives a not-implemented
            // error instead of a value.
            default:
                result.notImplemented();
        }
    }
}
