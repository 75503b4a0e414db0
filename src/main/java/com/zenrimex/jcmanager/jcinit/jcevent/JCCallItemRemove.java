/*
 * Event tagged JC_CALL_ITEM_REMOVE that holds the call item given to its constructor, stored as
 * passed.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

import com.zenrimex.cloud.JCCallItem;

/**
 * 通话项移除事件
 */
public class JCCallItemRemove extends JCEvent {

    private JCCallItem callItem;

    public JCCallItemRemove(JCCallItem callItem) {
        super(EventType.JC_CALL_ITEM_REMOVE);
        this.callItem = callItem;
    }
}
