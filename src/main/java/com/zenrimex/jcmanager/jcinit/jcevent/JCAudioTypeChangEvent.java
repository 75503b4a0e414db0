/*
 * Event tagged JC_AUDIO_TYPE_CHANGE that carries one immutable flag, set at construction, telling
 * whether the speaker is on.
 */
package com.zenrimex.jcmanager.jcinit.jcevent;

/**
 * speaker 改变事件
 */
public class JCAudioTypeChangEvent extends JCEvent {

    private final boolean speakerOn;

    public JCAudioTypeChangEvent(boolean speakerOn) {
        super(EventType.JC_AUDIO_TYPE_CHANGE);
        this.speakerOn = speakerOn;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }
}
