package com.obvonia.usetool.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingStore;
import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.adapter.CategoryAdapter;
import com.obvonia.usetool.ui.fragments.ConverterFragment;
import com.obvonia.usetool.ui.widget.AngleSystemView;
import com.obvonia.usetool.ui.widget.CategoryView;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;
import com.obvonia.usetool.ui.widget.NumeralSystemView;
import com.obvonia.usetool.ui.widget.TabletSmallCategoryView;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItem;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "start": the main screen's jobs, tried as a user does, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set by start and cleared by stop; every helper that reads the screen dereferences it and
     * throws NullPointerException when it is null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        InAppBillingStore.clearPurchases();
        // Process-wide singletons would keep the previous test's preferences and inventory.
        for (Class<?> c : new Class<?>[]{PreferenceHelper.class, StorageManager.class}) {
            // Throws NoSuchFieldException, failing setup, if either class has no field named
            // instance.
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            // An existing instance is unregistered from the default EventBus before the field is
            // cleared, so the bus does not keep delivering events to an object the next test no
            // longer reaches.
            if (field.get(null) != null && EventBus.getDefault().isRegistered(field.get(null))) {
                EventBus.getDefault().unregister(field.get(null));
            }
            field.set(null, null);
        }
    }

    @After
    public void tearDown() {
        stop();
    }

    private MainActivity start() {
        // setup() runs create, start, postCreate and resume; visible attaches the window, so views
        // get laid out and can be found from the decor view.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Lets posted and short-delayed work of the first start finish before any assertion reads
        // the screen.
        idle();
        return controller.get();
    }

    private void stop() {
        if (controller != null) {
            // Nulling the controller makes a second stop a no-op, so tearDown after a test's own
            // stop only stops the screen that start made afterwards.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idle() {
        // The paused main looper's clock moves on one second and runs every task due by then;
        // tasks delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first, parent before children, so matches come back in tree order; the one list is
     * filled through the recursion and returned.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private <T extends View> T find(Class<T> type) {
        // Takes the first match in tree order; with no view of that type shown, get(0) throws
        // IndexOutOfBoundsException.
        return find(controller.get().getWindow().getDecorView(), type, new ArrayList<T>()).get(0);
    }

    private void tap(String... labels) {
        for (String label : labels) {
            // An unknown label makes key() return null, and the next line throws
            // NullPointerException.
            KeyboardItem key = key(label);
            long now = SystemClock.uptimeMillis();
            // Integer division before widening to float: a 101 px wide key gives x 50.0.
            float x = key.getWidth() / 2, y = key.getHeight() / 2;
            // Press and release at the same point, 10 ms apart, make a short tap inside the key;
            // idle after each label lets that key's work finish before the next one.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }
    }

    private String expression() {
        return ((TextView) controller.get().findViewById(R.id.result)).getText().toString();
    }

    private ListView history() {
        return (ListView) controller.get().findViewById(R.id.history_list);
    }

    /** History rows, without the footer. */
    private int historyRows() {
        // ListView counts footer views in getCount, so one entry plus one footer gives 2 − 1 = 1
        // row.
        return history().getCount() - history().getFooterViewsCount();
    }

    @Test
    public void calculatorComputesRecordsAndKeepsItsState() {
        start();
        tap("1", "2", "+", "3", "×", "4");
        assertEquals("12+3×4", expression());
        // Gives 24 only if × binds tighter than +: 12+(3×4) = 24, while working left to right
        // would give 15×4 = 60.
        tap("=");
        assertEquals("24", expression());
        assertEquals(1, historyRows());

        // A history row inserts its result; clear takes one character, then a function name whole.
        tap("-");
        // With one history entry, child 0 is the row of result 24, appended after the minus typed
        // above.
        history().getChildAt(0).performClick();
        idle();
        assertEquals("24-24", expression());
        View clear = controller.get().findViewById(R.id.clear_container);
        clear.performClick();
        assertEquals("24-2", expression());
        tap("+", "sin");
        clear.performClick();
        assertEquals("24-2+sin", expression());
        clear.performClick();
        assertEquals("24-2+", expression());

        // Reopening the screen builds new keys; their timers add no threads.
        int timers = timerThreads();
        stop();
        start();
        assertEquals(timers, timerThreads());
        // A new activity instance still shows the field and the single history row, so both
        // outlive the destroyed one.
        assertEquals("24-2+", expression());
        assertEquals(1, historyRows());

        // A long press empties the field, a second one the history.
        clear = controller.get().findViewById(R.id.clear_container);
        clear.performLongClick();
        idle();
        assertEquals("", expression());
        clear.performLongClick();
        idle();
        assertEquals(0, historyRows());
    }

    @Test
    public void numeralSystemChangeConvertsTheExpression() {
        start();
        tap("2", "5", "5", "+", "1");
        // One click moves decimal to hex: 255+1 becomes FF+1, and = gives 256, written 100 in hex.
        find(NumeralSystemView.class).performClick();
        idle();
        assertEquals("FF+1", expression());
        tap("=");
        assertEquals("100", expression());

        // BIN locks the 5, OCT unlocks it with its label in the (default light) input theme's text colour.
        find(NumeralSystemView.class).performClick();
        idle();
        find(NumeralSystemView.class).performClick();
        idle();
        // The colour is resolved from the resource, then compared with the label's current text
        // colour.
        assertEquals(controller.get().getResources().getColor(R.color.keyboardItemColorLight),
                ((TextView) key("5").findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void keyboardMergesEqualNeighboursIntoOneKey() {
        MainActivity activity = start();
        KeyboardItemProperties a = key("7").getProperties(), b = key("8").getProperties(), c = key("9").getProperties(),
                d = key("4").getProperties(), e = key("5").getProperties();
        // B spans two rows after the A merge; a row's first key equal to the last above stays its own key.
        List<KeyboardItemProperties> items = Arrays.asList(a, a, b, c, d, b, b, e, e);
        Keyboard keyboard = new Keyboard(activity, items);
        // Rows and columns are set before the keyboard joins a window, and its fixed 300×300 size
        // makes each cell 300/3 = 100 px.
        keyboard.setRowsCount(3);
        keyboard.setColumnsCount(3);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(keyboard, new ViewGroup.LayoutParams(300, 300));
        settle();
        // Each key as left, top, right and bottom.
        String expected = "[0 0 200 100, 200 0 300 200, 0 100 100 200, 100 100 200 200, 0 200 100 300, 100 200 300 300]";
        assertEquals(expected, bounds(keyboard));
        // Attached to a window again, it keeps its keys.
        content.removeView(keyboard);
        content.addView(keyboard, new ViewGroup.LayoutParams(300, 300));
        settle();
        assertEquals(expected, bounds(keyboard));
    }

    /** Runs the looper's tasks a bounded number of times, so keys that never settle fail rather than hang. */
    private static void settle() {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static String bounds(Keyboard keyboard) {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View key = keyboard.getChildAt(i);
            // Formats each key as "left top right bottom", matching the expected string.
            keys.add(key.getLeft() + " " + key.getTop() + " " + key.getRight() + " " + key.getBottom());
        }
        return keys.toString();
    }

    private KeyboardItem key(String label) {
        // Returns the first key in tree order whose label matches, or null when none does.
        for (KeyboardItem key : find(controller.get().getWindow().getDecorView(), KeyboardItem.class, new ArrayList<KeyboardItem>())) {
            if (key.getProperties().getLabel().equals(label)) {
                return key;
            }
        }
        return null;
    }

    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Counts only threads using the default Timer naming, so timers created with custom
            // thread names are not seen.
            if (thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void angleSystemChangesTrigonometry() {
        start();
        // In radians sin 30 is about −0.988, in degrees it is 0.5; the first result is kept for
        // the comparison below.
        tap("sin", "3", "0", ")", "=");
        String rad = expression();
        find(AngleSystemView.class).performClick();
        // C clears the earlier result, so the second expression starts from an empty field.
        tap("C");
        tap("sin", "3", "0", ")", "=");
        assertEquals("0.5", expression());
        assertNotEquals(rad, expression());
    }

    @Test
    public void drawerChoiceSwitchesCategoryAndIsRestored() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START);
        idle();
        CategoryView tile = null;
        for (CategoryView view : find(activity.findViewById(R.id.menu_container), CategoryView.class, new ArrayList<CategoryView>())) {
            // Takes the first tile in tree order that is neither calculator nor currency; if none
            // exists, tile stays null and the next line throws.
            if (view.getCategoryType() != CategoryType.CALCULATOR && view.getCategoryType() != CategoryType.CURRENCY) {
                tile = view;
                break;
            }
        }
        CategoryType chosen = tile.getCategoryType();
        // The click goes to the tile's first child rather than to the tile itself.
        tile.getChildAt(0).performClick();
        idle();
        // Read through the framework FragmentManager, not the support one used in the tablet test.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.result_container) instanceof ConverterFragment);

        stop();
        activity = start();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.result_container) instanceof ConverterFragment);
        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        // After a rebuild the action bar title still names the chosen category, so the choice was
        // restored, not just the fragment type.
        assertEquals(chosen.getName(activity), title.getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabletSuperCategoryGroupOpensSubCategoryMenu() throws Exception {
        // Recorded before start, so the inventory query made while the screen starts already lists
        // the mega pack; the payload is the view's public key.
        InAppBillingStore.recordPurchase(PaymentType.MEGA_PACK.getSku(), DescriptionPaymentView.BILLING_PUBLIC_KEY);
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        // In this landscape tablet configuration the start drawer is locked shut.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        Fragment subMenu = activity.getSupportFragmentManager().findFragmentById(R.id.sub_category_menu);
        assertEquals(View.GONE, subMenu.getView().getVisibility());
        for (TabletSmallCategoryView tile : find(activity.getWindow().getDecorView(), TabletSmallCategoryView.class, new ArrayList<TabletSmallCategoryView>())) {
            // The name's whole text, one line with its padding, below the image and within the tile.
            TextView name = (TextView) tile.findViewById(R.id.category_name);
            // NATIVE graphics mode measures text for real, so line counts and layout heights
            // reflect the actual font.
            assertEquals(1, name.getLineCount());
            assertTrue(name.getTop() + name.getTotalPaddingTop() + name.getLayout().getHeight()
                    + name.getTotalPaddingBottom() <= tile.getHeight());
        }

        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.categoryListView);
        CategoryAdapter adapter = (CategoryAdapter) menu.getExpandableListAdapter();
        // The last group and the one before it must both be super-categories for the switch below
        // to test two different groups.
        int group = adapter.getGroupCount() - 1;
        assertTrue(adapter.getSuperCategoryAt(group) != null && adapter.getSuperCategoryAt(group - 1) != null);
        clickGroup(menu, group);
        idle();
        assertEquals(View.VISIBLE, subMenu.getView().getVisibility());
        assertTrue(((ListView) subMenu.getView().findViewById(android.R.id.list)).getCount() > 0);

        // The same group again closes the menu; a group picked while another slides in ends fully open.
        clickGroup(menu, group);
        idle();
        assertEquals(View.GONE, subMenu.getView().getVisibility());
        clickGroup(menu, group - 1);
        clickGroup(menu, group);
        idle();
        // A translation of zero means the sub-menu finished sliding in rather than stopping
        // partway.
        assertEquals(0f, subMenu.getView().getTranslationX(), 0f);
    }

    private static void clickGroup(ExpandableListView menu, int group) {
        // Converts the group index to a flat list position, which counts the children of expanded
        // groups and any header rows.
        int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // A null view still goes through the list's item-click handling, so it acts as a tap on
        // that group's row.
        menu.performItemClick(null, position, menu.getExpandableListAdapter().getGroupId(group));
    }
}
