/*
 * Shows a rate-the-app prompt at random times. showIfNeeded runs before the fragment exists, so it
 * reads the preferences passed in rather than the field. It shows the prompt only when nothing
 * marks it done and the changelog isn't showing. The rate button and a second close both record
 * the prompt as done for good. "Later" and a first close just dismiss it.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvonia.usetool.R;
import com.obvonia.usetool.utils.MarketUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

import java.util.Random;

public class RateFragment extends FeedbackFragment {
    public static final String FEEDBACK_TAG = "FEEDBACK_FRAGMENT_ID";
    /**
     * This key records that the prompt has been closed once, which makes the next close permanent.
     */
    private static final String CLOSE_CLICKED_KEY = "close_clicked";

    @InjectView(R.id.rate_bg)
    View rateBg;
    @InjectView(R.id.rate_dont)
    TextView dontRate;
    @InjectView(R.id.rate_title)
    TextView rateTitle;
    @InjectView(R.id.rate_later)
    TextView remindLater;

    /**
     * Each instance has its own generator, and newInstance creates a new fragment each time.
     */
    private final Random random = new Random();

    public static RateFragment newInstance() {
        return new RateFragment();
    }

    @Override
    public void showIfNeeded(FragmentManager fm, SharedPreferences preferences) {
        // Because && short-circuits, the random draw happens only when every other check has
        // passed. nextInt(20) returns a value from 0 to 19, and exactly one of them (1) leads to
        // showing.
        String fragmentId = getFragmentId();
        // Only shown now and then (1 in 20), and never over the changelog
        if (!preferences.getBoolean(fragmentId, false) && fm.findFragmentByTag(fragmentId) == null
                && !preferences.getBoolean(RATE_CLICKED_KEY, false)
                && fm.findFragmentByTag(ChangelogFragment.FRAGMENT_TAG) == null && random.nextInt(20) == 1) {
            super.show(fm, fragmentId);
        }
    }

    @Override
    protected String getFragmentId() {
        return FEEDBACK_TAG;
    }

    @OnClick(R.id.rate_now)
    void onRateClicked() {
        MarketUtils.rateApp(getActivity());
        // Rating marks the prompt shown, and it never returns.
        dismissAndRecord();
    }

    @OnClick(R.id.rate_later)
    void onRemindLaterClicked() {
        // Nothing is recorded, so later random draws can bring the prompt back.
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.rate_close, R.id.rate_dont})
    void onCloseClicked() {
        // First close: the flag is false, so the prompt only dismisses and stores the flag. Second
        // close on a later showing: the flag is true, so dismissAndRecord hides the prompt for
        // good.
        boolean closeClicked = preferences.getBoolean(CLOSE_CLICKED_KEY, false);
        if (closeClicked) {
            dismissAndRecord();
        } else {
            dismissAllowingStateLoss();
            preferences.edit().putBoolean(CLOSE_CLICKED_KEY, true).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);

        // The bound fields are null until this call, so it must come before the styling below.
        ButterKnife.inject(this, view);

        rateBg.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));

        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", dontRate);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", remindLater);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", rateTitle);

        return view;
    }
}
