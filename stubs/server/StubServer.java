/*
 * Stand-in for the app's own server, which can't be had here: a small working replacement on the
 * JDK's com.sun.net.httpserver, listening on loopback. One handler per ApiClient call, registered
 * by the area classes (LoginApi, HomeApi, ...); state in memory, seeded from the JSON data files in
 * server/data/ (one file a table). Answers the envelope ApiClient reads: Code ("000" on success),
 * Message, Result (the result as a JSON string).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    /** The port of the app's setting api_base_url. */
    public static final int PORT = 18817;
    /** The system property that overrides api_base_url when the port was taken (read by ApiClient). */
    public static final String BASE_URL_PROPERTY = "a15817.api_base_url";

    /** One server call: answers the result, or throws Failure. */
    public interface Call {
        Object answer(JSONObject params) throws Failure;
    }

    /** A refused call: its code and message go into the envelope, and its result when it has one. */
    public static class Failure extends Exception {
        public final String code;
        public final Object result;

        public Failure(String code, String message) {
            this(code, message, null);
        }

        public Failure(String code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, JSONArray> tables = new HashMap<>();

    private StubServer() throws IOException {
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (java.net.BindException busy) {
            // another run on this machine holds the port: take a free one and point the app at it
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + bound.getAddress().getPort() + "/");
        }
        http = bound;
        http.createContext("/", this::handle);
        LoginApi.register(this);
        HomeApi.register(this);
        CategoryApi.register(this);
        FoundApi.register(this);
        CartApi.register(this);
        AddressApi.register(this);
        EvaluateApi.register(this);
        http.start();
    }

    /** Starts the server once (later calls answer the running one), its state fresh from the data files. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        running.reset();
        return running;
    }

    /** Drops all state and reloads the tables from the data files. */
    public synchronized void reset() {
        tables.clear();
    }

    public void on(String method, Call call) {
        calls.put(method, call);
    }

    /** The table of that name: loaded from server/data/NAME.json, empty when there is no such file. */
    public synchronized JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            InputStream in = StubServer.class.getResourceAsStream("data/" + name + ".json");
            table = in == null ? new JSONArray() : JSON.parseArray(read(in));
            tables.put(name, table);
        }
        return table;
    }

    /** The row of a table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject object = (JSONObject) row;
            if (String.valueOf(object.get(field)).equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        JSONObject envelope = new JSONObject();
        try {
            String body = read(exchange.getRequestBody());
            JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            Call call = calls.get(method);
            if (call == null) {
                throw new Failure("404", "no such call: " + method);
            }
            Object result;
            synchronized (this) {
                result = call.answer(params);
            }
            envelope.put("Code", "000");
            envelope.put("Message", "");
            envelope.put("Result", result == null ? "" : result instanceof String ? result : JSON.toJSONString(result));
        } catch (Failure failure) {
            envelope.put("Code", failure.code);
            envelope.put("Message", failure.getMessage());
            envelope.put("Result", failure.result == null ? "" : JSON.toJSONString(failure.result));
        }
        byte[] bytes = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
