/*
 * Shows expansion-pack categories in a staggered grid headed by a payment description view, and
 * lets the action-bar search narrow the grid. onCreate builds the category list, wraps it in the
 * adapter and attaches the description as a full-width header. The search listeners then call
 * applyFilter and hide the header while the query has text, restoring both when the search closes.
 * The header also follows the activity lifecycle: it receives activity results, is refreshed on
 * each resume and is disposed of on destroy, so descriptionView must exist before any of those
 * callbacks run.
 */
package com.obvonia.usetool.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.ui.adapter.PaymentExpansionPreviewAdapter;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;
import com.obvonia.usetool.utils.SearchViewFormatter;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;

public class ExpansionPackPaymentActivity extends RoboActionBarActivity {

    @InjectView(android.R.id.list) RecyclerView recyclerView;
    PaymentExpansionPreviewAdapter adapter;

    private DescriptionPaymentView descriptionView;


    /**
     * Walks the categories in CategoryTypeHelper's sorted order and keeps, for each one, its
     * parent if it has one, or else the type itself. CURRENCY is skipped, and so is any type that
     * is its own parent. Example: sorted A (no parent), B and C (parent P), P (parent P) gives [A,
     * P, P]: P itself is dropped, but each of its children adds it.
     */
    private List<CategoryType> buildCategoryList() {
        List<CategoryType> list = new ArrayList<>();
        for (CategoryType t : CategoryTypeHelper.getSortedTypes(this)) {
            switch (t) {
                case CURRENCY:
                    continue;
            }
            if (t == t.getParent()) {
                continue;
            }
            list.add(t.getParent() != null ? t.getParent() : t);
        }
        return list;
    }

    private void applyFilter(String query) {
        adapter.applyFilter(query);
    }

    /**
     * Sets the header or clears it. Its parent tells nothing here: the list drops a header that is
     * scrolled away from its parent while the adapter still holds it.
     */
    protected void setDescriptionVisible(boolean visible) {
        adapter.setHeaderView(visible ? descriptionView : null);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result, whatever its request code, to the header view; the activity
        // itself does not act on it.
        descriptionView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(android.R.color.transparent);
        getSupportActionBar().setTitle(R.string.title_expansion_pack);
        setContentView(R.layout.activity_only_expansion);

        // Must follow setContentView, since it looks up android.R.id.list in the inflated layout;
        // recyclerView stays null until then.
        ButterKnife.inject(this);

        // The column count comes from resources, so it can differ by screen configuration.
        int columnCount = getResources().getInteger(R.integer.columns_expansions);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL));

        descriptionView = new DescriptionPaymentView(this);
        descriptionView.setType(PaymentType.EXPANSION_PACK);
        // The header spans every column of the grid.
        StaggeredGridLayoutManager.LayoutParams headerParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.setFullSpan(true);
        descriptionView.setLayoutParams(headerParams);

        // The header is set right after the adapter is built, so the first layout already shows it
        // above the categories.
        adapter = new PaymentExpansionPreviewAdapter(this, buildCategoryList());
        adapter.setHeaderView(descriptionView);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expansions_menu, menu);


        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView actionView = (SearchView) searchMenuItem.getActionView();

        // The formatter's TextView is both the source of the current IME options and the target of
        // the editor-action listener below.
        final TextView searchTextView = new SearchViewFormatter().apply(actionView).getSearchTextView();

        // Adds flags that keep the soft keyboard from switching to full-screen extract mode, for
        // example in landscape, on top of the text view's existing options.
        actionView.setImeOptions(searchTextView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        actionView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search icon reapplies whatever query the view already holds.
                applyFilter(actionView.getQuery().toString());
            }
        });

        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The header shows only while the query is empty: typing the first character hides
                // it and deleting the last one brings it back.
                setDescriptionVisible(TextUtils.isEmpty(actionView.getQuery()));
                applyFilter(newText);
                // Returning false leaves the SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                setDescriptionVisible(TextUtils.isEmpty(actionView.getQuery()));
                applyFilter(query);
                return false;
            }
        });

        actionView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing resets both the filter and the header, whatever the query held.
                applyFilter("");
                setDescriptionVisible(true);
                return false;
            }
        });

        actionView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-checks on focus changes as well, so the header stays hidden while text
                // remains.
                setDescriptionVisible(TextUtils.isEmpty(actionView.getQuery()));
            }
        });

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other editor action returns
                // false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.applyFilter(actionView.getQuery());
                    handled = true;
                }
                return handled;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the header view when the activity ends; it was created once in onCreate and is
        // not recreated later.
        descriptionView.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, including the up arrow enabled in onCreate, is handled as back
        // navigation and reported as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header on every resume, including the first one after onCreate.
        descriptionView.refresh();
    }
}
