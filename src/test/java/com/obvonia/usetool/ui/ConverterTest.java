/*
 * Drives MainActivity's converter much as a person would. A category is chosen by posting its
 * CategoryType on the default bus, units are selected in both spinners by code, the app's own
 * KeyboardItem keys are tapped with synthetic touches, and the result fields are read. Before each
 * test the PreferenceHelper and CategoryProvider singletons are nulled, so the activity starts as
 * in a new process. After each test the controller is paused, stopped and destroyed. Tests cover
 * km to ft, the swap arrows, per-category state across a restart, and offset and reciprocal
 * formulas.
 */
package com.obvonia.usetool.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItem;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the unit converter screen, used through MainActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConverterTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // Nulls each static "instance" field, so the activity's getInstance calls build new
        // objects.
        for (Class<?> c : new Class<?>[]{PreferenceHelper.class, CategoryProvider.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        start();
    }

    @After
    public void stop() {
        // Tears down whichever controller is current, including the one a restart test created
        // with start().
        controller.pause().stop().destroy();
    }

    private void start() {
        // setup() runs create, start and resume. visible() attaches the window, so views are laid
        // out and isShown() is true, which findKey depends on.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted events and spinner callbacks take
        // effect before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the drawer's category rows do (it lists the free DEFAULT_ types and TEMPERATURE). */
    private void choose(CategoryType type) {
        EventBus.getDefault().post(type);
        idle();
    }

    private void pick(int spinnerId, String code) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Units are matched by their Value code, not by the displayed text; fail is reached if
            // no item has the code.
            if (((Value) spinner.getItemAtPosition(i)).getCode().equals(code)) {
                // setSelection queues the item-selected callback, and idle delivers it.
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail("no unit " + code);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the app's keyboard keys with these labels. */
    private void type(String... labels) {
        for (String label : labels) {
            KeyboardItem key = findKey(activity.getWindow().getDecorView(), label);
            if (key == null) fail("no key " + label);
            long now = SystemClock.uptimeMillis();
            // A DOWN and an UP at the same instant act as a tap. They are sent straight to the
            // key, with no hit-testing by position.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            idle();
        }
    }

    private static KeyboardItem findKey(View view, String label) {
        // Depth-first search for the first key that is shown and has this label; keys that are not
        // shown are skipped even if the label matches.
        if (view instanceof KeyboardItem && view.isShown()
                && label.equals(((KeyboardItem) view).getProperties().getLabel())) {
            return (KeyboardItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyboardItem key = findKey(((ViewGroup) view).getChildAt(i), label);
                if (key != null) return key;
            }
        }
        return null;
    }

    private void lengthKmToFt() {
        choose(CategoryType.DEFAULT_LENGTH);
        pick(R.id.converter_left_spinner, "km");
        pick(R.id.converter_right_spinner, "ft");
        type("5");
    }

    @Test
    public void convertsLengthAsTyped() throws Exception {
        lengthKmToFt();
        assertEquals("5", text(R.id.converter_left_input));
        // 5000 / 0.3048 = 16404.19947506…, shown here as 16404.199475.
        assertEquals("16404.199475", text(R.id.converter_right_input));
        // The result is a text field that offers no suggestions.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                ((TextView) activity.findViewById(R.id.converter_right_input)).getInputType()
                        & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
        assertEquals("km", ((TextView) ((Spinner) activity.findViewById(R.id.converter_left_spinner)).getSelectedView()).getText());

        // Advances the clock one second so delayed tasks finish before the screen is drawn to
        // target/converter.png, a path relative to the working directory.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/converter.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void arrowsSwapUnits() {
        lengthKmToFt();
        activity.findViewById(R.id.converter_arrows).performClick();
        idle();
        // After the swap the units change sides while the left text stays 5, so 5 ft is converted
        // to km: 5 × 0.3048 / 1000 = 0.001524.
        assertEquals("0.001524", text(R.id.converter_right_input));
    }

    @Test
    public void selectionAndTextKeptPerCategoryAcrossRestart() {
        lengthKmToFt();
        // Changing another category before the restart checks that its state does not overwrite
        // the length category's saved units and text.
        choose(CategoryType.DEFAULT_MASS);
        pick(R.id.converter_left_spinner, "lb");
        controller.pause().stop().destroy();
        start();
        choose(CategoryType.DEFAULT_LENGTH);
        assertEquals("5", text(R.id.converter_left_input));
        assertEquals("16404.199475", text(R.id.converter_right_input));
    }

    /** Offset and inverse formulas, beside Length's plain factor. */
    @Test
    public void convertsTemperatureAndFuelConsumption() {
        choose(CategoryType.TEMPERATURE);
        pick(R.id.converter_left_spinner, "°C");
        pick(R.id.converter_right_spinner, "°F");
        // Typed as minus, 4, 0; -40 °C equals -40 °F.
        type("-", "4", "0");
        assertEquals("-40", text(R.id.converter_right_input));

        choose(CategoryType.DEFAULT_FUEL_CONSUMPTION);
        pick(R.id.converter_left_spinner, "l/100 km");
        pick(R.id.converter_right_spinner, "mpg (US)");
        type("8");
        // 8 l/100 km gives 235.2145833 / 8 ≈ 29.401822917 mpg (US).
        assertEquals("29.401822917", text(R.id.converter_right_input));
    }
}
