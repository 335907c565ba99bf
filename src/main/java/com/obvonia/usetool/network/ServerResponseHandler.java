/*
 * Turns an HTTP reply into a result on a ServerAction and then calls onResult or onError, which
 * callers override. On success the body is parsed, stored with setResult and interpreted by
 * handleResult(true). The action is then passed through the handler's own message id 200, so
 * onResult runs from handleMessage. On failure a non-null body goes through the same steps with
 * handleResult(false) before onError.
 */
package com.obvonia.usetool.network;

import android.os.Message;
import android.util.Log;

import com.obvonia.usetool.network.actions.ServerAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;

public class ServerResponseHandler<T> extends AsyncHttpResponseHandler {
  private ServerAction action;
  private static final Gson gson;
  static {
    final GsonBuilder builder = new GsonBuilder();
    builder.excludeFieldsWithoutExposeAnnotation();
    gson = builder.create();
  }

  protected T parseResponse(String response) {
    Type type = null;
    try {
      // Reads the type argument that the action's class passes to its superclass. For example,
      // CurrencyAction extends ServerAction<String>, so this gives String.
      type = ((ParameterizedType) action.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    } catch (ClassCastException e) {
      e.printStackTrace();;
    }
    // String results return the raw body. Other types go through Gson with only @Expose fields,
    // and a parse error yields null.
    if (type != String.class)
    try {
      return gson.fromJson(response, type);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return (T) response;
  }

  public ServerResponseHandler(ServerAction action) {
    super();
    this.action = action;
  }

  @Override
  protected void handleMessage(Message msg) {
    switch (msg.what) {
      // own message id for a handled result
      case 200:
        Object[] response = (Object[]) msg.obj;
        handleSuccess((Integer) response[0], (ServerAction<T>) response[1]);
        break;
      default:
        super.handleMessage(msg);
    }
  }

  public void handleSuccess(int statusCode,final ServerAction<T> action) {
    onResult(action);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    //a 204 response carries no body, so it is delivered without parsing
    if (statusCode == 204) {
      // A 204 reaches onResult with the action's result and handleResult left untouched.
      sendMessage(obtainMessage(200, new Object[]{statusCode, action}));
    } else {
      String strBody = new String(responseBody);
      try {
        Log.d("", "responseBody = " + strBody);
        T result = parseResponse(strBody);
        action.setResult(result);
        action.handleResult(true);
        sendMessage(obtainMessage(200, new Object[]{statusCode, action}));
      } catch (Exception e) {
        // An exception from parsing or from handleResult is turned into a failure, so onFailure
        // runs with this body and status.
        sendFailureMessage(statusCode, headers, responseBody, e);
      }
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    if (responseBody != null) {
      String strBody = new String(responseBody);
      Log.d(NetworkManager.TAG, "fail response: " + strBody);
      T result = parseResponse(strBody);
      action.setResult(result);
      action.handleResult(false);
    }
    onError(error, action);
  }

  public void onResult(final ServerAction<T> serverAction) {}
  public void onError(Throwable error, final ServerAction<T> resultAction) {}
}
