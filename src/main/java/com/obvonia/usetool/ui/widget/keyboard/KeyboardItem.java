/*
 * A single key of an on-screen keyboard: it inflates its layout, shows the label from a
 * KeyboardItemProperties, and turns touches into InputEvent or HexInputEvent posts on the default
 * EventBus. A lock overlay covers any digit key whose value the stored numeral system rejects, and
 * in HEX mode the keys labelled 4 to 9 also show a hex letter. updateHexDigit recomputes both and
 * is reached from setProperties, theme changes, setWithHex and NumeralSystemChangedEvent. initView
 * must run before the injected views are touched, and touch handling starts only once its posted
 * task runs.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.TapLongPressDetector;
import com.obvonia.usetool.utils.ButtonAnimator;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyboardItem extends FrameLayout {
    private static final long animationDuration = 200L;

    /**
     * Keyed by label, not value: the keys labelled 7, 8, 9 give A, B, C and those labelled 4, 5, 6
     * give D, E, F, so in HEX mode a long press on "8" posts "B".
     */
    private static final Map<String, String> hexLetters = new HashMap<String, String>();
    /**
     * Checked with String.contains, so a value counts as a digit key when it is any run of this
     * string, such as "5" or "12".
     */
    private static final String digits = "0123456789";
    /**
     * Set on every updateHexDigit call; it picks the 200 ms duration or 0 for that call's fades
     * and for the setLocked animations it triggers.
     */
    private boolean animating;
    /**
     * Desired size from setDimensions; it is 0 by 0 until that is called, and onMeasure and
     * applySize read it.
     */
    private int width;
    private int height;

    private boolean withHex = true;

    @InjectView(R.id.name)
    CustomTypefaceTextView name;

    @InjectView(R.id.margin)
    View marginView;

    @InjectView(R.id.keyboard_item_image_view)
    ImageView animateView;

    @InjectView(R.id.hex_digit)
    TextView hexDigit;

    @InjectView(R.id.blackout)
    View blackout;

    @InjectView(R.id.lock)
    View lockView;

    KeyboardItemProperties properties;
    ButtonAnimator buttonAnimator;

    static {
        hexLetters.put("7", "A");
        hexLetters.put("8", "B");
        hexLetters.put("9", "C");
        hexLetters.put("4", "D");
        hexLetters.put("5", "E");
        hexLetters.put("6", "F");
    }

    /**
     * Starts locked, so touches do nothing until updateHexDigit or setLocked(false) clears it.
     */
    boolean locked = true;

    public KeyboardItem(Context context) {
        super(context);

        // initView comes first because applyTheme writes to the injected views.
        initView();
        applyTheme();
    }

    private void animateTextColor(final TextView textView, int oldColor, int newColor) {
        // ArgbEvaluator blends the two colours channel by channel, so the label passes through
        // intermediate colours instead of jumping.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), oldColor, newColor);
        animator.setDuration(getAnimationDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setTextColor((Integer) valueAnimator.getAnimatedValue());
            }
        });

        animator.start();
    }

    /**
     * Non-digit keys are always unlocked. For a digit key the lock follows the numeral system's
     * isValid, and the hex letter fades in only in HEX mode for a key with a letter and withHex
     * set, otherwise it fades out.
     */
    private void updateHexDigit(boolean animate) {
        animating = animate;
        if (digits.contains(properties.getValue())) {
            NumeralSystem numeralSystem = PreferenceHelper.getInstance(getContext()).getNumeralSystem();
            setLocked(!numeralSystem.isValid(properties.getValue()));

            if (isHexMode() && hasHexValue()) {
                hexDigit.setText(getHexValue());
                // The alpha checks skip fades that are already at their end value, so repeated
                // calls do not restart the animation from 0 or 1.
                if (hexDigit.getAlpha() != 1f) {
                    ObjectAnimator.ofFloat(hexDigit, ALPHA, 0f, 1f).setDuration(getAnimationDuration()).start();
                }
            } else if (hexDigit.getAlpha() != 0f) {
                ObjectAnimator.ofFloat(hexDigit, ALPHA, 1f, 0f).setDuration(getAnimationDuration()).start();
            }

        } else {
            setLocked(false);
        }
    }

    private int getLockColor() {
        int color = getResources().getColor(R.color.lockColor);
        if (ThemeUtils.getInputTheme(getContext()) == InputTheme.LIGHT) {
            color = getResources().getColor(R.color.lockColorLight);
        }
        return color;
    }

    private int getTextColor() {
        int color = getResources().getColor(R.color.keyboardItemColor);
        if (ThemeUtils.getInputTheme(getContext()) == InputTheme.LIGHT) {
            color = getResources().getColor(R.color.keyboardItemColorLight);
        }
        return color;
    }

    private long getAnimationDuration() {
        // A 0 ms duration makes every fade land on its end value at once; only the event-driven
        // path passes true.
        return animating ? animationDuration : 0L;
    }

    final boolean hasHexValue() {
        return hexLetters.get(properties.getLabel()) != null && withHex;
    }

    final String getHexValue() {
        return hexLetters.get(properties.getLabel());
    }

    final boolean isHexMode() {
        NumeralSystem numeralSystem = PreferenceHelper.getInstance(getContext()).getNumeralSystem();
        return numeralSystem == NumeralSystem.HEX;
    }

    public KeyboardItemProperties getProperties() {
        return properties;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBlackoutVisible(boolean visibility) {
        blackout.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard_item, this);
        ButterKnife.inject(this, this);
        // The font is set here as well as in applyTheme, since properties may be applied before
        // the theme.
        name.setCustomFontStyle(ThemeUtils.getFontStyle(getContext()));

        // Deferred to the UI thread's queue; until it runs buttonAnimator is null and animateView
        // has no touch listener.
        post(new Runnable() {
            @Override
            public void run() {
                buttonAnimator = new ButtonAnimator(animateView);
                animateView.setOnTouchListener(touchListener);
            }
        });

        // properties is still null during construction, so this branch only runs when initView is
        // called again later.
        if (properties != null) {
            setProperties(properties);
        }
    }

    /**
     * The overlay fades only when its alpha is not already at the target, and in that case the
     * label colour is animated from transparent to the theme text colour; otherwise the colour is
     * set directly.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        int oldColor = getResources().getColor(R.color.transparent);
        int newColor = getTextColor();

        if (locked) {
            if (lockView.getAlpha() != 1f) {
                ObjectAnimator.ofFloat(lockView, View.ALPHA, 0f, 1).setDuration(getAnimationDuration()).start();
                animateTextColor(name, oldColor, newColor);
            } else {
                name.setTextColor(newColor);
            }
        } else {
            // Unlocking fades the lock overlay out and brings the label back to the theme text
            // colour; when the lock is already hidden the colour is set directly, as above.
            if (lockView.getAlpha() != 0f) {
                ObjectAnimator.ofFloat(lockView, View.ALPHA, 1, 0f).setDuration(getAnimationDuration()).start();
                animateTextColor(name, oldColor, newColor);
            } else {
                name.setTextColor(newColor);
            }
        }
    }

    /**
     * Recolours the overlay for the current input theme and, once properties exist, recomputes
     * lock and hex state without animation.
     */
    public void updateLockView() {
        lockView.setBackgroundColor(getLockColor());
        if (properties != null) {
            updateHexDigit(false);
        }
    }

    public void applyTheme() {
        FontStyle fontStyle = ThemeUtils.getFontStyle(getContext());

        this.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        this.name.setCustomFontStyle(fontStyle);

        updateLockView();

        int paddingAmount = 0;
        // Only the DARK input theme insets the inner margin view; any other theme resets the
        // padding to 0.
        if(ThemeUtils.getInputTheme(getContext()) == InputTheme.DARK) {
            paddingAmount = getResources().getDimensionPixelOffset(R.dimen.dark_theme_padding);
        }

        marginView.setPadding(paddingAmount, paddingAmount, paddingAmount, paddingAmount);
    }

    public int getDesiredHeight() {
        return height;
    }

    public void applySize() {
        // A 10 px tolerance avoids needless relayouts: with a desired height of 120, a current 115
        // changes nothing while 131 applies both height and width. Width alone is never compared.
        if (Math.abs(height - getHeight()) > 10) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so numeral system changes reach onEvent just for keys on
        // screen; the detach below removes it.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(NumeralSystemChangedEvent event) {
        // The one caller that passes true, so a switch of numeral system animates the hex letter
        // and lock changes.
        updateHexDigit(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the key is always measured at exactly the size from
        // setDimensions.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    public void setBlackoutColorResource(int resId) {
        blackout.setBackgroundResource(resId);
    }

    public void setProperties(KeyboardItemProperties properties) {
        this.properties = properties;

        // name is null before the views are injected, so only the field is stored; initView
        // applies it afterwards.
        if (name != null) {
            name.setText(properties.getLabel());
            updateHexDigit(false);

            KeyboardItemProperties.ActionType actionType = this.properties.getType();
            // FUNCTION keys use the function text size; every other action type uses the default
            // size.
            float functionTextSize = getResources().getDimension(R.dimen.keyboardItemFunctionTextSize);
            float defaultTextSize = getResources().getDimension(R.dimen.keyboardItemTextSize);

            if (actionType == KeyboardItemProperties.ActionType.FUNCTION) {
                defaultTextSize = functionTextSize;
            }

            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            setBlackoutVisible(this.properties.getBlackout());
        }

        updateLockView();
    }

    public void setTextSize(int textSize) {
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    final TapLongPressDetector.TapLongPressDetectorListener tapListener = new TapLongPressDetector.TapLongPressDetectorListener() {
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // A long press emits the hex letter only for a key that has one, with withHex set,
            // while HEX mode is active; otherwise it does nothing.
            if (hasHexValue()) {
                if (isHexMode()) {
                    ViewUtils.performKeyFeedback(getContext());
                    de.greenrobot.event.EventBus.getDefault().post(new HexInputEvent(getHexValue()));
                }
            }
        }

        @Override
        public void onSingleTapUp(MotionEvent motionEvent) {
            // A tap posts the whole properties object, whatever its type, followed by key
            // feedback.
            de.greenrobot.event.EventBus.getDefault().post(new InputEvent(properties));
            ViewUtils.performKeyFeedback(getContext());
        }
    };

    final TapLongPressDetector tapDetector = new TapLongPressDetector(tapListener);

    final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Locked keys skip the button animation, tap detection and the image view's own
            // handling.
            if (!locked) {
                buttonAnimator.onTouch(view, motionEvent);
                tapDetector.onTouchEvent(motionEvent, view);
                animateView.onTouchEvent(motionEvent);
            }

            // Returning true consumes every event, locked or not, so touches never pass through to
            // views below.
            return true;
        }
    };

    public void setWithHex(boolean withHex) {
        this.withHex = withHex;
        // Recomputes at once without animation so the letter appears or disappears immediately.
        updateHexDigit(false);
    }
}
