/*
 * Sends each ServerAction as an asynchronous HTTP GET and reports the outcome by posting that same
 * action on the default EventBus, on success and on failure alike, so subscribers tell outcomes
 * apart by what the action holds afterwards. Both constructors give the client a 15 second
 * timeout, allow circular redirects and add an interceptor that logs every request line. The
 * second constructor takes a client from the caller, and that client's underlying client must be a
 * DefaultHttpClient or the cast throws ClassCastException.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.util.Log;

import com.obvonia.usetool.network.actions.ServerAction;
import com.obvonia.usetool.persistence.CurrencyStore;
import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public final class NetworkManager {
  public static final String TAG = "NetworkManager";
  private static final int timeoutMillis = 15000;

  private final Context context;
  private AsyncHttpClient httpClient;

  @Inject
  CurrencyStore currencyStore;

  @Inject
  public NetworkManager(final Context context) {
    this.context = context;

    // Only the injected constructor builds its own client.
    httpClient = new AsyncHttpClient();
    httpClient.setTimeout(timeoutMillis);
    httpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

    ((DefaultHttpClient) httpClient.getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
      @Override
      public void process(HttpRequest httpRequest, HttpContext httpContext) {
        Log.d(TAG, "send request: " + httpRequest.getRequestLine());
      }
    });
  }

  /**
   * Configures the given client in place, so the caller's client keeps these settings and gains
   * one more logging interceptor for each NetworkManager built on it.
   */
  public NetworkManager(final Context context, AsyncHttpClient httpClient) {
    this.context = context;
    this.httpClient = httpClient;
    this.httpClient.setTimeout(timeoutMillis);
    this.httpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

    ((DefaultHttpClient) httpClient.getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
      @Override
      public void process(HttpRequest httpRequest, HttpContext httpContext) {
        Log.d(TAG, "send request: " + httpRequest.getRequestLine());
      }
    });
  }

  //The On fail event will not be called when 204 response will be received from server
  public void sendAction(final ServerAction action) {
    // The action fills the query before the request is sent, and getTitle serves as the request
    // URL, so each action picks both its endpoint and its parameters.
    RequestParams params = new RequestParams();
    action.addParams(params);
    ServerResponseHandler responseHandler = new ServerResponseHandler(action) {
      //called when a response has been handled successfully
      @Override
      public void onResult(ServerAction serverAction) {
        EventBus.getDefault().post(serverAction);
      }

      //called in case of failure
      @Override
      public void onError(Throwable error, ServerAction resultAction) {
        EventBus.getDefault().post(resultAction);
      }
    };
    httpClient.get(action.getTitle(), params, responseHandler);
  }

}
