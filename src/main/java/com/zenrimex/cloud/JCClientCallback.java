/*
 * Implemented by the app: JCClient reports each state change, then the sign-in result, or the
 * logout once its notification arrives.
 */
package com.zenrimex.cloud;

import org.json.JSONObject;

/**
 * Sign-in results and client state changes of JCClient.
 */
public interface JCClientCallback {
    void onLogin(boolean result, int reason);

    /** Reason 0 ends a logout the app asked for; any other reason is a logout the server forced. */
    void onLogout(int reason);

    void onEventHandler(int event, JSONObject jsonObject);

    void onClientStateChange(int state, int old);
}
