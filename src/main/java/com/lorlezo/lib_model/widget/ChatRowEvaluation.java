/*
 * The ChatRow base drives the row: onInflatView builds the views in code, and onSetUpView fills
 * them from the message each time the row is bound. The grade lives only in the message's
 * "weichat" attribute. chooseGrade writes it there and calls notifyDataSetChanged, so the row is
 * bound again and onSetUpView shows the grade and disables the action.
 */
package com.lorlezo.lib_model.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat row of the service's invitation to rate the conversation. Tapping "立即评价" offers five
 * grades; the chosen one is stored in the message's "weichat" attribute and the row then shows it
 * instead of the button.
 */
public class ChatRowEvaluation extends ChatRow {
    /**
     * Dialog order; the tapped index selects the string that is stored as the grade.
     */
    private static final String[] GRADES = {"非常满意", "满意", "一般", "不满意", "非常不满意"};

    private TextView contentView;
    private TextView actionView;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // 10 dp in pixels; the vertical padding is half of it.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.addView(contentView);
        actionView = new TextView(context);
        actionView.setTextColor(Color.parseColor("#3982F7"));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionView.setPadding(0, padding / 2, 0, 0);
        actionView.setOnClickListener(v -> chooseGrade());
        box.addView(actionView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        String text = message.getBody().getMessage();
        contentView.setText(text == null || text.isEmpty() ? "请对本次服务进行评价" : text);
        // optString returns an empty string when "evaluation" is absent, and that empty string is
        // what marks the row as not yet graded.
        String grade = weichat().optString("evaluation");
        if (grade.isEmpty()) {
            actionView.setText("立即评价");
            actionView.setEnabled(true);
        } else {
            actionView.setText("已评价：" + grade);
            actionView.setEnabled(false);
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * A null attribute is treated as an empty object, so callers can read from it and put into it
     * without null checks.
     */
    private JSONObject weichat() {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        return weichat == null ? new JSONObject() : weichat;
    }

    private void chooseGrade() {
        new AlertDialog.Builder(context)
                .setTitle("服务评价")
                .setItems(GRADES, (dialog, which) -> {
                    // Re-read when a grade is picked, so any other keys already in the attribute
                    // are kept beside "evaluation".
                    JSONObject weichat = weichat();
                    try {
                        weichat.put("evaluation", GRADES[which]);
                    } catch (JSONException e) {
                        // If the put fails, nothing is stored and the row stays as it was.
                        return;
                    }
                    message.setAttribute("weichat", weichat);
                    adapter.notifyDataSetChanged();
                })
                .show();
    }
}
