/*
 * Implements the account API over MtcEngine and MtcUe and turns the engine's account notifications
 * back into JCAccountCallback calls. The constructor registers this object as an engine notify
 * listener and destroyObj() removes it, so notifications arrive only between the two. Requests
 * return an int cookie, either made by genCookie() before a direct MtcUe call or taken from a
 * JCResult, and -1 when local checks or the engine call fail. onNotify dispatches on the account
 * type number, or on the notification name for types with no branch, and passes the cookie to
 * every callback in mCallbacks.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.MtcUe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JCAccountImpl extends JCAccount implements MtcEngine.MtcNotifyListener {

    /**
     * Callbacks in insertion order; duplicates are kept, and remove() drops only the first match.
     * destroyObj() empties the list.
     */
    private List<JCAccountCallback> mCallbacks;

    JCAccountImpl(JCAccountCallback callback) {
        mCallbacks = new ArrayList<>();
        // Checked before the engine listener is added, so a null callback throws with nothing
        // registered.
        if (callback == null) {
            throw new RuntimeException("JCAccountCallback cannot be null!");
        }
        mCallbacks.add(callback);
        // Paired with the removal in destroyObj(); onNotify can run from here on.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        // Clearing first means a notification that arrives before the listener is removed reaches
        // no callback.
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
    }

    @Override
    protected void addCallback(JCAccountCallback callback) {
        // No duplicate check: a callback added twice is called twice for each notification.
        mCallbacks.add(callback);
    }


    @Override
    protected void removeCallback(JCAccountCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public int requestAuthCode(@RequestAuthCodeType int type, String accountTypeS, String account) {
        // The cookie is made locally, so it is returned even if the request fails later; the
        // outcome comes back as a named auth-code notification.
        int cookie = MtcEngine.getInstance().genCookie();
        // Make a request
        MtcUe.Mtc_UeRequestClientAuthCodeX(type, cookie, accountTypeS, account, 300);

        return cookie;
    }

    @Override
    public int resetPassword(String accountTypeS, String authCode, String account, String password) {
        int cookie = -1;

        // Checks run in the order authCode, account, password, and the first empty one is logged
        // and ends the call. A null argument throws instead, because isEmpty() is called on it.
        if (authCode.isEmpty()) {
            JCLog.error(TAG, "验证码不能为空");
            return cookie;
        }

        if (account.isEmpty()) {
            JCLog.error(TAG, "账号不能为空");
            return cookie;
        }

        if (password.isEmpty()) {
            JCLog.error(TAG, "密码不能为空");
            return cookie;
        }
        JCParam.ResetPassword resetPassword = new JCParam.ResetPassword();
        resetPassword.accountTypeS = accountTypeS;
        resetPassword.account = account;
        resetPassword.authCode = authCode;
        resetPassword.password = password;
        JCResult result = MtcEngine.getInstance().resetPasswordX(resetPassword);
        // For example, a JCResult with succ false gives -1 whatever its cookie field holds.
        return result.succ ? result.cookie : cookie;
    }

    @Override
    public int changePassword(String oldPassword, String newPassword) {
        int cookie = -1;

        // Same pattern as resetPassword: an empty value is logged and returns -1, and null throws.
        if (oldPassword.isEmpty()) {
            JCLog.error(TAG, "旧密码不能为空");
            return cookie;
        }

        if (newPassword.isEmpty()) {
            JCLog.error(TAG, "新密码不能为空");
            return cookie;
        }

        JCParam.changePassword changePassword = new JCParam.changePassword();
        changePassword.oldPassword = oldPassword;
        changePassword.newPassword = newPassword;
        JCResult result = MtcEngine.getInstance().changePasswrod(changePassword);

        return result.succ ? result.cookie : cookie;
    }

    @Override
    public int setAccountProperty(String uri, String value) {
        int cookie = -1;
        // No input checks here; uri and value go to the engine as given.
        JCParam.AccountProperty accountProperty = new JCParam.AccountProperty();
        accountProperty.key = uri;
        accountProperty.value = value;
        JCResult result = MtcEngine.getInstance().setAccountProperty(accountProperty);

        return result.succ ? result.cookie : cookie;
    }

    @Override
    public int getAccountProperty(String uri) {
        int cookie = -1;
        JCParam.AccountProperty accountProperty = new JCParam.AccountProperty();
        accountProperty.key = uri;
        JCResult result = MtcEngine.getInstance().getAccountProperty(accountProperty);

        return result.succ ? result.cookie : cookie;
    }

    @Override
    public int bindAccountId(String accountTypeS, String account, String accountId) {
        // MtcUe takes accountId before the type and account, unlike this method's parameter order.
        // The outcome comes back through the name-matched bind notifications.
        int cookie = MtcEngine.getInstance().genCookie();
        MtcUe.Mtc_UeBindRelationshipX(cookie, accountId, accountTypeS, account);
        return cookie;
    }

    @Override
    public int unbindAccountId(String accountTypeS, String accountId) {
        int cookie = MtcEngine.getInstance().genCookie();
        MtcUe.Mtc_UeUnbindRelationshipX(cookie, accountTypeS, accountId);
        return cookie;
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type != JCNotify.ACCOUNT) {
            return;
        }
        JCNotify.Account accountNotify = notify.accountNotify;
        // Types 17 and 18 report to onQueryAccount. Type 17 passes the reason code run through
        // translateFromMtcUeReason as the status; type 18 passes ACCOUNT_REASON_NONE.
        if (accountNotify.type == 17) {
            notifyQueryAccount(notify.cookie, true, translateFromMtcUeReason(accountNotify.reason.reasonCode));
        } else if (accountNotify.type == 18) {
            notifyQueryAccount(notify.cookie, false, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 3) {
            // no callback for this notification
        } else if (accountNotify.type == 4) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
        } else if (accountNotify.type == 5) {
            notifyRegister(notify.cookie, true, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 6) {
            // Register failures use translateFromMtcStatus, so code 4 gives -1 here, while the
            // other table would map it to ACCOUNT_REASON_TOO_MANY_TIMES.
            int reason = translateFromMtcStatus(accountNotify.reason.reasonCode);
            notifyRegister(notify.cookie, false, reason);
        } else if (accountNotify.type == 7) {
            notifyResetPassword(notify.cookie, true, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 8) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
            notifyResetPassword(notify.cookie, false, reason);
        } else if (accountNotify.type == 9) {
            notifyChangePassword(notify.cookie, true, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 10) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
            notifyChangePassword(notify.cookie, false, reason);
        } else if (accountNotify.type == 11) {
            // Success types read their payload from a field specific to the type; the matching
            // failure types pass an empty string instead.
            String password = accountNotify.fetchPasswordSuccess.password;
            notifyFetchPassword(notify.cookie, true, password, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 12) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
            notifyFetchPassword(notify.cookie, false, "", reason);
        } else if (accountNotify.type == 13) {
            notifySetAccountProperty(notify.cookie, true, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 14) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
            notifySetAccountProperty(notify.cookie, false, reason);
        } else if (accountNotify.type == 15) {
            String value = accountNotify.getPropertySuccess.value;
            notifyGetAccountProperty(notify.cookie, true, value, ACCOUNT_REASON_NONE);
        } else if (accountNotify.type == 16) {
            int reason = translateFromMtcUeReason(accountNotify.reason.reasonCode);
            notifyGetAccountProperty(notify.cookie, false, "", reason);
        } else {
            // Types with no branch fall back to matching notifyName; any name not listed below is
            // dropped.
            String info = "";
            if ("MtcUeRequestClientAuthCodeOkNotification".equals(notify.notifyName)) {
                // info stays empty if notifyInfo is not valid JSON, and optString returns an empty
                // string when the key is missing, so a success can carry an empty code.
                try {
                    JSONObject object = new JSONObject(notify.notifyInfo);
                    info = object.optString("MtcUeAuthCodeKey");
                } catch (JSONException e) {
                    // do nothing
                }
                notifyRequestAuthCode(notify.cookie, true, info, ACCOUNT_REASON_NONE);
            } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(notify.notifyName)) {
                // Results matched by name carry no reason code; ACCOUNT_REASON_NONE is passed for
                // both outcomes.
                notifyRequestAuthCode(notify.cookie, false, info, ACCOUNT_REASON_NONE);
            }  else if ("MtcUeBindRelationshipOkNotification".equals(notify.notifyName)) {
                for (JCAccountCallback callback : mCallbacks) {
                    callback.onBindAccountId(notify.cookie, true, ACCOUNT_REASON_NONE);
                }
            } else if ("MtcUeBindRelationshipDidFailNotification".equals(notify.notifyName)) {
                for (JCAccountCallback callback : mCallbacks) {
                    callback.onBindAccountId(notify.cookie, false, ACCOUNT_REASON_NONE);
                }
            } else if ("MtcUeUnbindRelationshipOkNotification".equals(notify.notifyName)) {
                for (JCAccountCallback callback : mCallbacks) {
                    callback.onUnbindAccountId(notify.cookie, true, ACCOUNT_REASON_NONE);
                }
            } else if ("MtcUeUnbindRelationshipDidFailNotification".equals(notify.notifyName)) {
                for (JCAccountCallback callback : mCallbacks) {
                    callback.onUnbindAccountId(notify.cookie, false, ACCOUNT_REASON_NONE);
                }
            }
        }
    }

    /**
     * Every notify helper calls the callbacks in list order. Adding or removing a callback from
     * inside one would change the ArrayList during iteration and throw
     * ConcurrentModificationException.
     */
    private void notifyQueryAccount(int cookie, boolean success, @AccountReason int userStatus) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onQueryAccount(cookie, success, userStatus);
        }
    }

    private void notifyRequestAuthCode(int cookie, boolean success, String authCode, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onRequestAuthCode(cookie, success, authCode, reason);
        }
    }

    private void notifyRegister(int cookie, boolean success, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onRegister(cookie, success, reason);
        }
    }

    private void notifyResetPassword(int cookie, boolean success, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onResetPassword(cookie, success, reason);
        }
    }

    private void notifyChangePassword(int cookie, boolean success, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onChangePassword(cookie, success, reason);
        }
    }

    private void notifyFetchPassword(int cookie, boolean success, String password, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onFetchPassword(cookie, success, password, reason);
        }
    }

    private void notifySetAccountProperty(int cookie, boolean success, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onSetAccountProperty(cookie, success, reason);
        }
    }

    private void notifyGetAccountProperty(int cookie, boolean success, String value, @AccountReason int reason) {
        for (JCAccountCallback callback : mCallbacks) {
            callback.onGetAccountProperty(cookie, success, value, reason);
        }
    }

    /**
     * Maps codes 0 to 3 onto the first four reason constants, which have the same values; any
     * other code becomes -1, the value of ACCOUNT_REASON_NONE.
     */
    private int translateFromMtcStatus(int status) {
        switch (status) {
            case 0:
                return ACCOUNT_REASON_EXIST;
            case 1:
                return ACCOUNT_REASON_NOTEXIST;
            case 2:
                return ACCOUNT_REASON_AUTHCODE_ERROR;
            case 3:
                return ACCOUNT_REASON_AUTHCODE_EXPIRED;
            default:
                break;
        }
        return -1;
    }

    /**
     * Each listed code maps to the constant with the same number, and 6 or any other code falls to
     * ACCOUNT_REASON_UNKOWN_REASON, which is 6. So codes 0 to 9 come back unchanged, and for
     * example 12 or -1 becomes 6.
     */
    private int translateFromMtcUeReason(int reason) {
        switch (reason) {
            case 0:
                return ACCOUNT_REASON_EXIST;
            case 1:
                return ACCOUNT_REASON_NOTEXIST;
            case 2:
                return ACCOUNT_REASON_AUTHCODE_ERROR;
            case 3:
                return ACCOUNT_REASON_AUTHCODE_EXPIRED;
            case 4:
                return ACCOUNT_REASON_TOO_MANY_TIMES;
            case 5:
                return ACCOUNT_REASON_AUTH_BLOCKED;
            case 7:
                return ACCOUNT_REASON_NOUSER_ENTRY;
            case 8:
                return ACCOUNT_REASON_NOT_FOUND;
            case 9:
                return ACCOUNT_REASON_PASSWORD_ERROR;
            default:
                return ACCOUNT_REASON_UNKOWN_REASON;
        }
    }

}
