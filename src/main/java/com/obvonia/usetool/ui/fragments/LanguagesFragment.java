/*
 * Shows the supported interface languages in a list and applies the one the user taps. A tap sets
 * the default locale and the app resources' locale, stores the choice as the enum ordinal, then
 * finishes the host activity. Each name is the language named in its own tongue, with DEFAULT also
 * labelled through a string resource.
 */
package com.obvonia.usetool.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.utils.DeviceUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import roboguice.RoboGuice;

public class LanguagesFragment extends PreferenceFragment {

    /**
     * Stores the ordinal of a SupportedLanguage value.
     */
    public static final String SELECTED_LANGUAGE_KEY = "KEY_SELECTED_LANGUAGE";

    @Inject
    SharedPreferences preferences;
    @Inject
    Resources resources;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the shared preferences and resources used by the click handler.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_languages, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!DeviceUtils.isTablet(getActivity())) {
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.title__setting_language));
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the root of the inflated view, so that layout's root must be a ListView.
        final ListView listView = (ListView) view;
        final ArrayAdapter<SupportedLanguage> adapter = new ArrayAdapter<SupportedLanguage>(getActivity(), R.layout.item_list_single_line, SupportedLanguage.values()) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final TextView view = (TextView) super.getView(position, convertView, parent);
                // Replaces the adapter's default text with the localized display name.
                view.setText(getItem(position).getDisplayName(getActivity()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final SupportedLanguage language = (SupportedLanguage) parent.getItemAtPosition(position);

                // Both the JVM default locale and the resources configuration are changed, so
                // formatting and resource lookups follow the same language.
                Locale.setDefault(language.locale);
                final Configuration config = new Configuration();
                config.locale = language.locale;
                // This call is deprecated, hence the warning suppression on the handler.
                resources.updateConfiguration(config, resources.getDisplayMetrics());

                // Stores the ordinal, so reordering or inserting constants changes which language
                // a saved value means.
                preferences.edit().putInt(SELECTED_LANGUAGE_KEY, language.ordinal()).apply();
                // Finishing the activity returns to the previous screen.
                getActivity().finish();
            }
        });

        ((View) view.getParent().getParent()).setBackgroundResource(2131492968);
    }

    /**
     * Each language's locale is fixed when the enum is first loaded.
     */
    public enum SupportedLanguage {
        /**
         * Locale.getDefault() is read once when the enum class loads, so a later setDefault call
         * does not change this value.
         */
        DEFAULT(Locale.getDefault()),
        ENGLISH(Locale.ENGLISH),
        GERMAN(Locale.GERMAN),
        SPANISH(new Locale("es")),
        RUSSIAN(new Locale("ru")),
        CHINESE(Locale.SIMPLIFIED_CHINESE),
        POLISH(new Locale("pl")),
        ITALIAN(Locale.ITALIAN),
        PORTUGUESE(new Locale("pt"));

        public final Locale locale;

        private SupportedLanguage(final Locale locale) {
            this.locale = locale;
        }

        /**
         * Uses the language's name in its own locale and uppercases the first letter, so Spanish
         * shows as "Español"; an empty name is returned as it is.
         */
        private String getCapitalizedLanguageName() {
            final StringBuilder languageName = new StringBuilder(locale.getDisplayLanguage(locale));
            if (!TextUtils.isEmpty(languageName)) {
                languageName.setCharAt(0, Character.toUpperCase(languageName.charAt(0)));
            }
            return languageName.toString();
        }

        public String getDisplayName(final Context context) {
            switch (this) {
                case DEFAULT:
                    // DEFAULT puts the name of the current system language into the Default_s
                    // string; every other value shows the name alone.
                    return context.getString(R.string.Default_s, getCapitalizedLanguageName());
                default:
                    return getCapitalizedLanguageName();
            }
        }
    }
}
