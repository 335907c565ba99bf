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

/**
 * Fragment showing Acknowledgements.
 */
public class AcknowledgementsFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater _inflater, final ViewGroup _container, final Bundle _savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return _inflater.inflate(R.layout.fragment_acknowledgements, _container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On phones, we need to tell the activity to update the toolbar title.

        if (!DeviceUtils.isTablet(getActivity())) {
            // Posted on every resume so returning from another screen restores this title.
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.acknowledgements_title));

        }
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background is set on the grandparent of the fragment's view.
        final View root = (View) view.getParent().getParent();
        // The cast and double getParent() assume the view is attached at least two levels deep
        // when this runs; a view with no parent or grandparent throws here.
        root.setBackgroundResource(R.drawable.background_acknowledgements);
    }
}
