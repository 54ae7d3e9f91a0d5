/*
 * Shows the new_group layout and nothing more, adding no listeners or logic beyond BaseActivity.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;

import me.unique.map.unique.R;

public class ActivityNemdanam extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_group);
    }
}
