/*
 * Base for a request: getTitle gives the URL, addParams the query, and the type argument M picks
 * how ServerResponseHandler parses the reply before setResult and handleResult.
 */
package com.obvonia.usetool.network.actions;

import com.loopj.android.http.RequestParams;

public abstract class ServerAction<M> {
  private M result;
  private Object extra;
  public abstract String getTitle();

  public void addParams(RequestParams requestParams) {}

  public final void setResult(M result) {
    this.result = result;
  }

  public void handleResult(boolean success) {};

  public void setExtra(Object extra) {
    this.extra = extra;
  }

  public final M getResult() {
    return result;
  }

  public Object getExtra() {
    return extra;
  }

  public M getFallbackResult() {
    return null;
  }
}
