/*
 * Requests one exchange rate for a currency pair, signed with an API key, from the URL in
 * R.string.url_get_rate. After ServerResponseHandler stores the raw body, handleResult reads it as
 * JSON. On success the rate comes from the object keyed by the pair; on failure errorType marks
 * the free limit, or error keeps the server's message. StorageManager saves the rate whenever one
 * was parsed.
 */
package com.obvonia.usetool.network.actions;

import android.content.Context;

import com.obvonia.usetool.R;
import com.obvonia.usetool.network.model.CurrencyRate;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyAction extends ServerAction<String> {

  public enum ErrorType {
    FREE_API_LIMIT_REACHED
  }

  private final Context context;
  private final String fromCurrency;
  private final String toCurrency;
  private final String apiKey;
  private CurrencyRate rate;
  private ErrorType errorType;
  private String error;

  public CurrencyAction(Context context, final String fromCurrency, final String toCurrency, final String apiKey) {
    this.context = context;
    this.fromCurrency = fromCurrency;
    this.toCurrency = toCurrency;
    this.apiKey = apiKey;
  }

  @Override
  public String getTitle() {
    return context.getString(R.string.url_get_rate);
  }

  @Override
  public void addParams(RequestParams requestParams) {
    // The pair key is joined with an underscore, for example EUR_USD, and handleResult reads the
    // same key from the reply.
    requestParams.put("q", fromCurrency + "_" + toCurrency);
    requestParams.put("compact", "y");
    requestParams.put("apiKey", apiKey);
    super.addParams(requestParams);
  }

  @Override
  public void handleResult(boolean success) {
    try {
      final JSONObject result = new JSONObject(getResult());
      if (success) {
        final JSONObject rateJson = result.optJSONObject(fromCurrency + "_" + toCurrency);
        rate = new CurrencyRate(fromCurrency, toCurrency, (float) rateJson.optDouble("val"));
      } else {
        // The raw text is tested before the error field is read, so the limit message wins. Other
        // failures keep the reply's error string, or null when it has none.
        if (getResult().contains("Free API limit reached.")) {
          errorType = ErrorType.FREE_API_LIMIT_REACHED;
        } else {
          error = result.optString("error", null);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public CurrencyRate getRate() {
    return rate;
  }

  public boolean hasRate() {
    return rate != null;
  }

  public ErrorType getErrorType() {
    return errorType;
  }

  public String getApiKey() {
    return apiKey;
  }

  public String getError() {
    return error;
  }
}
