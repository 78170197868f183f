/*
 * Binds one reply row under a parent comment in the experience comment details list: its number,
 * author, time, text, an image that can be opened and folded, and counts and icons for like,
 * down-vote, collection and replies. A list of more than three replies is folded to its first two
 * rows plus the last row, which carries a "more" view. Tapping that view writes the parent
 * comment_id into SharedPreferencesCommentMoreUtil and rebinds every row; each later bind reads
 * that value and then shows all rows. Like, collection, down-vote and reply taps go out through
 * ItemClickItemGiveUp with the parent's groupPosition and the row's position. Image taps and a
 * positive reply count open other screens through ARouter.
 */
package com.lorlezo.module_forum.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo;
import com.lorlezo.lib_model.util.ExampleUtil;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves the replies of a single parent comment, because groupPosition and
 * comment_id are fixed at construction. A different parent therefore needs its own adapter.
 */
public class ExperienceCommentDetailsItemAdapter extends BaseQuickAdapter<ExperienceCommentListInfo.ListBean.ReplayBean, BaseViewHolder> {
    /**
     * Optional receiver of like, collect, down-vote and reply taps. While it is null, those taps
     * only run their local effects, such as the like explosion.
     */
    private ItemClickItemGiveUp mItemClickItemGiveUp;
    /**
     * Index of the parent comment in the outer list. It is handed back unchanged in every
     * callback, so the receiver can find the parent first and then the reply by childPosition.
     */
    private int groupPosition;
    /**
     * Parent comment id. It is used as both key and value in SharedPreferencesCommentMoreUtil to
     * mark this reply list as expanded.
     */
    private String comment_id;
    /**
     * Effect that runs on the like area when a reply that is not yet liked is tapped. It is set
     * only in the constructor.
     */
    private ExplosionField explosion;

