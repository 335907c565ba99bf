/*
 * Keeps currency rates and the purchase inventory on the device, filled from events on the default
 * EventBus. Rates from CurrencyAction and FreeCurrencyAction events go to SharedPreferences under
 * keys built from the currency pair, with one store time per pair and one overall. Successful
 * purchases are added to the inventory, which is held in memory and written to a ParcelDiskCache.
 * getInstance lazily makes the one shared instance, whose constructor registers it on the bus and
 * injects prefs, so the context from the first call is the one kept.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.ConverterApplication;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.billing.util.Purchase;
import com.obvonia.usetool.cache.ParcelDiskCache;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.network.actions.FreeCurrencyAction;
import com.obvonia.usetool.network.model.CurrencyRate;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import roboguice.RoboGuice;

public class StorageManager {
  private final Context context;

  private static StorageManager instance;

  private static final String currencyKeyPrefix = "currency";
  private static final String inventoryKey = "inventory2";
  private static final String currencyStoreTimeKey = "currency_store_time";
  private static final String currencyLastStoreTimeKey = "currency_last_store_time";

  private Inventory inventory;

  @Inject
  private SharedPreferences prefs;

  private ParcelDiskCache diskCache;

  private StorageManager(Context context) {
    EventBus.getDefault().register(this);
    RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    this.context = context;
    try {
      // If opening fails, diskCache stays null, and saveInventory or a first getInventory then
      // throws NullPointerException.
      diskCache = ParcelDiskCache.open(context, ConverterApplication.class.getClassLoader(), "data", 100*1024);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static StorageManager getInstance(Context context) {
    if (instance == null) {
      instance = new StorageManager(context);
    }
    return instance;
  }

  private void saveRate(CurrencyRate rate) {
    final SharedPreferences.Editor editor = prefs.edit();
    // The codes are joined without a separator, so EUR and USD give the keys currencyEURUSD and
    // currency_store_timeEURUSD.
    final String pair = rate.getFromCurrency() + rate.getToCurrency();
    editor.putLong(currencyStoreTimeKey + pair, System.currentTimeMillis());
    editor.putLong(currencyLastStoreTimeKey, System.currentTimeMillis());
    editor.putFloat(currencyKeyPrefix + pair, rate.getRate());
    editor.apply();
  };

  public float getRate(String fromCurrency, String toCurrency) {
    // Falls back to the reverse pair inverted. For example, a stored EURUSD of 1.25 gives 0.8 for
    // USD to EUR. With neither pair stored, the result is infinite (no rate).
    return prefs.getFloat(currencyKeyPrefix + fromCurrency + toCurrency,
        1/prefs.getFloat(currencyKeyPrefix + toCurrency + fromCurrency, 0));
  }

  public long getLastStoreTime() {
    return prefs.getLong(currencyLastStoreTimeKey, 0);
  }

  public void saveInventory(Inventory inventory) {
    this.inventory = inventory;
    diskCache.put(inventoryKey, inventory);
  }

  /**
   * Uses the same fallback as getRate: the pair as given, then reversed, else 0 when neither was
   * stored.
   */
  public long getStoreTime(String fromCurrency, String toCurrency) {
    return prefs.getLong(currencyStoreTimeKey + fromCurrency + toCurrency,
        prefs.getLong(currencyStoreTimeKey + toCurrency + fromCurrency, 0));
  }

  public Inventory getInventory() {
    if (inventory == null) {
      // A disk miss leaves the field null, so each later call reads the disk again and returns a
      // new empty Inventory that is not kept.
      inventory = (Inventory) diskCache.get(inventoryKey);
    }
    return inventory == null?new Inventory():inventory;
  }

  public boolean hasRate(String fromCurrency, String toCurrency) {
    return prefs.contains(currencyKeyPrefix + fromCurrency + toCurrency) ||
        prefs.contains(currencyKeyPrefix + toCurrency + fromCurrency);
  }

  public void onEvent(IabPurchaseFinishedEvent event) {
    if (event.getResult().isSuccess()) {
      final Purchase purchase = event.getPurchase();
      // Adds the purchase to the current inventory, then keeps and writes that same inventory.
      final Inventory current = getInventory();
      current.addPurchase(purchase);
      saveInventory(current);
    }
  }

  /**
   * Only actions that parsed a rate change stored data, so failures and error replies leave
   * earlier rates in place.
   */
  public void onEvent(CurrencyAction result) {
    if (result.getResult() != null) {
      if (result.hasRate()) {
        saveRate(result.getRate());
      }
    }
  }

  public void onEvent(FreeCurrencyAction result) {
    if (result.getResult() != null) {
      if (result.hasRate()) {
        saveRate(result.getRate());
      }
    }
  }
}
