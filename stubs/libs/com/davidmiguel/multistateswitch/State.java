package com.davidmiguel.multistateswitch;

/**
 * STUB: stand-in for MultiStateSwitch's State (com.davidmiguel:multistateswitch, JitPack only): the
 * texts of one state of the switch.
 */
public class State {
    private final String text;

    public State(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
