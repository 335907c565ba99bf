/*
 * Drives an ImageView touch marker from onTouch. Down, up and cancel events are copied and
 * replayed 70 ms later on a shared Timer, then posted to the view's thread. There, a down shows
 * the marker if the finger stayed inside the parent and moved under 10 px, and an up or cancel
 * resets the movement total and hides it. Leaving the parent hides the marker at once and swallows
 * events until the next down. Show and hide are alpha-and-scale AnimatorSets that cancel each
 * other.
 */
package com.obvonia.usetool.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class ButtonAnimator {

    // animation constants
    private static final long INSTANT_DURATION = 0;
    private static final long ENTER_DURATION = 300L;
    private static final long EXIT_DURATION = 250L;

    private static final float ENLARGED_SCALE = 3;
    private static final float SHRUNK_SCALE = 1 / 2f;

    private static final float SHOW_START_ALPHA = .2f;
    private static final float FULL_ALPHA = 1;

    // threshold constants
    private static final double MOVE_THRESHOLD = 10;


    /**
     * Shared by every button, so a discarded button leaves no timer thread behind.
     */
    private static final Timer timer = new Timer();

    private final ImageView imageView;

    private AnimatorSet showAnimator, hideAnimator;

    /**
     * While this is true the show animation has zero duration; the hide listener sets it back to
     * true.
     */
    boolean instant = true;

    public ButtonAnimator(ImageView view) {
        imageView = view;

        // Uses the shorter side as both minimums; before layout both sizes are 0.
        int widthHeight = Math.min(imageView.getWidth(), imageView.getHeight());
        imageView.setMinimumWidth(widthHeight);
        imageView.setMinimumHeight(widthHeight);

        // Starts invisible until the first show.
        imageView.setAlpha(0);
    }

    final void showButton() {
        // Read before cancelling, because cancelling stops the running set and this would then be
        // false.
        final boolean animating = isAnimating();
        cancelAnimations();

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, SHOW_START_ALPHA, FULL_ALPHA);
        final long duration = instant ? INSTANT_DURATION : ENTER_DURATION;
        alpha.setDuration(duration);

        // Starting from the current scale avoids a jump when a hide is cut short; from rest the
        // marker grows from 0.5 to 3.
        float scale = imageView.getScaleX();
        if (!animating) {
            scale = SHRUNK_SCALE;
        }

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, scale, ENLARGED_SCALE);
        scaleX.setDuration(duration);

        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, scale, ENLARGED_SCALE);
        scaleY.setDuration(duration);

        showAnimator = new AnimatorSet();
        showAnimator.play(alpha).with(scaleX).with(scaleY);

        showAnimator.start();
    }

    final void hideButton() {
        cancelAnimations();

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0);
        alpha.setDuration(EXIT_DURATION);

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, imageView.getScaleX(), SHRUNK_SCALE);
        scaleX.setDuration(EXIT_DURATION);

        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, imageView.getScaleY(), SHRUNK_SCALE);
        scaleY.setDuration(EXIT_DURATION);

        hideAnimator = new AnimatorSet();
        // After fading out, restores instant mode and the enlarged scale, ready for the next show.
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                instant = true;
                imageView.setScaleX(ENLARGED_SCALE);
                imageView.setScaleY(ENLARGED_SCALE);
            }
        });
        hideAnimator.play(alpha).with(scaleX).with(scaleY);

        hideAnimator.start();
    }

    final boolean isTouchOutside() {
        return outsideParent;
    }

    private void cancelAnimations() {
        if (showAnimator != null && showAnimator.isRunning())
            showAnimator.cancel();
        if (hideAnimator != null && hideAnimator.isRunning())
            hideAnimator.cancel();
    }

    final boolean isSmallMove() {
        return summaryMoveDistance < MOVE_THRESHOLD;
    }

    private boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning())
                || (hideAnimator != null && hideAnimator.isRunning());
    }

    private MotionEvent lastEvent;
    double summaryMoveDistance;

    private boolean outsideParent;

    /**
     * Sums the straight-line distance between consecutive move events; e.g. a step of 6 px in x
     * and 8 px in y adds 10. The first move needs an earlier event already stored.
     */
    private void updateSummaryMoveDistance(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float deltaX = lastEvent.getX() - event.getX();
            final float deltaY = lastEvent.getY() - event.getY();
            summaryMoveDistance += Math.hypot(deltaX, deltaY);
        }
        // Copies the event because the framework may recycle the one passed in.
        lastEvent = MotionEvent.obtainNoHistory(event);
    }

    public boolean isEventOutsideParent(MotionEvent event) {
        View parent = (View) imageView.getParent();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + parent.getWidth(), location[1] + parent.getHeight());
        // Compares raw screen coordinates with the parent's on-screen bounds; Rect.contains
        // excludes the right and bottom edges.
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private static final int FUTURE_DELAY_MS = 70;

    public boolean onTouch(View v, MotionEvent event) {
        // After leaving the parent, every event up to the next down is consumed and ignored.
        if (outsideParent && event.getAction() != MotionEvent.ACTION_DOWN)
            return true;

        if (isEventOutsideParent(event)) {
            timer.purge();

            hideButton();

            summaryMoveDistance = 0;
            outsideParent = true;
            return true;
        }

        outsideParent = false;

        // This copy goes to the timer task, which reads its action after this call returns.
        final MotionEvent incomingEvent = MotionEvent.obtainNoHistory(event);
        if (incomingEvent.getAction() == MotionEvent.ACTION_DOWN || incomingEvent.getAction() == MotionEvent.ACTION_CANCEL || incomingEvent.getAction() == MotionEvent.ACTION_UP) {
            timer.schedule(new FutureMotionEvent(this, incomingEvent), FUTURE_DELAY_MS);
        }

        updateSummaryMoveDistance(event);
        // Once moves pass 10 px and nothing is animating, cancelled tasks are purged from the
        // shared timer.
        if (!isSmallMove() && !isAnimating()) {
            timer.purge();
        }
        return true;
    }

    /**
     * Timer task holding one copied event. Its checks run on the view's thread after the delay, so
     * movement or an exit during that time stops the show.
     */
    static class FutureMotionEvent extends TimerTask {

        final ButtonAnimator buttonAnimator;
        private final MotionEvent event;

        FutureMotionEvent(ButtonAnimator buttonAnimator, MotionEvent event) {
            this.buttonAnimator = buttonAnimator;
            this.event = event;
        }

        final void showIfTouchDown() {
            if (buttonAnimator.isSmallMove() &&
                    !buttonAnimator.isTouchOutside() &&
                    event.getAction() == MotionEvent.ACTION_DOWN)
                buttonAnimator.showButton();
        }

        final void hideIfTouchUp() {
            if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                buttonAnimator.summaryMoveDistance = 0;
                buttonAnimator.hideButton();
            }
        }

        @Override
        public void run() {
            // The timer runs on its own thread, so view work is posted back to the view's thread.
            buttonAnimator.imageView.post(new Runnable() {
                @Override
                public void run() {
                    showIfTouchDown();
                    hideIfTouchUp();
                }
            });
        }

    }

}
