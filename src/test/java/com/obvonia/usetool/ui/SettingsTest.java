/*
 * Checks the settings screens under Robolectric's native graphics mode. It covers opening settings
 * from MainActivity and moving through each header, the right padding of a preference row's
 * Switch, a theme colour chosen in UpdateThemeFragment and read back through ThemeUtils, and a
 * language choice that changes the locale and makes MainActivity recreate. open builds
 * SettingsActivity from an intent that may name a fragment through EXTRA_SHOW_FRAGMENT, so
 * PreferenceActivity shows that fragment directly. shown returns the first fragment in the
 * manager.
 */
package com.obvonia.usetool.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.obvonia.usetool.ui.fragments.UpdateThemeFragment;
import com.obvonia.usetool.ui.fragments.UserExpFragment;
import com.obvonia.usetool.ui.widget.ColorPicker;
import com.obvonia.usetool.ui.widget.keyboard.SettingsKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static void idle() {
        // Runs the messages already due, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    private static SettingsActivity open(Class<? extends Fragment> fragment) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName()));
    }

    private static Fragment shown(SettingsActivity activity) {
        // Assumes the shown fragment is the first one in the manager.
        return activity.getFragmentManager().getFragments().get(0);
    }

    @Test
    public void gearOpensSettingsWhoseHeadersOpenTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plain MenuBuilder gives the activity a menu to inflate into, so the settings item can
        // be triggered without a toolbar.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.action_settings, 0);
        SettingsActivity settings = open(shadowOf(main).getNextStartedActivity());

        ListView headers = settings.getListView();
        // Seven headers are expected, and the loop below visits each of them.
        assertEquals(7, headers.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getAdapter().getItem(i);
            // Each header must open its named fragment with its title. Back must then show the
            // header list again with the settings title.
            headers.performItemClick(null, i, i);
            idle();
            assertEquals(header.fragment, shown(settings).getClass().getName());
            assertEquals(settings.getString(header.titleRes), settings.getToolbar().getTitle().toString());
            settings.onBackPressed();
            assertTrue(headers.isShown());
            assertEquals(settings.getString(R.string.title_settings), settings.getToolbar().getTitle().toString());
        }
        // Back from the header list finishes the activity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void widgetsSwitchGetsItsPaddingOncePerBind() {
        ListView list = (ListView) shown(open(UserExpFragment.class)).getView().findViewById(android.R.id.list);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getChildAt(0);
        // The switch is the first child of the row's widget frame.
        View widgets = ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0);
        assertTrue(widgets instanceof Switch);
        assertEquals(list.getResources().getDimensionPixelOffset(R.dimen.switchPaddingRight), widgets.getPaddingRight());
    }

    @Test
    public void colourChoiceIsSavedAndReadBackByThemeUtils() throws Exception {
        SettingsActivity settings = open(UpdateThemeFragment.class);
        ViewGroup keyboard = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.keyboard_container)).getChildAt(0);
        assertTrue(keyboard instanceof SettingsKeyboard);

        // The third entry of colorsHex belongs to the third colour view clicked below.
        int color = Color.parseColor(settings.getResources().getStringArray(R.array.colorsHex)[2]);
        ((ViewGroup) settings.findViewById(R.id.color_views_container)).getChildAt(2).performClick();
        assertEquals(color, ThemeUtils.getThemeColor(settings));
        // The settings keyboard's first child takes the chosen colour as its background at once.
        assertEquals(color, ((ColorDrawable) keyboard.getChildAt(0).getBackground()).getColor());

        ((ColorPicker) settings.findViewById(R.id.color_picker)).setProgress(100);
        // Moving the picker to 100 gives a different colour, which is then saved as well.
        assertNotEquals(color, ThemeUtils.getThemeColor(settings));
        color = ThemeUtils.getThemeColor(settings);
        assertEquals(color, ((ColorDrawable) keyboard.getChildAt(0).getBackground()).getColor());

        // Drop ThemeUtils' cache, as a restart does: the colour is read back from what was saved.
        Field cache = ThemeUtils.class.getDeclaredField("themeColor");
        cache.setAccessible(true);
        cache.setInt(null, 0);
        // After the cache is cleared, the value must come from what was saved, not from memory.
        assertEquals(color, ThemeUtils.getThemeColor(settings));
        cache.setInt(null, 0);
    }

    @Test
    public void languageChoiceChangesLocaleAndSavedIndexAndMainRecreates() {
        // Main is created before settings, so an activity exists to be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = main.get();
        SettingsActivity settings = open(LanguagesFragment.class);
        ListView languages = (ListView) shown(settings).getView();
        // The ordinal serves as both position and id, so the list must follow the enum's order.
        int german = LanguagesFragment.SupportedLanguage.GERMAN.ordinal();
        languages.performItemClick(null, german, german);

        assertEquals(Locale.GERMAN, Locale.getDefault());
        assertEquals("de", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals(german, PreferenceManager.getDefaultSharedPreferences(settings)
                .getInt(LanguagesFragment.SELECTED_LANGUAGE_KEY, 0));
        // Settings closes itself after the choice, once the locale and index are saved.
        assertTrue(settings.isFinishing());

        // Coming back through a full restart cycle yields a new MainActivity instance, with German
        // strings.
        main.pause().stop().restart().start().resume();
        idle();
        assertNotSame(before, main.get());
        assertEquals("Einstellungen", main.get().getString(R.string.menu_title_settings));
        // Puts the default locale back to US for whatever runs after this test in the same
        // process.
        Locale.setDefault(Locale.US);
    }
}
