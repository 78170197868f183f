package com.lorlezo.aliyunplayer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

/**
 * One page of a goods banner: a picture, or (type "2") a video shown by its cover until its play
 * button is tapped.
 */
public class FragmentShopDetailsBanner extends Fragment {

    private static final String TYPE = "type";
    private static final String URL = "url";
    private static final String VIDEO_IMG_URL = "video_img_url";
    private static final String TYPE_VIDEO = "2";

    private AliyunVodPlayerView playerView;

    public static FragmentShopDetailsBanner newInstance(String type, String url, String videoImgUrl) {
        FragmentShopDetailsBanner fragment = new FragmentShopDetailsBanner();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(URL, url);
        args.putString(VIDEO_IMG_URL, videoImgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String url = args.getString(URL);
        final FrameLayout root = new FrameLayout(inflater.getContext());
        if (TYPE_VIDEO.equals(args.getString(TYPE))) {
            final CoverPictureView cover = new CoverPictureView(inflater.getContext());
            cover.setPictureUrl(args.getString(VIDEO_IMG_URL));
            cover.setOnAdvPictureListener(new CoverPictureView.OnPlayListener() {
                @Override
                public void startPlay() {
                    root.removeView(cover);
                    playVideo(root, url);
                }
            });
            root.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(url).into(image);
            root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    private void playVideo(FrameLayout root, String url) {
        playerView = new AliyunVodPlayerView(root.getContext());
        root.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                playerView.start();
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(url);
        playerView.setLocalSource(source);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }
        super.onDestroyView();
    }
}
