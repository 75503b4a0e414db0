/*
 * A plain holder that MtcEngine.toNotify fills: type comes from the name's prefix, and a name with
 * none of the three prefixes keeps type 0.
 */
package com.zenrimex.cloud;

/**
 * One notification of the call cloud library, as MtcEngine hands it to its listeners. type tells
 * its kind; an account notification (type 6) also carries accountNotify.
 */
class JCNotify {
    static final int CLIENT = 1;
    static final int CALL = 2;
    static final int ACCOUNT = 6;

    int type;
    int cookie;
    String notifyName;
    /** The notification's JSON. */
    String notifyInfo;
    /**
     * Null unless type is ACCOUNT.
     */
    Account accountNotify;

    static class Account {
        /** 7 to 18 for the Ok and DidFail answers of MtcEngine.ACCOUNT_REQUESTS, else 0. */
        int type;
        /**
         * Created with the object, so readers need no null check on the nested results.
         */
        Reason reason = new Reason();
        FetchPasswordSuccess fetchPasswordSuccess = new FetchPasswordSuccess();
        GetPropertySuccess getPropertySuccess = new GetPropertySuccess();
    }

    static class Reason {
        int reasonCode;
    }

    static class FetchPasswordSuccess {
        String password;
    }

    static class GetPropertySuccess {
        String value;
    }
}
