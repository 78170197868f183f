// Stand-in for the app's HTTP API (the hosts in lib_model/net/Retrofit*.kt): a small working server on this
// machine, one port per host, data in memory seeded from stubs/data/api-data.json.
package com.lorlezo.apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each API host gets its own port, since paths of different hosts clash. Point the app at a host with
 * the system property "api.url.&lt;host&gt;" set to {@link #url(String)}; {@link #properties()} gives them all.
 */
public final class ApiStub {

    public static final String[] HOSTS = {"health", "point", "im", "pay", "user", "idn"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The message of a success whose endpoint says none of its own ({@link ApiRequest#say}). */
    private static final String DONE = "操作成功";

    private final ApiData data;
    private final Routes routes = new Routes();
    private final Map<String, String> urls = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ApiStub(ApiData data) {
        this.data = data;
        new StartApi(data).addTo(routes);
        new CommentApi(data).addTo(routes);
        new CourseApi(data).addTo(routes);
        new TikuApi(data).addTo(routes);
        new MyApi(data).addTo(routes);
        new FindApi(data).addTo(routes);
        new SheetApi(data).addTo(routes);
        new ForumApi(data).addTo(routes);
    }

    /** Starts one server per host on port, port + 1, ... in the order of {@link #HOSTS}; 0 takes free ports. */
    public static ApiStub start(int port) throws IOException {
        ApiStub stub = new ApiStub(ApiData.load());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            for (int i = 0; i < HOSTS.length; i++) {
                String host = HOSTS[i];
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port == 0 ? 0 : port + i), 0);
                server.createContext("/", exchange -> stub.serve(host, exchange));
                server.setExecutor(stub.executor);
                server.start();
                stub.servers.add(server);
                stub.urls.put(host, "http://127.0.0.1:" + server.getAddress().getPort());
            }
        } catch (IOException e) {
            stub.stop();
            throw e;
        }
        return stub;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    public String url(String host) {
        return urls.get(host);
    }

    /** System property name and value for each host, e.g. api.url.health = http://127.0.0.1:8901. */
    public Map<String, String> properties() {
        Map<String, String> properties = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            properties.put("api.url." + entry.getKey(), entry.getValue());
        }
        return properties;
    }

    /** The live data; lock on it while changing it from outside a request. */
    public ApiData data() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (Map.Entry<String, String> entry : stub.properties().entrySet()) {
            System.out.println("-D" + entry.getKey() + "=" + entry.getValue());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }

    static JsonObject envelope(String code, JsonElement data, String message) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", data);
        reply.addProperty("message", message);
        reply.addProperty("server_time", now);
        reply.addProperty("time", now);
        return reply;
    }

    /** Seconds since the epoch as the date-time text the app shows as it comes, e.g. "2024-09-05 20:13:00". */
    static String dateTime(long seconds) {
        return dateTime(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** Seconds since the epoch as text in the given pattern, at the app's time zone. */
    static String dateTime(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    private void serve(String host, HttpExchange exchange) throws IOException {
        try {
            ApiRequest request;
            try {
                request = ApiRequest.read(exchange);
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
                return;
            }
            Endpoint endpoint = routes.find(host, request.path());
            if (endpoint == null) {
                System.err.println("api-stub: no endpoint " + host + " " + request.method() + " " + request.path());
                send(exchange, 404, "text/plain; charset=utf-8", "no endpoint " + host + request.path());
                return;
            }
            String json;
            synchronized (data) {
                JsonObject reply;
                try {
                    reply = envelope("200", endpoint.handle(request), request.said().isEmpty() ? DONE : request.said());
                } catch (ApiError refusal) {
                    reply = envelope(refusal.code(), null, refusal.getMessage());
                }
                json = GSON.toJson(reply);
            }
            if (request.encrypted()) {
                send(exchange, 200, "text/plain; charset=utf-8", ApiCipher.encrypt(json));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", json);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
