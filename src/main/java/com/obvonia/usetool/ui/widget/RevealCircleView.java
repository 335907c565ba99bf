/*
 * A square view painted with a circle drawable that grows from a point and shrinks back, fading in
 * and out. The colour comes from the circleColor XML attribute, or else the theme's primary
 * colour. revealFrom centres the view on a point, fades it in, and scales it from the minimum size
 * up to a scale large enough to reach the given offset. hide runs the same scales in reverse and
 * then fades out. startScale and endScale are set only by revealFrom and reused by hide, so a hide
 * mirrors the latest reveal. animatorSet holds the latest animation, and revealFrom does nothing
 * while that animation is running.
 */
package com.obvonia.usetool.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.internal.widget.ThemeUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obvonia.usetool.R;

/**
 * View, which can scale up and down from the center of itself with alpha
 * change. Useful for making draweble reveal or hide effects.
 */
public class RevealCircleView extends View {

  /**
   * Used by reveal() and for the scale-down step of hide; revealFrom takes its own duration.
   */
  private int animationDuration = 200;
  private float startScale;
  private float endScale;
  /**
   * Multiplies the computed end scale; 1 covers exactly the distance from the centre to the
   * offset.
   */
  private float maxScaleMultiplier = 1;
  /**
   * Starting diameter in pixels; the default 0 means the circle starts at scale 0.
   */
  private int minSizePixels;
  private AnimatorSet animatorSet;

  public RevealCircleView(Context context) {
    super(context);
    initAttributes(null);
  }

  public RevealCircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  public RevealCircleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RevealCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {

    int color = 0;
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RevealCircleView);
      int colorResId = typedArray.getResourceId(R.styleable.RevealCircleView_circleColor, 0);
      // Only a positive resource id is read, so the colour stays 0 otherwise.
      if (colorResId > 0) {
        color = getResources().getColor(colorResId);
      }
      typedArray.recycle();
    }

    // Without a colour (0) the theme's primary colour is used.
    setCircleColor(color != 0 ? color : ThemeUtils.getThemeAttrColor(getContext(), R.attr.colorPrimary));
  }

  /**
   * Turns the distance to the offset into a scale relative to the width, doubled for the diameter.
   * For example, dx 300, dy 400 and width 100 give hypot 500, radius 5, and scale 10 times the
   * multiplier.
   */
  private float computeScale(int dx, int dy) {
    double hypot = Math.sqrt(dx * dx + dy * dy);
    float radius = (float) (hypot / (float) getWidth());
    return radius * 2.0F * maxScaleMultiplier;
  }

  public void reveal(int dx, int dy) {
    revealFrom(dx, dy, null, animationDuration, 40);
  }

  public void revealFrom(int dx, int dy, Animator.AnimatorListener listener, int duration, int alphaDuration) {
    if (animatorSet != null && animatorSet.isRunning()) {
      return;
    }

    endScale = computeScale(dx, dy);
    // For example, 20 px on a 100 px wide view gives a start scale of 0.2.
    startScale = minSizePixels / (float) getWidth();

    // Shifts the view so that its centre sits at (dx, dy) relative to its laid-out top-left
    // corner.
    setTranslationX(dx - getWidth() / 2);
    setTranslationY(dy - getHeight() / 2);
    // The fade runs on its own, outside animatorSet, so the listener and the running check cover
    // only the scaling. reveal() gives it 40 ms.
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
    alphaAnimator.setDuration(alphaDuration);
    alphaAnimator.start();
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(this, View.SCALE_X, startScale, endScale),
        ObjectAnimator.ofFloat(this, View.SCALE_Y, startScale, endScale));
    animatorSet.setDuration(duration);
    if (listener != null) {
      animatorSet.addListener(listener);
    }
    animatorSet.start();
  }

  /**
   * Not guarded by the running check. Without an earlier reveal, both scales are still 0.
   */
  public void hide(Animator.AnimatorListener animatorListener, int startDelay) {
    AnimatorSet revealAnimation = new AnimatorSet();
    revealAnimation.playTogether(
        ObjectAnimator.ofFloat(this, View.SCALE_X, endScale, startScale),
        ObjectAnimator.ofFloat(this, View.SCALE_Y, endScale, startScale));
    revealAnimation.setDuration(animationDuration);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
    alphaAnimator.setDuration(150);
    animatorSet = new AnimatorSet();
    animatorSet.playSequentially(
        revealAnimation,
        alphaAnimator);
    // Added to the whole sequence, so it reports when both the scale-down and the fade have
    // finished.
    animatorSet.addListener(animatorListener);
    animatorSet.setStartDelay(startDelay);
    animatorSet.start();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //make this view  always square
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Both dimensions use the larger spec, so the side of the square is the larger of the two
    // sizes.
    if (width > height) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    } else {
      super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
  }

  public void setAnimationDuration(int animationDuration) {
    this.animationDuration = animationDuration;
  }

  public void setCircleColor(int color) {
    // The cast requires shape_circle to be a shape drawable.
    GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.shape_circle);
    background.setColor(color);
    setBackgroundDrawable(background);
  }

  /**
   * Takes effect on the next reveal, when endScale is computed again.
   */
  public void setMaxScaleMultiplier(float maxScaleMultiplier) {
    this.maxScaleMultiplier = maxScaleMultiplier;
  }

  public void setMinSizePixels(int minSizePixels) {
    this.minSizePixels = minSizePixels;
  }
}
