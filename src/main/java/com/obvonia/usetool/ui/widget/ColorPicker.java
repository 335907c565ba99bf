/*
 * A horizontal seek bar whose track is painted as a gradient through colors read from a
 * string-array resource, turning the thumb position into a color. After layout, a posted task
 * renders the track drawable once and keeps one row of its pixels. Progress values are then scaled
 * onto that row to pick a color, and colors are mapped back to progress the same way. Once a color
 * listener is set, each progress change is written to default shared preferences and reported as a
 * color. Construction restores the last saved position.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obvonia.usetool.R;

public class ColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shared-preferences key for the last thumb position, read by restoreProgress and written by
     * saveProgress.
     */
    private static final String PROGRESS_KEY = "KEY_COLOR_PROGRESS";

    private ColorPicker.OnColorChangedListener colorChangedListener;

    /**
     * One row of rendered gradient pixels, filled by the task posted in init and null until that
     * task has run.
     */
    int[] pixels;
    /**
     * Gradient stops parsed from the resource array in resource order; the track drawable reads
     * them each time it paints.
     */
    int[] colors;

    public ColorPicker(Context context) {
        super(context);
        init(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Scales progress linearly onto the pixel row. With max 600 and 300 sampled pixels, position
     * 300 gives ratio 0.5 and index (int)(0.5 * 299) = 149.
     */
    private int colorAt(int position) {
        double ratio = (double) position / this.getMax();
        return pixels[(int) (ratio * (pixels.length - 1))];
    }

    private void loadColors() {
        String[] colorStrings = getResources().getStringArray(R.array.colorPickerArray);
        colors = new int[colorStrings.length];

        for (int i = 0; i < colorStrings.length; i++) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every entry in the array must be a valid color string.
            colors[i] = Color.parseColor(colorStrings[i]);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Must run before the drawable is installed, because its draw method passes colors to the
        // gradient shader.
        loadColors();
        final ColorPickerProgressDrawable drawable = new ColorPickerProgressDrawable(this);
        this.setProgressDrawable(drawable);

        // The drawable has its bounds only after layout, so the gradient is sampled later
        this.post(new Runnable() {
            @Override
            public void run() {
                pixels = extractPixels(drawable);
            }
        });

        // With zero padding and thumb offset the progress drawable can span the full view width,
        // so thumb position and gradient position line up.
        this.setPadding(0, 0, 0, 0);
        this.setThumbOffset(0);
        // colorAt and progressForColor both scale against getMax. Changing the maximum keeps them
        // consistent with each other but changes what an already saved progress value means.
        this.setMax(600);
        this.setOnSeekBarChangeListener(this);

        // Runs while no color listener is set, so the restored position is neither saved again nor
        // reported as a color.
        restoreProgress();
    }

    /**
     * Inverse of colorAt: finds the first pixel exactly equal to the color and scales its index to
     * progress, so index 150 of 300 gives 0.5 * 600 = 300. A color not in the row gives getMax,
     * the end of the track.
     */
    private int progressForColor(int color) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == color) {
                return (int) (((double) i / pixels.length) * this.getMax());
            }
        }

        return this.getMax();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void saveProgress() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putInt(PROGRESS_KEY, getProgress());
        // commit writes synchronously on the calling thread, and this runs on every reported
        // progress change.
        editor.commit();
    }

    // Renders the drawable and reads back one row of its pixels
    private static int[] extractPixels(Drawable drawable) {
        Bitmap output = Bitmap.createBitmap(drawable.getBounds().width(),
                drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        drawable.draw(canvas);

        // Reads a single row just below the top edge of the bounds, so pixels.length is one less
        // than the bitmap width.
        int[] pixels = new int[output.getWidth() - 1];
        output.getPixels(pixels, 0, output.getWidth(), 0, drawable.getBounds().top + 1,
                output.getWidth() - 1, 1);

        // getPixels has already copied the values into the array, so the bitmap can be freed
        // before returning.
        output.recycle();
        return pixels;
    }

    private void restoreProgress() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int progress = prefs.getInt(PROGRESS_KEY, 0);
        setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Saving and reporting both wait for a registered listener, so progress changes before
        // that are neither persisted nor reported.
        if (colorChangedListener != null) {
            saveProgress();
            colorChangedListener.onColorChanged(colorAt(progress));
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    /**
     * Reads the sampled pixel row, which exists only after the task posted in init has run.
     */
    public void setProgressByColor(int color) {
        this.setProgress(progressForColor(color));
    }

    public static interface OnColorChangedListener {
        public void onColorChanged(int color);
    }

    /**
     * Track drawable that fills its bounds with a gradient from picker.colors and then lets the
     * bitmap drawable draw over it.
     */
    private class ColorPickerProgressDrawable extends BitmapDrawable {
        final ColorPicker picker;

        ColorPickerProgressDrawable(ColorPicker picker) {
            super();
            this.picker = picker;
        }

        @Override
        public void draw(Canvas canvas) {
            // The gradient runs from (0, 0) to (width, height) and clamps beyond the last stop.
            // With null positions the stops are spread evenly along it.
            Shader shader = new LinearGradient(0, 0, getBounds().width(), getBounds().height(),
                    picker.colors, null, Shader.TileMode.CLAMP);
            Paint gradient = new Paint(Paint.ANTI_ALIAS_FLAG);
            gradient.setShader(shader);
            gradient.setStyle(Paint.Style.FILL);

            canvas.drawRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                    gradient);
            canvas.save();

            super.draw(canvas);
        }
    }
}
