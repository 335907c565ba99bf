package com.obvonia.usetool.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obvonia.usetool.ui.fragments.TutorialFragment;

/**
 * Hosts the tutorial pager, which finishes this activity when it is skipped, ends or is dismissed.
 */
public class TutorialActivity extends Activity {

    private static final String TUTORIAL_TAG = "tutorialTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the dialog itself.
        if (savedInstanceState == null) {
            // This is a plain Activity, so the dialog goes through the platform fragment manager,
            // not the support one.
            new TutorialFragment().show(getFragmentManager(), TUTORIAL_TAG);
        }
    }
}
