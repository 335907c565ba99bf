/*
 * A custom action bar showing the current category's title and icon, plus a subtitle that appears
 * only for the currency category and gives the relative time since the last store. setCategory is
 * the single refresh path. It stores the category, shows or hides the subtitle, sets the title (on
 * tablets, "super category - category"), the icon and the font and colour. While the bar is
 * attached, a one-minute Timer and several EventBus events call setCategory again. Showing and
 * hiding the subtitle move the title's translationY and fade the subtitle's alpha, and firstUpdate
 * makes the first change snap into place without animation.
 */
package com.obvonia.usetool.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.network.actions.FreeCurrencyAction;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.utils.DateHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.SimpleAnimatorListener;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import roboguice.RoboGuice;

/**
 * Custom view for main activity's ActionBar.
 */
public class MainActivityActionBar extends RelativeLayout {

  private static final int ANIMATION_DURATION_MS = 200;
  /**
   * 60 000 ms, used both as the timer's first delay and as its period.
   */
  private static final long REFRESH_INTERVAL_MS = 60L * 1000L;
  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.icon) ImageView icon;
  @InjectView(R.id.subtitle) TextView subtitle;
  /**
   * Null until the first setCategory; the timer and the event handlers re-apply whatever value is
   * stored here.
   */
  CategoryType categoryType;
  /**
   * Cleared by whichever of showSubtitle or hideSubtitle runs first, so only that first change
   * skips animation.
   */
  private boolean firstUpdate = true;
  private AnimatorSet showAnimatorSet;
  private AnimatorSet hideAnimatorSet;
  private final PreferenceHelper preferenceHelper;
  private Timer timer;

  public MainActivityActionBar(final Context context) {
    super(context);
    // The layout is inflated before ButterKnife.inject, because injection looks the title, icon
    // and subtitle views up among the inflated children.
    inflate(context, R.layout.action_bar_custom_view, this);
    ButterKnife.inject(this, this);
    preferenceHelper = PreferenceHelper.getInstance(context);
    RoboGuice.getInjector(context).injectMembersWithoutViews(this);
  }

  /**
   * Uses the category's own image, unless its id is 0 and a super category exists; then the super
   * category's logo is used.
   */
  private int resolveIconResource(SuperCategoryType superCategory) {
    int imageResId = categoryType.getImageResId();
    return imageResId == 0 && superCategory != null
        ? superCategory.getLogoResId()
        : imageResId;
  }

  private void applyTheme() {
    String fontFamily = ThemeUtils.getFontStyle(getContext()).getFontFamily();
    int themeColor = ThemeUtils.getThemeColor(getContext());
    title.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));

    // The font is applied on every device, but the theme colour only on tablets.
    if (DeviceUtils.isTablet(getContext())) {
      title.setTextColor(themeColor);
    }
  }

  private void showSubtitle(String subtitleText) {
    // Returns while a show animation is running, without updating the text either.
    if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
      return;
    }

    subtitle.setText(subtitleText);

    // When the subtitle is already visible, or on the first change, it is set directly. Otherwise
    // the title moves from the offset down to 0, and then the subtitle fades in.
    if (firstUpdate || subtitle.getVisibility() == VISIBLE) {
      firstUpdate = false;
      //do not animate
      subtitle.setVisibility(VISIBLE);
      subtitle.setAlpha(1);
      title.setTranslationY(0);
    } else {
      subtitle.setVisibility(GONE);
      subtitle.setAlpha(0);
      ObjectAnimator moveTitle = ObjectAnimator
          .ofFloat(title, View.TRANSLATION_Y, getTitleOffset(), 0);
      moveTitle.setDuration(ANIMATION_DURATION_MS);
      ObjectAnimator fadeInSubtitle =
          ObjectAnimator.ofFloat(subtitle, View.ALPHA, 0, 1);
      // The subtitle becomes visible, at alpha 0, only when the fade starts, which is after the
      // title has finished moving.
      fadeInSubtitle.addListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          subtitle.setVisibility(VISIBLE);
          subtitle.setAlpha(0);
        }
      });
      fadeInSubtitle.setDuration(ANIMATION_DURATION_MS);
      showAnimatorSet = new AnimatorSet();
      showAnimatorSet.playSequentially(moveTitle, fadeInSubtitle);
      showAnimatorSet.start();
    }
  }

  final void updateSubtitle() {
    // A height of 0 means the bar has not been laid out, so getTitleOffset would give a
    // meaningless value. The call posted in onAttachedToWindow retries after layout.
    if (title.getHeight() != 0) {
      if (categoryType == CategoryType.CURRENCY) {
        showSubtitle(DateHelper.getRelativeTime(getContext(),
            StorageManager.getInstance(getContext()).getLastStoreTime()));
      } else {
        hideSubtitle();
      }
    }
  }

  private void hideSubtitle() {
    if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
      return;
    }
    // The mirror of showSubtitle: snap on the first change or when already gone, otherwise fade
    // out and then move the title to the offset.
    if (firstUpdate || subtitle.getVisibility() == GONE) {
      firstUpdate = false;
      //do not animate
      subtitle.setVisibility(GONE);
      subtitle.setAlpha(0);
      title.setTranslationY(getTitleOffset());
    } else {
      ObjectAnimator fadeOutSubtitle =
          ObjectAnimator.ofFloat(subtitle, View.ALPHA, 1, 0);
      fadeOutSubtitle.setDuration(ANIMATION_DURATION_MS);
      ObjectAnimator moveTitle = ObjectAnimator
          .ofFloat(title, View.TRANSLATION_Y, 0, getTitleOffset());
      // GONE is applied only after the title has finished moving, so the layout does not jump
      // during the fade.
      moveTitle.addListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
          subtitle.setVisibility(GONE);
        }
      });
      moveTitle.setDuration(ANIMATION_DURATION_MS);
      hideAnimatorSet = new AnimatorSet();
      hideAnimatorSet.playSequentially(fadeOutSubtitle, moveTitle);
      hideAnimatorSet.start();
    }
  }

  private int getTitleOffset() {
    // Half the bar height (integer division) minus two thirds of the title height, truncated. For
    // example, a 56 px bar and a 24 px title give 28 - 16 = 12 px, which centres the lone title
    // lower.
    return (int) (getHeight() / 2 - title.getHeight() / 1.5F);
  }

  public void setCategory(final CategoryType categoryType) {
    this.categoryType = categoryType;
    // May be null, in which case only the category's name is shown and no logo fallback is used.
    SuperCategoryType superCategory = CategoryTypeHelper.getSuperCategory(getContext(), categoryType);
    updateSubtitle();
    if (DeviceUtils.isTablet(getContext()) && superCategory != null) {
      title.setText(superCategory.getName(getContext()) + " - "
          + categoryType.getName(getContext()));
    } else {
      title.setText(categoryType.getName(getContext()));
    }
    icon.setImageResource(resolveIconResource(superCategory));
    applyTheme();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The TimerTask runs on the timer's own thread, so it posts through a Handler created here on
    // the attaching thread to touch the views. A new Timer is made on each attach and cancelled on
    // detach.
    timer = new Timer();
    final Handler handler = new Handler();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          public void run() {
            setCategory(categoryType);
          }
        });
      }
    }, REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);

    // Posted so that it runs after layout, once the title has a non-zero height.
    post(new Runnable() {
      @Override
      public void run() {
        updateSubtitle();
      }
    });
    EventBus.getDefault().register(this);
    // Starts from the category saved in preferences.
    setCategory(preferenceHelper.getShownCategoryType());
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the timer thread and event delivery, so a detached bar is no longer refreshed.
    timer.cancel();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus picks the handler by parameter type. This one switches category, while the handlers
   * below re-apply the current category to refresh its subtitle time and title.
   */
  public void onEvent(CategoryType categoryType) {
    setCategory(categoryType);
  }

  public void onEvent(CurrencyAction action) {
    setCategory(categoryType);
  }

  public void onEvent(FreeCurrencyAction action) {
    setCategory(categoryType);
  }

  public void onEvent(DrawerStateChangedEvent event) {
    setCategory(categoryType);
  }
}
