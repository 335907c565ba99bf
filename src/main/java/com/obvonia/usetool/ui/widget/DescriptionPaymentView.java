/*
 * A layout that shows one purchasable pack (banner, title, description, label and a price button)
 * and drives its in-app purchase. setType fills the static texts and must be called before
 * refresh, clicks or events, because those read paymentType. Prices come from the inventory cached
 * in StorageManager. The view registers on the default EventBus when built, re-renders the price
 * after a successful inventory query, and after a valid finished purchase shows a thank-you toast
 * and finishes the host activity. The host must forward activity results to handleActivityResult
 * and call dispose to unregister.
 */
package com.obvonia.usetool.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.billing.util.Purchase;
import com.obvonia.usetool.billing.util.SkuDetails;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class DescriptionPaymentView extends RelativeLayout {
    private static final String PAYMENT_TYPE_TAG = "PaymentType";
    /**
     * Sent as the developer payload when a purchase starts and compared with the payload of each
     * finished purchase.
     */
    public static final String BILLING_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgK";
    /**
     * Request code handed to launchPurchaseFlow for the purchase activity.
     */
    static final int RC_PURCHASE_REQUEST = 10001;

    @InjectView(R.id.image) ImageView icon;
    @InjectView(R.id.name) TextView title;
    @InjectView(R.id.description) TextView description;
    @InjectView(R.id.price) TextView price;
    @InjectView(R.id.purchaseDescription) TextView purchaseDescription;

    private IabHelperWithCache billingHelper;
    private PaymentType paymentType;

    public DescriptionPaymentView(Context context) {
        super(context);
        init();
    }

    public DescriptionPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DescriptionPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The context is cast to Activity, so this view must live in an Activity to start a purchase.
     */
    private void launchPurchase(String sku) {
        billingHelper.flagEndAsync();
        billingHelper.launchPurchaseFlow(((Activity) getContext()), sku, RC_PURCHASE_REQUEST, BILLING_PUBLIC_KEY);
    }

    /**
     * A purchase counts only if its developer payload equals the string sent in launchPurchase.
     */
    private boolean isValidPurchase(Purchase purchase) {
        return purchase.getDeveloperPayload().equals(BILLING_PUBLIC_KEY);
    }

    private void init() {
        inflate(getContext(), R.layout.description_payment_layout, this);
        // Views are bound right after inflation, so the injected fields are usable by the end of
        // the constructor.
        ButterKnife.inject(this, this);

        // Registration happens before the helper is created, which is why the inventory handler
        // checks billingHelper for null.
        EventBus.getDefault().register(this);
        billingHelper = new IabHelperWithCache(getContext());
    }

    /**
     * With no cached inventory the price view is left untouched and the theme coloring is skipped
     * as well. Otherwise a SKU with details shows its price, and one without shows a loading text.
     */
    private void updatePrice() {
        StorageManager storage = StorageManager.getInstance(getContext());
        Inventory inv = storage.getInventory();

        if (inv == null) return;

        SkuDetails details = inv.getSkuDetails(paymentType.getSku());

        if (details != null) {
            price.setText(details.getPrice());
        } else {
            price.setText(R.string.billing_loading_pricing);
        }

        ColorDrawable firstDrawable = new ColorDrawable(ViewUtils.getPressedColor(
                ThemeUtils.getThemeColor(getContext())
        ));
        ColorDrawable secondDrawable = new ColorDrawable(ThemeUtils.getThemeColor(getContext()));
        // The price button gets a selector built from the pressed and normal theme colors, and the
        // icon gets the plain theme color.
        price.setBackgroundDrawable(ViewUtils.createSelector(firstDrawable, secondDrawable));
        icon.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
    }

    /**
     * Shows whatever prices are cached, then starts billing setup only if it is not done, so
     * repeated calls do not start setup twice.
     */
    public void refresh() {
        updatePrice();

        if (!billingHelper.isSetupDone()) {
            billingHelper.startSetup();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.price)
    void onPriceClicked() {
        // A purchase is launched only after billing setup has finished. Otherwise a failure toast
        // is shown and nothing else happens.
        if (billingHelper.isSetupDone()) {
            launchPurchase(paymentType.getSku());
        } else {
            Toast.makeText(getContext(), R.string.billing_failed_purchase, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After this the helper is released and the view receives no more bus events.
     */
    public void dispose() {
        billingHelper.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Failed results and purchases with a mismatching payload end after the log line, with no
     * toast.
     */
    public void onEvent(IabPurchaseFinishedEvent purchaseFinishedEvent) {
        Purchase purchase = purchaseFinishedEvent.getPurchase();
        IabResult result = purchaseFinishedEvent.getResult();

        Log.d(PAYMENT_TYPE_TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        if (result.isFailure()) return;
        if (!isValidPurchase(purchase)) return;

        StorageManager storage = StorageManager.getInstance(getContext());
        Inventory inv = storage.getInventory();
        // The title comes from the purchased SKU's cached details when an inventory exists.
        SkuDetails details = inv == null ? null : inv.getSkuDetails(purchase.getSku());
        // Before the prices are loaded the pack's own title stands in.
        String title = details != null ? details.getTitle() : getContext().getString(paymentType.getTitleResId());
        String thankYouMessage = getContext().getString(R.string.billing_consumption_purchased,
                title);

        Toast.makeText(getContext(), thankYouMessage, Toast.LENGTH_SHORT).show();
        ((Activity) getContext()).finish();
    }

    /**
     * EventBus dispatches by parameter type, so this runs for each inventory-query event. On
     * success it re-reads prices from StorageManager, not from the event.
     */
    public void onEvent(IabQueryInventoryFinishedEvent event) {
        if (billingHelper == null) return;
        if (event.getResult().isFailure()) return;

        updatePrice();
    }

    /**
     * Must be called after construction and before refresh, clicks or billing events, since those
     * read paymentType.
     */
    public void setType(PaymentType type) {
        this.paymentType = type;

        icon.setImageResource(type.getBannerResId());
        title.setText(type.getTitleResId());
        description.setText(type.getDescriptionResId());
        purchaseDescription.setText(type.getLabelResId());
    }
}
