/*
 * Checks MainActivity's first-run and update behaviour: the tutorial's start and its two ways of
 * closing, the tag parser behind tutorial texts, a changelog shown once per version code, leaving
 * on a second back press, and the retro menu item's view intent. setUp drops the cached
 * PreferenceHelper so stored flags are read from the current preferences. Within a test, later
 * activities see the preferences written by earlier steps; that shared state decides whether the
 * tutorial or the changelog appears. settle advances the main looper 100 ms after each start.
 */
package com.obvonia.usetool.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.activities.MainActivity;
import com.obvonia.usetool.ui.activities.TutorialActivity;
import com.obvonia.usetool.ui.feedback.ChangelogFragment;
import com.obvonia.usetool.utils.StringToSpannable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() throws Exception {
        // PreferenceHelper keeps the first Context for the process: drop it, as a new install does.
        Field field = PreferenceHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // The tutorial's icon swings while its page is shown: frames run only when the clock is advanced.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs what is due within the next few frames (a pending layout holds back other messages). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ActivityController<MainActivity> startMain() {
        // setup runs create, start, postCreate, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    private static boolean startedTutorial(MainActivity activity) {
        // Each call removes the next recorded start from the shadow's queue, so a second call sees
        // the following intent, or null if there is none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && TutorialActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    private static PopupMenu optionsMenu(MainActivity activity) {
        // The popup only supplies a Menu for the activity's onCreateOptionsMenu to inflate into;
        // it is never shown.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.result_container));
        activity.onCreateOptionsMenu(popup.getMenu());
        return popup;
    }

    private static ViewPager tutorialPager(TutorialActivity activity) {
        settle();
        // The tutorial is a DialogFragment tagged "tutorialTag". Calling settle first lets its
        // transaction run, so the lookup finds it with a view.
        DialogFragment tutorial = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tutorialTag");
        return (ViewPager) tutorial.getView().findViewById(R.id.tutorial_view_pager);
    }

    @Test
    public void tutorialStartsAtFirstRunUntilSkippedAndFromTheMenu() {
        ActivityController<MainActivity> main = startMain();
        // A first start with no stored flag opens the tutorial.
        assertTrue(startedTutorial(main.get()));
        main.pause();

        // Built without an intent, as the test only needs its pager.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorialPager(tutorial).findViewById(R.id.skip).performClick();
        assertTrue(tutorial.isFinishing());

        // After the skip, a new start no longer opens the tutorial, while the menu item below
        // still does.
        MainActivity again = startMain().get();
        assertFalse(startedTutorial(again));
        optionsMenu(again).getMenu().performIdentifierAction(R.id.action_view_tutorial, 0);
        assertTrue(startedTutorial(again));
    }

    @Test
    public void swipingToTheEndClosesTheTutorialForGood() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorialPager(tutorial);
        // Jumping straight to the last page is enough: the activity finishes and the watched flag
        // is stored.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(tutorial.isFinishing());
        assertTrue(PreferenceHelper.getInstance(tutorial).isInstructionsWatched());
    }

    @Test
    public void tutorialTagsWithSymbolsOrNoImageBuild() {
        Spannable text = new StringToSpannable(RuntimeEnvironment.getApplication(), "Tap {(x} and {R.drawable.no_such} end").build();
        // "{(x}" yields its inner text "(x" unchanged, and the tag naming a missing drawable
        // yields nothing, which leaves two spaces before "end".
        assertEquals("Tap (x and  end", text.toString());
    }

    @Test
    public void changelogShowsOncePerNewVersionCode() {
        MainActivity first = startMain().get();
        DialogFragment changelog = (DialogFragment) first.getFragmentManager().findFragmentByTag(ChangelogFragment.FRAGMENT_TAG);
        TextView text = (TextView) changelog.getView().findViewById(R.id.changelog_title);
        assertTrue(text.getText().toString().contains("2.2"));
        // The close button removes the changelog fragment once settle has run the transaction.
        changelog.getView().findViewById(R.id.rate_close).performClick();
        settle();
        assertNull(first.getFragmentManager().findFragmentByTag(ChangelogFragment.FRAGMENT_TAG));

        MainActivity second = startMain().get();
        // The second start finds the version code stored by the first, so no changelog appears.
        assertNull(second.getFragmentManager().findFragmentByTag(ChangelogFragment.FRAGMENT_TAG));

        // An update: the stored code is older than the installed one.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(second);
        preferences.edit().putInt("PREVIOUS_VERSION_CODE", 29).commit();
        MainActivity updated = startMain().get();
        // With an older code stored, the next start shows the changelog again.
        assertNotNull(updated.getFragmentManager().findFragmentByTag(ChangelogFragment.FRAGMENT_TAG));
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinFiveSeconds() {
        MainActivity activity = startMain().get();
        // The first press only shows the toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_once_more), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Five seconds pass, so the earlier press no longer counts and the next press is again
        // treated as a first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The press right after falls inside the window and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retroItemOpensTheProAppsStorePage() {
        MainActivity activity = startMain().get();
        // Discards the tutorial intent from the first start, so the next read is the retro item's
        // intent.
        shadowOf(activity).getNextStartedActivity();
        optionsMenu(activity).getMenu().performIdentifierAction(R.id.action_retro, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent opens the store page for the pro package by its package id.
        assertEquals("market://details?id=com.obvonia.usetool.pro", intent.getDataString());
    }
}
