/*
 * Shows a fixed-size dialog with an image loaded from a URL; tapping the image passes the stored
 * link and type to ADJumpUtils and then closes the dialog. The constructor only stores the three
 * strings and an inflater. onCreate inflates the layout, starts the Glide load, sizes the window
 * and only then wires the two click handlers, so both views exist before any listener uses them.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.ADJumpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeADDialog extends AlertDialog {
    private Context mContext;
    private RoundedImageView riv_bg;
    private TextView tv_close;
    private LayoutInflater mLayoutinflater;
    private String imageUrl;
    private String webUrl;
    private String webType;
    public HomeADDialog(Context context, String imageUrl,String webUrl,String webType) {
        super(context, R.style.WXServiceDialog);
        mContext = context;
        mLayoutinflater = LayoutInflater.from(mContext);
        this.imageUrl=imageUrl;
        this.webUrl=webUrl;
        this.webType=webType;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = mLayoutinflater.inflate(R.layout.dialog_home_ad, null);
        setContentView(convertView);
        riv_bg = convertView.findViewById(R.id.riv_bg);
        tv_close = convertView.findViewById(R.id.tv_close);
        Glide.with(mContext).load(imageUrl).into(riv_bg);
        // Taps outside the window do not close it, so the close text and the image are the visible
        // ways out.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        // Sizes are given in dp and converted to pixels, so on a density-2 screen the window is
        // 560 x 834 px. The attributes only take effect once written back with setAttributes.
        dialogParams.width = SizeUtils.dp2px(280);
        dialogParams.height = SizeUtils.dp2px(417);
        getWindow().setAttributes(dialogParams);
        setOnClick();
    }


    private void setOnClick() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
        riv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump uses the context passed to the constructor and runs before dismiss.
                ADJumpUtils.INSTANCE.jumpActivity(webUrl,webType,mContext);
               dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
