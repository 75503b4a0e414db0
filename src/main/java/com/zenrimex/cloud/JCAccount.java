/*
 * Declares the account API along with its constant sets: account-type strings, user-status codes,
 * auth-code request kinds and reason codes, each grouped under an annotation kept only in source.
 * create() builds one shared JCAccountImpl from the first callback and returns that same instance
 * on later calls. destroy() posts the teardown to the client thread, and the teardown calls
 * destroyObj() and clears the instance. Request methods return an int cookie, which the matching
 * JCAccountCallback method later receives.
 */
package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class JCAccount {
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountType {}
    public static final String ACCOUNT_TYPE_APP = "app";
    public static final String ACCOUNT_TYPE_USERNAME = "username";
    public static final String ACCOUNT_TYPE_EPHONE = "ephone";
    public static final String ACCOUNT_TYPE_EMAIL = "email";
    public static final String ACCOUNT_TYPE_PHONE = "phone";
    public static final String ACCOUNT_TYPE_WECHAT = "wechat";
    public static final String ACCOUNT_TYPE_WEIBO = "weibo";
    public static final String ACCOUNT_TYPE_QQ = "qq";
    public static final String ACCOUNT_TYPE_ALIPAY = "alipay";
    public static final String ACCOUNT_TYPE_GOOGLE = "google";
    public static final String ACCOUNT_TYPE_TWITTER = "twitter";
    public static final String ACCOUNT_TYPE_FACEBOOK = "facebook";
    public static final String ACCOUNT_TYPE_HUAWEI = "huawei";
    public static final String ACCOUNT_TYPE_SNAPCHAT = "snapchat";
    public static final String ACCOUNT_TYPE_INSTAGRAM = "instagram";
    public static final String ACCOUNT_TYPE_UID = "uid";
    public static final String ACCOUNT_TYPE_DEVICE_ID = "deviceId";

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserStatus {}
    /**
     * ERR is -1, below the range of the other statuses, which run from 0 to 3.
     */
    public static final int ACCOUNT_USER_STATUS_ERR = -1;
    public static final int ACCOUNT_USER_STATUS_NOT_FOUND = 0;
    public static final int ACCOUNT_USER_STATUS_OFFLINE = 1;
    public static final int ACCOUNT_USER_STATUS_PUSH = 2;
    public static final int ACCOUNT_USER_STATUS_ONLINE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestAuthCodeType {}
    public static final int ACCOUNT_FETCH_PASSWORD = 0;
    public static final int ACCOUNT_RESET_PASSWORD = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountReason {}
    /**
     * NONE (-1) is what JCAccountImpl passes on success; its translateFromMtcStatus also returns
     * -1 for codes it does not map.
     */
    public static final int ACCOUNT_REASON_NONE = -1;
    public static final int ACCOUNT_REASON_EXIST = 0;
    public static final int ACCOUNT_REASON_NOTEXIST = 1;
    public static final int ACCOUNT_REASON_AUTHCODE_ERROR = 2;
    public static final int ACCOUNT_REASON_AUTHCODE_EXPIRED = 3;
    public static final int ACCOUNT_REASON_TOO_MANY_TIMES = 4;
    public static final int ACCOUNT_REASON_AUTH_BLOCKED = 5;
    public static final int ACCOUNT_REASON_UNKOWN_REASON = 6;
    public static final int ACCOUNT_REASON_NOUSER_ENTRY = 7;
    public static final int ACCOUNT_REASON_NOT_FOUND = 8;
    public static final int ACCOUNT_REASON_PASSWORD_ERROR = 9;

    public static final int ACCOUNT_CREATE_ACCOUNT = 2;
    public static final int ACCOUNT_ADD_RELATIONSHIP = 3;

    static final String TAG = "JCAccount";

    /**
     * Shared instance; create() sets it and the posted teardown clears it.
     */
    private static JCAccount sAccount;

    public static JCAccount create(JCAccountCallback callback) {
        // Once an instance exists, the callback given here is not registered and a null one is not
        // checked. Only the first call passes it to the JCAccountImpl constructor, which throws on
        // null and leaves sAccount unset.
        if (sAccount != null) return sAccount;
        sAccount = new JCAccountImpl(callback);
        return sAccount;
    }

    /**
     * Teardown is posted to the client thread, so sAccount stays set until it runs. A create()
     * call in between returns the instance being destroyed. A second destroy() before then posts
     * a teardown that finds nothing left to do.
     */
    public static void destroy() {
        if (sAccount != null) {
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (sAccount != null) {
                        sAccount.destroyObj();
                        sAccount = null;
                    }
                }
            });
        }
    }

    /**
     * Releases the implementation's callbacks and engine listener; it runs inside the teardown
     * that destroy() posts.
     */
    protected abstract void destroyObj();

    protected abstract void addCallback(JCAccountCallback callback);

    protected abstract void removeCallback(JCAccountCallback callback);

    /**
     * The result arrives later through onRequestAuthCode carrying the returned cookie.
     */
    public abstract int requestAuthCode(@RequestAuthCodeType int type, String accountTypeS, String account);

    /**
     * Returns -1 when authCode, account or password is empty or the engine call fails; otherwise
     * it returns the cookie that onResetPassword will carry.
     */
    public abstract int resetPassword(String accountTypeS, String authCode, String account, String password);

    public abstract int changePassword(String oldPassword, String newPassword);

    public abstract int setAccountProperty(String uri, String value);

    public abstract int getAccountProperty(String uri);

    public abstract int bindAccountId(String accountTypeS, String account, String accountId);

    public abstract int unbindAccountId(String accountTypeS, String accountId);

}
