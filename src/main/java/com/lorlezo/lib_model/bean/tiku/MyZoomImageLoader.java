/*
 * Supplies the image-loading calls of a zoomable preview component through Glide. Each load is
 * tied to the given Fragment's lifecycle and reports its outcome to a MySimpleTarget. Still images
 * decode as a Bitmap and animated ones as a GifDrawable, both drawn into the supplied ImageView.
 * On failure, both paths hand a bundled default drawable to the target. The onStop and clearMemory
 * overrides forward directly to Glide.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * className：MyZoomImageLoader
 * description：大图浏览的imageLoader
 */
public class MyZoomImageLoader implements IZoomMediaLoader {


    /**
     * into() returns a Target that is not kept, and the lint suppression covers that unused
     * result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(
            @NonNull Fragment context,
            @NonNull String url,
            ImageView imageView,
            @NonNull MySimpleTarget simpleTarget) {
        //displayImage 不支持gif加载,如果想支持gif的播放,请使用displayGifImage方法。

        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                //加载失败
                simpleTarget.onLoadFailed(context.getResources().getDrawable(com.lorlezo.lib_model.R.drawable.ico_default_img));
                // Returning true tells Glide the failure has been handled, so Glide sets no error
                // placeholder of its own. The default image reaches the view only through
                // simpleTarget.
                return true;//这里一定要记得return true。
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                //加载成功
                simpleTarget.onResourceReady();
                // Returning false lets Glide place the bitmap into imageView as usual, while
                // simpleTarget is only told that loading finished.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(
            @NonNull Fragment context,
            @NonNull String url,
            ImageView imageView,
            @NonNull MySimpleTarget simpleTarget) {
        // Follows the same flow as displayImage but requests GIF decoding. A URL that does not
        // point to a GIF fails to decode and takes the onLoadFailed path.
        Glide.with(context).asGif().load(url).listener(new RequestListener<GifDrawable>() {


            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                //加载失败
                simpleTarget.onLoadFailed(context.getResources().getDrawable(com.lorlezo.lib_model.R.drawable.ico_default_img));
                // As in displayImage, true hands failure display to simpleTarget instead of Glide.
                return true;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses the Glide requests bound to this fragment.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Empties Glide's in-memory caches. Glide requires this call on the main thread.
        Glide.get(c).clearMemory();
    }
}
