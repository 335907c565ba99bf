/*
 * Hosts a category drawer and a result area that shows either a calculator or a converter fragment
 * for the chosen category. Category choices arrive as EventBus events; on phones an open drawer is
 * closed first and the choice waits in pendingCategory until the toggle posts a
 * DrawerStateChangedEvent, which then applies it. selectCategory stores the choice in preferences,
 * swaps the fragment and updates the custom action bar, and a fresh launch reopens the stored
 * choice. The activity is subscribed to the EventBus only between onResume and onPause, so events
 * posted while it is paused do not reach it.
 */
package com.obvonia.usetool.ui.activities;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.R;
import com.obvonia.usetool.analytics.AnalyticsHelper;
import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.events.OnActivityResultEvent;
import com.obvonia.usetool.events.SubCategoryTypeEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.feedback.ChangelogFragment;
import com.obvonia.usetool.ui.feedback.RateFragment;
import com.obvonia.usetool.ui.fragments.CalculatorFragment;
import com.obvonia.usetool.ui.fragments.ConverterFragment;
import com.obvonia.usetool.ui.widget.MainActivityActionBar;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.LanguageSwitcher;
import com.obvonia.usetool.utils.MarketUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import roboguice.activity.RoboActionBarActivity;

public class MainActivity extends RoboActionBarActivity {

    /**
     * Tags used to find the shown fragment; showCalculator checks CALCULATOR_TAG so it does not
     * replace a calculator that is already shown.
     */
    private static final String CONVERTER_TAG = "converterTag";
    private static final String CALCULATOR_TAG = "calculatorTag";
    @InjectView(R.id.drawerLayout)DrawerLayout drawerLayout;
    @InjectView(R.id.menu_container) View menuContainer;
    @Inject private LanguageSwitcher languageSwitcher;

    @Inject private AnalyticsHelper analyticsHelper;

    @Optional @InjectView(R.id.content)
    View content;

    @InjectView(R.id.result_container) View resultContainer;
    /**
     * Null until the first selectCategory call, including after recreation from saved state, so
     * the next choice always goes through.
     */
    private CategoryType currentCategory;
    private PreferenceHelper preferenceHelper;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set by each category event and cleared only when a drawer close applies it.
     */
    private CategoryType pendingCategory;
    /**
     * True during the five-second window after a first back press; cleared by the delayed runnable
     * and by onResume.
     */
    boolean backPressedOnce;
    private MainActivityActionBar actionBar;

