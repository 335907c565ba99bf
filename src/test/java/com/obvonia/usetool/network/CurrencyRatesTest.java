/*
 * Sends currency rate requests through NetworkManager to a local RateServer stub and checks what
 * comes back. Replies return as ServerAction events on the default EventBus, and rates are read
 * from StorageManager or used through CategoryProvider's currency values. setUp starts the server,
 * replaces the StorageManager and CategoryProvider singletons, takes the app's NetworkManager from
 * RoboGuice and registers the test on the bus; tearDown reverses the registration and stops the
 * server. The cases are a free rate, a manager with its own HTTP client, a token over its quota,
 * and error replies.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.os.Looper;

import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.network.actions.FreeCurrencyAction;
import com.obvonia.usetool.network.actions.ServerAction;
import com.obvonia.usetool.stubs.RateServer;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrencyRatesTest {
    /**
     * Every ServerAction posted on the bus while the test is registered; send clears it before
     * each request.
     */
    private final List<ServerAction> replies = new ArrayList<ServerAction>();
    private Context context;
    private RateServer server;
    private StorageManager storage;
    private NetworkManager manager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new RateServer();
        server.start();
        // Fresh process-wide stores, registered on the bus before this test, as after a start.
        Field field = StorageManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The old StorageManager is unregistered before being dropped, so only the one built below
        // reacts to replies.
        if (field.get(null) != null) EventBus.getDefault().unregister(field.get(null));
        field.set(null, null);
        field = CategoryProvider.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        storage = StorageManager.getInstance(context);
        manager = RoboGuice.getInjector(context).getInstance(NetworkManager.class);
        // Registered after the new StorageManager exists, so both receive each reply.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * greenrobot EventBus finds handlers by the method name onEvent, which must be public; the
     * parameter type selects which posts arrive.
     */
    public void onEvent(ServerAction action) {
        replies.add(action);
    }

    /** Sends through the NetworkManager (the app's, unless a test made its own) and runs the main looper until the reply is posted. */
    private <A extends ServerAction> A send(A action) throws InterruptedException {
        replies.clear();
        manager.sendAction(action);
        // Waits at most 400 rounds of 10 ms, about 4 s. Sleeping gives the HTTP work time, and
        // idling runs whatever the main looper has queued. If nothing arrives, replies.get(0)
        // throws.
        for (int i = 0; i < 400 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The reply must be the very object that was sent, so the result is read from the caller's
        // own action.
        assertEquals(action, replies.get(0));
        return action;
    }

    private static Value find(List<Value> values, String code) {
        for (Value value : values) {
            if (value.getCode().equals(code)) return value;
        }
        return null;
    }

    @Test
    public void freeRateIsStoredAndConverts() throws Exception {
        send(new FreeCurrencyAction(context, "EUR", "USD"));

        List<Value> values = CategoryProvider.getInstance(context).getCategory(CategoryType.CURRENCY, context).getValues();
        Value eur = find(values, "EUR");
        // 10 EUR must give 10 × the server's rate within 1e-4; this overload takes the amount as a
        // String.
        assertEquals(10 * server.rate("EUR", "USD"), eur.convert("10", find(values, "USD")), 1e-4);
    }

    @Test
    public void managerWithItsOwnClientSends() throws Exception {
        // Replaces the field, so send uses this manager instead of the injected one.
        manager = new NetworkManager(context, new AsyncHttpClient());
        send(new FreeCurrencyAction(context, "EUR", "GBP"));
        assertEquals(server.rate("EUR", "GBP"), storage.getRate("EUR", "GBP"), 1e-4);
    }

    @Test
    public void tokenPastQuotaGivesWayToNext() throws Exception {
        ApiKeyProvider keys = RoboGuice.getInjector(context).getInstance(ApiKeyProvider.class);
        String first = keys.getFreeToken();
        // A quota of 0 makes the next request with this token hit the limit.
        server.setQuota(first, 0);

        CurrencyAction limited = send(new CurrencyAction(context, "EUR", "RUB", first));
        assertEquals(CurrencyAction.ErrorType.FREE_API_LIMIT_REACHED, limited.getErrorType());
        // A limit reply stores no rate.
        assertFalse(storage.hasRate("EUR", "RUB"));

        // What CurrenciesConverterFragment does with a limit reply.
        keys.blockToken(limited.getApiKey());
        CurrencyAction next = send(new CurrencyAction(context, "EUR", "RUB", keys.getFreeToken()));
        // After blocking, getFreeToken must hand out a different token, and that request succeeds.
        assertFalse(first.equals(next.getApiKey()));
        assertEquals(server.rate("EUR", "RUB"), storage.getRate("EUR", "RUB"), 1e-3);
    }

    @Test
    public void errorRepliesLeaveNoRate() throws Exception {
        // An unknown token yields an error on the action.
        CurrencyAction keyed = send(new CurrencyAction(context, "EUR", "USD", "no-such-token"));
        assertNotNull(keyed.getError());
        // Neither an unknown source currency nor a missing target gives a rate, and none of the
        // three pairs is stored afterwards.
        FreeCurrencyAction free = send(new FreeCurrencyAction(context, "XXX", "USD"));
        assertFalse(free.hasRate());
        // A reply whose rates lack the target currency.
        FreeCurrencyAction missing = send(new FreeCurrencyAction(context, "EUR", "XXX"));
        assertFalse(missing.hasRate());
        assertFalse(storage.hasRate("EUR", "USD") || storage.hasRate("XXX", "USD") || storage.hasRate("EUR", "XXX"));
    }
}
