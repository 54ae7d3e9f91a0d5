/*
 * A screen type that adds no behaviour beyond BaseActivity.
 */
package me.unique.map.unique.app.activity.direction;

import me.unique.map.unique.app.activity.common.BaseActivity;

public class ActivityNeshanMap extends BaseActivity {
}
