/*
 * Tutorial dialog paging through TutorialAdapter with an underline indicator. Phones get a
 * frameless, title-less style; tablets get a dialog with the title feature removed. Touches
 * outside do not dismiss it. Dismissing it, or reaching the last page through
 * TutorialPageChangeListener, finishes the host activity.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvonia.usetool.R;
import com.obvonia.usetool.ui.adapter.TutorialAdapter;
import com.obvonia.usetool.utils.DeviceUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

public class TutorialFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Phones only; tablets keep the default dialog style.
        if(!DeviceUtils.isTablet(getActivity()))
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();

        // requestFeature works here because the dialog's content is not set yet; phones instead
        // keep the screen behind undimmed.
        if (DeviceUtils.isTablet(getActivity()))
            window.requestFeature(Window.FEATURE_NO_TITLE);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_instruction, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // getActivity is null once the fragment is detached, so the finish is skipped then.
        if(getActivity() != null)
            getActivity().finish();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.tutorial_view_pager);
        TutorialAdapter tutorialAdapter = new TutorialAdapter(getActivity());
        viewPager.setAdapter(tutorialAdapter);
        // Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(2);


        UnderlinePageIndicator indicator = (UnderlinePageIndicator) getView().findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        indicator.setOnPageChangeListener(new TutorialPageChangeListener(this, tutorialAdapter));
    }
}
