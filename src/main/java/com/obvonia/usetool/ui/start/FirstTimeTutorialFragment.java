/*
 * Inflates a first-run tutorial screen and hands its ok view to the base class as the dismiss
 * control; TAG is both the stored flag key and the fragment tag.
 */
package com.obvonia.usetool.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;

public class FirstTimeTutorialFragment extends TutorialFragment {

    private static final String TAG = "FIRST_TIME_TUTORIAL";

    private View okButton;

    public static FirstTimeTutorialFragment newInstance() {

        return new FirstTimeTutorialFragment();
    }

    @Override
    protected String getPreferenceKey() {

        return TAG;
    }

    @Override
    protected View getDismissView() {

        return okButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.first_time_tutorial, container, false);
        // Must be set here, because the base class reads it through getDismissView in
        // onViewCreated, which runs after this method.
        okButton = view.findViewById(R.id.ok);

        return view;
    }
}
