/*
 * convert fills a row from one ListBean and sets its click handlers. The only state is the
 * ExplosionField from the constructor and the ItemClickGiveUp from setItemClickGiveUp. The adapter
 * never changes flags or counts itself, so icons and numbers change only when a row is bound
 * again.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CommentListInfo;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

/**
 * The answers to a question. Like, oppose and collect taps and a tap on the text go to the
 * listener; the reply count opens the answer's replies.
 */
public class AnswerQuestionCommentAdapter extends BaseQuickAdapter<CommentListInfo.ListBean, BaseViewHolder> {
    /**
     * May be null; the like burst is then skipped, but the listener still hears the tap.
     */
    private final ExplosionField explosion;
    /**
     * Uses the callback type of CommentAnswerQuestionDetailsAdapter; while it is null, like,
     * oppose, collect and text taps do nothing.
     */
    private CommentAnswerQuestionDetailsAdapter.ItemClickGiveUp mItemClickGiveUp;

    public AnswerQuestionCommentAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_answer_comment);
        this.explosion = explosion;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CommentListInfo.ListBean item) {
        if (item == null) {
            return;
        }
        // One options object serves both the avatar and the answer picture: the same default image
        // shows while loading and on failure, and images are cropped to fill.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .centerCrop();
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView) helper.getView(R.id.iv_user_head));
        // The official badge shows only when is_official is exactly "1".
        helper.getView(R.id.tv_answer_property).setVisibility("1".equals(item.getIs_official()) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_user_name, item.getNickname());
        // Shows the location, four spaces, then the time, so location "L" and time "T" give "L
        // T"; with no location, only the time is shown.
        helper.setText(R.id.tv_content_count, TextUtils.isEmpty(item.getLocation()) ? item.getCtime() : item.getLocation() + "    " + item.getCtime());
        helper.setText(R.id.tv_profile, item.getContent());
        if (TextUtils.isEmpty(item.getImg_url())) {
            helper.getView(R.id.lt_find_pic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.lt_find_pic).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImg_url()).apply(options).into((ImageView) helper.getView(R.id.iv_find_pic));
        }
        // Rows in this list never show nested replies; they are reached through the reply count
        // instead.
        helper.getView(R.id.answer_RecyclerView).setVisibility(View.GONE);
        // Null or empty counts show as "0" through count.
        helper.setText(R.id.tv_up_num, count(item.getDigg_count()));
        helper.setText(R.id.tv_down_num, count(item.getOppos_num()));
        helper.setText(R.id.tv_collection_num, count(item.getColl_num()));
        helper.setText(R.id.tv_comment_num, count(item.getReply_num()));
        // The icons are set through SkinManager so they follow the active skin; each lit state
        // needs its flag to be exactly "1".
        SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), "1".equals(item.getIs_digg()) ? R.drawable.ico_d_z : R.drawable.ico_d_z_n);
        SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), "1".equals(item.getIs_oppos()) ? R.drawable.ico_circle_down_h : R.drawable.ico_circle_down_n);
        SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), "1".equals(item.getIs_coll()) ? R.drawable.ico_collection_circle_h : R.drawable.ico_collection_circle_n);
        helper.getView(R.id.lt_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The burst plays only when is_digg is exactly "0", and the button is then
                // animated back to full scale and opacity. The listener is called in either case.
                if ("0".equals(item.getIs_digg()) && explosion != null) {
                    explosion.explode(helper.getView(R.id.lt_up));
                    helper.getView(R.id.lt_up).animate().scaleX(1f).scaleY(1f).alpha(1f).start();
                }
                if (mItemClickGiveUp != null) {
                    // The position is read at tap time, so it follows rows that have moved since
                    // binding; it is -1 (NO_POSITION) if the row is gone.
                    mItemClickGiveUp.itemClickGiveUp(item.getComment_id(), helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.lt_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickGiveUp != null) {
                    mItemClickGiveUp.itemClickOp(item.getComment_id(), helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.lt_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickGiveUp != null) {
                    mItemClickGiveUp.itemClickCollect(item.getComment_id(), helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickGiveUp != null) {
                    mItemClickGiveUp.itemAnswer(helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.lt_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the replies only for a non-zero count: reply_num "3" navigates, while "0",
                // "" and null all become "0" and do nothing.
                if (!"0".equals(count(item.getReply_num()))) {
                    ARouter.getInstance()
                            .build("/module_forum/CommentAnswerQuestionActivity")
                            .withString("comment_id", item.getComment_id())
                            .withString("faq_content_id", item.getFaq_content_id())
                            .navigation();
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become "0"; any other text, "00"
     * included, is returned unchanged.
     */
    private static String count(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public void setItemClickGiveUp(CommentAnswerQuestionDetailsAdapter.ItemClickGiveUp itemClickGiveUp) {
        mItemClickGiveUp = itemClickGiveUp;
    }
}
