/*
 * Registers itself with the library as its single notification callback when the class loads. It
 * then hands every notification out in two steps: first raw to the current JCClient's mtcCallback,
 * then as one parsed JCNotify shared by all listeners. Each account request takes a fresh cookie
 * from genCookie, and the JCResult carries that cookie so the answering notification can be
 * matched.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcUe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one entry of the call cloud library's notifications: each is passed raw to JCClient's
 * mtcCallback, then as a JCNotify to every listener. It also sends the account requests of
 * JCAccountImpl.
 */
class MtcEngine implements Mtc.NotifyCallback {

    /**
     * Account requests in the order of their JCNotify.Account types: MtcUe<request>OkNotification
     * is 7 + 2 * index, its DidFailNotification one more.
     */
    static final String[] ACCOUNT_REQUESTS = {"ResetPassword", "ChangePassword", "FetchPassword",
            "SetProperty", "GetProperty", "QueryAccount"};
    private static final MtcEngine INSTANCE = new MtcEngine();

    /**
     * Copy-on-write lets a listener be added or removed while a notification is being handed out,
     * as JCCall.create does, without breaking the loop.
     */
    private final List<MtcNotifyListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts up from 1, so cookies stay clear of -1 (not sent), the negative MethodOperationId
     * keys and JCManager's own cookies, which count down from Integer.MAX_VALUE - 1.
     */
    private int cookie;

    interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }

    private MtcEngine() {
        // The library learns of the instance as soon as it exists, before any listener is added.
        Mtc.Mtc_SetNotifyCallback(this);
    }

    static MtcEngine getInstance() {
        return INSTANCE;
    }

    void addMtcNotifyListener(MtcNotifyListener listener) {
        listeners.add(listener);
    }

    void removeMtcNotifyListener(MtcNotifyListener listener) {
        listeners.remove(listener);
    }

    int genCookie() {
        // Pre-increment, so the first cookie is 1.
        return ++cookie;
    }

    JCResult resetPasswordX(JCParam.ResetPassword param) {
        int cookie = genCookie();
        return result(cookie, MtcUe.Mtc_UeResetPassword(cookie, param.accountTypeS, param.account,
                param.authCode, param.password));
    }

    JCResult changePasswrod(JCParam.changePassword param) {
        int cookie = genCookie();
        return result(cookie, MtcUe.Mtc_UeChangePassword(cookie, param.oldPassword, param.newPassword));
    }

    JCResult setAccountProperty(JCParam.AccountProperty param) {
        int cookie = genCookie();
        return result(cookie, MtcUe.Mtc_UeSetProperty(cookie, param.key, param.value));
    }

    JCResult getAccountProperty(JCParam.AccountProperty param) {
        int cookie = genCookie();
        return result(cookie, MtcUe.Mtc_UeGetProperty(cookie, param.key));
    }

    private static JCResult result(int cookie, int ret) {
        JCResult result = new JCResult();
        // The outcome comes back later as an MtcUe Ok or DidFail notification carrying this
        // cookie.
        result.succ = ret == Mtc.ZOK;
        result.cookie = cookie;
        return result;
    }

    @Override
    public void onNotify(String name, int cookie, String info) {
        // Read on every notification, so after JCClient.destroy the raw callback stops at once.
        JCClient client = JCClient.sClient;
        if (client != null && client.mtcCallback != null) {
            client.mtcCallback.onNotify(name, cookie, info);
        }
        // Built once, so every listener gets the same JCNotify object.
        JCNotify notify = toNotify(name, cookie, info);
        for (MtcNotifyListener listener : listeners) {
            listener.onNotify(notify);
        }
    }

    static JCNotify toNotify(String name, int cookie, String info) {
        JCNotify notify = new JCNotify();
        notify.cookie = cookie;
        notify.notifyName = name;
        notify.notifyInfo = info;
        if (name.startsWith("MtcCli")) {
            notify.type = JCNotify.CLIENT;
        } else if (name.startsWith("MtcCall")) {
            notify.type = JCNotify.CALL;
        } else if (name.startsWith("MtcUe")) {
            notify.type = JCNotify.ACCOUNT;
            JCNotify.Account account = new JCNotify.Account();
            // Worked example: MtcUeGetPropertyOkNotification is index 4, giving type 7 + 8 = 15,
            // and MtcUeChangePasswordDidFailNotification is index 1, giving type 8 + 2 = 10. An
            // MtcUe name outside the list keeps type 0.
            for (int i = 0; i < ACCOUNT_REQUESTS.length; i++) {
                if (name.equals("MtcUe" + ACCOUNT_REQUESTS[i] + "OkNotification")) {
                    account.type = 7 + 2 * i;
                } else if (name.equals("MtcUe" + ACCOUNT_REQUESTS[i] + "DidFailNotification")) {
                    account.type = 8 + 2 * i;
                }
            }
            // Every field is read whatever the request was, so fields unrelated to it hold the opt
            // defaults, 0 or an empty string.
            JSONObject json = parse(info);
            account.reason.reasonCode = json.optInt("MtcUeReasonKey");
            account.fetchPasswordSuccess.password = json.optString("MtcUePasswordKey");
            account.getPropertySuccess.value = json.optString("MtcUePropertyValueKey");
            notify.accountNotify = account;
        }
        return notify;
    }

    /** An empty object when info is not JSON. */
    static JSONObject parse(String info) {
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
