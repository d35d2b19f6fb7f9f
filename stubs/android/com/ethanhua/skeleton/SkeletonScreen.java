// Stand-in for com.ethanhua:skeleton (not served by any registry here): the part of SkeletonScreen the app calls.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
