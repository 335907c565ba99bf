/*
 * Recreates the activity on restart when its configuration language no longer matches the locale
 * chosen at creation. That locale comes from a saved index into the supported languages or, for
 * index 0, from the configuration itself. Both handlers are RoboGuice event observers.
 */
package com.obvonia.usetool.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;

import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.google.inject.Inject;

import java.util.Locale;

import roboguice.activity.event.OnRestartEvent;
import roboguice.context.event.OnCreateEvent;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class LanguageSwitcher {

    @Inject
    private SharedPreferences preferences;

    @Inject
    private Resources resources;

    @Inject
    private EventManager eventManager;

    @Inject
    Activity activity;

    private Locale currentLocale = null;

    public void onActivityCreated(@Observes OnCreateEvent event) {
        int language = preferences.getInt(LanguagesFragment.SELECTED_LANGUAGE_KEY, 0);
        if (language > 0) {
            // The saved value is an ordinal into SupportedLanguage.
            currentLocale = LanguagesFragment.SupportedLanguage.values()[language].locale;
        } else {
            currentLocale = resources.getConfiguration().locale;
        }
    }

    public void onActivityRestarted(@Observes final OnRestartEvent event) {
        // Only language codes are compared, so a country change alone does nothing; null means no
        // create event was seen.
        if ((currentLocale != null) && (!currentLocale.getLanguage().equals(resources.getConfiguration().locale.getLanguage()))) {
            final Handler handler = new Handler(activity.getMainLooper());
            // Posting defers recreate until the restart callback has returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.recreate();
                }
            }, 1);
        }
    }
}
