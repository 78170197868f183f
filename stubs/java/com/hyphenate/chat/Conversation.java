// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<Message> messages = new ArrayList<>();

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void addMessage(Message message) {
        messages.add(message);
    }
}
