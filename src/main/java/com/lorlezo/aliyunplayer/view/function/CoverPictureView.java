/*
 * Builds a black panel with a center-cropped image under a centered play glyph. A click on the
 * glyph is forwarded to the registered OnPlayListener. setPictureUrl fills the image through Glide
 * or clears it.
 */
package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The video's cover picture with a play button over it; the button asks to start playing.
 */
public class CoverPictureView extends RelativeLayout {

    public interface OnPlayListener {
        void startPlay();
    }

    private final ImageView picture;
    /**
     * Null until setOnAdvPictureListener is called, and glyph clicks before then are dropped.
     */
    private OnPlayListener onPlayListener;

    public CoverPictureView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so it sits beneath the play glyph, which is added afterwards and so is drawn
        // on top.
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextSize(36);
        play.setTextColor(Color.WHITE);
        play.setGravity(Gravity.CENTER);
        play.setContentDescription("播放");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(play, params);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayListener != null) {
                    onPlayListener.startPlay();
                }
            }
        });
    }

    public void setOnAdvPictureListener(OnPlayListener listener) {
        onPlayListener = listener;
    }

    public void setPictureUrl(String url) {
        // A null or empty url clears the image, leaving the black background visible.
        if (TextUtils.isEmpty(url)) {
            picture.setImageDrawable(null);
        } else {
            // Glide loads the image asynchronously into the view, so the picture appears after
            // this call returns.
            Glide.with(getContext()).load(url).into(picture);
        }
    }
}
