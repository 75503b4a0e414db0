/*
 * Event tagged LOGOUT carrying an int reason code; its toString prints only the reason, not the
 * type tag.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

public class JCLogoutEvent extends JCEvent {

    private int reason;              //掉线原因

    public JCLogoutEvent(int reason) {
        super(EventType.LOGOUT);
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "JCLogoutEvent{" +
                "reason=" + reason +
                '}';
    }
}
