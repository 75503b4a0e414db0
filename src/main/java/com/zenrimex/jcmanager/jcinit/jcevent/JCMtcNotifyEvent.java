/*
 * Event tagged JC_MTC_NOTIFY holding a cookie, a name and an info string, all final and set
 * together in the constructor.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

/**
 * mtc notify 事件
 */
public class JCMtcNotifyEvent extends JCEvent {

    private final int cookie;
    private final String name;
    private final String info;

    public JCMtcNotifyEvent(int cookie, String name, String info) {
        super(EventType.JC_MTC_NOTIFY);
        this.cookie = cookie;
        this.name = name;
        this.info = info;
    }
}
