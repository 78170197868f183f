/*
 * Binds each image address string to a rounded image view in a grid cell. Glide loads it
 * center-cropped with 4 dp rounded corners, a default image shows while loading and on error, and
 * the image is dimmed to half opacity in night mode. CircleItemAdapter uses it for a post's
 * thumbnails.
 */
package com.lorlezo.lib_model.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AnswerQuestionDetailsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AnswerQuestionDetailsImageAdapter() {
        super(R.layout.item_answer_question_image_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String itemData) {
        // The order inside MultiTransformation matters: the bitmap is cropped first, so the
        // corners are rounded on the cropped result.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))));
        requestOptions.placeholder(R.drawable.ico_default_img).error(R.drawable.ico_default_img);
        RoundedImageView imageView = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(itemData).apply(requestOptions).into(imageView);
        // Both branches set alpha because item views are recycled, and a dimmed view must be reset
        // when day mode is on.
        if (NightModeUtil.isNightMode()) {
            imageView.setAlpha(0.5f);
        } else {
            imageView.setAlpha(1.0f);
        }
    }

}
