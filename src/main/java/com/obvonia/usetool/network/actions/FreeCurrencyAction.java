/*
 * Fetches rates for one base currency from the URL in R.string.url_get_free_rate and keeps only
 * the rate to the requested target. On success handleResult reads the target code from the reply's
 * rates object. On failure nothing is parsed, so rate stays null and StorageManager saves nothing.
 */
package com.obvonia.usetool.network.actions;

import android.content.Context;

import com.obvonia.usetool.R;
import com.obvonia.usetool.network.model.CurrencyRate;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCurrencyAction extends ServerAction<String> {
  private final Context context;
  private final String fromCurrency;
  private final String toCurrency;
  private CurrencyRate rate;

  public FreeCurrencyAction(Context context, final String fromCurrency, final String toCurrency) {
    this.context = context;
    this.fromCurrency = fromCurrency;
    this.toCurrency = toCurrency;
  }

  @Override
  public String getTitle() {
    return context.getString(R.string.url_get_free_rate);
  }

  @Override
  public void addParams(RequestParams requestParams) {
    // Only the base is sent. toCurrency is picked out of the reply's rates object, for example
    // rates.USD for a USD target.
    requestParams.put("base", fromCurrency);
    super.addParams(requestParams);
  }

  @Override
  public void handleResult(boolean success) {
    if(success) {
      try {
        final JSONObject result = new JSONObject(getResult());
        final JSONObject rateJson = result.optJSONObject("rates");
        // A missing "rates" object throws a NullPointerException. A missing currency throws a
        // JSONException and leaves rate null.
        rate = new CurrencyRate(fromCurrency, toCurrency, (float) rateJson.getDouble(toCurrency));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public CurrencyRate getRate() {
    return rate;
  }

  public boolean hasRate() {
    return rate != null;
  }
}
