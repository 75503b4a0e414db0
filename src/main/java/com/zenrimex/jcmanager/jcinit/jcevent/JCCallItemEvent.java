/*
 * Event tagged JC_CALL_ITEM_UPDATE that holds the call item given to its constructor, stored as
 * passed.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

import com.zenrimex.cloud.JCCallItem;

/**
 * 通话项更新事件
 */
public class JCCallItemEvent extends JCEvent {

    private JCCallItem callItem;

    public JCCallItemEvent(JCCallItem callItem) {
        super(EventType.JC_CALL_ITEM_UPDATE);
        this.callItem = callItem;
    }

}
