/*
 * Binds one picture URL per grid cell inside an experience row, loading it center-cropped with the
 * default image as placeholder and error drawable, and dimming it to half opacity in night mode.
 */
package com.lorlezo.lib_model.adapter;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemExperiencePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemExperiencePhotoAdapter() {
        super(R.layout.item_experience_pic_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // A null URL skips the whole bind, so neither the load nor the alpha is touched for that
        // cell.
        if (item != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();
            RoundedImageView imageView = helper.getView(R.id.iv_photo);
            Glide.with(mContext).load(item).apply(options).into(imageView);
            // Alpha is set in both branches since a recycled cell may carry the value from an
            // earlier bind.
            if (NightModeUtil.isNightMode()) {
                imageView.setAlpha(0.5f);
            } else {
                imageView.setAlpha(1f);
            }
        }

    }


}
