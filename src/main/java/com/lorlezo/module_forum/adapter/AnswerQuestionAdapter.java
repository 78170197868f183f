package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.module_forum.R;
import com.lorlezo.lib_model.widget.CircleImageView;

/**
 * Binds AnswerQuestionBean items to rows with a circular avatar loaded by Glide, nickname, header,
 * a highlighted question count and a profile line. Each text is set only when the bean has a
 * value, except the profile, which is cleared when empty.
 */
public class AnswerQuestionAdapter extends BaseQuickAdapter<AnswerQuestionBean, BaseViewHolder> {
    public AnswerQuestionAdapter() {
        super(R.layout.item_fragment_answer_question);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnswerQuestionBean bean) {
        if (bean != null) {
            //头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_photo)
                    .error(R.drawable.ico_default_photo);
            CircleImageView iv_user_head = holder.getView(R.id.iv_user_head);
            Glide.with(mContext).load(bean.getAvatar())
                    .apply(options)
                    .into(iv_user_head);
            //用户昵称
            if (! TextUtils.isEmpty(bean.getNickname())) {
                holder.setText(R.id.tv_user_name, bean.getNickname());
            }
            //标题
            if (! TextUtils.isEmpty(bean.getHeader())) {
                holder.setText(R.id.tv_header, bean.getHeader());
            }

            //提问数
            if (! TextUtils.isEmpty(bean.getContent_count())) {
                TextView tv_content_count = ( TextView ) holder.getView(R.id.tv_content_count);
                // The count is a string wrapped in a font tag; for "12", Html.fromHtml renders 12
                // in #FF6364 followed by the fixed suffix in the view's own color.
                tv_content_count.setText(Html.fromHtml("<font color=\"#FF6364\">" +bean.getContent_count() +"</font>人提问"));
            }

            //简介
            if (! TextUtils.isEmpty(bean.getProfile())) {
                holder.setText(R.id.tv_profile, bean.getProfile());

            } else {
                // Clearing keeps a recycled row from showing a previous item's profile.
                holder.setText(R.id.tv_profile, "");
            }
        }
    }
}
