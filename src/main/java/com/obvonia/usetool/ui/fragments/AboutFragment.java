/*
 * Shows the about screen as a preference list inflated from XML. The version entry's summary is
 * the app version name drawn in white. Tapping the web-site entry opens the home page through an
 * ACTION_VIEW intent. After the view is created, the splash drawable is set as the background two
 * levels above the list view. On resume, phones also get a toolbar title change posted on the
 * EventBus.
 */
package com.obvonia.usetool.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

/**
 * Fragment informacyjny - o aplikacji
 */
public class AboutFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Both keys must match the keys declared in about_preferences for findPreference to return
     * those entries.
     */
    private static final String VERSION_KEY = "VERSION";
    private static final String WEB_SITE_KEY = "WEB_SITE";
    private static final String WEB_SITE_URL = "http://homepage.example";


    private void openWebsite(){
        // ACTION_VIEW with an http URI hands the address to whichever app handles viewing web
        // links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(WEB_SITE_URL));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are inflated here, before onCreateView, which looks them up by key.
        addPreferencesFromResource(R.xml.about_preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Preference version = findPreference(VERSION_KEY);
        Spannable versionString = new SpannableString(DeviceUtils.getVersionName(getActivity()));
        // The span runs from index 0 to the full length, so the whole version text is white.
        versionString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, versionString.length(), 0);
        version.setSummary(versionString);

        Preference webSite = findPreference(WEB_SITE_KEY);
        webSite.setOnPreferenceClickListener(this);
        // The summary and listener are set before super builds the list view from these
        // preferences.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tło ustawiane na kontenerze nadrzędnym listy
        ((View)view.getParent().getParent()).setBackgroundResource(R.drawable.splash);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the title change only on phones.
        if(!DeviceUtils.isTablet(getActivity())) {
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.about_screen));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The click is matched by key, so only the web-site entry opens the browser.
        if(preference.getKey().equals(WEB_SITE_KEY)){
            openWebsite();
        }
        // Returns false so the default preference handling still runs.
        return false;
    }
}
