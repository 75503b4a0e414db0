/*
 * Plain holders filled by callers and read field by field in MtcEngine; nothing here checks them.
 */
package com.zenrimex.cloud;

/**
 * Arguments of the account requests MtcEngine sends.
 */
class JCParam {

    static class ResetPassword {
        String accountTypeS;
        String account;
        String authCode;
        String password;
    }

    static class changePassword {
        String oldPassword;
        String newPassword;
    }

    static class AccountProperty {
        String key;
        String value;
    }
}
