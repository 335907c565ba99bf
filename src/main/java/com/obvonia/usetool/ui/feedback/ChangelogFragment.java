/*
 * Shows a full-screen changelog dialog once for each new app version code. showIfNewVersion
 * compares the installed version code with the one stored in preferences and clears the stored
 * "shown" flag when the installed code is higher. It shows the dialog while that flag is false.
 * onCancel and onDismiss both set the flag again through markShown. Its rate button stores
 * RATE_CLICKED_KEY, and RateFragment reads that key to stop its own prompt, so the two dialogs
 * share one preference store.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.MarketUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

public class ChangelogFragment extends FeedbackFragment {
    /**
     * This tag is both the fragment manager tag and, through getFragmentId, the preference key for
     * the shown flag. RateFragment looks it up so that it never appears over this dialog.
     */
    public static final String FRAGMENT_TAG = "CHANGELOG_FRAGMENT_ID";
    /**
     * The default is 0, so on a first run any positive version code counts as new.
     */
    private static final String PREVIOUS_VERSION_CODE_KEY = "PREVIOUS_VERSION_CODE";

    public static ChangelogFragment newInstance() {
        return new ChangelogFragment();
    }

    /**
     * Has an empty body, so callers must use showIfNewVersion, which also takes the activity
     * needed to read the version code.
     */
    @Override
    @Deprecated
    public void showIfNeeded(FragmentManager manager, SharedPreferences preferences) {

    }

    public void showIfNewVersion(FragmentManager manager, SharedPreferences preferences, Activity activity) {
        String fragmentId = getFragmentId();
        // Returns early when a dialog with this tag is already attached, so repeated calls don't
        // stack copies.
        if (manager.findFragmentByTag(fragmentId) != null) return;

        int versionCode;
        try {
            // If the package can't be found, the method returns quietly and nothing is shown.
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
            return;
        }

        // A newer version resets the "already shown" flag
        if (versionCode > preferences.getInt(PREVIOUS_VERSION_CODE_KEY, 0)) {
            // Example: the stored code is 4 and the installed code is 5. The method stores 5 and
            // clears the flag, so the read below sees false and shows the dialog. On later calls 5
            // is not greater than 5, so only the flag decides.
            preferences.edit().putInt(PREVIOUS_VERSION_CODE_KEY, versionCode).putBoolean(fragmentId, false).commit();
        }

        boolean alreadyShown = preferences.getBoolean(fragmentId, false);
        if (!alreadyShown) {
            // The dialog is shown under the same tag that the check at the top looks for.
            super.show(manager, fragmentId);
        }
    }

    @Override
    protected String getFragmentId() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        markShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changelog, container, false);

        View rateBg = view.findViewById(R.id.rate_bg);
        rateBg.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));

        View close = view.findViewById(R.id.rate_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        TextView upgradeTitle = (TextView) view.findViewById(R.id.upgrade_title);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", upgradeTitle);
        upgradeTitle.setText(getString(R.string.feedback_upgrade_title));
        upgradeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens a market page for another package and then closes. The dismissal
                // reaches onDismiss, which marks the dialog shown.
                MarketUtils.openAppPage(getActivity(), "com.obvonia.usetool.pro");
                dismissAllowingStateLoss();
            }
        });

        View rateNow = view.findViewById(R.id.rate_now);
        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preferences is the field that FeedbackFragment loads in onCreate. With this key
                // set, RateFragment.showIfNeeded never shows its prompt again.
                preferences.edit().putBoolean(RATE_CLICKED_KEY, true).commit();
                MarketUtils.rateApp(getActivity());
                dismissAllowingStateLoss();
            }
        });

        TextView rateTitle = (TextView) view.findViewById(R.id.rate_title);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", rateTitle);

        final TextView rateSubtitle = (TextView) view.findViewById(R.id.rate_subtitle);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", rateSubtitle);

        TextView changelogTitle = (TextView) view.findViewById(R.id.changelog_title);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", changelogTitle);
        // The changelog heading is filled in with the current version name.
        changelogTitle.setText(getString(R.string.feedback_upgrade_changelog,
                DeviceUtils.getVersionName(getActivity())));


        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing ends here, so the dialog stays hidden until the version code grows.
        markShown();
    }
}
