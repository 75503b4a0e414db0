/*
 * Event tagged CLIENT_STATE_CHANGE that records the new and previous client state as plain ints.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

/**
 * 登录状态发生改变事件
 */
public class JCClientStateChangeEvent extends JCEvent {

    private int state;
    private int oldState;

    public JCClientStateChangeEvent(int state, int oldState) {
        super(EventType.CLIENT_STATE_CHANGE);
        this.state = state;
        this.oldState = oldState;
    }

    @Override
    public String toString() {
        // For example, state=2 and oldState=1 print as JCClientStateChangeEvent{state=2,
        // oldState=1}.
        return "JCClientStateChangeEvent{" +
                "state=" + state +
                ", oldState=" + oldState +
                '}';
    }
}
