// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.Config;
import com.hyphenate.helpdesk.easeui.widget.MessageList;

import java.util.List;

/**
 * Chat screen with the service account named by the Config.EXTRA_SERVICE_IM_NUMBER argument: the
 * conversation's messages above, a text box and a send button below.
 */
public class ChatFragment extends Fragment {
    protected MessageList messageList;
    private EditText inputView;
    private String toChatUsername;
    private EaseChatFragmentListener chatFragmentListener;

    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> msgs) {
            messageList.refreshSelectLast();
        }

        @Override
        public void onCmdMessage(List<Message> msgs) {
        }

        @Override
        public void onMessageStatusUpdate() {
            messageList.refresh();
        }

        @Override
        public void onMessageSent() {
            messageList.refreshSelectLast();
        }
    };

    /**
     * Builds only a message list, a text box and a send button in code. The SDK's chat screen also
     * offers voice, emoji and extend menus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new MessageList(getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(getContext());
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String content = inputView.getText().toString();
            if (!TextUtils.isEmpty(content.trim())) {
                sendTextMessage(content);
                inputView.setText("");
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        toChatUsername = arguments == null ? null : arguments.getString(Config.EXTRA_SERVICE_IM_NUMBER);
        setUpView();
    }

    protected void setUpView() {
        CustomChatRowProvider provider = chatFragmentListener == null ? null : chatFragmentListener.onSetCustomChatRowProvider();
        messageList.init(toChatUsername, provider);
        messageList.setItemClickListener(new MessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(Message message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(Message message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        messageList.refreshSelectLast();
    }

    @Override
    public void onStop() {
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    protected void sendTextMessage(String content) {
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * The stub only ever calls onSetCustomChatRowProvider, onMessageBubbleClick and
     * onMessageBubbleLongClick. Unlike in the SDK, onAvatarClick, onMessageItemClick and
     * onExtendMenuItemClick never fire.
     */
    public interface EaseChatFragmentListener {
        CustomChatRowProvider onSetCustomChatRowProvider();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        void onMessageItemClick(Message message, MessageList.ItemAction action);

        boolean onExtendMenuItemClick(int itemId, View view);
    }
}
