/*
 * Binds one reply under a circle comment as a single text line, "sender replies to receiver:
 * content", with both names colored, plus a picture link shown only when the reply has image URLs.
 * Tapping the text passes the reply's ids, content, author and first image URL to the AnswerClick
 * receiver. Tapping the picture link opens a full-screen preview of all the reply's non-blank
 * images.
 */
package com.lorlezo.module_forum.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.bean.tiku.ImgViewBean;
import com.lorlezo.module_forum.R;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class ItemCircleItemDetailsAdapter extends BaseQuickAdapter<CircleCommentBean.ReplayListBean, BaseViewHolder> {

    private AnswerClick mAnswerClick;


    public ItemCircleItemDetailsAdapter() {
        super(R.layout.item_circle_item_details_item);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CircleCommentBean.ReplayListBean item) {
        if (item == null) {
            return;
        }
        // The names are shown when either name is present. If both are empty, only the content
        // is shown.
        if (!StringUtils.isEmpty(item.getNickname()) || !StringUtils.isEmpty(item.getTo_nickname())) {
            ((TextView) helper.getView(R.id.tv_comment_content)).setText(Html.fromHtml("<font color=\"#3982F7\">" + StringUtils.null2Length0(item.getNickname()) + " </font>回复<font color=\"#3982F7\"> " + StringUtils.null2Length0(item.getTo_nickname()) + ":</font> " + item.getContent()));
        } else {
            ((TextView) helper.getView(R.id.tv_comment_content)).setText(item.getContent());
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);

        // A null or empty URL list hides the link, so its click handler below only runs on a reply
        // that has URLs.
        if (item.getImg_url() != null && item.getImg_url().size() > 0) {
            //有图片
            helper.getView(R.id.lt_find_pic).setVisibility(View.VISIBLE);

        } else {
            //无图片
            helper.getView(R.id.lt_find_pic).setVisibility(View.GONE);
        }

        helper.getView(R.id.tv_comment_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerClick != null) {
                    if (item.getImg_url() != null && item.getImg_url().size() > 0) {
                        // Only the first image URL is passed on. Without images the url argument
                        // is an empty string rather than null.
                        mAnswerClick.onAnswerClick(item.getComment_id(), item.getUser_id(), item.getTo_user_id(), item.getContent(), item.getNickname(), item.getImg_url().get(0));
                    } else {
                        mAnswerClick.onAnswerClick(item.getComment_id(), item.getUser_id(), item.getTo_user_id(), item.getContent(), item.getNickname(), "");
                    }
                }

            }
        });

        helper.getView(R.id.lt_find_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImgViewBean> list = new ArrayList<>();

                for (int i = 0; i < item.getImg_url().size(); ++i) {
                    // Blank and whitespace-only URLs are skipped, so if every URL is blank the
                    // list stays empty and no preview opens.
                    if (!StringUtils.isTrimEmpty(item.getImg_url().get(i))) {
                        ImgViewBean viewBean = new ImgViewBean(item.getImg_url().get(i));
                        final Rect bounds = new Rect();
                        // Every entry gets the same bounds, the on-screen rect of the picture
                        // link, as the area the preview starts from.
                        helper.getView(R.id.lt_find_pic).getGlobalVisibleRect(bounds);
                        viewBean.setBounds(bounds);
                        list.add(viewBean);
                    }
                }

                if (list.size() > 0) {
                    // The cast requires the adapter's context to be an Activity. The preview opens
                    // at the first image and shows a number indicator.
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(list)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            }
        });

    }

    /**
     * Implemented by the host. url is the first image URL, or an empty string when the reply has
     * no images.
     */
    public interface AnswerClick {
        void onAnswerClick(String comment_id, String user_id, String to_user_id, String content, String nickname, String url);
    }

    public void setAnswerClick(AnswerClick answerClick) {
        this.mAnswerClick = answerClick;
    }
}
