/*
 * Callback pair through which a click handler reports single or double clicks.
 */
package me.unique.map.unique.app.model;

import android.view.View;

public interface DoubleClickListener {

    public abstract void onSingleClick(View view);


    public abstract void onDoubleClick(View view);
}
