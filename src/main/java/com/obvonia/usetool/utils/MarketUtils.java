/*
 * Opens a store page for a package, or for this app to rate it. It tries the market scheme first
 * and falls back to the web listing.
 */
package com.obvonia.usetool.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page: the market app when there is one, else the web page.
 */
public class MarketUtils {
    private static final String MARKET_URL = "market://details?id=";
    private static final String WEB_URL = "https://play.google.com/store/apps/details?id=";

    public static void openAppPage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL + packageName)));
        }
    }

    public static void rateApp(Activity activity) {
        // Uses this app's own package name.
        openAppPage(activity, activity.getPackageName());
    }
}
