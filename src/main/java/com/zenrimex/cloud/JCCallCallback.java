/*
 * Callbacks that tell a listener a call item was added, removed or changed, or that a message
 * arrived for one.
 */
package com.zenrimex.cloud;

public interface JCCallCallback {
    void onCallItemAdd(JCCallItem jcCallItem);

    void onCallItemRemove(JCCallItem jcCallItem, int reason);

    void onCallItemUpdate(JCCallItem jcCallItem, JCCallItem.ChangeParam changeParam);

    void onMessageReceive(String content, String contentType, JCCallItem jcCallItem);
}
