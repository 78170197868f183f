/*
 * Runs the same countdown-and-launch flow as WXTeacherServiceDialog: a background image and
 * contact number, one-second ticks through a weak-referenced static Handler, and a clipboard copy
 * plus package launch at zero or on tap. It adds an optional FinishView that is notified after
 * every dismiss. Because goToWx always ends in dismiss, the callback fires for the close button,
 * the open row, the countdown reaching zero and the missing-app path alike.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_common.help.GlideHelp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.personal.Kefu;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class WXTeacherServiceExpDialog extends AlertDialog {
    private Context mContext;
    private RoundedImageView riv_bg;
    private TextView tv_close;
    private TextView tv_teacher_num;
    private LinearLayout ll_open;
    private TextView tv_time;
    private TextView tv_hint;
    private LayoutInflater mLayoutinflater;
    /**
     * Seconds left, decremented by IntentHandler once per delivered message.
     */
    private int downTime;
    private String defaultTimeDowmColor = "#F8BA13";
    private String defaultTimeDownTextColor = "#A2DBF8";
    private String wxBgImg = "";
    /**
     * True only after the Kefu constructor; it controls whether the second ImageView is shown and
     * the bean colors are applied.
     */
    private boolean isCustomer = false;

    private String imageUrl;
    private String wxNum;
    /**
     * dismiss clears this flag so a tick that is already being handled leaves the text alone and
     * does not call goToWx again.
     */
    private boolean isChange;
    private IntentHandler handler;
    private ImageView wxQRCode;

    /**
     * Optional; null means dismiss notifies nobody.
     */
    private FinishView mFinishView;

    public WXTeacherServiceExpDialog(Context context, Kefu mKefu) {
        super(context, R.style.WXServiceDialog);
        mContext = context;
        mLayoutinflater = LayoutInflater.from(mContext);
        this.imageUrl = mKefu.getBg_img_url();
        this.wxNum = mKefu.getWx_number();
        // Integer.valueOf throws NumberFormatException unless down_time is integer text. A value
        // of "0" gives -1 on the first tick, which opens the app one second after showing.
        this.downTime = Integer.valueOf(mKefu.getDown_time());
        // The bean's color strings get a leading "#" before Color.parseColor reads them, and
        // parseColor throws IllegalArgumentException on a malformed color.
        defaultTimeDowmColor = "#" + mKefu.getDown_time_color();
        defaultTimeDownTextColor = "#" + mKefu.getDown_text_color();
        wxBgImg = mKefu.getWx_img_url();
        isChange = true;
        isCustomer = true;
    }

    public WXTeacherServiceExpDialog(Context context, String imageUrl, String wxNum, String downTime) {
        super(context, R.style.WXServiceDialog);
        mContext = context;
        mLayoutinflater = LayoutInflater.from(mContext);
        this.imageUrl = imageUrl;
        this.wxNum = wxNum;

        // Missing, empty or "0" input means 10 seconds. "8", for instance, counts 8S down to 0
        // over eight ticks before goToWx runs.
        if (downTime != null) {
            if (downTime.equals("0") || downTime.equals("")) {
                this.downTime = 10;
            } else {
                this.downTime = Integer.valueOf(downTime);
            }
        } else {
            this.downTime = 10;
        }
        isChange = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = mLayoutinflater.inflate(R.layout.dialog_wx_teacher_service, null);
        setContentView(convertView);
        riv_bg = convertView.findViewById(R.id.riv_bg);
        tv_close = convertView.findViewById(R.id.tv_close);
        ll_open = convertView.findViewById(R.id.ll_open);
        tv_teacher_num = convertView.findViewById(R.id.tv_teacher_num);
        tv_time = convertView.findViewById(R.id.tv_time);
        tv_hint = convertView.findViewById(R.id.tv_hint);
        wxQRCode = convertView.findViewById(R.id.wx_bg);
        if (isCustomer) {
            wxQRCode.setVisibility(View.VISIBLE);
            tv_time.setTextColor(Color.parseColor(defaultTimeDowmColor));
            Glide.with(mContext).load(wxBgImg).apply(GlideHelp.INSTANCE.defaultOptions()).into(wxQRCode);
            tv_hint.setTextColor(Color.parseColor(defaultTimeDownTextColor));
        } else {
            wxQRCode.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(imageUrl).into(riv_bg);
        // The initial text lacks the trailing space that each tick adds, so 10S becomes "9S "
        // after the first second.
        tv_time.setText(downTime + "S");
        tv_teacher_num.setText("老师微信:" + wxNum);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = SizeUtils.dp2px(280);
        dialogParams.height = SizeUtils.dp2px(417);
        getWindow().setAttributes(dialogParams);
        // The handler is assigned before the click listeners are wired, so any dismiss they
        // trigger finds it set.
        handler = new IntentHandler(this);
        setOnClick();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void setOnClick() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWx();
            }
        });

    }

    @Override
    public void dismiss() {
        // Removing message 0 drops the queued tick so no further countdown runs after closing.
        handler.removeMessages(0);
        isChange = false;
        super.dismiss();
        // The listener runs after super.dismiss, so it sees the dialog already closed, and it runs
        // once for each dismiss call.
        if (mFinishView != null) {
            mFinishView.onFinishView();
        }
    }

    /**
     * The WeakReference lets the dialog be collected while a delayed message is still queued; a
     * tick then finds null and stops.
     */
    private static class IntentHandler extends Handler {
        private WeakReference<WXTeacherServiceExpDialog> weakReference;

        public IntentHandler(WXTeacherServiceExpDialog Dialog) {
            weakReference = new WeakReference<>(Dialog);
        }

        @Override
        public void handleMessage(final Message msg) {
            WXTeacherServiceExpDialog mDialog = weakReference.get();
            if (mDialog == null) {
                return;
            }
            if (mDialog.isChange) {
                mDialog.downTime -= 1;
                mDialog.tv_time.setText(mDialog.downTime + "S ");
                // A new message is queued only while seconds remain; at zero or below the chain
                // ends in goToWx instead.
                if (mDialog.downTime > 0) {
                    this.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mDialog.goToWx();
                }
            }
            super.handleMessage(msg);
        }

    }

    private void goToWx() {
        // The copy happens first, so the number is on the clipboard whether or not the target app
        // can be launched.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("phone", wxNum);
        clipboardManager.setPrimaryClip(clipData);

        // A null launch intent means no launchable app with this package is installed; the user
        // sees a toast, and the dialog still closes and notifies FinishView.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent == null) {
            Toast.makeText(mContext, "您还未下载微信客户端", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        } else {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            mContext.startActivity(intent);
            dismiss();
        }
    }

    /**
     * May be set before or after show, since dismiss reads the field only when it closes.
     */
    public void setFinishView(FinishView mFinishView) {
        this.mFinishView = mFinishView;
    }

    public interface FinishView {
        void onFinishView();
    }
}
