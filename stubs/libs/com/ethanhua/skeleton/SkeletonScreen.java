package com.ethanhua.skeleton;

/**
 * STUB: stand-in for com.ethanhua:skeleton 1.1.2 (not served by any registry): the screen handle
 * with the members the app calls.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
