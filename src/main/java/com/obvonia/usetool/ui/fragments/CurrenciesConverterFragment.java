package com.obvonia.usetool.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.obvonia.usetool.R;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.ApiKeyProvider;
import com.obvonia.usetool.network.NetworkManager;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.network.actions.FreeCurrencyAction;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

/**
 * Converter for the currency category: fetches exchange rates over the network when the stored
 * rate for the selected pair is stale, and shows a placeholder while a rate is missing.
 */
public class CurrenciesConverterFragment extends ConverterFragment {

    private static final long CACHE_DURATION_MILLIS = TimeUnit.HOURS.toMillis(1);
    @Inject
    private ApiKeyProvider apiKeyProvider;
    @Inject
    private NetworkManager networkManager;

    private ConnectivityManager connectivityManager;

    /**
     * On any connectivity change, a fetch is attempted only when a network is up and the stored
     * rate is older than the one-hour cache window.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isOnline() && !isRateFresh()) {
                requestRates();
            }
        }
    };

    public CurrenciesConverterFragment() {
        setHasOptionsMenu(true);
    }

    private List<String> currencyCodes;

    private String leftCode;
    private String rightCode;

    /**
     * Sends a rate request for the current pair when the stored rate is at least 3 minutes old and
     * the pair differs from the last one requested. Codes in the bundled currency list go to the
     * free action; any other pair falls back to the keyed request in requestRatesWithKey.
     */
    final void requestRates() {
        final long storeTime = StorageManager.getInstance(getActivity()).getStoreTime(getFromCurrency(), getToCurrency());
        final long elapsed = System.currentTimeMillis() - storeTime;
        final boolean scheduled = elapsed >= TimeUnit.MINUTES.toMillis(3);
        // Null codes mean no request is outstanding; onEvent resets them to null after the last
        // reply for the pair, and requestRatesWithKey when it sends nothing, so that the next call may
        // request again.
        final boolean inited = leftCode == null || rightCode == null;
        // Skip the request when the same pair (in either order) was already requested
        if (scheduled && (inited || !(leftCode.equals(getFromCurrency()) && rightCode.equals(getToCurrency())) && !(rightCode.equals(getFromCurrency()) && leftCode.equals(getToCurrency())))) {
            // Remembers the pair being requested, so repeated triggers for the same pair are
            // suppressed until a reply clears it.
            leftCode = getFromCurrency();
            rightCode = getToCurrency();
            if (currencyCodes.contains(leftCode) && currencyCodes.contains(rightCode)) {
                networkManager.sendAction(new FreeCurrencyAction(getActivity(), leftCode, rightCode));
            } else {
                requestRatesWithKey();
            }
        }
    }

    /**
     * Keyed fallback request: only sent when the stored rate is at least 15 minutes old and a free
     * token is still available. It uses the remembered codes, not the preferences. When nothing is
     * sent, no reply will clear the outstanding pair, so it is cleared here.
     */
    private void requestRatesWithKey() {
        long storeTime = StorageManager.getInstance(getActivity()).getStoreTime(getFromCurrency(), getToCurrency());
        long diff = System.currentTimeMillis() - storeTime;
        if (diff >= TimeUnit.MINUTES.toMillis(15) && apiKeyProvider.hasFreeToken()) {
            networkManager.sendAction(new CurrencyAction(getActivity(), leftCode, rightCode, apiKeyProvider.getFreeToken()));
        } else {
            leftCode = rightCode = null;
        }
    }