    public ExperienceCommentDetailsItemAdapter(int groupPosition, String comment_id, ExplosionField explosion) {
        super(R.layout.item_fragment_answer_comment_item);
        this.groupPosition = groupPosition;
        this.comment_id = comment_id;
        this.explosion = explosion;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final ExperienceCommentListInfo.ListBean.ReplayBean item) {
        if (item == null) {
            return;
        }
        // Row numbers are 1-based, so adapter position 0 shows "1".
        helper.setText(R.id.item_tv_num, (helper.getAdapterPosition() + 1) + "");
        // Text is set from the value when it is non-empty. An empty value clears the view's
        // text.
        if (!StringUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.item_tv_user_name, item.getNickname());
        } else {
            helper.setText(R.id.item_tv_user_name, "");
        }
        if (!StringUtils.isEmpty(item.getCtime())) {
            helper.setText(R.id.item_tv_location, item.getCtime());
        } else {
            helper.setText(R.id.item_tv_location, "");
        }
        if (!StringUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.item_tv_content, item.getContent());
        } else {
            helper.setText(R.id.item_tv_content, "");
        }
        if (!StringUtils.isEmpty(item.getImg_url())) {
            //有图片
            helper.getView(R.id.lt_find_pic).setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(com.lorlezo.module_forum.R.drawable.ico_default_img)
                    .error(com.lorlezo.module_forum.R.drawable.ico_default_img)
                    .centerCrop();
            // Placeholder and error drawable are the same default image, so a failed load looks
            // the same as one still loading. centerCrop fills the thumbnail area.
            Glide.with(mContext).load(item.getImg_url()).apply(options).into(((ImageView) helper.getView(com.lorlezo.module_forum.R.id.iv_find_pic)));

            // isFindPic is stored on the data item, so the open or folded state survives recycling
            // and the rebinds that notifyDataSetChanged causes.
            if (item.isFindPic()) {
                //已展开
                helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_find_pic, "收起图片");
            } else {
                //还未展开
                helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
                helper.setText(R.id.tv_find_pic, "查看图片");
            }
            Drawable findPicDrawable = mContext.getResources().getDrawable(item.isFindPic() ? com.lorlezo.module_forum.R.drawable.gray_up_icon : com.lorlezo.module_forum.R.drawable.gray_down_icon);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first. The toggle listener below repeats the same step.
            findPicDrawable.setBounds(0, 0, findPicDrawable.getMinimumWidth(), findPicDrawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null, null, findPicDrawable, null);
        } else {
            //无图片
            helper.getView(R.id.lt_find_pic).setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.getDigg_count())) {
            helper.setText(R.id.tv_up_num, item.getDigg_count());
        } else {
            helper.setText(R.id.tv_up_num, "");
        }
        // Any value other than "0" counts as clicked. A null value shows the not-clicked icon. The
        // same rule applies to down-vote and collection below.
        if (item.getIs_digg() != null) {
            if (item.getIs_digg().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), com.lorlezo.module_forum.R.drawable.ico_d_z_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), com.lorlezo.module_forum.R.drawable.ico_d_z);
            }
        } else {
            SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), com.lorlezo.module_forum.R.drawable.ico_d_z_n);
        }
        if (!StringUtils.isEmpty(item.getOppos_num())) {
            helper.setText(R.id.tv_down_num, item.getOppos_num());
        } else {
            helper.setText(R.id.tv_down_num, "");
        }
        if (item.getIs_oppos() != null) {
            if (item.getIs_oppos().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), com.lorlezo.module_forum.R.drawable.ico_circle_down_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), com.lorlezo.module_forum.R.drawable.ico_circle_down_h);
            }
        } else {
            SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand), com.lorlezo.module_forum.R.drawable.ico_circle_down_n);
        }
        if (!StringUtils.isEmpty(item.getColl_num())) {
            helper.setText(R.id.tv_collection_num, item.getColl_num());
        } else {
            helper.setText(R.id.tv_collection_num, "");
        }
        if (item.getIs_coll() != null) {
            if (item.getIs_coll().equals("0")) {
                //没有点
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), com.lorlezo.module_forum.R.drawable.ico_collection_circle_n);
            } else {
                //点了
                SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), com.lorlezo.module_forum.R.drawable.ico_collection_circle_h);
            }
        } else {
            SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection), com.lorlezo.module_forum.R.drawable.ico_collection_circle_n);
        }
        if (!StringUtils.isEmpty(item.getReply_num())) {
            helper.setText(R.id.tv_comment_num, item.getReply_num());
        } else {
            helper.setText(R.id.tv_comment_num, "");
        }

        // The divider is hidden only under the last row. With a single reply, position 0 equals
        // getItemCount() - 1, so that row shows no line.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        // The folding below edits the row's own layout params, which are applied once at the end.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();

        // The list counts as expanded when the stored value equals comment_id. "-1" is the
        // fallback when nothing is stored, so a list starts folded unless comment_id itself is
        // "-1".
        if (SharedPreferencesCommentMoreUtil.getInstance().getValue(comment_id, "-1").toString().equals(comment_id)) {
            //已经展开了
            helper.itemView.setVisibility(View.VISIBLE);
            helper.getView(R.id.view_more).setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Folding applies only to more than 3 replies. With 5 replies, positions 0 and 1 show,
            // 2 and 3 are hidden, and 4 shows with the more view, so 3 rows are visible.
            if (getItemCount() > 3) {
                if (helper.getAdapterPosition() < 2) {
                    //只显示前3条
                    helper.itemView.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_more).setVisibility(View.GONE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (helper.getAdapterPosition() == getItemCount() - 1) {
                    //展开
                    helper.getView(R.id.view_more).setVisibility(View.VISIBLE);
                    helper.itemView.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // Zero size set together with GONE keeps the hidden row from taking any room
                    // in the list.
                    helper.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }

            } else {
                //正常显示
                helper.getView(R.id.view_more).setVisibility(View.GONE);
                helper.itemView.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        helper.itemView.setLayoutParams(layoutParams);

        helper.getView(R.id.view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this parent as expanded, then rebinds every row so the expanded branch
                // above applies to all of them. The flag is kept outside the adapter, so a later
                // adapter built for the same comment_id also starts expanded.
                SharedPreferencesCommentMoreUtil.getInstance().putValue(comment_id, comment_id);
                notifyDataSetChanged();
            }
        });

        helper.getView(R.id.lt_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explosion plays only when this reply is not liked, meaning is_digg is null
                // or "0". The callback below fires in both cases, so acting on a repeated tap is
                // left to the receiver.
                if (item.getIs_digg() == null || item.getIs_digg().equals("0")) {
                    explosion.explode(helper.getView(R.id.lt_up));
                    helper.getView(R.id.lt_up).animate().scaleX(1f).scaleY(1f).alpha(1f).start();
                }
                if (mItemClickItemGiveUp != null) {
                    // getAdapterPosition is read at tap time rather than bind time, so it gives
                    // the row's current place in the list.
                    mItemClickItemGiveUp.itemClickItemGiveUp(item.getComment_id(), groupPosition, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lt_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickItemGiveUp != null) {
                    mItemClickItemGiveUp.itemClickItemCollect(item.getComment_id(), groupPosition, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lt_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickItemGiveUp != null) {
                    mItemClickItemGiveUp.itemClickItemOp(item.getComment_id(), groupPosition, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lt_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(item.getReply_num())) {
                    // Only a positive reply count opens the reply screen, and an empty count does
                    // nothing. The screen receives this reply's own comment_id and its
                    // experience_id.
                    if (Integer.parseInt(item.getReply_num()) > 0) {
                        //大于0的时候才能点击

                        ARouter.getInstance().build("/module_forum/CommentExperienceActivity")
                                .withString("comment_id", item.getComment_id())
                                .withString("experience_id", item.getExperience_id())
                                .navigation();
                    }
                }

            }
        });

        helper.getView(R.id.tv_find_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image's current visibility decides which way to toggle. item.setFindPic
                // records the result, so the next bind restores the same state.
                if (helper.getView(R.id.iv_find_pic).getVisibility() == View.VISIBLE) {
                    //显示  点击去隐藏
                    helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
                    item.setFindPic(false);
                    helper.setText(R.id.tv_find_pic, "查看图片");
                    Drawable drawable = mContext.getResources().getDrawable(com.lorlezo.module_forum.R.drawable.gray_down_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null, null, drawable, null);

                } else {
                    //隐藏
                    helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                    item.setFindPic(true);
                    helper.setText(R.id.tv_find_pic, "收起图片");
                    Drawable drawable = mContext.getResources().getDrawable(com.lorlezo.module_forum.R.drawable.gray_up_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null, null, drawable, null);
                }
            }
        });

        helper.getView(R.id.item_tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickItemGiveUp != null) {
                    // Tapping the text asks the receiver to answer this reply, passing its ids,
                    // content, image URL, experience id and author name.
                    mItemClickItemGiveUp.itemClickAnswer(item.getComment_id(), item.getTo_user_id(), item.getUser_id(), item.getContent(), item.getImg_url(), item.getExperience_id(), item.getNickname());
                }
            }
        });

        helper.getView(R.id.iv_find_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getImg_url() != null) {
                    List<String> list = new ArrayList<>();
                    // The preview gets a single entry, the URL passed through
                    // ExampleUtil.getBigPic, and opens at index 0.
                    list.add(ExampleUtil.getBigPic(item.getImg_url()));

                    if (item.getImg_url() != null && list.size() > 0) {
                        ARouter.getInstance().build("/module_model/PhotoViewActivity").withInt("currentPosition", 0).withSerializable("list", (Serializable) list).navigation();
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host screen. comment_id in these callbacks is the tapped reply's own id,
     * not the parent id held by this adapter.
     */
    public interface ItemClickItemGiveUp {
        void itemClickItemGiveUp(String comment_id, int groupPosition, int childPosition);

        void itemClickItemCollect(String comment_id, int groupPosition, int childPosition);

        void itemClickItemOp(String comment_id, int groupPosition, int childPosition);

        void itemClickAnswer(String comment_id, String to_user_id, String user_id, String content, String url, String experience_id, String nickname);
    }

    /**
     * Can be set at any time, because the listeners read the field when tapped; rows bound earlier
     * then also use the new receiver.
     */
    public void setItemClickGiveUp(ItemClickItemGiveUp itemClickItemGiveUp) {
        this.mItemClickItemGiveUp = itemClickItemGiveUp;
    }
}
