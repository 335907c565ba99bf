package com.obvonia.usetool.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obvonia.usetool.R;

/**
 * Device facts: the tablet flag comes from a bool resource that values-sw600dp overrides.
 */
public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name when the package can't be looked up, so callers never get null from
            // here.
            return "";
        }
    }
}
