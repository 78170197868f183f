// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Message {
    private final Type type;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final String to;
    private final Map<String, JSONObject> attributes = new HashMap<>();

    private Message(Type type, Direct direct, EMTextMessageBody body, String to) {
        this.type = type;
        this.direct = direct;
        this.body = body;
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Type.TXT, Direct.SEND, new EMTextMessageBody(content), to);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getTo() {
        return to;
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public JSONObject getJSONObjectAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * Only text messages exist in this stub; the SDK also has image, voice, file and other types.
     */
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND,
        RECEIVE
    }
}
