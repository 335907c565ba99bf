/*
 * Hands out API tokens from a string-array resource, skipping any that blockToken has put off
 * limits for twenty minutes. Block end times sit in the injected SharedPreferences, one key per
 * token, so they survive restarts. getFreeToken returns the first free token in resource order and
 * throws when none is free, so callers check hasFreeToken first.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.R;
import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

public class ApiKeyProvider {
  private static final String blockedTillTimeKey = "api_tokens_blocked_till_time_key";

  private static final long blockDurationMillis = TimeUnit.MINUTES.toMillis(20);

  private final String[] tokens;

  @Inject
  private SharedPreferences prefs;

  @Inject
  public ApiKeyProvider(Context context) {
    this.tokens = context.getResources().getStringArray(R.array.api_tokens);
  }

  private boolean isTokenFree(String token) {
    // A token that was never blocked reads 0, which is already past, so it counts as free.
    final long blockedTillTime = prefs.getLong(blockedTillTimeKey + token, 0);
    return blockedTillTime < System.currentTimeMillis();
  }

  public void blockToken(String token) {
    prefs.edit().putLong(blockedTillTimeKey + token, System.currentTimeMillis() + blockDurationMillis)
        .apply();
  }

  public boolean hasFreeToken() {
    for (String token : tokens) {
      if (isTokenFree(token)){
        return true;
      }
    }
    return false;
  }

  public String getFreeToken() {
    for (String token : tokens) {
      if (isTokenFree(token)){
        return token;
      }
    }

    throw new IllegalAccessError("No free tokens, check before use");
  }
}
