/*
 * Receives the outcome of each account request. Every method gets the engine cookie of the
 * notification, a success flag and a reason code from JCAccount, and some also get a text result.
 * JCAccountImpl calls every registered callback in turn for each matching notification.
 */
package com.zenrimex.cloud;

public interface JCAccountCallback {
    void onQueryAccount(int cookie, boolean success, @JCAccount.UserStatus int userStatus);
    void onRequestAuthCode(int cookie, boolean success, String authCode, @JCAccount.AccountReason int reason);
    void onRegister(int cookie, boolean success, @JCAccount.AccountReason int reason);
    void onResetPassword(int cookie, boolean success, @JCAccount.AccountReason int reason);
    void onChangePassword(int cookie, boolean success, @JCAccount.AccountReason int reason);
    void onFetchPassword(int cookie, boolean success, String password, @JCAccount.AccountReason int reason);
    void onSetAccountProperty(int cookie, boolean success, @JCAccount.AccountReason int reason);
    void onGetAccountProperty(int cookie, boolean success, String value, @JCAccount.AccountReason int reason);
    void onBindAccountId(int cookie, boolean success, @JCAccount.AccountReason int reason);
    void onUnbindAccountId(int cookie, boolean success, @JCAccount.AccountReason int reason);
}
