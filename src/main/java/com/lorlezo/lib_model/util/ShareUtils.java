/*
 * Every public method sends one share through a Umeng ShareAction. The three link methods pass a
 * platform to shareWeb, which fills in defaults and wraps the page in a UMWeb, while the two
 * picture methods wrap a UMImage themselves. Each action gets its callback from callback, which
 * maps the reported SHARE_MEDIA back to a SHARE_TYPE with toType and forwards it to the
 * ShareListener when one is given. Nothing is kept between calls, so shares are independent of
 * each other.
 */
package com.lorlezo.lib_model.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link or a picture to QQ, a WeChat friend or the WeChat moments, and reports the outcome
 * to a ShareListener.
 */
public class ShareUtils {

    /**
     * Caller-side names of the three platforms; toType is the only place that turns a Umeng
     * platform into one of them.
     */
    public enum SHARE_TYPE {
        QQ,
        WEIXIN,
        WEIXIN_CIRCLE
    }

    /**
     * Outcome of a share; a listener overrides only the outcomes it cares about.
     */
    public interface ShareListener {
        default void onReuslt(SHARE_TYPE type) {
        }

        default void onError(SHARE_TYPE type, Throwable throwable) {
        }

        default void onCancel(SHARE_TYPE type) {
        }
    }

    public static void shareQQ(Activity activity, String title, String content, String imageUrl, String url, ShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.QQ, title, content, imageUrl, url, listener);
    }

    public static void shareWeiXin(Activity activity, String title, String content, String imageUrl, String url, ShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, title, content, imageUrl, url, listener);
    }

    public static void shareWeiXinCircle(Activity activity, String title, String content, String imageUrl, String url, ShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imageUrl, url, listener);
    }

    /**
     * Sends the picture at imageUrl to a WeChat friend.
     */
    public static void sharePicWeiXin(Activity activity, String imageUrl, ShareListener listener) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(new UMImage(activity, imageUrl))
                .setCallback(callback(listener))
                .share();
    }

    /**
     * Posts the bitmap to the WeChat moments; the outcome is not reported.
     */
    public static void sharePicWeiXinCircleBitmap(Activity activity, Bitmap bitmap) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(callback(null))
                .share();
    }

    /**
     * A null or empty url, title or imageUrl falls back to the shareUrl, shareTitle or
     * shareImageUrl field of ConstantsUtil. Content only has null replaced by an empty string, so
     * an empty description is sent as it is.
     */
    private static void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String content,
                                 String imageUrl, String url, ShareListener listener) {
        UMWeb web = new UMWeb(TextUtils.isEmpty(url) ? ConstantsUtil.shareUrl : url);
        web.setTitle(TextUtils.isEmpty(title) ? ConstantsUtil.shareTitle : title);
        web.setDescription(content == null ? "" : content);
        web.setThumb(new UMImage(activity, TextUtils.isEmpty(imageUrl) ? ConstantsUtil.shareImageUrl : imageUrl));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(callback(listener))
                .share();
    }

    /**
     * The listener may be null, in which case every outcome is dropped. onStart is always ignored,
     * and the other three outcomes reach the matching ShareListener method with the platform
     * converted by toType.
     */
    private static UMShareListener callback(final ShareListener listener) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onReuslt(toType(platform));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (listener != null) {
                    listener.onError(toType(platform), t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onCancel(toType(platform));
                }
            }
        };
    }

    /**
     * QQ and WEIXIN_CIRCLE map to their own constants; every other platform, including WEIXIN,
     * comes back as WEIXIN.
     */
    private static SHARE_TYPE toType(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return SHARE_TYPE.QQ;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return SHARE_TYPE.WEIXIN_CIRCLE;
        }
        return SHARE_TYPE.WEIXIN;
    }
}
