/*
 * Shows the general preferences from the pref_general resource under a blank screen title. When
 * the widgets preference changes, the Activity is refreshed so the change takes effect. Once the
 * view exists, its grandparent gets the preference background color. On non-tablet devices,
 * onResume posts an event that asks for the toolbar title to change.
 */
package com.obvonia.usetool.ui.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class UserExpFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        getPreferenceScreen().setTitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate has loaded the preferences, so the key can be found; if the key is
        // missing, findPreference returns null and the next call fails.
        Preference button = findPreference(getString(R.string.pref_key_inc_widgets));
        button.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                ViewUtils.refreshActivity(getActivity());
                // Returning true lets the new value be saved.
                return true;
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((View) (view.getParent()).getParent()).setBackgroundResource(R.color.preference_background);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tablets keep their current title; only other devices post the title event.
        if (DeviceUtils.isTablet(getActivity())) {
            return;
        }
        EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.pref_category_user_experience));
    }
}
