/*
 * String tags for event kinds; each event subclass passes one to JCEvent's constructor to mark its
 * type.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

public interface EventType {

    String LOGOUT = "LOGOUT";
    String CLIENT_STATE_CHANGE = "CLIENT_STATE_CHANGE";
    String JC_MTC_NOTIFY = "JC_MTC_NOTIFY";
    String JC_CALL_ITEM_UPDATE = "JC_CALL_ITEM_UPDATE";
    String JC_AUDIO_TYPE_CHANGE = "JC_AUDIO_TYPE_CHANGE";
    String JC_CALL_ITEM_REMOVE = "JC_CALL_ITEM_REMOVE";
}
