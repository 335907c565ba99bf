package com.appcoins.sdk.billing.helpers;

import android.content.Context;

/**
 * Stand-in for the AppCoins billing SDK's WalletUtils (not served): does nothing.
 */
public class WalletUtils {
    public static void setContext(Context context) {
    }
}
