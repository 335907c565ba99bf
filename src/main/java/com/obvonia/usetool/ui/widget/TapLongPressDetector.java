/*
 * Turns a view's touch events into either a single tap or a long press for a listener. A down
 * event schedules a task on the shared timer. After the system long-press timeout, that task posts
 * back to the handler's thread and reports a long press unless a tap came first. Up, cancel, or
 * moving out of the tap area cancels the task. The fields released and longPressed let the release
 * and the posted task each see whether the other has already fired.
 */
package com.obvonia.usetool.ui.widget;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Timer;
import java.util.TimerTask;

public class TapLongPressDetector {

    /**
     * Created with no arguments, it binds to the constructing thread's looper, so the long press
     * is delivered on that thread.
     */
    final Handler handler = new Handler();
    /**
     * One timer thread serves every detector, so a discarded widget leaves no thread behind.
     */
    private static final Timer timer = new Timer();
    private float downX;
    private float downY;
    boolean released;
    boolean longPressed;
    TapLongPressDetectorListener listener;

    private TimerTask longPressTask;

    public TapLongPressDetector(final TapLongPressDetectorListener listener) {
        this.listener = listener;
    }

    private boolean isOutsideTapArea(final MotionEvent event, final View view) {
        // Raw coordinates are screen-relative, so the distance is measured from the down point in
        // screen pixels.
        final double distance = Math.hypot(downX - event.getRawX(), downY - event.getRawY());
        // The threshold is half the view's shorter side, using integer division: for a 100 by 61
        // view it is 30 pixels, so a finger 31 pixels from the down point is outside.
        return distance > (Math.min(view.getWidth(), view.getHeight()) / 2);
    }

    public void onTouchEvent(final MotionEvent event, final View view) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                released = false;
                longPressed = false;
                // The framework recycles the down event once it is handled, so the long press gets
                // a copy.
                final MotionEvent downEvent = MotionEvent.obtain(event);
                longPressTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // a tap may have been recognized before this ran
                                if (!released) {
                                    longPressed = true;
                                    listener.onLongPress(downEvent);
                                }
                            }
                        });
                    }
                };
                timer.schedule(longPressTask, ViewConfiguration.getLongPressTimeout());
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Cancelling only stops a task that has not run yet. A long press already posted
                // is held off by released being set below.
                if (longPressTask != null) {
                    longPressTask.cancel();
                }
                // A release after a long press, or far from the down point, reports nothing.
                if (!longPressed && !isOutsideTapArea(event, view)) {
                    released = true;
                    listener.onSingleTapUp(event);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Leaving the area cancels the long press for good, but moving back before release
                // still yields a tap.
                if (isOutsideTapArea(event, view)) {
                    if (longPressTask != null) {
                        longPressTask.cancel();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (longPressTask != null) {
                    longPressTask.cancel();
                }
                break;
            }
        }
    }

    public interface TapLongPressDetectorListener {
        void onLongPress(final MotionEvent event);

        void onSingleTapUp(final MotionEvent event);
    }
}
