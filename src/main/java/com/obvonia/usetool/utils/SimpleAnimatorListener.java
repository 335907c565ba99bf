package com.obvonia.usetool.utils;

import android.animation.Animator;

/**
 * An AnimatorListener with empty methods, so subclasses override only what they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    /**
     * Every callback does nothing here, so a subclass that overrides one leaves the other three
     * silent.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
