/*
 * Wraps the cloud SDK's client, account, media device and call objects behind one singleton that
 * is also their callback for every event. Requests store a Callback in callbacks, under either a
 * fixed MethodOperationId key (login, logout, call, account query) or a cookie returned by the
 * account object. The matching SDK callback takes that entry out and invokes it once. Low-level
 * Mtc requests instead take a cookie from the descending cookieKey counter and keep an MtcCallback
 * in mtcCallbacks, which the notify hook installed by initialize resolves. Other events go to the
 * EventChangeListener, which must be set first because it is called without a null check.
 * initialize must run before any method that uses the SDK objects.
 */
package com.zenrimex.jcmanager.jcinit;

import Client.Client;
import Client.JCSDKClient;
import Client.RecordAgent;

import Common.AgentAsync;
import Common.Holder;
import Common.IputStream;
import Common.ObjectAgent;
import Common.StrStrMap;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseArray;

import com.zenrimex.cloud.JCAccount;
import com.zenrimex.cloud.JCAccountCallback;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.zenrimex.cloud.JCLog;
import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.jcmanager.jcinit.jcevent.JCAudioTypeChangEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCCallItemEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCCallItemRemove;
import com.zenrimex.jcmanager.jcinit.jcevent.JCClientStateChangeEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCLogoutEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCMtcNotifyEvent;
import com.zenrimex.jcmanager.utils.InfoHelpers;
import com.zenrimex.jcmanager.utils.LogUtil;
import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcAcv;
import com.justalk.cloud.lemon.MtcCli;
import com.justalk.cloud.lemon.MtcCliCfg;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcUe;
import com.justalk.cloud.lemon.MtcUeDb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCManager implements JCClientCallback, JCMediaDeviceCallback, JCAccountCallback, JCCallCallback {
    /**
     * Pre-decremented before each use, so the first cookie handed out is 2147483646. It stays
     * positive for the first two billion or so requests, keeping it apart from the negative fixed
     * keys in MethodOperationId. Shared by addMtcCallback and queryAccountX.
     */
    private int cookieKey = Integer.MAX_VALUE;
    /**
     * Pending low-level requests, keyed by cookie; an entry leaves when its notification arrives
     * or when the request fails to start.
     */
    private final SparseArray<MtcCallback> mtcCallbacks = new SparseArray<>();
    /**
     * Pending requests keyed by a fixed MethodOperationId or an account cookie. SparseArray.append
     * replaces a value whose key already exists, so a second login issued before the first answers
     * drops the first callback.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private static final String TAG = "JCManager";
    /**
     * Stays null until setEventChangeListener runs; the notify hook and several SDK callbacks
     * dereference it directly.
     */
    private EventChangeListener eventChangeListener=null;
    private JCClient client;
    private JCMediaDevice mediaDevice;
    private JCAccount account;
    private JCCall jcCall;
    /**
     * Static, so it is shared by all instances; a non-null value means startProximityWakeLock has
     * created the lock and not yet released it.
     */
    private static PowerManager.WakeLock sProximityWakeLock;

    /**
     * Receives a success flag, a reason code and a string payload; requests that cannot even be
     * sent report false, -1 and an empty string.
     */
    public interface Callback {
        void mtcCallback(boolean result, int reason, String value);
    }

    /**
     * The client is created first because the media device and call objects are built from it, and
     * the call object also needs the media device. Returns whether the client reached at least
     * STATE_IDLE.
     */
    public boolean initialize(Context context, String appKey, Map<String, String> config) {
        LogUtil.i(TAG, "initialize");
        client = JCClient.create(context, appKey, this, config);
        account = JCAccount.create(this);
        mediaDevice = JCMediaDevice.create(client, this);
        jcCall = JCCall.create(client, mediaDevice, this);
        // Routes each raw Mtc notification coming from the client to either the fixed
        // query-account callback or a cookie-keyed MtcCallback.
        client.mtcCallback = new JCClient.MtcNotifyCallback() {
            @Override
            public void onNotify(String notification, int cookie, String param) {
                // Every notification is forwarded here first, including ones that answer our own
                // requests.
                eventChangeListener.onEventTypeChange(new JCMtcNotifyEvent(cookie, notification, param));
                // Account queries are matched by notification name rather than cookie, because
                // queryAccountX stores its callback under a fixed key.
                // "MtcUeQueryAccountOkNotification" yields true, and any other name with this
                // prefix yields false.
                if (notification.startsWith("MtcUeQueryAccount")) {
                    Callback callback = callbacks.get(MethodOperationId.MTC_QUERY_ACCOUNT_X);
                    if (callback != null) {
                        // Removed before parsing, so the callback fires at most once even when the
                        // payload cannot be parsed.
                        callbacks.remove(MethodOperationId.MTC_QUERY_ACCOUNT_X);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(param);
                        } catch (Throwable e) {
                            callback.mtcCallback(false, -1, "");
                            return;
                        }
                        // optInt yields 0 when MtcUeReasonKey is absent; the raw param string is
                        // passed through unchanged.
                        callback.mtcCallback("MtcUeQueryAccountOkNotification".equals(notification),
                                object.optInt("MtcUeReasonKey"), param);
                    }
                } else {
                    // Lookup and removal happen before the invoke, so each callback runs once. A
                    // notification whose cookie is not registered reaches only the listener.
                    MtcCallback mtcCallback = getMtcCallback(cookie);
                    removeMtcCallback(cookie);
                    if (mtcCallback != null) {
                        mtcCallback.mtcNotified(notification, cookie, param);
                    }
                }
            }
        };
        return client.getState() >= JCClient.STATE_IDLE;
    }

    /**
     * Every field except jcCall is nulled after the SDK singletons are destroyed. After this,
     * methods that use client, account or mediaDevice throw until initialize runs again.
     */
    public void uninitialize() {
        LogUtil.i(TAG, "uninitialize");
        JCMediaDevice.destroy();
        JCAccount.destroy();
        JCClient.destroy();
        client.mtcCallback = null;
        mediaDevice = null;
        account = null;
        client = null;
    }

    /**
     * Null-safe variant of the readiness check that initialize returns.
     */
    public boolean initOK() {
        return client != null && client.getState() >= JCClient.STATE_IDLE;
    }

    public boolean setAppKey(String appKey) {
        return client.setConfig("config_key_appkey", appKey);
    }

    public boolean setServerUrl(String serverUrl) {
        return client.setConfig("config_key_server_address", serverUrl);
    }

    /**
     * The callback is stored only if the SDK accepted the login request. It is answered from
     * onLogin under the shared LOGIN key.
     */
    public void guestLogin(String account, String password, Callback callback) {
        if (client.login(account, password)) {
            callbacks.append(MethodOperationId.LOGIN, callback);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * Uses the same LOGIN slot as guestLogin, so only one login of either kind can be pending.
     */
    public void accountLogin(String account, String password, String type, boolean preloginEnable, Callback callback) {
        if (client.login(preloginEnable, type, account, password)) {
            callbacks.append(MethodOperationId.LOGIN, callback);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * The stored callback is completed only when onLogout reports reason 0.
     */
    public void logout(Callback callback) {
        if (client.logout()) {
            callbacks.append(MethodOperationId.LOGOUT, callback);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * The account object returns a request cookie, or -1 if the request was not sent;
     * onUnbindAccountId completes the callback by that cookie.
     */
    public void unbindAccount(String type, String id, Callback callback) {
        int cookie = account.unbindAccountId(type, id);
        if (cookie == -1) {
            callback.mtcCallback(false, -1, "");
        } else {
            callbacks.append(cookie, callback);
        }
    }

    /**
     * Same cookie pattern as unbindAccount, completed by onResetPassword.
     */
    public void resetPassword(String accountType, String authCode, String account, String password, Callback callback) {
        int cookie = this.account.resetPassword(accountType, authCode, account, password);
        if (cookie == -1) {
            callback.mtcCallback(false, -1, "");
        } else {
            callbacks.append(cookie, callback);
        }
    }

    /**
     * Completed by onChangePassword.
     */
    public void changePassword(String oldPassword, String newPassword, Callback callback) {
        int cookie = account.changePassword(oldPassword, newPassword);
        if (cookie == -1) {
            callback.mtcCallback(false, -1, "");
        } else {
            callbacks.append(cookie, callback);
        }
    }

    /**
     * Completed by onSetAccountProperty.
     */
    public void setAccountProperty(String key, String value, Callback callback) {
        int cookie = account.setAccountProperty(key, value);
        if (cookie == -1) {
            callback.mtcCallback(false, -1, "");
        } else {
            callbacks.append(cookie, callback);
        }
    }

    /**
     * Completed by onGetAccountProperty, which passes the property value as the payload.
     */
    public void getAccountProperty(String key, Callback callback) {
        int cookie = account.getAccountProperty(key);
        if (cookie == -1) {
            callback.mtcCallback(false, -1, "");
        } else {
            callbacks.append(cookie, callback);
        }
    }

    public boolean recordCall(boolean start, String filepath) {
        return jcCall.record(start, filepath);
    }

    public boolean muteMicrophone(boolean mute) {
        return jcCall.mute(mute);
    }

    /**
     * Always returns true because the media device call's result is not checked.
     */
    public boolean enableSpeaker(boolean enable){
        mediaDevice.enableSpeaker(enable);
        return true;
    }

    public boolean mixVoice(int callId, boolean enable) {
        return jcCall.mixVoice(callId, enable);
    }

    public String getUserId() {
        return client.getUserId();
    }

    public void setForeground(boolean foreground) {
        client.setForeground(foreground);
    }

    /**
     * The display name is sent as JSON under MtcCallInfoDisplayNameKey. The callback is registered
     * before the call starts so that onCallItemAdd can find it, and it is removed again if the
     * call cannot be placed.
     */
    public void call(String number, String displayName, String options, Callback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("MtcCallInfoDisplayNameKey", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also kept on the client object itself.
        client.displayName = displayName;
        callbacks.append(MethodOperationId.CALL, callback);
        if (jcCall.call(number, param.toString(), options)) {

        } else {
            callbacks.remove(MethodOperationId.CALL);
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * Ends the call with no extra description string.
     */
    public boolean term(int callId, int reason) {
        return jcCall.term(callId, reason, null);
    }

    /**
     * Receives the notification name, its cookie and its parameter string; local start failures
     * deliver "", -1, "".
     */
    public static interface MtcCallback {
        void mtcNotified(String notification, int cookie, String param);
    }

    /**
     * Goes through the global Client from JCSDKClient instead of the JCClient field. The data JSON
     * becomes a string map, so malformed JSON sends an empty map. On success the returned pairs
     * are nested under MtcPaymentInformationKey; on failure the payload carries the agent's last
     * reason. The reason argument is always 0.
     */
    public void mtcPaymentCommon(String type, String data, final Callback callback) {
        Client client = JCSDKClient.getClient();
        if (client != null) {
            RecordAgent agent = new RecordAgent(client);
            agent.payment_begin(new AgentAsync() {
                @Override
                public void cmdResult(int code, IputStream input, Object param) {
                    StrStrMap.Holder holder = new StrStrMap.Holder();
                    boolean ret = RecordAgent.payment_end(code, input, holder);
                    JSONObject result = new JSONObject();
                    try {
                        if (ret) {
                            JSONObject information = new JSONObject();
                            Map<String, String> map = holder.value;
                            for (String key : map.keySet()) {
                                information.put(key, map.get(key));
                            }
                            result.put("MtcPaymentInformationKey", information);
                        } else {
                            result.put("MtcResponseReasonKey", ObjectAgent.getLastReason());
                        }
                    } catch (Throwable e) {}
                    callback.mtcCallback(ret, 0, result.toString());
                }
            }, type, jsonToMap(data), null, null);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * Returned credit fields are flattened to a JSON object, or "{}" when the holder's map is null
     * or empty.
     */
    public void mtcGetCredit(String data, final Callback callback) {
        Client client = JCSDKClient.getClient();
        if (client != null) {
            RecordAgent agent = new RecordAgent(client);
            agent.getUserCredit_begin(new AgentAsync() {
                @Override
                public void cmdResult(int code, IputStream input, Object param) {
                    StrStrMap.Holder holder = new StrStrMap.Holder();
                    boolean ret = RecordAgent.getUserCredit_end(code, input, holder);
                    callback.mtcCallback(ret, 0, mapToJson(holder.value));
                }
            }, jsonToMap(data), null, null);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * The reason is always included in the payload, and the current credit only when the record
     * call succeeds.
     */
    public void mtcPaymentRecord(String info, final Callback callback) {
        Client client = JCSDKClient.getClient();
        if (client != null) {
            RecordAgent agent = new RecordAgent(client);
            agent.recordPayment_begin(new AgentAsync() {
                @Override
                public void cmdResult(int code, IputStream input, Object param) {
                    Holder.Int reason = new Holder.Int();
                    Holder.Float cur = new Holder.Float();
                    boolean ret = RecordAgent.recordPayment_end(code, input, reason, cur);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("MtcResponseReasonKey", reason.value);
                        if (ret) {
                            object.put("MtcPaymentCurrentCreditKey", cur.value);
                        }
                    } catch (Throwable e) {
                        JCLog.error(TAG, "json recordPayment fail, " +
                                "MtcResponseReasonKey=" + reason.value
                                + ", MtcPaymentCurrentCreditKey=" + cur.value);
                    }
                    callback.mtcCallback(ret, 0, object.toString());
                }
            }, jsonToMap(info), null, null);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * Each value is read with optString, so {"a":1} becomes a→"1". If parsing fails at the root,
     * the map is returned empty and the error is logged.
     */
    private static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Throwable e) {
            JCLog.error(TAG, "json(" + json + ")ToMap fail, " + e.getMessage());
        }
        return map;
    }

    /**
     * A null or empty map gives "{}"; a failing put leaves the keys added before it.
     */
    private static String mapToJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        if (map != null && !map.isEmpty()) {
            try {
                for (String key : map.keySet()) {
                    object.put(key, map.get(key));
                }
            } catch (Throwable e) {
                JCLog.error(TAG, "map(" + map + ")ToJson fail, " + e.getMessage());
            }
        }
        return object.toString();
    }

    /**
     * The callback is registered before the request is issued so the cookie is already mapped when
     * the notify hook looks it up. If the SDK refuses the request, the entry is dropped and the
     * callback is told at once with cookie -1.
     */
    public void mtcDeleteUser(MtcCallback callback) {
        int cookie = addMtcCallback(callback);
        int ret = MtcUe.Mtc_UeDeleteUser(cookie, 0);
        if (ret !=  Mtc.ZOK) {
            removeMtcCallback(cookie);
            callback.mtcNotified("", -1, "");
        }
    }

    /**
     * Same register, issue and roll-back pattern as mtcDeleteUser.
     */
    public void mtcFetchPassword(String type, String number, MtcCallback callback) {
        int cookie = addMtcCallback(callback);
        int ret = MtcUe.Mtc_UeFetchPassword2(cookie, type, number);
        if (ret !=  Mtc.ZOK) {
            removeMtcCallback(cookie);
            callback.mtcNotified("", -1, "");
        }
    }

    /**
     * Same register, issue and roll-back pattern as mtcDeleteUser.
     */
    public void mtcBindAccount(String type, String number, MtcCallback callback) {
        int cookie = addMtcCallback(callback);
        int ret = MtcUe.Mtc_UeBindRelationship2(cookie, type, number);
        if (ret !=  Mtc.ZOK) {
            removeMtcCallback(cookie);
            callback.mtcNotified("", -1, "");
        }
    }

    /**
     * Same register, issue and roll-back pattern as mtcDeleteUser.
     */
    public void mtcGetAllRelations(MtcCallback callback) {
        int cookie = addMtcCallback(callback);
        int ret = MtcUe.Mtc_UeGetAllRelations(cookie);
        if (ret !=  Mtc.ZOK) {
            removeMtcCallback(cookie);
            callback.mtcNotified("", -1, "");
        }
    }

    /**
     * If building the parameters fails, the callback is told before any cookie is allocated, so
     * nothing needs rolling back.
     */
    public void mtcAcvCommitJ(String memo, boolean privatable, MtcCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("Memo", memo);
            param.put("DeviceId", MtcCli.Mtc_CliGetDevId());
            // The archive name is "JCLog-<user>-<yyyyMMddHHmmss>[-manual].tgz", on the 24-hour
            // clock.
            param.put("ArchiveName", "JCLog" + "-" + MtcUeDb.Mtc_UeDbGetUserName() + "-"
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()))
                    + ((privatable) ? "-manual" : "") + ".tgz");
            // A single entry: the client's configured log directory.
            JSONArray paths = new JSONArray();
            paths.put(MtcCliCfg.Mtc_CliCfgGetLogDir());
            param.put("Paths", paths);
            param.put("AppInfo", MtcCliCfg.Mtc_CliCfgGetAppVer());
        } catch (JSONException e) {
            callback.mtcNotified("", -1, "");
            return;
        }

        int cookie = addMtcCallback(callback);
        // The privatable flag both selects the "-manual" name suffix above and is passed to the
        // commit itself.
        int ret = MtcAcv.Mtc_AcvCommitJ(cookie, param.toString(), privatable);
        if (ret !=  Mtc.ZOK) {
            removeMtcCallback(cookie);
            callback.mtcNotified("", -1, "");
        }
    }

    /**
     * Returns a fresh cookie from the shared counter and maps it to the callback.
     */
    private int addMtcCallback(MtcCallback callback) {
        int cookie = --cookieKey;
        mtcCallbacks.append(cookie, callback);
        return cookie;
    }

    private MtcCallback getMtcCallback(int cookie) {
        return mtcCallbacks.get(cookie);
    }

    private void removeMtcCallback(int cookie) {
        mtcCallbacks.remove(cookie);
    }

    /**
     * Does nothing if a lock is already held, so repeated starts do not stack. An Android
     * proximity wake lock turns the screen off while the sensor is covered. It is acquired without
     * a timeout and held until stopProximityWakeLock.
     */
    public void startProximityWakeLock(Context context) {
        if ( JCManager.sProximityWakeLock != null) {
            return;
        }
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        JCManager.sProximityWakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "manager:sProximityWakeLock");
        try {
            JCManager.sProximityWakeLock.acquire();
            LogUtil.i(TAG,"startProximityWakeLock");
        } catch (Exception e) {
            // The field stays set even when acquire throws, so later starts return early until
            // stop clears it.
            LogUtil.e(TAG,"startProximityWakeLock fail:"+e);
        }
    }
    /**
     * The field is cleared even if release throws, which lets a later start create a new lock.
     */
    public void stopProximityWakeLock() {
        if (JCManager.sProximityWakeLock == null) {
            return;
        }
        try {
            JCManager.sProximityWakeLock.release();
            LogUtil.i(TAG,"stop");
        } catch (Exception e) {
            LogUtil.e(TAG,"stop fail"+e);
        }
        JCManager.sProximityWakeLock = null;
    }

    /**
     * The cookie comes from the shared counter but is not put in mtcCallbacks. The callback is
     * stored under the fixed MTC_QUERY_ACCOUNT_X key only after the request is accepted, and the
     * notify hook matches it by name.
     */
    public void queryAccountX(String account, String type, Callback callback) {
        int cookie = --cookieKey;
        int ret = MtcUe.Mtc_UeQueryAccountX(cookie, type, account);
        if (ret == MtcConstants.ZOK) {
            callbacks.append(MethodOperationId.MTC_QUERY_ACCOUNT_X, callback);
        } else {
            callback.mtcCallback(false, -1, "");
        }
    }

    /**
     * Like the other cookie-keyed handlers, this removes the entry before invoking it; here the
     * auth code becomes the payload.
     */
    @Override
    public void onRequestAuthCode(int cookie, boolean result, String authCode, int reason) {
        LogUtil.i(TAG,"onRequestAuthCode: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, authCode);
        }
    }

    /**
     * Completes a cookie-keyed callback with an empty payload.
     */
    @Override
    public void onRegister(int cookie, boolean result, int reason) {
        LogUtil.i(TAG,"onRegister: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * Completes the callback stored by unbindAccount.
     */
    @Override
    public void onUnbindAccountId(int cookie, boolean result, int reason) {
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * Serves both guestLogin and accountLogin, since they share the LOGIN key.
     */
    @Override
    public void onLogin(boolean result, int reason) {
        LogUtil.i(TAG,"onLogin: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(MethodOperationId.LOGIN);
        if (callback != null) {
            callbacks.remove(MethodOperationId.LOGIN);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * Reason 0 answers our own logout. Any other reason is reported to the listener as a logout
     * event, and a pending LOGOUT callback stays stored.
     */
    @Override
    public void onLogout(int reason) {
        LogUtil.i(TAG,"onLogout: reason=" + reason);
        if (reason == 0) {
            Callback callback = callbacks.get(MethodOperationId.LOGOUT);
            if (callback != null) {
                callbacks.remove(MethodOperationId.LOGOUT);
                callback.mtcCallback(true, reason, "");
            }
        }else {
            eventChangeListener.onEventTypeChange(new JCLogoutEvent(reason));
        }
    }

    @Override
    public void onEventHandler(int event, JSONObject jsonObject) {

    }

    /**
     * State changes are only logged and forwarded to the listener.
     */
    @Override
    public void onClientStateChange(int state, int old) {
        LogUtil.i(TAG,"onClientStateChange: state=" + state + ", oldState=" + old);
        eventChangeListener.onEventTypeChange(new JCClientStateChangeEvent(state,old));
    }

    /**
     * Completes the callback stored by resetPassword.
     */
    @Override
    public void onResetPassword(int cookie, boolean result, int reason) {
        LogUtil.i(TAG,"onResetPassword: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    @Override
    public void onBindAccountId(int cookie, boolean result, int reason) {

    }

    @Override
    public void onFetchPassword(int cookie, boolean result, String password, int reason) {

    }

    /**
     * Completes the callback stored by changePassword.
     */
    @Override
    public void onChangePassword(int cookie, boolean result, int reason) {
        LogUtil.i(TAG,"onChangePassword: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * Completes the callback stored by setAccountProperty.
     */
    @Override
    public void onSetAccountProperty(int cookie, boolean result, int reason) {
        LogUtil.i(TAG,"onSetAccountProperty: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * Completes the callback stored by getAccountProperty, passing the property value as the
     * payload.
     */
    @Override
    public void onGetAccountProperty(int cookie, boolean result, String property, int reason) {
        LogUtil.i(TAG,"onGetAccountProperty: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, property);
        }
    }

    /**
     * Forwards the change to the listener, with true meaning output switched to a wired headset.
     */
    @Override
    public void onAudioOutputTypeChange(boolean outputTypeisWiredHeadset) {
        eventChangeListener.onEventTypeChange(new JCAudioTypeChangEvent(outputTypeisWiredHeadset));
    }

    /**
     * Cookie-keyed; queryAccountX results arrive through the notify hook instead.
     */
    @Override
    public void onQueryAccount(int cookie, boolean result, int reason) {
        LogUtil.i(TAG,"onQueryAccount: result=" + result + ", reason=" + reason);
        Callback callback = callbacks.get(cookie);
        if (callback != null) {
            callbacks.remove(cookie);
            callback.mtcCallback(result, reason, "");
        }
    }

    /**
     * The first item added after call() completes the pending CALL callback with the item as JSON.
     * Items added while no call is pending are only logged.
     */
    @Override
    public void onCallItemAdd(JCCallItem jcCallItem) {
        LogUtil.i(TAG,"onCallItemAdd jcCallItem:"+ InfoHelpers.toJson(jcCallItem));
        Callback callback = callbacks.get(MethodOperationId.CALL);
        if (callback != null) {
            callbacks.remove(MethodOperationId.CALL);
            callback.mtcCallback(true, 0, InfoHelpers.toJson(jcCallItem));
        }
    }

    /**
     * Removal is forwarded as an event; the reason argument is not passed on.
     */
    @Override
    public void onCallItemRemove(JCCallItem jcCallItem, int reason) {
        LogUtil.i(TAG,"onCallItemRemove jcCallItem:"+InfoHelpers.toJson(jcCallItem));
        eventChangeListener.onEventTypeChange(new JCCallItemRemove(jcCallItem));
    }

    /**
     * Each update is forwarded with the item's current state; the change parameter is not passed
     * on.
     */
    @Override
    public void onCallItemUpdate(JCCallItem jcCallItem, JCCallItem.ChangeParam changeParam) {
        LogUtil.i(TAG,"onCallItemUpdate jcCallItem:"+InfoHelpers.toJson(jcCallItem));
        eventChangeListener.onEventTypeChange(new JCCallItemEvent(jcCallItem));
    }

    /**
     * Incoming messages are only logged.
     */
    @Override
    public void onMessageReceive(String content, String contentType, JCCallItem jcCallItem) {
        LogUtil.i(TAG,"onMessageReceive jcCallItem:"+InfoHelpers.toJson(jcCallItem));
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE once, thread-safely, on the first getInstance
     * call.
     */
    private static final class JCManagerHolder {
        private static final JCManager INSTANCE = new JCManager();
    }

    public static JCManager getInstance() {
        return JCManagerHolder.INSTANCE;
    }
    /**
     * Receives every unsolicited SDK event, wrapped in a JCEvent subclass.
     */
    public interface  EventChangeListener{
        void onEventTypeChange(JCEvent jcEvent);
    }
    /**
     * Should be called before initialize, because notifications may reach the listener as soon as
     * the hook is installed.
     */
    public void setEventChangeListener(EventChangeListener eventChangeListener){
        this.eventChangeListener=eventChangeListener;
    }
}
