package com.obvonia.usetool.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.ui.fragments.AboutFragment;
import com.obvonia.usetool.ui.fragments.AcknowledgementsFragment;
import com.obvonia.usetool.ui.fragments.CurrenciesFragment;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.obvonia.usetool.ui.fragments.LegalFragment;
import com.obvonia.usetool.ui.fragments.UpdateThemeFragment;
import com.obvonia.usetool.ui.fragments.UserExpFragment;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.LanguageSwitcher;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import roboguice.activity.RoboPreferenceActivity;

/**
 * Settings headers and their fragments under a stand-alone toolbar; on phones each fragment sets
 * the toolbar title through ChangeToolbarTitleEvent.
 */
public class SettingsActivity extends RoboPreferenceActivity {

    /**
     * isValidFragment refuses any other class name, so each fragment named in settings_headers
     * must be listed here.
     */
    private static final List<String> FRAGMENTS = Arrays.asList(
            UpdateThemeFragment.class.getName(),
            UserExpFragment.class.getName(),
            LanguagesFragment.class.getName(),
            CurrenciesFragment.class.getName(),
            AboutFragment.class.getName(),
            AcknowledgementsFragment.class.getName(),
            LegalFragment.class.getName());

    @Inject private LanguageSwitcher languageSwitcher;

    private Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is read in the language chosen; PreferenceActivity shows it again on the list.
        setTitle(R.string.title_settings);
        super.onCreate(savedInstanceState);
        // The toolbar goes above the content PreferenceActivity has set, which keeps its own ids.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        // The first child is the layout PreferenceActivity set in super.onCreate. It must be
        // removed first because a view can have only one parent.
        View content = root.getChildAt(0);
        root.removeView(content);
        // Inflated against root for its layout params but not attached yet; it is added after the
        // content is moved in.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings, root, false);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(layout);

        toolbar = (Toolbar) layout.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button closes all of settings, not just the open header.
                finish();
            }
        });
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    public boolean onIsMultiPane() {
        // The fragments set the toolbar title only on phones, so panes follow the same test.
        return DeviceUtils.isTablet(this);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return FRAGMENTS.contains(fragmentName);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Also called by the setTitle before super.onCreate, when no toolbar exists yet, hence the
        // null check.
        super.onTitleChanged(title, color);
        // Back from a header to the list sets the activity title again; the toolbar shows it.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(ChangeToolbarTitleEvent event) {
        // EventBus delivers this on the main thread, and only while registered between onResume
        // and onPause.
        toolbar.setTitle(event.getTitleRes());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume. EventBus refuses a second registration of the same
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments resume after the activity, so their titles arrive once this is registered.
        EventBus.getDefault().register(this);
    }
}
