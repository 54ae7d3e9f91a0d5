package com.davidmiguel.multistateswitch;

/**
 * STUB: stand-in for MultiStateSwitch's StateListener (com.davidmiguel:multistateswitch, JitPack
 * only): told which state the user selected.
 */
public interface StateListener {
    void onStateSelected(int stateIndex, State state);
}
