/*
 * onInflatView builds a fixed card in code once, and onSetUpView fills it on every bind from the
 * nested "order" object. A message without that object still gets a row, showing its body text.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import org.json.JSONObject;

/**
 * Chat row of an order (goods) card: the picture, name and price carried in the message's
 * "msgtype" attribute under "order".
 */
public class ChatRowOrder extends ChatRow {
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;

    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is a 60 dp square; CENTER_CROP fills it without distortion.
        card.addView(imageView, new LayoutParams((int) (60 * density), (int) (60 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setMaxLines(2);
        texts.addView(titleView);
        priceView = new TextView(context);
        priceView.setTextColor(Color.parseColor("#ED6B67"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(priceView);
        // The text column is a fixed 180 dp wide, so long titles wrap to the two lines that
        // setMaxLines allows.
        card.addView(texts, new LayoutParams((int) (180 * density), LayoutParams.WRAP_CONTENT));
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        // A missing msgtype and a missing order both end in an empty object, so each field below
        // falls back to its default.
        JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
        JSONObject order = msgtype == null ? null : msgtype.optJSONObject("order");
        if (order == null) {
            order = new JSONObject();
        }
        // The title falls back to the message body when "title" is absent.
        titleView.setText(order.optString("title", message.getBody().getMessage()));
        String price = order.optString("price");
        // ¥ is added only to a non-empty price: "12.50" shows as "¥12.50", and a missing price
        // shows nothing.
        priceView.setText(price.isEmpty() ? "" : "¥" + price);
        Glide.with(context).load(order.optString("img_url")).into(imageView);
        // Sent cards sit at the end edge and received ones at the start edge.
        setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
    }

    @Override
    protected void onBubbleClick() {
    }
}
