/*
 * Builds pressed/normal state drawables and colour state lists, derives darker or lighter shades
 * of a colour, and wraps a few view and system calls: hiding the keyboard, moving the cursor,
 * turning off the soft input, swapping a background without losing padding, vibrating and
 * recreating an activity. The many public selector builders forward to createStateDrawable or
 * createStateListDrawable. All of them therefore produce the same StateListDrawable, with the
 * pressed entry added before the empty-state entry.
 */
package com.obvonia.usetool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small view helpers. Every colour or drawable pair is (pressed, normal); combine draws its second
 * drawable over its first.
 */
public class ViewUtils {
    private static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    /**
     * The empty set matches every state. StateListDrawable and ColorStateList both take the first
     * entry that matches, so this one must come after PRESSED_STATE, or the pressed look would
     * never be chosen.
     */
    private static final int[] NORMAL_STATE = new int[]{};
    private static final float DARKEN_FACTOR = 0.8f;
    private static final float LIGHTEN_FACTOR = 0.3f;
    private static final long VIBRATE_DURATION = 20;

    /**
     * The tinter becomes the bottom layer and the image is drawn over it.
     */
    public static Drawable tintDrawable(Drawable image, Drawable tinter) {
        return combine(tinter, image);
    }

    public static Drawable combine(Drawable bottom, Drawable top) {
        return new LayerDrawable(new Drawable[]{bottom, top});
    }

    public static StateListDrawable createStateListDrawable(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED_STATE, pressed);
        drawable.addState(NORMAL_STATE, normal);
        return drawable;
    }

    public static StateListDrawable createStateDrawable(int pressedColor, int normalColor) {
        return createStateListDrawable(new ColorDrawable(pressedColor), new ColorDrawable(normalColor));
    }

    public static Drawable createSelector(int pressedColor, int normalColor) {
        return createStateDrawable(pressedColor, normalColor);
    }

    public static Drawable createSelector(Drawable pressed, Drawable normal) {
        return createStateListDrawable(pressed, normal);
    }

    public static Drawable createSelectorDrawable(int pressedColor, int normalColor) {
        return createStateDrawable(pressedColor, normalColor);
    }

    public static Drawable createBackgroundDrawable(int pressedColor, int normalColor) {
        return createStateDrawable(pressedColor, normalColor);
    }

    public static ColorStateList createColorStateList(int pressedColor, int normalColor) {
        return new ColorStateList(new int[][]{PRESSED_STATE, NORMAL_STATE}, new int[]{pressedColor, normalColor});
    }

    public static int getPressedColor(int color) {
        return darkenColor(color);
    }

    /**
     * Alpha is kept and each RGB channel is multiplied by 0.8, then truncated. For example, red
     * 200 becomes 160 and 255 becomes 204.
     */
    public static int darkenColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * DARKEN_FACTOR),
                (int) (Color.green(color) * DARKEN_FACTOR), (int) (Color.blue(color) * DARKEN_FACTOR));
    }

    public static int lightenColor(int color) {
        return Color.argb(Color.alpha(color), lighten(Color.red(color)), lighten(Color.green(color)),
                lighten(Color.blue(color)));
    }

    /**
     * Moves the channel 30% of the way toward 255. For example, 100 becomes 100 + 155 × 0.3 =
     * 146.5, which truncates to 146; 255 stays 255.
     */
    private static int lighten(int channel) {
        return (int) (channel + (255 - channel) * LIGHTEN_FACTOR);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the decor view, so the window's keyboard is hidden whichever view
        // currently has focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void moveCursorToEnd(EditText editText) {
        // A selection at index length() puts the cursor after the last character.
        editText.setSelection(editText.length());
    }

    public static void disableSoftInput(EditText editText) {
        // setShowSoftInputOnFocus only exists from API 21. Older versions fall back to setting the
        // raw input type to TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setRawInputType(InputType.TYPE_NULL);
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        // setBackgroundResource can replace the view's padding with the new drawable's padding.
        // The four values are read first and put back after the swap.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void performKeyFeedback(Context context) {
        vibrate(context);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // One vibration of VIBRATE_DURATION, 20 ms.
        vibrator.vibrate(VIBRATE_DURATION);
    }

    public static void refreshActivity(Activity activity) {
        activity.recreate();
    }
}
