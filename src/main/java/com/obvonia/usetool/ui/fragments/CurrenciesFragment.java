/*
 * Lets the user choose which currencies the converter offers, from a searchable list of checkable
 * rows capped at 20 codes. A row click first copies the row's checked state into selectedCodes,
 * then rejectOverflowSelection and acceptSelection adjust that row and the list against the two
 * limits. Search filtering moves rows to new positions, so every filter change posts
 * scheduleSelectionRestore to re-check rows from selectedCodes. A search item goes onto the host
 * settings activity's toolbar on each resume and is removed on pause, when the selection is also
 * saved.
 */
package com.obvonia.usetool.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuPresenter;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.categories.CurrencyCategory;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.network.NetworkManager;
import com.obvonia.usetool.persistence.CurrencyStore;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.adapter.CurrenciesAdapter;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.LocationDetector;
import com.obvonia.usetool.utils.SearchViewFormatter;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.List;

import roboguice.RoboGuice;

public class CurrenciesFragment extends PreferenceFragment {

    /**
     * Upper bound on selected codes; rejectOverflowSelection undoes any click that takes the list
     * above it, and the list-limit toast shows the number.
     */
    public static final int MAX_SELECTED_CURRENCIES = 20;

    /**
     * Lower bound used by acceptSelection and shown in the pair-limit toast.
     */
    private static final int MAX_ACTIVE_CURRENCIES = 2;

    ListView listView;

    @Inject
    private CurrencyStore currencyStore;
    private CurrencyCategory currencyCategory;
    private Toast pairLimitToast;
    private Toast listLimitToast;

    /**
     * Shared by the row click handler, the search listeners and the delayed restore, so it must be
     * set in onViewCreated before any of them run.
     */
    CurrenciesAdapter adapter;
    /**
     * Codes of the checked currencies; it is the source of truth, and row check marks are rebuilt
     * from it.
     */
    List<String> selectedCodes;

    private Toolbar toolbar;
    private MenuItem searchMenuItem;

    @Inject
    private LocationDetector locationDetector;
    @Inject
    private NetworkManager networkManager;

