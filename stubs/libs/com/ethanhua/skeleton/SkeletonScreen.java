// Stand-in for com.ethanhua:skeleton (no registry serves it): the SkeletonScreen interface the app calls.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
