// Stand-in for the app's HTTP API: one endpoint of the server in ApiStub.
package com.lorlezo.apistub;

import com.google.gson.JsonElement;

/** Answers a request with the envelope's data, or refuses it by throwing {@link ApiError}. */
interface Endpoint {
    JsonElement handle(ApiRequest request);
}
