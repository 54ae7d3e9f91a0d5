/*
 * Stand-in for com.wooplr:Spotlight (JCenter only, no reachable registry serves it): the config
 * setters the app calls.
 */
package com.wooplr.spotlight;

public class SpotlightConfig {
    private int subHeadingTvSize = 14;
    private int subHeadingTvColor = 0xff000000;
    private boolean dismissOnTouch = true;
    private int maskColor = 0x70000000;

    public void setSubHeadingTvSize(int size) {
        subHeadingTvSize = size;
    }

    public int getSubHeadingTvSize() {
        return subHeadingTvSize;
    }

    public void setSubHeadingTvColor(int color) {
        subHeadingTvColor = color;
    }

    public int getSubHeadingTvColor() {
        return subHeadingTvColor;
    }

    public void setDismissOnTouch(boolean dismiss) {
        dismissOnTouch = dismiss;
    }

    public boolean isDismissOnTouch() {
        return dismissOnTouch;
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    public int getMaskColor() {
        return maskColor;
    }
}
