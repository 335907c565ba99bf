/*
 * Serves the tutorial pager with one page per TutorialScreen value plus a final blank white page.
 * Each screen page places its image according to the screen's enabled flag and sets a bold silver
 * description. The first page shows a skip button that closes the activity and records the
 * tutorial as watched. For the FUNCTIONS screen, a posted task records the container width in
 * containerWidth and then starts the looping icon animation that reads it.
 */
package com.obvonia.usetool.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.enums.TutorialScreen;
import com.obvonia.usetool.utils.SimpleAnimatorListener;
import com.obvonia.usetool.utils.StringToSpannable;

public class TutorialAdapter extends PagerAdapter {

    /**
     * Milliseconds for each swing of the icon.
     */
    private static final int ANIMATION_DURATION = 800;
    /**
     * Milliseconds of pause before each swing.
     */
    private static final int ANIMATION_DELAY = 1000;
    final Context context;
    /**
     * Stays 0 until the posted task in instantiateItem reads the laid-out container width.
     */
    int containerWidth;
    private final LayoutInflater inflater;

    public TutorialAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Widens the palate and the icon to twice the size_l dimension and starts the icon at the
     * offset that centers one size within the container.
     */
    private void animatePageIcon(View page) {
        View palate = page.findViewById(R.id.palate);
        palate.setVisibility(View.VISIBLE);

        int size = context.getResources().getDimensionPixelOffset(R.dimen.size_l);
        ViewGroup.LayoutParams layoutParams = palate.getLayoutParams();
        layoutParams.width = 2 * size;
        palate.setLayoutParams(layoutParams);

        // For example, a container width of 1080 and a size of 120 give 480, so the icon swings
        // between 480 and 360.
        int startBarOffset = (containerWidth - size) / 2;

        final ImageView icon = (ImageView) page.findViewById(R.id.icon);
        icon.setTranslationX(startBarOffset);

        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
        iconLayoutParams.width = 2 * size;
        icon.setLayoutParams(iconLayoutParams);
        icon.setImageResource(R.drawable.multi_tool);

        // Swings the icon left by one size and back. Each animator starts the other when it ends,
        // so the loop keeps running with a one second pause before each leg, until the page
        // leaves the window.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(icon, View.TRANSLATION_X, startBarOffset, -size + startBarOffset);
        animator1.setDuration(ANIMATION_DURATION);
        animator1.setStartDelay(ANIMATION_DELAY);
        animator1.start();
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon, View.TRANSLATION_X, -size + startBarOffset, startBarOffset);
        animator2.setDuration(ANIMATION_DURATION);
        animator2.setStartDelay(ANIMATION_DELAY);
        animator1.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (icon.getWindowToken() != null) {
                    animator2.start();
                }
            }
        });
        animator2.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (icon.getWindowToken() != null) {
                    animator1.start();
                }
            }
        });
    }

    /**
     * With N screens the count is N+1, so only position N, the blank page, is last.
     */
    public boolean isLastPage(int position) {
        return getCount() - 1 == position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The extra page is the blank white page at the end.
        return TutorialScreen.values().length + 1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View page;
        if (isLastPage(position)) {
            page = new View(context);
            page.setBackgroundColor(Color.WHITE);
        } else {
            TutorialScreen screen = TutorialScreen.values()[position];
            page = inflater.inflate(R.layout.view_tutorial_screen, container, false);
            final ImageView image = (ImageView) page.findViewById(2131558446);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Enabled screens pin the image to the bottom and push it down with a top margin.
            // Other screens keep the layout's placement and use a bottom margin instead. Each
            // branch sets both margins.
            if (screen.isEnabled()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_120);
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_120);
            }
            image.setLayoutParams(layoutParams);

            image.setBackgroundResource(screen.getIconRes());
            if (screen == TutorialScreen.FUNCTIONS) {
                // Posting defers the work until after layout, so getWidth returns the real width
                // rather than 0.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        containerWidth = container.getWidth();
                        animatePageIcon(page);
                    }
                });
            }

            TextView textView = (TextView) page.findViewById(R.id.description);
            textView.setText(new StringToSpannable(context, context.getString(screen.getTitleRes())).setForegroundColor(context.getResources().getColor(R.color.silver)).setTextStyle(Typeface.BOLD)
                    .build());

            // Only the first page shows the skip button; the other pages center their description.
            if (position == 0) {
                final View skip = page.findViewById(R.id.skip);
                skip.setVisibility(View.VISIBLE);
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                        PreferenceHelper.getInstance(context).setInstructionsWatched();
                    }
                });
            } else {
                textView.setGravity(Gravity.CENTER);
            }
        }
        // The same view is returned, so isViewFromObject can match pages by identity.
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
