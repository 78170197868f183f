// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new HashMap<>();

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sending only stores the message locally and reports it as sent. Nothing reaches a server, so
     * onMessage never fires for replies.
     */
    public void sendMessage(Message message) {
        getConversation(message.getTo()).addMessage(message);
        ChatClient.post(() -> {
            for (MessageListener listener : listeners) {
                listener.onMessageSent();
            }
        });
    }

    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    synchronized void clear() {
        conversations.clear();
        listeners.clear();
    }

    public interface MessageListener {
        void onMessage(List<Message> msgs);

        void onCmdMessage(List<Message> msgs);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
