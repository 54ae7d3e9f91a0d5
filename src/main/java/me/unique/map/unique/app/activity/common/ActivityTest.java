/*
 * Only inflates the save-map layout, the same one ActivitySendLocation uses, with no further
 * setup.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;

import me.unique.map.unique.R;

public class ActivityTest extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_map);
    }
}
