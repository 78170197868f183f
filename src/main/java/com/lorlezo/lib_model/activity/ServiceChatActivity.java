package com.lorlezo.lib_model.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.Config;
import com.lorlezo.lib_model.fragment.ServiceChatFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer service chat, opened with an IntentBuilder intent. Its extras become the chat
 * fragment's arguments. When the bundle extra says "have_goods", the goods (name, price, picture)
 * are sent first as an order card, so the service knows what the user is asking about.
 */
public class ServiceChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            ServiceChatFragment fragment = new ServiceChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
            sendGoodsCard();
        }
    }

    private void sendGoodsCard() {
        Bundle bundle = getIntent().getBundleExtra(Config.EXTRA_BUNDLE);
        String to = getIntent().getStringExtra(Config.EXTRA_SERVICE_IM_NUMBER);
        if (bundle == null || !bundle.getBoolean("have_goods") || TextUtils.isEmpty(to)) {
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put("title", bundle.getString("goods_name", ""));
            order.put("price", bundle.getString("goods_price", ""));
            order.put("img_url", bundle.getString("goods_img", ""));
            JSONObject msgtype = new JSONObject();
            msgtype.put("order", order);
            Message message = Message.createTxtSendMessage(bundle.getString("goods_name", ""), to);
            message.setAttribute("msgtype", msgtype);
            ChatClient.getInstance().chatManager().sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
