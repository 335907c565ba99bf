/*
 * Animates autofit size changes on a TextView. When the helper reports a change, the listener
 * pauses autofit and sets the text to requiredTextSize. It then scales the text over 200 ms until
 * it looks like currentSize. At the end it commits currentSize to both the view and the helper and
 * turns autofit back on. Subclasses react through the onTextSizeChanged hook, which runs after
 * each commit.
 */
package com.obvonia.usetool.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import me.grantland.widget.AutofitHelper;

public class AnimatableTextSizeChangedListener implements AutofitHelper.OnTextSizeChangeListener {

    protected AutofitHelper autofitHelper;
    TextView textView;

    private float lastTextSize;

    public AnimatableTextSizeChangedListener(TextView textView, AutofitHelper autofitHelper, final int animFps) {
        this.textView = textView;
        this.autofitHelper = autofitHelper;

        float min = autofitHelper.getMinTextSize();
        float currentSize = textView.getTextSize();
        // The precision step grows with the gap to the minimum and shrinks with the frame rate;
        // e.g. 60 px text, a 20 px minimum and 40 fps give 2 * 40 / 40 = 2 px.
        autofitHelper.setPrecision(2 * (currentSize - min) / animFps);
    }

    /**
     * Hook that does nothing here; it is called at the end of each animation with the committed
     * size and the starting size.
     */
    public void onTextSizeChanged(float newSize, float oldSize) {

    }

    @Override
    public void onTextSizeChange(final float currentSize, final float requiredTextSize) {
        if (TextUtils.isEmpty(textView.getText())) {
            //reset
            lastTextSize = -1;
            return;
        }

        // A repeated report of the same size does not animate again; emptying the text clears the
        // guard by setting -1.
        if (lastTextSize == currentSize)
            return; // animation already run once for this size

        lastTextSize = currentSize;

        if (!autofitHelper.isEnabled())
            return;

        // Autofit stays off until onAnimationEnd turns it back on, so the isEnabled check above
        // skips any reports that arrive in the meantime.
        autofitHelper.setEnabled(false);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, requiredTextSize);

        // using scales for animations
        final ValueAnimator animator = ValueAnimator.ofFloat(1, currentSize / requiredTextSize);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // break if new animation started
                if (textView.getTextSize() != requiredTextSize) {
                    animator.cancel();
                } else {
                    final Float animatedValue = (Float) animation.getAnimatedValue();
                    textView.setTextScaleX(animatedValue);
                    textView.setScaleY(animatedValue);
                }

            }
        });
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                autofitHelper.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the visual scale for the real size and resets both scales to 1, so the two
                // are not applied together.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                autofitHelper.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);

                textView.setTextScaleX(1);
                textView.setScaleY(1);

                onTextSizeChanged(currentSize, requiredTextSize);

                autofitHelper.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

}
