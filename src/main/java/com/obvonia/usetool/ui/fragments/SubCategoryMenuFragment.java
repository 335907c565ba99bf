/*
 * Slide-in side menu listing the sub-categories of one super category, driven by event-bus events
 * while resumed. UpdateSubCategoryMenuStateEvent opens it, or closes it when the same super
 * category is already open. A SubCategoryTypeEvent queues its category and hides the menu, and the
 * category is posted once SubCategoryMenuClosed arrives. The menuOpen and menuHidden flags, set by
 * the animator listeners, decide whether show or hide starts a new slide.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTouch;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.SubCategoryMenuClosed;
import com.obvonia.usetool.events.SubCategoryTypeEvent;
import com.obvonia.usetool.events.UpdateSubCategoryMenuStateEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.adapter.SubCategoriesAdapter;

import de.greenrobot.event.EventBus;

public class SubCategoryMenuFragment extends Fragment {

    private final static long ANIMATION_DURATION = 200;
    @InjectView(android.R.id.list)
    ListView list;
    /**
     * Becomes true only when a slide-in finishes uncancelled; show starts no animation while it is
     * true.
     */
    boolean menuOpen = false;
    /**
     * True at start and after each slide-out ends; hide starts nothing while it is true.
     */
    boolean menuHidden = true;
    private SuperCategoryType superCategory;
    private SubCategoriesAdapter categoriesAdapter;
    private ObjectAnimator animator;
    /**
     * Category from the latest SubCategoryTypeEvent, held until the menu has finished closing; a
     * later event before then overwrites it.
     */
    private CategoryType pendingCategoryType;

    private void hide() {
        cancelAnimation();
        if (!menuHidden) {
            // Slides from the current offset to minus the list width, so an interrupted slide-in
            // reverses from where it stopped; e.g. a 300 px list ends at translationX -300.
            animator = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, getView().getTranslationX(), -list.getWidth())
                    .setDuration(ANIMATION_DURATION);
            animator.addListener(new HideAnimatorListener(this));
            animator.start();
        }
    }

    private void show() {
        cancelAnimation();
        if (!menuOpen) {
            // Made visible first because a finished hide left the view GONE; the slide ends at
            // translationX 0.
            getView().setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, getView().getTranslationX(), 0);
            animator.addListener(new ShowAnimatorListener(this));
            animator.setDuration(ANIMATION_DURATION);
            animator.start();

        }
    }

    /**
     * Cancelling a running animator still calls its end listener: an interrupted hide sets its end
     * flags, an interrupted show leaves the menu neither open nor hidden.
     */
    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Bound by the annotation to the grayMenuLayout view; returns false so the touch stays
     * unconsumed.
     */
    @OnTouch(R.id.grayMenuLayout)
    boolean closeSubCategoryMenu() {
        hide();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_category_menu, container, false);
    }

    public void onEvent(CategoryType categoryType) {
        // Hides when the category has no super category or differs from the adapter's selection;
        // reselecting the already selected category leaves the menu as it is.
        if (CategoryTypeHelper.getSuperCategory(getActivity(), categoryType) == null || categoriesAdapter.getSelectedType() != categoryType) {
            hide();
        }
        categoriesAdapter.setSelectedType(categoryType);
    }

    /**
     * Runs after each hide animation ends, so the category change waits until the menu is gone;
     * clearing the field keeps it from being posted twice.
     */
    public void onEvent(SubCategoryMenuClosed event) {
        if (pendingCategoryType != null) {
            EventBus.getDefault().post(pendingCategoryType);
            pendingCategoryType = null;
        }
    }

    public void onEvent(SubCategoryTypeEvent event) {
        hide();
        pendingCategoryType = event.getCategoryType();
    }

    public void onEvent(UpdateSubCategoryMenuStateEvent event) {

        // Toggle: the same super category while open closes the menu. Anything else (another super
        // category, or the menu closed or mid-slide) reloads the adapter with the stored selection
        // and slides the menu in.
        if (superCategory == event.getSuperCategoryType()
                && menuOpen) {
            hide();
        } else {
            superCategory = event.getSuperCategoryType();
            CategoryType selectedType = PreferenceHelper.getInstance(getActivity()).getSelectedCategoryType();
            categoriesAdapter.setSuperCategory(superCategory);
            categoriesAdapter.setSelectedType(selectedType);
            show();
        }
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
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, getView());

        categoriesAdapter = new SubCategoriesAdapter(getActivity());

        CategoryType categoryType = PreferenceHelper.getInstance(getActivity()).getSelectedCategoryType();
        categoriesAdapter.setSelectedType(categoryType);

        final SuperCategoryType superCategoryType = CategoryTypeHelper.getSuperCategory(getActivity(), categoryType);
        if (superCategoryType != null) {
            categoriesAdapter.setSuperCategory(superCategoryType);
        }
        // Starts GONE with menuHidden true, so nothing shows until the first update event.
        getView().setVisibility(View.GONE);
        list.setAdapter(categoriesAdapter);
    }

}
