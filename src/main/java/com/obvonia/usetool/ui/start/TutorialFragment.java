/*
 * Shows a tutorial dialog until the user dismisses it once, keyed by the subclass's
 * getPreferenceKey(). showIfFirstTime shows it only when no true flag is stored under that key and
 * no fragment with that tag is attached. A back-press cancel and a click on the subclass's dismiss
 * view both write the flag through markDismissed, using the preferences loaded in onCreate.
 */
package com.obvonia.usetool.ui.start;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvonia.usetool.R;

public abstract class TutorialFragment extends DialogFragment {

    private SharedPreferences preferences;

    protected abstract String getPreferenceKey();

    protected View getDismissView() {

        return null;
    }

    protected void markDismissed() {

        // Writes to the default preferences loaded in onCreate, not to the instance passed to
        // showIfFirstTime; commit stores the flag synchronously.
        preferences.edit().putBoolean(getPreferenceKey(), true).commit();
    }

    public void showIfFirstTime(FragmentManager fm, SharedPreferences preferences) {

        String key = getPreferenceKey();

        boolean isFirstStart = !preferences.getBoolean(key, false);
        // Stops a second copy when this is called again while an earlier dialog is still attached.
        boolean isDialogShown = fm.findFragmentByTag(key) != null;

        if (isFirstStart && !isDialogShown) {
            super.show(fm, key);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        super.onCancel(dialog);
        markDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the frameless full-screen style is in place when the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_NoActionBar);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.tutorial_bg);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The default getDismissView returns null, so without an override only a cancel closes the
        // dialog.
        if (getDismissView() != null)
            getDismissView().setOnClickListener(new DismissClickListener(this));
    }

    private class DismissClickListener implements View.OnClickListener {

        private TutorialFragment fragment;

        private DismissClickListener(TutorialFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {

            // dismiss() does not trigger onCancel, so the flag must be written here.
            fragment.markDismissed();
            fragment.dismiss();
        }
    }
}