    private void showTutorialIfNeeded() {
        if (!PreferenceHelper.getInstance(this).isInstructionsWatched()) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    /**
     * Replaces whatever occupies result_container, fading out and in. commitAllowingStateLoss lets
     * this run after the state has been saved, at the cost that such a change may be lost if the
     * activity is later restored.
     */
    private void showFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out).replace(R.id.result_container, fragment, tag).commitAllowingStateLoss();

    }

    /**
     * The analytics event is sent on every call, but the preference write, fragment swap and
     * action-bar update happen only when the type differs from currentCategory. Example: choosing
     * the category already shown only sends the event.
     */
    private void selectCategory(CategoryType type) {
        EasyTrackerWrapper.sendEvent(this, "ui_action", "button_press", "category_button", 1L);
        if (currentCategory != type) {
            if (type == CategoryType.CALCULATOR) {
                preferenceHelper.setShownCategoryType(type);
                showCalculator();
            } else {
                preferenceHelper.setShownCategoryType(type);
                showConverter(type);
            }
            currentCategory = type;
            actionBar.setCategory(currentCategory);
        }
    }

    private void showChangelog() {
        ChangelogFragment.newInstance().showIfNewVersion(getFragmentManager(), PreferenceManager.getDefaultSharedPreferences(this), this);
    }

    private void showConverter(CategoryType type) {
        showFragment(ConverterFragment.newInstance(type), CONVERTER_TAG);
    }

    private void showRateDialog() {
        RateFragment.newInstance().showIfNeeded(getFragmentManager(), PreferenceManager.getDefaultSharedPreferences(this));
    }

    private void setupDrawer() {
        // The toggle posts DrawerStateChangedEvent on each close and open, and this activity
        // consumes that event itself to apply a pending category.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.dummy_string, R.string.dummy_string) {
            @Override
            public void onDrawerClosed(View drawerView) {
                EventBus.getDefault().post(new DrawerStateChangedEvent(false));
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                EventBus.getDefault().post(new DrawerStateChangedEvent(true));
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // On tablets the drawer is locked closed and the up button is not enabled, so category
        // events are applied at once.
        if (DeviceUtils.isTablet(this)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void initCategories() {
        // Calls both drawable getters for every CategoryType once at startup; the returned
        // drawables are not kept here.
        for (CategoryType t : CategoryType.values()) {
            t.getDrawable(this);
            t.getTintedDrawable(this);
        }
    }

    private void showCalculator() {
        // Unlike showConverter, this does nothing if a fragment tagged as the calculator is
        // already present. An example is one restored by the FragmentManager after recreation,
        // while currentCategory is still null.
        if (getFragmentManager().findFragmentByTag(CALCULATOR_TAG) == null) {
            showFragment(CalculatorFragment.newInstance(), CALCULATOR_TAG);
        }
    }

    private void handleBackPress() {
        // Leave only when back is pressed a second time within five seconds.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_once_more), Toast.LENGTH_SHORT).show();
            // The handler clears the flag after 5000 ms; a second press before then reaches
            // super.onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 5000);

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers results before onResume, where this activity registers with the
        // EventBus. Posting to the Handler defers the event until after this callback returns,
        // instead of sending it from inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnActivityResultEvent(requestCode, resultCode, data));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open start drawer absorbs the back press, and closing it fires the toggle's
        // DrawerStateChangedEvent.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            handleBackPress();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle has to receive configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(R.style.Theme_Converter);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);

        // The bound views are used by setupDrawer and onResume, so this must follow
        // setContentView.
        ButterKnife.inject(this);
        preferenceHelper = PreferenceHelper.getInstance(this);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // preferenceHelper and actionBar must exist before selectCategory, which writes
        // preferences and calls actionBar.setCategory.
        actionBar = new MainActivityActionBar(this);
        getSupportActionBar().setCustomView(actionBar);
        // Only a fresh start reopens the stored category; after recreation the FragmentManager
        // restores the shown fragment.
        if (savedInstanceState == null) {
            selectCategory(preferenceHelper.getShownCategoryType());
        }
        setupDrawer();
        initCategories();
        showTutorialIfNeeded();
        showChangelog();
        // Commits the changelog at once, so the rate dialog can see it and stay away.
        getFragmentManager().executePendingTransactions();
        showRateDialog();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        settingsItem.setIcon(getResources().getDrawable(R.drawable.ic_action_gear));
        // Items wired to their own listeners that return true never reach onOptionsItemSelected.
        settingsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                return true;
            }
        });

        menu.findItem(R.id.action_view_tutorial)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        startActivity(new Intent(MainActivity.this, TutorialActivity.class));
                        return true;
                    }
                });


        MenuItem menuRetro = menu.findItem(R.id.action_retro);
        // The retro item is forced visible, whatever the menu resource says, and opens the store
        // page for the given package name.
        menuRetro.setVisible(true);
        menuRetro.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MarketUtils.openAppPage(MainActivity.this, "com.obvonia.usetool.pro");
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CategoryType category) {
        // On phones with the drawer open, the choice waits in pendingCategory until the close
        // event; otherwise it is applied immediately.
        pendingCategory = category;
        if (drawerLayout.isDrawerOpen(menuContainer) && !DeviceUtils.isTablet(this)) {
            drawerLayout.closeDrawer(menuContainer);
        } else {
            selectCategory(category);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SubCategoryTypeEvent event) {
        // On phones a subcategory event is reposted as its CategoryType, which reaches
        // onEvent(CategoryType) above while the activity is registered; tablets ignore it.
        if (!DeviceUtils.isTablet(this)) {
            EventBus.getDefault().post(event.getCategoryType());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(DrawerStateChangedEvent event) {
        // Only a close with a pending category selects it; opens, and closes without one, change
        // nothing.
        if (!event.getDrawerOpen() && (pendingCategory != null)) {
            selectCategory(pendingCategory);
            pendingCategory = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The return value comes from the toggle alone: true when it handled the item, such as the
        // home button opening or closing the drawer.
        return drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume; the bus gets one registration per visible
        // period.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A first back press after returning never exits at once.
        backPressedOnce = false;
        int color = ThemeUtils.getInputTheme(this).getBackgroundColor();
        // content is optional in the layout and may be null; resultContainer is required.
        if (content != null) {
            content.setBackgroundColor(color);
        }
        resultContainer.setBackgroundColor(color);
        EventBus.getDefault().register(MainActivity.this);
        // Rebuilds the options menu on each resume.
        invalidateOptionsMenu();
    }
}
