/*
 * Supplies pages of full-screen zoomable images for PhotoViewActivity, one new PhotoView per URL,
 * loaded with Glide either as an animated GIF or as a still bitmap. Tapping any page finishes the
 * activity. Pages are added to and removed from the pager container directly, and every page is
 * rebuilt when the data is refreshed.
 */
package com.lorlezo.lib_model.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.activity.PhotoViewActivity;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {
    public static final String TAG = "MyImageAdapter";

    private List<String> imageUrls; // 用于存放图片url地址
    /**
     * The activity serves as the Glide lifecycle owner, the context for new views and the target
     * of the tap-to-close listener.
     */
    private PhotoViewActivity activity;


    public MyImageAdapter(List<String> imageUrls, PhotoViewActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position must be within imageUrls; a null URL still yields a page, just an empty one.
        String url = imageUrls.get(position);
        final PhotoView photoView = new PhotoView(activity);
        // Loading is skipped once the activity is finishing, since Glide refuses loads tied to a
        // destroyed activity; the blank view is still added so the pager gets a page object.
        if (url != null && !activity.isFinishing()) {
            // The GIF test is a plain substring match anywhere in the URL, so both ".../a.gif" and
            // ".../gif/a.jpg" take the animated branch.
            if (url.contains("gif")) {
                Glide.with(activity).asGif().load(url).into(photoView);
                if (NightModeUtil.isNightMode()) {
                    photoView.setAlpha(0.5f);
                } else {
                    photoView.setAlpha(1f);
                }
            } else {
                Glide.with(activity).asBitmap().load(url).into(photoView);
                if (NightModeUtil.isNightMode()) {
                    photoView.setAlpha(0.5f);
                } else {
                    photoView.setAlpha(1f);
                }
            }
        }
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // This view is the key object that the pager later passes back to isViewFromObject and
        // destroyItem.
        return photoView;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0; // 取数量
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object); // 销毁条目
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object; // 判断view和object是否同一个
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE; // 刷新时重新创建所有条目
    }
}
