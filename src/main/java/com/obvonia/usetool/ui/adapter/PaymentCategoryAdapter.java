package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PaymentCategoryAdapter extends BaseAdapter {

  final Context context;
  private final LayoutInflater inflater;
  private final int layoutColumns;
  /**
   * For example, a phone with 2 columns hides the arrow, with 3 it keeps it, and tablets keep it
   * at any count.
   */
  public static final int MIN_COLUMNS_FOR_ARROW = 3;
  private static final int REQUEST_CODE = 9000;

  public PaymentCategoryAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    // Read once here, so later changes to the column count do not affect existing item views.
    layoutColumns = CategoryMenuHelper.getColumnCount(context);
  }

  /**
   * Returns true for every event so the view receives the whole gesture. ACTION_CANCEL only
   * restores the look, ACTION_UP restores it and then starts the activity, and other actions such
   * as ACTION_MOVE change nothing.
   */
  private View.OnTouchListener createTouchListener(final ViewHolder holder, final PaymentType type) {
    return new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int defaultColor = context.getResources().getColor(R.color.payment_type_banner_default_background);
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
          holder.root.setBackgroundColor(defaultColor);
          holder.icon.setBackgroundColor(ThemeUtils.getThemeColor(context));
          holder.icon.setImageResource(type.getBannerResId());
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
          holder.root.setBackgroundDrawable(getSelectedBackground());
          holder.icon.setBackgroundDrawable(getSelectedBackground());
          holder.icon.setImageResource(type.getIconResId());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // Starts on ACTION_UP without checking where the finger was lifted.
          context.startActivity(new Intent(context, type.getActivityClass()));
        }
        return true;
      }
    };
  }

  /**
   * A new drawable is built on each call, so the row and the icon each get their own instance.
   */
  public Drawable getSelectedBackground() {
    Drawable drawable = new ColorDrawable(ThemeUtils.getThemeColor(context));
    if (DeviceUtils.isTablet(context)) {
      Drawable arrow = new ColorDrawable(context.getResources().getColor(R.color.payment_category_arrow_background));
      Drawable[] drawables = {drawable, arrow};
      drawable = new LayerDrawable(drawables);
    }
    return drawable;
  }

  public PaymentType getPaymentType(int position) {
    // Queries the unpurchased list again on each call, so position indexes the list as it is at
    // that moment.
    return (PaymentType) PaymentType.getUnpurchasedTypes(context).get(position);
  }

  @Override
  public int getCount() {
    return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS ? 0 : PaymentType.getUnpurchasedTypes(context).size();
  }

  @Override
  public Object getItem(int position) {
    return getPaymentType(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Also inflates again when the tag is not a ViewHolder, so a view from another layout is never
    // reused.
    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
      convertView = inflater.inflate(R.layout.item_payment_type, parent, false);
      ViewHolder holder = new ViewHolder(convertView);
      convertView.setTag(holder);
      // The arrow is hidden only when a view is created; later binds never change its visibility.
      if (!DeviceUtils.isTablet(context) && layoutColumns < MIN_COLUMNS_FOR_ARROW) {
        holder.arrow.setVisibility(View.GONE);
      }
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    PaymentType type = getPaymentType(position);
    holder.title.setText(type.getTitleResId());
    holder.shortDescription.setText(type.getDescriptionResId());
    holder.icon.setImageResource(type.getBannerResId());
    holder.icon.setBackgroundColor(ThemeUtils.getThemeColor(context));
    // A new listener on each bind makes the touch handling refer to the type now shown.
    convertView.setOnTouchListener(createTouchListener(holder, type));
    return convertView;
  }

  static class ViewHolder {

    @InjectView(R.id.shortDescription)
    TextView shortDescription;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.icon)
    ImageView icon;
    @InjectView(R.id.arrow)
    @Optional
    View arrow;
    /**
     * Not injected; the constructor sets it to the item's root view so the touch listener can
     * change its background.
     */
    View root;


    ViewHolder(View view) {
      ButterKnife.inject(this, view);
      this.root = view;
    }
  }
}
