/*
 * Runs MainActivity under Robolectric against a local RateServer and checks three things: a typed
 * amount is converted with the server's rate, a failed request can be asked again through refresh,
 * and the currency choices in settings decide what the converter's spinners list. setUp clears
 * three singletons by reflection, switches to the currency category and keeps the fragment shown
 * in result_container, which every view lookup reads from. Keypad input is posted on the default
 * EventBus as InputEvents. The waiting loops pair a real sleep with a main-looper idle, for at
 * most 400 rounds, so both time-based work and posted UI messages get a chance to run.
 */
package com.obvonia.usetool.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.stubs.RateServer;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.fragments.CurrenciesConverterFragment;
import com.obvonia.usetool.ui.fragments.CurrenciesFragment;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItem;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The currency converter on screen against the stand-in rate server, and the currency selection in
 * settings (CurrenciesFragment) that decides what the converter's spinners offer.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {
    /**
     * Started in setUp and stopped in tearDown; failedRequestLetsRefreshAskAgain replaces it, so
     * tearDown stops whichever instance is current.
     */
    private RateServer server;
    private ActivityController<MainActivity> main;
    /**
     * Looked up only after the category switch has run, since view() and the menu calls all go
     * through it.
     */
    private Fragment converter;
    /**
     * Filled by onEvent, which runs only while the test is registered on the bus; only
     * failedRequestLetsRefreshAskAgain registers.
     */
    private final List<CurrencyAction> keyedReplies = new ArrayList<CurrencyAction>();

    /** A fresh install with the server up: process-wide stores start over, StorageManager first on the bus. */
    @Before
    public void setUp() throws Exception {
        server = new RateServer();
        server.start();
        // Each type's static instance field is set to null, so the next getInstance builds a new
        // object instead of reusing one from an earlier test.
        for (Class<?> type : new Class<?>[]{StorageManager.class, CategoryProvider.class, PreferenceHelper.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // Only StorageManager's instance passes the check; it is unregistered before its field
            // is nulled, so the old manager stops receiving events next to the new one.
            if (field.get(null) instanceof StorageManager) EventBus.getDefault().unregister(field.get(null));
            field.set(null, null);
        }
        // Built from the application context before the activity exists.
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Posting the enum value switches the shown category. idle(100) lets the fragment
        // transaction run before findFragmentById.
        EventBus.getDefault().post(CategoryType.CURRENCY);
        idle(100);
        converter = main.get().getFragmentManager().findFragmentById(R.id.result_container);
    }

    @After
    public void tearDown() {
        // Called for every test, including those that never registered.
        EventBus.getDefault().unregister(this);
        server.stop();
        main.pause().stop().destroy();
    }

    /**
     * EventBus finds this subscriber method by its onEvent name and parameter type, so it gets
     * every CurrencyAction posted while the test is registered.
     */
    public void onEvent(CurrencyAction reply) {
        keyedReplies.add(reply);
    }

    /**
     * Moves the paused main looper's clock forward and runs each message that falls due within
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return converter.getView().findViewById(id);
    }

    /**
     * Depth-first search that returns the first KeyboardItem with the exact label, in child order,
     * or null if there is none. Callers call getProperties on the result right away, so a missing
     * label ends in a NullPointerException.
     */
    private static KeyboardItem key(View view, String label) {
        if (view instanceof KeyboardItem && label.equals(((KeyboardItem) view).getProperties().getLabel())) {
            return (KeyboardItem) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            KeyboardItem found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lists the code of each Value in adapter order, so indexOf gives the position to select; a
     * code that is not offered gives -1.
     */
    private List<String> offered(int spinnerId) {
        Spinner spinner = (Spinner) view(spinnerId);
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) {
            codes.add(((Value) spinner.getItemAtPosition(i)).getCode());
        }
        return codes;
    }

    @Test
    public void typedAmountConvertsWithServerRate() throws Exception {
        assertTrue(converter instanceof CurrenciesConverterFragment);
        ((Spinner) view(R.id.converter_right_spinner)).setSelection(offered(R.id.converter_right_spinner).indexOf("GBP"));
        ((Spinner) view(R.id.converter_left_spinner)).setSelection(offered(R.id.converter_left_spinner).indexOf("EUR"));
        // The digits 1 then 0 type the amount 10. The keys are searched in the whole decor view,
        // not only in the fragment.
        for (String digit : new String[]{"1", "0"}) {
            EventBus.getDefault().post(new InputEvent(key(main.get().getWindow().getDecorView(), digit).getProperties()));
        }
        TextView result = (TextView) view(R.id.converter_right_input);
        String waiting = main.get().getString(R.string.Getting_data_converter);
        // Checked right after the input: before any reply, the right field shows the waiting text.
        assertEquals(waiting, result.getText().toString());
        for (int i = 0; i < 400 && result.getText().toString().equals(waiting); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // A further sleep and idle let updates that come after the result land, such as the
        // subtitle checked below.
        Thread.sleep(100);
        idle(10);
        // The expected value is the amount times the pair's rate. For example, a rate of 0.85
        // gives 10 × 0.85 = 8.5, accepted within 0.001.
        assertEquals(10 * server.rate("EUR", "GBP"), Double.parseDouble(result.getText().toString()), 1e-3);
        // The free-rate reply refreshes the "last updated" subtitle; first run sends no request for a pair nobody picked.
        TextView subtitle = (TextView) main.get().getSupportActionBar().getCustomView().findViewById(R.id.subtitle);
        assertEquals(main.get().getString(R.string.relativeTimeLessThanMinute), subtitle.getText().toString());
        // A toast would mean an error was shown during the exchange.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void failedRequestLetsRefreshAskAgain() throws Exception {
        // Registers this test so replies are collected in keyedReplies.
        EventBus.getDefault().register(this);
        // The server is stopped before any input, so the first request for the pair cannot
        // succeed.
        server.stop();
        // While the server is down the free request fails, then its keyed fallback.
        ((Spinner) view(R.id.converter_right_spinner)).setSelection(offered(R.id.converter_right_spinner).indexOf("GBP"));
        ((Spinner) view(R.id.converter_left_spinner)).setSelection(offered(R.id.converter_left_spinner).indexOf("EUR"));
        // A single 1 makes the later expected result equal the rate itself.
        EventBus.getDefault().post(new InputEvent(key(main.get().getWindow().getDecorView(), "1").getProperties()));
        for (int i = 0; i < 400 && keyedReplies.isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        Thread.sleep(100);
        idle(10);
        // The first keyed reply has no rate, which confirms that the fallback also failed.
        assertFalse(keyedReplies.get(0).hasRate());

        // The field is reassigned so the assertion and tearDown use the running instance.
        server = new RateServer();
        server.start();
        RoboMenu menu = new RoboMenu(main.get());
        // The fragment's own onCreateOptionsMenu fills a RoboMenu, so the refresh item can be
        // clicked without an action bar.
        converter.onCreateOptionsMenu(menu, main.get().getMenuInflater());
        ((RoboMenuItem) menu.findItem(R.id.refresh)).click();
        TextView result = (TextView) view(R.id.converter_right_input);
        for (int i = 0; i < 400 && result.getText().toString().equals(main.get().getString(R.string.Getting_data_converter)); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // With the amount of 1 typed earlier, the result is the EUR to GBP rate.
        assertEquals(server.rate("EUR", "GBP"), Double.parseDouble(result.getText().toString()), 1e-3);
    }

    /** Opens settings from the converter's settings item, clicks the given rows, then comes back. */
    private String tick(boolean checked) {
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        // The settings item comes from the converter fragment's menu, as the refresh item does.
        RoboMenu menu = new RoboMenu(main.get());
        converter.onCreateOptionsMenu(menu, main.get().getMenuInflater());
        ((RoboMenuItem) menu.findItem(R.id.settings)).click();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The intent asks PreferenceActivity to open CurrenciesFragment directly instead of the
        // header list.
        assertEquals(CurrenciesFragment.class.getName(), intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        // Main is paused and stopped as if covered by settings. The restart and resume below let
        // the converter read the new selection.
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle(100);
        assertEquals(settings.get().getString(R.string.title__preference_currencies), settings.get().getToolbar().getTitle().toString());
        ListView list = (ListView) settings.get().getFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        // The search check runs only on the unticking pass.
        if (!checked) {
            // The toolbar's search narrows the list.
            SearchView search = (SearchView) settings.get().getToolbar().getMenu().findItem(R.id.search).getActionView();
            // The query "(EUR)" leaves one row. The empty query below restores the full list
            // before rows are clicked.
            search.setQuery("(EUR)", false);
            assertEquals(1, list.getCount());
            search.setQuery("", false);
            idle(100);
        }
        // Cleared so that the loop's stop condition sees only a toast raised in this pass.
        ShadowToast.reset();
        // Clicks each row whose state differs from the target, and stops at the first toast. That
        // toast is the limit message, so the last click was refused.
        for (int i = 0; i < list.getCount() && ShadowToast.getLatestToast() == null; i++) {
            if (list.isItemChecked(i) == !checked) {
                list.performItemClick(null, i, 0);
            }
        }
        // Ticking ends at 20 checked rows and unticking at 2, the same limits the toasts name.
        assertEquals(checked ? 20 : 2, list.getCheckedItemCount());
        settings.pause().stop().destroy();
        main.restart().resume();
        idle(100);
        // Returns the limit message, or null if no toast was raised.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void selectionLimitsDecideWhatSpinnersOffer() throws Exception {
        // USD is offered before any change, so it is among the rows that unticking removes.
        assertTrue(offered(R.id.converter_left_spinner).contains("USD"));
        // Unticking stops with the pair-limit message once two currencies are left.
        assertEquals(main.get().getString(R.string.currencies_pair_limit, 2), tick(false));
        List<String> two = offered(R.id.converter_left_spinner);
        assertEquals(2, two.size());
        // Both spinners offer the same two codes.
        assertEquals(two, offered(R.id.converter_right_spinner));
        assertFalse(two.contains("USD"));

        // Ticking every row stops with the list-limit message at 20, and the converter then offers
        // exactly that many.
        assertEquals(main.get().getString(R.string.currencies_list_limit, 20), tick(true));
        assertEquals(20, offered(R.id.converter_left_spinner).size());
    }
}