    /**
     * Re-checks rows by code rather than by position, since a filter change leaves earlier
     * positions pointing at other currencies.
     */
    final void scheduleSelectionRestore() {
        // Posted with a 50 ms delay, so it runs on the UI thread after the current callback has
        // returned.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final List<Integer> positions = adapter.findPositionsByCode(selectedCodes);
                // Runs over every row in the adapter and unchecks the rest too, so no stale check
                // mark stays on a row that moved.
                for (int i = 0; i < adapter.getCount(); i++) {
                    listView.setItemChecked(i, positions.contains(i));
                }
            }
        }, 50);
    }

    /**
     * Must run after the click handler has added the code; with 21 codes it unchecks the row,
     * shows the toast and removes that code, leaving 20.
     */
    final void rejectOverflowSelection(int position) {
        if (selectedCodes.size() > MAX_SELECTED_CURRENCIES) {
            listView.setItemChecked(position, false);
            listLimitToast.show();
            selectedCodes.remove(adapter.getValueAt(position).getCode());
        }
    }

    private void saveSelection() {
        final String locationCurrency = locationDetector.getCurrencyCode();
        // Which of the two store calls runs depends on whether the currency from the location
        // detector is among the selected codes.
        if (selectedCodes.contains(locationCurrency)) {
            currencyStore.clearCurrentCurrencyUnchecked();
        } else {
            currencyStore.saveCurrentCurrencyUnchecked();
        }
        // Stores the codes after that mark is set, on every pause.
        currencyStore.saveCurrencies(selectedCodes);
    }

    /**
     * Example: with two codes selected, unchecking one leaves one, so this re-checks the row,
     * shows the pair-limit toast and adds the code back, giving two again.
     */
    final void acceptSelection(int position) {
        if (selectedCodes.size() < MAX_ACTIVE_CURRENCIES) {
            listView.setItemChecked(position, true);
            pairLimitToast.show();
            selectedCodes.add(adapter.getValueAt(position).getCode());
        }
    }

    /**
     * The toolbar belongs to the settings activity, so the search item must go on pause, or each
     * resume would add another one.
     */
    private void resetToolbarMenu() {
        toolbar.getMenu().clear();
        toolbar.setMenu(new MenuBuilder(getActivity()), new ActionMenuPresenter(getActivity()));
    }

    private void setupSearchMenu() {
        toolbar.inflateMenu(R.menu.search_fragment_currency);

        searchMenuItem = toolbar.getMenu().findItem(R.id.search);
        final SearchView actionView = (SearchView) searchMenuItem.getActionView();
        final TextView searchText = new SearchViewFormatter().apply(actionView).getSearchTextView();
        // Keeps the keyboard from taking the full screen, so the search field and the list stay
        // visible while typing.
        actionView.setImeOptions(searchText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        new SearchViewFormatter().setIconOptions(R.drawable.ic_search_white_24dp, true, true).setTextColor(android.R.color.white)
                .setHintColor(android.R.color.white).setPlateBackground(R.drawable.abc_textfield_search_activated_holo_dark)
                .setCloseButton(R.drawable.abc_ic_clear).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS).apply(actionView);

        actionView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Applies any query already in the field as soon as the search view opens.
                adapter.applyFilter(actionView.getQuery());
            }
        });

        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String s) {
                adapter.applyFilter(s);
                scheduleSelectionRestore();
                // Returning false leaves the search view's own handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String s) {
                adapter.applyFilter(s);
                scheduleSelectionRestore();
                return false;
            }
        });

        actionView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search clears the filter so the full list is shown again.
                adapter.applyFilter("");
                scheduleSelectionRestore();
                return false;
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.applyFilter((actionView).getQuery());
                    scheduleSelectionRestore();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the store, location detector and network manager before any view callback can
        // use them.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    /**
     * The toasts are made here but only shown later from the limit checks.
     */
    @SuppressLint("ShowToast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created once and reused, so repeated clicks past a limit show the same toast rather than
        // stacking new ones.
        pairLimitToast = Toast.makeText(getActivity(), getString(R.string.currencies_pair_limit, MAX_ACTIVE_CURRENCIES), Toast.LENGTH_SHORT);
        listLimitToast = Toast.makeText(getActivity(), getString(R.string.currencies_list_limit, MAX_SELECTED_CURRENCIES), Toast.LENGTH_SHORT);
        return inflater.inflate(R.layout.fragment_currencies, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving comes before the toolbar reset, and only on pause, so the store sees the
        // selection each time the screen is left.
        saveSelection();
        resetToolbarMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!DeviceUtils.isTablet(getActivity())) {
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.title__preference_currencies));
        }

        // The cast means this fragment only works when hosted by SettingsActivity.
        toolbar = ((SettingsActivity) getActivity()).getToolbar();
        setupSearchMenu();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);
        currencyCategory = (CurrencyCategory) CategoryProvider.getInstance(getActivity()).getCategory(CategoryType.CURRENCY, getActivity());
        adapter = new CurrenciesAdapter(getActivity(), currencyCategory);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
                // Reads the checked state as the list left it after the click, so a checked row
                // adds its code and an unchecked row removes it.
                if (listView.isItemChecked(position)) {
                    selectedCodes.add(adapter.getValueAt(position).getCode());
                } else {
                    selectedCodes.remove(adapter.getValueAt(position).getCode());
                }

                // The overflow check comes before acceptSelection, so a rejected code has already
                // been removed when the lower bound is tested.
                rejectOverflowSelection(position);
                acceptSelection(position);
            }
        });

        // Taken from the currency category, and changed in place by the handlers and the limit
        // checks.
        selectedCodes = currencyCategory.getCurrencyCodes();

        // Marks the stored selection once the adapter has its rows.
        scheduleSelectionRestore();

        ((View) view.getParent().getParent()).setBackgroundResource(2131492968);
    }
}
