/*
 * Drives the library's client through a small state machine: create initializes it and moves to
 * STATE_IDLE, and login moves to STATE_LOGINING. The library's notifications then move it to
 * STATE_LOGINED or back to STATE_IDLE. Every setState call reports the change to JCClientCallback,
 * and a sign-in also publishes a Client through JCSDKClient. The instance listens to MtcEngine
 * only while it is the current sClient.
 */
package com.zenrimex.cloud;

import android.content.Context;
import android.content.pm.PackageManager;

import Client.Client;
import Client.JCSDKClient;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcCli;
import com.justalk.cloud.lemon.MtcCliCfg;

import java.util.Map;

import org.json.JSONObject;

/**
 * The call cloud client: start-up, settings and sign-in. One instance at a time: create ends the
 * one before, destroy ends it.
 */
public class JCClient {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;
    public static final int STATE_LOGOUTING = 4;

    private static final String CONFIG_KEY_APPKEY = "config_key_appkey";
    private static final String CONFIG_KEY_SERVER_ADDRESS = "config_key_server_address";

    /**
     * Package-visible so MtcEngine can forward raw notifications to the current client's
     * mtcCallback.
     */
    static JCClient sClient;

    /** Gets every notification of the library, raw, with the cookie of its request. */
    public MtcNotifyCallback mtcCallback;
    /** The name a call shows for this user. */
    public String displayName;
    final Context context;
    private final JCClientCallback callback;
    /**
     * Held in a field so destroy removes the same listener object that create added.
     */
    private final MtcEngine.MtcNotifyListener listener = this::onNotify;
    private int state = STATE_NOT_INIT;
    private String userId = "";

    public interface MtcNotifyCallback {
        void onNotify(String notification, int cookie, String param);
    }

    private JCClient(Context context, JCClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The state is STATE_IDLE once the library has opened its profile in the app's files. */
    public static JCClient create(Context context, String appKey, JCClientCallback callback, Map<String, String> config) {
        destroy();
        JCClient client = new JCClient(context, callback);
        // Set before init so that even a client whose init failed is the one the next destroy
        // cleans up.
        sClient = client;
        if (MtcCli.Mtc_CliInit(context.getFilesDir().getPath()) != Mtc.ZOK) {
            // On a failed init the client stays STATE_NOT_INIT with no listener, so login and
            // logout return false.
            return client;
        }
        try {
            MtcCliCfg.Mtc_CliCfgSetAppVer(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing version name is only logged, and start-up goes on.
            JCLog.error("JCClient", "no package info, " + e.getMessage());
        }
        // The map's entries are applied after the app key, so a config_key_appkey entry overrides
        // the argument; unknown keys are ignored.
        client.setConfig(CONFIG_KEY_APPKEY, appKey);
        for (Map.Entry<String, String> entry : config.entrySet()) {
            client.setConfig(entry.getKey(), entry.getValue());
        }
        MtcEngine.getInstance().addMtcNotifyListener(client.listener);
        client.state = STATE_IDLE;
        return client;
    }

    public static void destroy() {
        JCClient client = sClient;
        if (client == null) {
            return;
        }
        sClient = null;
        MtcEngine.getInstance().removeMtcNotifyListener(client.listener);
        MtcCli.Mtc_CliDestroy();
        JCSDKClient.setClient(null);
        // Reset directly rather than through setState, so destroy sends no onClientStateChange.
        client.state = STATE_NOT_INIT;
    }

    public int getState() {
        return state;
    }

    /** False for a key the library has no setting for. */
    public boolean setConfig(String key, String value) {
        switch (key) {
            case CONFIG_KEY_APPKEY:
                return MtcCliCfg.Mtc_CliCfgSetAppKey(value) == Mtc.ZOK;
            case CONFIG_KEY_SERVER_ADDRESS:
                return MtcCliCfg.Mtc_CliCfgSetServerAddress(value) == Mtc.ZOK;
            default:
                return false;
        }
    }

    /** Guest sign-in: the user name's account is made on first use. */
    public boolean login(String account, String password) {
        return login(JCAccount.ACCOUNT_TYPE_USERNAME, account, password, true);
    }

    public boolean login(boolean preloginEnable, String type, String account, String password) {
        // Passes create as false, so the account must already exist.
        return login(type, account, password, false);
    }

    /** True when the request went out; onLogin tells the answer. */
    private boolean login(String type, String account, String password, boolean create) {
        // A second login while one is pending fails here without reaching the library.
        if (state != STATE_IDLE || MtcCli.Mtc_CliLogin(type, account, password, create) != Mtc.ZOK) {
            return false;
        }
        setState(STATE_LOGINING);
        return true;
    }

    /** True when the request went out; onLogout(0) tells it is done. */
    public boolean logout() {
        if (state != STATE_LOGINED || MtcCli.Mtc_CliLogout() != Mtc.ZOK) {
            return false;
        }
        setState(STATE_LOGOUTING);
        return true;
    }

    /** The signed-in user's name, "" when signed out. */
    public String getUserId() {
        return userId;
    }

    public void setForeground(boolean foreground) {
        MtcCli.Mtc_CliSetForeground(foreground);
    }

    /**
     * The callback gets the new state first, then the old one.
     */
    private void setState(int newState) {
        int old = state;
        state = newState;
        callback.onClientStateChange(newState, old);
    }

    private void onNotify(JCNotify notify) {
        if (notify.type != JCNotify.CLIENT) {
            return;
        }
        JSONObject info = MtcEngine.parse(notify.notifyInfo);
        // optInt gives 0 when the key is missing.
        int reason = info.optInt("MtcCliStatusCodeKey");
        switch (notify.notifyName) {
            case "MtcCliServerLoginOkNotification":
                userId = info.optString("MtcCliUserKey");
                // Published before setState so callbacks of the state change can already read the
                // Client.
                JCSDKClient.setClient(new Client(userId));
                setState(STATE_LOGINED);
                callback.onLogin(true, reason);
                break;
            case "MtcCliServerLoginDidFailNotification":
                // Back to STATE_IDLE so login can be tried again.
                setState(STATE_IDLE);
                callback.onLogin(false, reason);
                break;
            case "MtcCliServerDidLogoutNotification":
                // Covers both a requested and a forced logout: the user and the published Client
                // are cleared either way.
                userId = "";
                JCSDKClient.setClient(null);
                setState(STATE_IDLE);
                callback.onLogout(reason);
                break;
            default:
                break;
        }
    }
}
