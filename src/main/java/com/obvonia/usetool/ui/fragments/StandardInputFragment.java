/*
 * Hosts the keyboard pages in a ViewPager and listens on the event bus from onResume to onPause.
 * While registered, any InputEvent brings the pager back to the first page. Each resume also
 * re-applies the theme to the keyboard pages the pager currently holds as children.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.R;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.KeyboardPagerAdapter;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;

import de.greenrobot.event.EventBus;

public class StandardInputFragment extends Fragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        final KeyboardPagerAdapter adapter = new KeyboardPagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        return view;
    }

    /**
     * Called by the event bus for each InputEvent while registered; the check skips the call when
     * page 0 is already current.
     */
    public void onEvent(final InputEvent event) {
        if (viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        Keyboard keyboard;

        // Only pages already created as pager children get themed, and every child is cast to
        // Keyboard, so the adapter must supply Keyboard views.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            keyboard = (Keyboard) viewPager.getChildAt(i);
            keyboard.applyTheme();
        }
    }
}
