/*
 * Serves both endpoints from a fixed in-memory table on the loopback port rather than from live
 * market data.
 */
package com.obvonia.usetool.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the currency-rate web service behind R.string.url_get_rate (one pair for an API key:
 * GET /convert?q=FROM_TO&compact=y&apiKey=TOKEN gives {"FROM_TO":{"val":r}}) and
 * R.string.url_get_free_rate (GET /latest?base=FROM gives {"base":"FROM","rates":{"TO":r,...}}).
 * A JDK HttpServer on 127.0.0.1:18080 that computes every reply from its own table:
 * rate FROM to TO = T[TO] / T[FROM]. Errors are JSON {"error":"..."} with a status of 300 or more;
 * a token of R.array.api_tokens past its quota gets "Free API limit reached.".
 * Beside the app: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=com.obvonia.usetool.stubs.RateServer
 */
public class RateServer {
    public static final int PORT = 18080;
    private static final int DEFAULT_QUOTA = 100;
    private static final String[] TOKENS = {"token-alpha", "token-beta", "token-gamma"};
    // Units of each currency per one euro.
    private static final Object[][] TABLE = {
            {"AED", 3.97}, {"ARS", 950.0}, {"AUD", 1.65}, {"BGN", 1.9558}, {"BRL", 5.9}, {"CAD", 1.48},
            {"CHF", 0.95}, {"CLP", 1010.0}, {"CNY", 7.8}, {"CZK", 25.2}, {"DKK", 7.46}, {"EGP", 52.0},
            {"EUR", 1.0}, {"GBP", 0.85}, {"HKD", 8.4}, {"HUF", 395.0}, {"IDR", 17600.0}, {"ILS", 4.0},
            {"INR", 90.0}, {"ISK", 150.0}, {"JPY", 160.0}, {"KRW", 1480.0}, {"MXN", 20.0}, {"MYR", 4.9},
            {"NOK", 11.6}, {"NZD", 1.8}, {"PHP", 62.0}, {"PLN", 4.3}, {"RON", 4.97}, {"RUB", 95.0},
            {"SAR", 4.05}, {"SEK", 11.4}, {"SGD", 1.45}, {"THB", 38.5}, {"TRY", 35.0}, {"TWD", 35.0},
            {"UAH", 44.0}, {"USD", 1.08}, {"ZAR", 20.0}};

    private final Map<String, Double> table = new LinkedHashMap<String, Double>();
    private final Map<String, Integer> quota = new HashMap<String, Integer>();
    private final HttpServer server;

    public RateServer() throws IOException {
        for (Object[] row : TABLE) {
            table.put((String) row[0], (Double) row[1]);
        }
        for (String token : TOKENS) {
            quota.put(token, DEFAULT_QUOTA);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        new RateServer().start();
        System.out.println("Rate server on http://127.0.0.1:" + PORT);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Requests the token may still make.
     */
    public synchronized void setQuota(String token, int requests) {
        quota.put(token, requests);
    }

    /**
     * Every rate comes from the fixed table, so a pair stays the same for the whole run: USD to
     * GBP is 0.85 / 1.08, about 0.787.
     */
    public double rate(String from, String to) {
        return table.get(to) / table.get(from);
    }

    private synchronized boolean takeRequest(String token) {
        final int left = quota.get(token);
        quota.put(token, left - 1);
        return left > 0;
    }

    private void answer(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/convert")) {
            final String token = params.get("apiKey");
            final String q = params.get("q");
            final String[] pair = q == null ? new String[0] : q.split("_");
            if (token == null || !quota.containsKey(token)) {
                send(exchange, 403, error("Invalid API key."));
            } else if (!takeRequest(token)) {
                send(exchange, 429, error("Free API limit reached. Please try again later."));
            } else if (pair.length != 2 || !table.containsKey(pair[0]) || !table.containsKey(pair[1])) {
                send(exchange, 400, error("Invalid currency pair."));
            } else {
                send(exchange, 200, "{\"" + q + "\":{\"val\":" + rate(pair[0], pair[1]) + "}}");
            }
        } else if (path.equals("/latest")) {
            final String base = params.get("base");
            if (!table.containsKey(base)) {
                send(exchange, 400, error("Invalid base currency."));
            } else {
                final StringBuilder rates = new StringBuilder();
                for (String code : table.keySet()) {
                    rates.append(rates.length() == 0 ? "" : ",").append('"').append(code).append("\":").append(rate(base, code));
                }
                send(exchange, 200, "{\"base\":\"" + base + "\",\"rates\":{" + rates + "}}");
            }
        } else {
            send(exchange, 404, error("Not found."));
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        final Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String param : rawQuery.split("&")) {
                final int eq = param.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(param.substring(0, eq), "UTF-8"), URLDecoder.decode(param.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String error(String message) {
        return "{\"error\":\"" + message + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        final byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        final OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
