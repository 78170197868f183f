// Stand-in for the app's HTTP API: a request as the server in ApiStub reads it, decrypted as
// lib_model/help/DataEncryptInterceptor encrypts it.
package com.lorlezo.apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters come from the query and a form body. An encrypted request carries them in "ceb816": for a
 * GET the encrypted text is the plain query, for a POST a JSON map of the form fields; its answer is
 * encrypted too. A repeated name keeps its last value.
 */
public final class ApiRequest {

    private static final String CIPHER_PARAM = "ceb816";

    private final String method;
    private final String path;
    private final boolean encrypted;
    private final Map<String, String> params;
    private String said = "";

    private ApiRequest(String method, String path, boolean encrypted, Map<String, String> params) {
        this.method = method;
        this.path = path;
        this.encrypted = encrypted;
        this.params = params;
    }

    static ApiRequest read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        putForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            putForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String cipher = params.remove(CIPHER_PARAM);
        if (cipher != null) {
            String plain = ApiCipher.decrypt(cipher);
            if (!"GET".equals(exchange.getRequestMethod())) {
                JsonObject fields = new JsonParser().parse(plain).getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                    params.put(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
                }
            } else {
                putQuery(plain, params);
            }
        }
        return new ApiRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), cipher != null, params);
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public boolean encrypted() {
        return encrypted;
    }

    /** The parameter's value, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter as a number, or fallback when absent or not a number. */
    public long number(String name, long fallback) {
        try {
            return Long.parseLong(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The message the answer carries if it succeeds, where the app shows it (e.g. "提交成功"). */
    void say(String message) {
        said = message;
    }

    String said() {
        return said;
    }

    private static void putForm(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The interceptor encrypts OkHttp's decoded query, so its pairs are split but not decoded. */
    private static void putQuery(String query, Map<String, String> params) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
