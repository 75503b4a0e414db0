package com.zenrimex.jcmanager.jcinit;

/**
 * Fixed keys under which pending operation callbacks are stored
 */
public interface MethodOperationId {

    int LOGIN = -2;
    int LOGOUT = -3;
    int CALL = -6;
    int MTC_QUERY_ACCOUNT_X = -13;
}
