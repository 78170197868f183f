/*
 * Binds each sheet entry to a row showing a rounded main picture and a small tag icon in its
 * corner, both fetched by Glide from the entry's URLs. In night mode both images are drawn at half
 * opacity so they look dimmer against the dark theme.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.module_tiku.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemSheetPicAdapter extends BaseQuickAdapter<TiKuQuestionSheetMoreBean, BaseViewHolder> {

    public ItemSheetPicAdapter() {
        super(R.layout.item_question_sheet_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final TiKuQuestionSheetMoreBean item) {
        if (item != null) {

            // The same drawable serves as the placeholder while loading and as the fallback on
            // failure, and centerCrop fills the rounded frame without distorting the picture.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_audio_pic_details)

                    .error(R.drawable.icon_audio_pic_details)

                    .centerCrop();
            RoundedImageView iv_pic = helper.getView(R.id.iv_pic);
            Glide.with(mContext)
                    .load(item.getImg_url())
                    .apply(options)
                    .into(iv_pic);


            // Alpha is set in both branches because rows are recycled: a view dimmed for night
            // mode would otherwise stay dimmed after switching back.
            if (NightModeUtil.isNightMode()) {
                iv_pic.setAlpha(0.5f);
            } else {
                iv_pic.setAlpha(1f);
            }


            ImageView iv_top = helper.getView(R.id.iv_left_icon);
            // The tag icon gets no placeholder or crop options, so it keeps whatever the layout
            // gives it until loading ends.
            Glide.with(mContext)
                    .load(item.getTags_img_url())
                    .into(iv_top);

            if (NightModeUtil.isNightMode()) {
                iv_top.setAlpha(0.5f);
            } else {
                iv_top.setAlpha(1f);
            }

        }

    }
}
