// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRowText;

import java.util.ArrayList;
import java.util.List;

/** Shows the messages of one conversation; rows come from the custom row provider, else a plain text row. */
public class MessageList extends FrameLayout {
    private static final int TYPE_RECEIVED_TEXT = 0;
    private static final int TYPE_SENT_TEXT = 1;
    private static final int BASE_TYPE_COUNT = 2;

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private List<Message> messages = new ArrayList<>();
    private String conversationId;
    private CustomChatRowProvider customChatRowProvider;
    private MessageListItemClickListener itemClickListener;

    public MessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String conversationId, CustomChatRowProvider customChatRowProvider) {
        this.conversationId = conversationId;
        this.customChatRowProvider = customChatRowProvider;
        listView.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        messages = conversationId == null ? new ArrayList<>()
                : ChatClient.getInstance().chatManager().getConversation(conversationId).getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public enum ItemAction {
        ITEM_TO_NOTE,
        ITEM_RESEND
    }

    public interface MessageListItemClickListener {
        boolean onBubbleClick(Message message);

        void onBubbleLongClick(Message message);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return BASE_TYPE_COUNT + (customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            Message message = getItem(position);
            int custom = customChatRowProvider == null ? -1 : customChatRowProvider.getCustomChatRowType(message);
            if (custom >= 0) {
                return BASE_TYPE_COUNT + custom;
            }
            return message.direct() == Message.Direct.SEND ? TYPE_SENT_TEXT : TYPE_RECEIVED_TEXT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            ChatRow row = convertView instanceof ChatRow ? (ChatRow) convertView : null;
            if (row == null && customChatRowProvider != null) {
                row = customChatRowProvider.getCustomChatRow(message, position, this);
            }
            // Without a custom row, every message is drawn as plain text whatever its type, unlike
            // the SDK, which has built-in rows for images, voice, files and more.
            if (row == null) {
                row = new ChatRowText(getContext(), message, position, this);
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
