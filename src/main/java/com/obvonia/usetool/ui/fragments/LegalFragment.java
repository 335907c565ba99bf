/*
 * Shows the static legal layout. On phones it sets the toolbar title through the event bus on each
 * resume, and it paints an enclosing view white once its own view exists.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

public class LegalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legal, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tablets leave the title untouched; phones re-post the legal label whenever the fragment
        // returns to the foreground.
        if(!DeviceUtils.isTablet(getActivity()))
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.label_legal));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Goes two levels above the inflated root, so the background lands on the view holding
        // this fragment's container, not on the fragment layout itself.
        View container = (View)view.getParent().getParent();
        container.setBackgroundResource(R.color.mainWhiteBackground);

    }
}
