package com.davidmiguel.multistateswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * STUB: stand-in for MultiStateSwitch (com.davidmiguel:multistateswitch, JitPack only) with the
 * members the app calls: a row of states, one selected (the first by default); a tap on a state
 * selects it and tells the listeners.
 */
public class MultiStateSwitch extends LinearLayout {
    private final List<State> states = new ArrayList<>();
    private final List<StateListener> listeners = new ArrayList<>();
    private int selected = 0;

    public MultiStateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addStatesFromStrings(List<String> texts) {
        for (String text : texts) {
            State state = new State(text);
            states.add(state);
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 12, 24, 12);
            final int index = states.size() - 1;
            view.setOnClickListener(v -> selectState(index));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelected();
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void selectState(int index) {
        selected = index;
        showSelected();
        for (StateListener listener : listeners) listener.onStateSelected(index, states.get(index));
    }

    public int getSelectedStateIndex() {
        return selected;
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == selected);
    }
}
