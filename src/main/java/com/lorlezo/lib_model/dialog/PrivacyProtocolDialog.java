/*
 * Shows a consent dialog in which one recolored range of the layout's text opens the agreement
 * page in a routed WebView screen. Two buttons report the user's answer to the listener supplied
 * at construction. onCreate builds the spans, sizes and centers the window, then attaches the
 * button handlers. Each button reports to the listener first and dismisses second.
 */
package com.lorlezo.lib_model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.R;

public class PrivacyProtocolDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private TextView tv_agree;
    private TextView tv_un_agree;
    private LayoutInflater mLayoutinflater;
    private OnPrivacyProtocolClickListener mListener;

    public PrivacyProtocolDialog(Context context, OnPrivacyProtocolClickListener listener) {
        super(context, R.style.JPushDialogStyle);
        this.context = context;
        mLayoutinflater = LayoutInflater.from(this.context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = mLayoutinflater.inflate(R.layout.dialog_privacy_protocol, null);
        setContentView(convertView);
        tv_content = convertView.findViewById(R.id.tv_content);
        tv_agree = convertView.findViewById(R.id.tv_agree);
        tv_un_agree = convertView.findViewById(R.id.tv_un_agree);
        // Offsets 22 to 36 index into whatever text the layout supplies and cover 14 characters.
        // If that text is shorter than 36 characters, setSpan throws IndexOutOfBoundsException, so
        // the layout text and these offsets must change together.
        SpannableString spannableString = new SpannableString(tv_content.getText());

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ARouter opens the path "/module_model/WebViewActivity" with a title and a URL
                // whose is_night flag is 1 when NightModeUtil reports night mode and 0 otherwise.
                ARouter.getInstance()
                        .build("/module_model/WebViewActivity")
                        .withString("web_view_title", "用户协议及隐私政策")
                        .withString("web_view_url",NightModeUtil.isNightMode()? "http://medicine.example/index.php/home/Agreement/user_agreement?is_night=1":"http://medicine.example/index.php/home/Agreement/user_agreement?is_night=0")
                        .navigation();
            }
        },22,36,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color uses the same 22 to 36 range as the click span, so the tappable area is
        // exactly the recolored text.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_0081e3)),22,36,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, and
        // the range would not react.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Outside taps are blocked, but cancelable stays at its default, so a back-key cancel
        // closes the dialog without calling the listener.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = SizeUtils.dp2px(280);
        dialogParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(dialogParams);
        setOnClick();
    }


    private void setOnClick() {
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is used without a null check, so the constructor must be given a
                // listener. agree(true) here and agree(false) below are the only ways a choice is
                // reported.
                mListener.agree(true);
                dismiss();
            }
        });
        tv_un_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.agree(false);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnPrivacyProtocolClickListener {
        void agree(Boolean ischeck);
    }
}
