// Stand-in for the app's HTTP API: a refusal, answered as an envelope with its code and message.
package com.lorlezo.apistub;

final class ApiError extends RuntimeException {

    private final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    String code() {
        return code;
    }
}
