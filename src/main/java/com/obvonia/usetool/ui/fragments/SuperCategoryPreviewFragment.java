/*
 * Shows a staggered grid of one super category's categories with a toolbar search that filters it.
 * The super category comes as an enum ordinal from the arguments, or from saved state after
 * recreation, and is written back on save. The search listeners made in onCreateOptionsMenu all
 * filter through the adapter field that onViewCreated sets.
 */
package com.obvonia.usetool.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.ui.adapter.PaymentExpansionPreviewAdapter;
import com.obvonia.usetool.utils.SearchViewFormatter;

import java.util.List;

public class SuperCategoryPreviewFragment extends Fragment {


    /**
     * Bundle key holding SuperCategoryType.ordinal() in both the arguments and the saved state.
     */
    public final static String KEY_SUPER_CATEGORY = "super_category";
    @InjectView(android.R.id.list)
    RecyclerView list;
    /**
     * Package-visible so the search listeners in this package can filter it.
     */
    PaymentExpansionPreviewAdapter adapter;
    private SuperCategoryType superCategory;

    public SuperCategoryPreviewFragment() {
        // Needed so the host calls onCreateOptionsMenu and the search item appears.
        setHasOptionsMenu(true);
    }

    private void loadSuperCategory(Bundle bundle) {
        // Maps the stored ordinal back to the enum, e.g. 2 gives values()[2]; a missing key reads
        // as 0, the first constant.
        superCategory = SuperCategoryType.values()[bundle.getInt(KEY_SUPER_CATEGORY)];
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchViewFormatter searchViewFormatter = new SearchViewFormatter().apply(searchView);

        final TextView textView = searchViewFormatter.getSearchTextView();

        // Keeps the text field's own IME options and adds flags that stop a full-screen editor and
        // extracted-text UI.
        searchView.setImeOptions(
                EditorInfo.IME_FLAG_NO_FULLSCREEN
                        | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                        | textView.getImeOptions()
        );

        searchView.setOnSearchClickListener(new SearchClickListener(this, searchView));

        searchView.setOnQueryTextListener(new SearchQueryTextListener(this));

        searchView.setOnCloseListener(new SearchCloseListener(this));

        textView.setOnEditorActionListener(new SearchEditorActionListener(this, searchView));

        // Posted rather than run now, so the query clear and filter reset happen after the current
        // menu setup finishes.
        textView.post(new ClearQueryRunnable(this, textView));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_super_category_preview, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SUPER_CATEGORY, superCategory.ordinal());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes precedence over the arguments, so the super category survives
        // recreation.
        Bundle bundle = (savedInstanceState == null)
                ? getArguments()
                : savedInstanceState;

        loadSuperCategory(bundle);

        ButterKnife.inject(this, view);

        final List<CategoryType> categories = superCategory.getCategories(getActivity());

        List<CategoryType> data;
        // The expansion-converter super category lists parent types instead of its own categories.
        if (superCategory == SuperCategoryType.EXPANSION_CONVERTERS) {
            data = CategoryTypeHelper.getParentTypes(getActivity());
        } else {
            data = categories;
        }

        adapter = new PaymentExpansionPreviewAdapter(getActivity(), data);

        // Column count comes from a resource, so it can differ per screen configuration.
        final int spanCount = getResources().getInteger(R.integer.column_count);
        list.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
    }

}
