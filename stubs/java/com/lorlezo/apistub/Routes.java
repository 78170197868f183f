// Stand-in for the app's HTTP API: the endpoints of the server in ApiStub, keyed by host and path.
package com.lorlezo.apistub;

import java.util.HashMap;
import java.util.Map;

final class Routes {

    private final Map<String, Endpoint> endpoints = new HashMap<>();

    void add(String host, String path, Endpoint endpoint) {
        if (endpoints.put(host + path, endpoint) != null) {
            throw new IllegalStateException("endpoint added twice: " + host + path);
        }
    }

    Endpoint find(String host, String path) {
        return endpoints.get(host + path);
    }
}
