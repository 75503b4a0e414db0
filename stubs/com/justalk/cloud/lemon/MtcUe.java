// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// Account requests. Each is answered by MtcUe<Request>OkNotification or
// MtcUe<Request>DidFailNotification with MtcUeReasonKey, carrying the request's cookie. All but
// fetching a password, asking for an auth code and resetting a password need a signed-in user.
package com.justalk.cloud.lemon;

public final class MtcUe {

    public static String Mtc_UeGetUid() {
        return MtcCloud.current == null ? "" : MtcCloud.current.uid;
    }

    public static int Mtc_UeRequestClientAuthCodeX(int type, int cookie, String accountType, String account,
                                                    int expireSeconds) {
        return MtcCloud.requestAuthCode(cookie, accountType, account, expireSeconds);
    }

    public static int Mtc_UeResetPassword(int cookie, String accountType, String account, String authCode,
                                          String password) {
        return MtcCloud.resetPassword(cookie, accountType, account, authCode, password);
    }

    public static int Mtc_UeChangePassword(int cookie, String oldPassword, String newPassword) {
        return MtcCloud.changePassword(cookie, oldPassword, newPassword);
    }

    public static int Mtc_UeFetchPassword2(int cookie, String type, String number) {
        return MtcCloud.fetchPassword(cookie, type, number);
    }

    public static int Mtc_UeSetProperty(int cookie, String key, String value) {
        return MtcCloud.setProperty(cookie, key, value);
    }

    public static int Mtc_UeGetProperty(int cookie, String key) {
        return MtcCloud.getProperty(cookie, key);
    }

    public static int Mtc_UeBindRelationship2(int cookie, String type, String number) {
        return MtcCloud.bind(cookie, type, number);
    }

    /** Binds accountType:account for the signed-in user, whose account id must be accountId. */
    public static int Mtc_UeBindRelationshipX(int cookie, String accountId, String accountType, String account) {
        if (!MtcCloud.dbAccountId.equals(accountId)) {
            return Mtc.ZFAILED;
        }
        return MtcCloud.bind(cookie, accountType, account);
    }

    public static int Mtc_UeUnbindRelationshipX(int cookie, String accountType, String accountId) {
        return MtcCloud.unbind(cookie, accountType, accountId);
    }

    public static int Mtc_UeGetAllRelations(int cookie) {
        return MtcCloud.getAllRelations(cookie);
    }

    public static int Mtc_UeDeleteUser(int cookie, int flags) {
        return MtcCloud.deleteUser(cookie);
    }

    public static int Mtc_UeQueryAccountX(int cookie, String type, String account) {
        return MtcCloud.queryAccount(cookie, type, account);
    }
}
