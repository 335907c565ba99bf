/*
 * Base class for translucent, frameless dialogs that prompt for feedback. Each subclass supplies
 * an id that serves as its fragment tag and as its preference key. markShown stores true under
 * that key, and subclasses read it to decide whether to show again. The preferences field is
 * loaded in onCreate, so it is usable only from then on.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class FeedbackFragment extends DialogFragment {
    public static final String RATE_CLICKED_KEY = "RATE_CLICKED";

    protected SharedPreferences preferences;

    public abstract void showIfNeeded(FragmentManager fm, SharedPreferences preferences);

    protected abstract String getFragmentId();

    /**
     * Records the flag before dismissing, so the dialog stays suppressed even if the dismissal
     * fails to reach onDismiss.
     */
    protected void dismissAndRecord() {
        markShown();
        dismissAllowingStateLoss();
    }

    protected void markShown() {
        preferences.edit().putBoolean(getFragmentId(), true).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate, and preferences are loaded there so that later
        // callbacks can use them.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // With no window background and no dimming, only the layout's own background covers the
        // screen.
        window.setBackgroundDrawable(null);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
