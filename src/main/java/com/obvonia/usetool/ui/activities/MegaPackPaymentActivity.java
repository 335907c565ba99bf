/*
 * Screen for buying the mega pack. The payment header and the group titles share one list, and
 * tapping a group swaps the preview fragment below it. Billing results and resume events are
 * forwarded to the header, and the chosen row survives recreation through the saved state.
 */
package com.obvonia.usetool.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.ui.adapter.SuperCategoryTitleAdapter;
import com.obvonia.usetool.ui.fragments.SuperCategoryPreviewFragment;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import roboguice.activity.RoboActionBarActivity;

/**
 * The mega pack's purchase header above the converter groups it unlocks: picking a group in the
 * list previews its converters below it.
 */
public class MegaPackPaymentActivity extends RoboActionBarActivity {

    /**
     * Bundle key for the selected row across recreation.
     */
    private static final String KEY_SELECTED_POSITION = "selected_position";

    private SuperCategoryTitleAdapter titleAdapter;
    private DescriptionPaymentView descriptionView;
    /**
     * An adapter index, so the header row is not counted.
     */
    private int selectedPosition;

    /**
     * Marks the row in the adapter, then replaces whatever preview is shown with one for that
     * group.
     */
    private void showPreview(int position) {
        selectedPosition = position;
        titleAdapter.setSelectedType(titleAdapter.getCategory(position));

        Bundle args = new Bundle();
        // The group is passed as its enum ordinal, so the fragment must read it back from the same
        // enum order.
        args.putInt(SuperCategoryPreviewFragment.KEY_SUPER_CATEGORY, titleAdapter.getCategory(position).ordinal());
        SuperCategoryPreviewFragment fragment = new SuperCategoryPreviewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.preview_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the payment header, whatever its request code.
        descriptionView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A transparent color stands in for the action bar icon, so none is visible.
        getSupportActionBar().setIcon(android.R.color.transparent);
        getSupportActionBar().setTitle(PaymentType.MEGA_PACK.getTitleResId());
        setContentView(R.layout.activity_mega_pack);

        // The header view must exist before the list is set up so it can be added above the rows.
        descriptionView = new DescriptionPaymentView(this);
        descriptionView.setType(PaymentType.MEGA_PACK);

        // The expansion converters come first, then every group the mega pack unlocks.
        titleAdapter = new SuperCategoryTitleAdapter(this, true);
        final ListView listView = (ListView) findViewById(R.id.super_category_list);
        // The header scrolls with the groups, so the preview below keeps the screen's full width.
        listView.addHeaderView(descriptionView, null, false);
        listView.setAdapter(titleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header. With one header, tapping the first group gives
                // 1, so subtracting yields adapter index 0.
                showPreview(position - listView.getHeaderViewsCount());
            }
        });

        if (savedInstanceState == null) {
            // On a first launch the first group is previewed.
            showPreview(0);
        } else {
            // The restored preview fragment stays; only its row is marked again.
            selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
            titleAdapter.setSelectedType(titleAdapter.getCategory(selectedPosition));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header view is disposed when the activity is destroyed.
        descriptionView.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back; the preview's search item handles itself.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the payment header every time the screen returns to the front.
        descriptionView.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can mark the same row after recreation.
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition);
    }
}
