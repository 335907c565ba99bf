package com.appcoins.migrator;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the AppCoins migrator's InitialSetup (not served): starts no proof-of-attention.
 */
public class InitialSetup {
    public static void startPOA(Application application, Context context) {
    }
}
