// Stand-in for the app's HTTP API: the data of the server in ApiStub, held in memory.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Seeded from the file named by the system property "api.data", else stubs/data/api-data.json under the
 * working directory, else api-data.json on the class path. Each area keeps its records under its own keys;
 * an area's seed may also stand in a file of its own beside the main one, api-data-<area>.json, merged in.
 */
public final class ApiData {

    private static final String DEFAULT_PATH = "stubs/data/api-data.json";

    private final JsonObject root;

    private ApiData(JsonObject root) {
        this.root = root;
    }

    static ApiData load() throws IOException {
        String path = System.getProperty("api.data");
        File file = new File(path != null ? path : DEFAULT_PATH);
        InputStream in;
        if (path != null || file.isFile()) {
            in = new FileInputStream(file);
        } else {
            in = ApiData.class.getClassLoader().getResourceAsStream("api-data.json");
            if (in == null) {
                throw new IOException("no API data: set -Dapi.data, or run where " + DEFAULT_PATH + " is");
            }
        }
        JsonObject root = read(in);
        File[] parts = file.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("api-data-") && n.endsWith(".json"));
        if (parts != null) {
            for (File part : parts) {
                read(new FileInputStream(part)).entrySet().forEach(e -> root.add(e.getKey(), e.getValue()));
            }
        }
        return new ApiData(root);
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public JsonObject root() {
        return root;
    }

    JsonObject object(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    JsonArray array(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }
}
