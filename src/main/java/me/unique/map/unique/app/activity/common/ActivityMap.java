/*
 * An empty screen that only runs BaseActivity's onCreate and sets no layout.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;

public class ActivityMap extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
