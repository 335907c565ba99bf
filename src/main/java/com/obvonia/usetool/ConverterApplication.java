/*
 * Prepares the application process at startup: gives the wallet billing helper the application
 * context, starts the migrator setup, installs a crash reporter, injects fields with RoboGuice,
 * clears calculation history and applies the saved language. The language step reads the injected
 * preferences and resources, so injection in onCreate must come before any call to
 * applySavedLanguage, including later ones from configuration changes.
 */
package com.obvonia.usetool;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.appcoins.migrator.InitialSetup;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.persistence.CalculationsHistoryCleaner;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.inject.Inject;

import java.util.Locale;

import roboguice.RoboGuice;

public class ConverterApplication extends Application {
    private Locale selectedLocale = null;

    @Inject
    private SharedPreferences preferences;

    @Inject
    private Resources resources;

    private void applySavedLanguage() {
        // Reads the stored SupportedLanguage ordinal; a value at or beyond the number of enum
        // constants makes the array access below throw.
        int savedLanguageIdx = preferences.getInt(
                "KEY_SELECTED_LANGUAGE",
                0);
        // Index 0 keeps the system language.
        if (savedLanguageIdx > 0) {
            LanguagesFragment.SupportedLanguage savedLanguage = LanguagesFragment.SupportedLanguage.values()[savedLanguageIdx];
            Locale.setDefault(savedLanguage.locale);
            // Only the locale is set on a fresh Configuration, and updateConfiguration then
            // applies it to the shared resources.
            Configuration configuration = new Configuration();
            configuration.locale = savedLanguage.locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
    @Inject
    private CalculationsHistoryCleaner cleaner;

    private void installExceptionReporter() {
        // The previous default handler is passed in, so crashes still reach it after this reporter
        // takes its place.
        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
                EasyTracker.getInstance(this),            // Currently installed tracker.
                GAServiceManager.getInstance(),                           // GA Service Manager.
                Thread.getDefaultUncaughtExceptionHandler(),              // Current default uncaught exception handler.
                this);                            // Context of the application.

// Make myHandler the new default uncaught exception handler.
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    public void launchPOA() {
        InitialSetup.startPOA(this, getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language after each configuration change, relying on fields already
        // injected in onCreate.
        applySavedLanguage();
    }

    @Override
    public void onCreate() {
        setApplicationContextSDK();
        launchPOA();
        super.onCreate();
        RoboGuice.setUseAnnotationDatabases(false);
        installExceptionReporter();

        // Fills preferences, resources and cleaner, which the next lines and applySavedLanguage
        // read; moving this lower would leave them null.
        RoboGuice.getInjector(this).injectMembers(this);
        StorageManager.getInstance(this);
        cleaner.clearHistory();
        applySavedLanguage();
    }

    public void setApplicationContextSDK() {
        WalletUtils.setContext(getApplicationContext());
    }
}
