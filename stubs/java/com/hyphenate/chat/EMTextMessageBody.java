// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
