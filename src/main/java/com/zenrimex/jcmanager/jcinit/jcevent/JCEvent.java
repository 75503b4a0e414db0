/*
 * Base event holding a string type tag that is assigned only in the constructor and read through
 * getEventType; subclasses pass an EventType constant.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

/**
 * 事件基类
 */
public class JCEvent {

    public JCEvent(String eventType) {
        mEventType = eventType;
    }

    private String mEventType;

    public String getEventType() {
        return mEventType;
    }

    @Override
    public String toString() {
        return "JCEvent{" +
                "mEventType=" + mEventType +
                '}';
    }
}
