package com.zeus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zeus.core.impl.proxy.RequestProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's backend, which can't be had here: a small HTTP server on 127.0.0.1, on
 * the port that the settings' URLs name, started in-process by runs and tests. It serves the A/B
 * config endpoint and the account endpoints.
 */
public final class ZeusServer {

    private static HttpServer server;

    private ZeusServer() {
    }

    /**
     * Starts the server on the port of the settings' URLs; the SDK must be set up first.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(RequestProxy.getUrlByKey("zeus_load_abtesting_config"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject params = new JSONObject();
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        int eq = pair.indexOf('=');
                        String key = eq < 0 ? pair : pair.substring(0, eq);
                        String value = eq < 0 ? "" : pair.substring(eq + 1);
                        try {
                            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                        } catch (JSONException e) {
                            answer(exchange, 400, e.getMessage());
                            return;
                        }
                    }
                }
                answer(exchange, 200, params.toString());
            }
        });
        addAccountEndpoints();
        server.start();
    }

    // Accounts registered since start, by name: their JSON {accountId, name, token}, and password hashes.
    private static final Map<String, JSONObject> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> HASHES = new HashMap<>();
    private static long nextAccountId = 100001;

    /**
     * Register and login at the paths of the settings' account URLs; the body is JSON with name
     * and password (its hash), and a good answer is the account's JSON {accountId, name, token}.
     */
    private static void addAccountEndpoints() {
        server.createContext(URI.create(RequestProxy.getUrlByKey("zeus_account_register")).getPath(),
                new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        JSONObject body = readJson(exchange);
                        String name = body != null ? body.optString("name") : "";
                        String hash = body != null ? body.optString("password") : "";
                        if (name.isEmpty() || hash.isEmpty()) {
                            answer(exchange, 400, "name and password required");
                            return;
                        }
                        JSONObject account;
                        synchronized (ACCOUNTS) {
                            if (ACCOUNTS.containsKey(name)) {
                                answer(exchange, 409, "name already taken");
                                return;
                            }
                            account = new JSONObject();
                            try {
                                account.put("accountId", nextAccountId++);
                                account.put("name", name);
                                account.put("token", UUID.randomUUID().toString());
                            } catch (JSONException e) {
                                throw new IOException(e);
                            }
                            ACCOUNTS.put(name, account);
                            HASHES.put(name, hash);
                        }
                        answer(exchange, 200, account.toString());
                    }
                });
        server.createContext(URI.create(RequestProxy.getUrlByKey("zeus_account_login")).getPath(),
                new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        JSONObject body = readJson(exchange);
                        String name = body != null ? body.optString("name") : "";
                        JSONObject account;
                        String hash;
                        synchronized (ACCOUNTS) {
                            account = ACCOUNTS.get(name);
                            hash = HASHES.get(name);
                        }
                        if (account == null || !hash.equals(body.optString("password"))) {
                            answer(exchange, 401, "wrong name or password");
                            return;
                        }
                        answer(exchange, 200, account.toString());
                    }
                });
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
