/*
 * Stand-in for com.wooplr:Spotlight's SpotlightSequence (JCenter only, no reachable registry serves
 * it). It keeps the tour's "shown once" rule: each spotlight id is remembered in preferences, and
 * startSequence shows the first not-yet-seen item as a dialog with its text, then the next when
 * that one is dismissed.
 */
package com.wooplr.spotlight.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.wooplr.spotlight.SpotlightConfig;

import java.util.ArrayDeque;

public class SpotlightSequence {
    private static final String PREFS = "spotlight_stand_in";
    private final Activity activity;
    private final SpotlightConfig config;
    private final ArrayDeque<String[]> queue = new ArrayDeque<>();

    private SpotlightSequence(Activity activity, SpotlightConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public static SpotlightSequence getInstance(Activity activity, SpotlightConfig config) {
        return new SpotlightSequence(activity, config);
    }

    public SpotlightSequence addSpotlight(View target, String title, String subTitle, String usageId) {
        if (target != null && !prefs().getBoolean(usageId, false))
            queue.add(new String[]{title, subTitle, usageId});
        return this;
    }

    public void startSequence() {
        String[] next = queue.poll();
        if (next == null || activity.isFinishing()) return;
        prefs().edit().putBoolean(next[2], true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(next[0])
                .setMessage(next[1])
                .setCancelable(config == null || config.isDismissOnTouch())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> startSequence())
                .show();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }
}
