package com.evtanix.hxcbas;

/**
 * Tracked actions; the values are the codes of io.dormetro.chat.analytics.OlasAction.
 */
public enum Action {
    START(8),
    CLICK(0),
    SHOW(2);

    public final int value;

    Action(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