    /**
     * True when a network is connected or connecting; a null active network counts as offline.
     */
    final boolean isOnline() {
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private String getToCurrency() {
        return preferenceHelper.getToCurrency();
    }

    private String getFromCurrency() {
        return preferenceHelper.getFromCurrency();
    }

    @Override
    void onSelectionChanged() {
        super.onSelectionChanged();
        requestRates();
    }

    @Override
    protected void saveDropdownSelection() {
        final String leftCode = ((Value) leftDropdown.getSelectedItem()).getCode();
        preferenceHelper.setFromCurrency(leftCode);

        final String rightCode = ((Value) rightDropdown.getSelectedItem()).getCode();
        preferenceHelper.setToCurrency(rightCode);
    }

    @Override
    protected void restoreDropdownSelection() {
        final List<Value> values = CategoryProvider.getInstance(getActivity()).getCategory(CategoryType.CURRENCY, getActivity()).getValues();
        leftAdapter.setValues(values);
        rightAdapter.setValues(values);

        final String leftCode = getFromCurrency();
        final String rightCode = getToCurrency();

        int leftIndex = -1;
        int rightIndex = -1;
        for (int i = 0; i < values.size(); i++) {
            final String code = values.get(i).getCode();
            if (code.equalsIgnoreCase(leftCode)) {
                leftIndex = i;
            }
            if (code.equalsIgnoreCase(rightCode)) {
                rightIndex = i;
            }

            // Stops scanning as soon as both codes are found; with duplicate codes the first match
            // wins.
            if (leftIndex != -1 && rightIndex != -1) {
                break;
            }
        }

        // Index 0 counts as not found here, so a saved code at position 0 is replaced by the
        // defaults. With nothing restored the pair defaults to positions 0 and 1, which needs at
        // least two values.
        if (leftIndex > 0 && rightIndex > 0) {
            leftDropdown.setSelection(leftIndex);
            rightDropdown.setSelection(rightIndex);
        } else if (leftIndex > 0) {
            leftDropdown.setSelection(leftIndex);
            rightDropdown.setSelection(0);
        } else if (rightIndex > 0) {
            leftDropdown.setSelection(0);
            rightDropdown.setSelection(rightIndex);
        } else {
            leftDropdown.setSelection(0);
            rightDropdown.setSelection(1);
        }
    }

    @Override
    protected void convert() {
        super.convert();

        // After the base conversion, a non-empty left side with no stored rate for two different
        // currencies shows either the "getting data" text (online) or "not available" (offline).
        // It is skipped while that text is already shown.
        if (!TextUtils.isEmpty(leftResult.getText())) {
            if (!rightResult.getText().toString().equals(getString(R.string.Getting_data_converter))) {
                final Value leftValue = (Value) leftDropdown.getSelectedItem();
                final Value rightValue = (Value) rightDropdown.getSelectedItem();
                if (!leftValue.equals(rightValue)) {
                    final boolean hasRate = StorageManager.getInstance(getActivity()).hasRate(leftValue.getCode(), rightValue.getCode());
                    if (!hasRate) {
                        if (isOnline()) {
                            rightResult.setText(R.string.Getting_data_converter);
                        } else {
                            rightResult.setText(R.string.Converting_not_available);
                        }
                    }
                }
            }
        }
    }

    /**
     * True while the stored rate for the pair is younger than one hour; e.g. stored 50 minutes ago
     * gives true, 70 minutes gives false.
     */
    public boolean isRateFresh() {
        final long storeTime = StorageManager.getInstance(getActivity()).getStoreTime(getFromCurrency(), getToCurrency());
        final long elapsed = System.currentTimeMillis() - storeTime;
        return elapsed < CACHE_DURATION_MILLIS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before isRateFresh or requestRates, which use the injected network
        // manager and key provider.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The code list must be loaded before requestRates, which checks membership in it.
        currencyCodes = Arrays.asList(getResources().getStringArray(R.array.currencyCodes));
        // Before any pair was picked (first run) there is nothing to refresh; onResume's selection fetches.
        if (getFromCurrency() != null && !isRateFresh()) {
            requestRates();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.converter_fragment_currency, menu);
        menu.findItem(R.id.refresh).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                requestRates();
                return true;
            }
        });
        menu.findItem(R.id.settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                startActivity(new Intent(getActivity(), SettingsActivity.class).putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, CurrenciesFragment.class.getName()));
                return true;
            }
        });
    }

    /**
     * Reply to a keyed request. On success, reconverts and clears the outstanding pair. When the
     * free limit is hit, blocks that key and retries with the next free token until none remain.
     * A reply that ends the requests for the pair clears it too.
     */
    public void onEvent(final CurrencyAction event) {
        if (event.hasRate()) {
            convert();
            leftCode = rightCode = null;
        } else if (event.getErrorType() == CurrencyAction.ErrorType.FREE_API_LIMIT_REACHED) {
            apiKeyProvider.blockToken(event.getApiKey());
            if (apiKeyProvider.hasFreeToken()) {
                networkManager.sendAction(new CurrencyAction(getActivity(), getFromCurrency(), getToCurrency(), apiKeyProvider.getFreeToken()));
            } else {
                leftCode = rightCode = null;
            }
        } else {
            leftCode = rightCode = null;
            if (event.getError() != null && getActivity() != null) {
                Toast.makeText(getActivity(), event.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reply to a free request; any failure falls through to the keyed fallback.
     */
    public void onEvent(final FreeCurrencyAction action) {
        if (action.hasRate()) {
            convert();
            leftCode = rightCode = null;
        } else {
            requestRatesWithKey();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume; the receiver is only registered between onResume
        // and onPause.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selection is restored before convert, which reads the selected dropdown items.
        restoreDropdownSelection();
        convert();

        final IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, connectivityFilter);
    }
}
