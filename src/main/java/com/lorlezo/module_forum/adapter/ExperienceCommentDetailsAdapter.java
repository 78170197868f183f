/*
 * Binds each top-level comment of an experience into a RecyclerView row. Each row shows the
 * avatar, an official badge, name, location and time, the text, a collapsible picture, vote and
 * collection counts and states, and a nested list of replies. Each row with replies builds its own
 * ExperienceCommentDetailsItemAdapter and registers this adapter as that list's listener. Reply
 * taps therefore arrive here and are passed, with the outer row position, to the one
 * ItemClickGiveUp listener; top-level taps pass -1 as the reply index. Reply pages, user pages and
 * the photo viewer are opened through ARouter paths. The ExplosionField given to the constructor
 * is shared by every row and every reply adapter.
 */
package com.lorlezo.module_forum.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lorlezo.module_forum.R;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExperienceCommentDetailsAdapter extends BaseQuickAdapter<ExperienceCommentListInfo.ListBean, BaseViewHolder> implements ExperienceCommentDetailsItemAdapter.ItemClickItemGiveUp {
        /**
         * The single outward listener. It is null until setItemClickGiveUp is called, and every
         * forwarding path checks for null, so events raised before that are dropped without
         * effect.
         */
        private ItemClickGiveUp mItemClickGiveUp;
        /**
         * Shared effect view used for the like animation here and handed on to each nested reply
         * adapter.
         */
        private ExplosionField explosion;


    /**
     * All rows inflate the same item_fragment_answer_comment layout.
     */
    public ExperienceCommentDetailsAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_answer_comment);
        this.explosion = explosion;
    }

    /**
     * A null item skips every step, so the row's views keep whatever an earlier binding put in
     * them.
     */
    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final ExperienceCommentListInfo.ListBean item) {
        if (item != null) {
            // Avatar and attached picture share these options: the same default image serves as
            // placeholder and as error image, and the image is center-cropped.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();
            Glide.with(mContext).load(item.getAvatar()).apply(options).into(((CircleImageView) helper.getView(R.id.iv_user_head)));
            // A null flag leaves the badge's visibility as it was. "0" hides it, and any other
            // value shows it.
            if (item.getIs_official()!=null){
                if (item.getIs_official().equals("0")){
                    helper.getView(R.id.tv_answer_property).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_answer_property).setVisibility(View.VISIBLE);
                }
            }
            // Text fields are set to "" rather than skipped when empty, so a recycled row does not
            // show the previous comment's text.
            if (!StringUtils.isEmpty(item.getNickname())){
                helper.setText(R.id.tv_user_name,item.getNickname());
            }else {
                helper.setText(R.id.tv_user_name,"");
            }
            // Location and time are joined with four spaces, e.g. location "X" and ctime "10:00"
            // give "X    10:00". When location is empty, the time is cleared too.
            if (!StringUtils.isEmpty(item.getLocation())){
                helper.setText(R.id.tv_content_count,item.getLocation()+"    "+item.getCtime());
            }else {
                helper.setText(R.id.tv_content_count,"");
            }
            if (!StringUtils.isEmpty(item.getContent())){
                helper.setText(R.id.tv_profile,item.getContent());
            }else {
                helper.setText(R.id.tv_profile,"");
            }
            // The picture section is shown only when the comment has an image URL. The image is
            // loaded even while collapsed, so expanding it needs no new request.
            if (!StringUtils.isEmpty(item.getImg_url())){
                helper.getView(R.id.lt_find_pic).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getImg_url()).apply(options).into(((ImageView) helper.getView(R.id.iv_find_pic)));
                // isFindPic is the per-item expanded state. It is stored on the bean, and the
                // toggle handler below updates it, so a rebound or recycled row restores the
                // user's choice.
                if (item.isFindPic()){
                    helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_find_pic,"收起图片");
                }else {
                    helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
                    helper.setText(R.id.tv_find_pic,"查看图片");
                }
                // setCompoundDrawables draws a drawable within its own bounds, so setBounds to the
                // minimum size is needed for the arrow to appear.
                Drawable findPicDrawable = mContext.getResources().getDrawable(item.isFindPic() ? R.drawable.gray_up_icon : R.drawable.gray_down_icon);
                findPicDrawable.setBounds(0, 0, findPicDrawable.getMinimumWidth(), findPicDrawable.getMinimumHeight());
                ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null,null,findPicDrawable,null);
            }else {
                helper.getView(R.id.lt_find_pic).setVisibility(View.GONE);
            }
            // A null or empty reply list hides the nested RecyclerView.
            if (item.getReplay()!=null&&item.getReplay().size()>0){
                helper.getView(R.id.answer_RecyclerView).setVisibility(View.VISIBLE);
                // A new reply adapter is built on every bind, carrying this row's adapter position
                // and comment id so that reply events can name both.
                ExperienceCommentDetailsItemAdapter experienceCommentDetailsItemAdapter = new ExperienceCommentDetailsItemAdapter(helper.getAdapterPosition(),item.getComment_id(),explosion);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView)helper.getView(R.id.answer_RecyclerView)).setLayoutManager(layoutManager);
                ((RecyclerView)helper.getView(R.id.answer_RecyclerView)).setAdapter(experienceCommentDetailsItemAdapter);
                experienceCommentDetailsItemAdapter.setNewData(item.getReplay());
                ((RecyclerView)helper.getView(R.id.answer_RecyclerView)).setNestedScrollingEnabled(false);
                experienceCommentDetailsItemAdapter.setItemClickGiveUp(this);
            }else {
                helper.getView(R.id.answer_RecyclerView).setVisibility(View.GONE);
            }
            // Counts are written only when non-empty. An empty count leaves the text a recycled
            // row already had.
            if (!StringUtils.isEmpty(item.getDigg_count())){
                helper.setText(R.id.tv_up_num,item.getDigg_count());
            }
            // The skin manager sets the background so skin changes apply to it. "0" selects the _n
            // drawable, any other value selects the alternate, and null leaves the background
            // unchanged.
            if (item.getIs_digg()!=null){
                if (item.getIs_digg().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z_n);
                }else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z);
                }
            }
            if (!StringUtils.isEmpty(item.getOppos_num())){
                helper.setText(R.id.tv_down_num,item.getOppos_num());
            }
            if (item.getIs_oppos()!=null){
                if (item.getIs_oppos().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_n);
                }else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_h);
                }
            }
            if (!StringUtils.isEmpty(item.getColl_num())){
                helper.setText(R.id.tv_collection_num,item.getColl_num());
            }
            if (item.getIs_coll()!=null){
                if (item.getIs_coll().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),R.drawable.ico_collection_circle_n);
                }else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),R.drawable.ico_collection_circle_h);
                }
            }
            if (!StringUtils.isEmpty(item.getReply_num())){
                helper.setText(R.id.tv_comment_num,item.getReply_num());
            }
            // The listener is called on every tap, whatever the current like state, with -1 as the
            // reply index to mark a top-level comment.
            helper.getView(R.id.lt_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The explosion plays only when the comment is not yet liked ("0"). The view
                    // is then animated back to scale 1 and full alpha.
                    if ("0".equals(item.getIs_digg())){
                        explosion.explode(helper.getView(R.id.lt_up));
                        helper.getView(R.id.lt_up).animate().scaleX(1.0f).scaleY(1.0f).alpha(1f).start();
                    }
                    if (mItemClickGiveUp!=null){
                        mItemClickGiveUp.itemClickGiveUp(item.getComment_id(),helper.getAdapterPosition(),-1);
                    }
                }
            });
            // Collection taps are only forwarded, with -1 as the reply index.
            helper.getView(R.id.lt_collection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickGiveUp!=null){
                        mItemClickGiveUp.itemClickCollect(item.getComment_id(),helper.getAdapterPosition(),-1);
                    }
                }
            });
            // Down-vote taps are only forwarded, with -1 as the reply index.
            helper.getView(R.id.lt_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickGiveUp!=null){
                        mItemClickGiveUp.itemClickOp(item.getComment_id(),helper.getAdapterPosition(),-1);
                    }
                }
            });
            // Opens the full reply page only when the reply count is a positive number. "3"
            // navigates, while "0" or an empty count does nothing.
            helper.getView(R.id.lt_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(item.getReply_num())){
                        return;
                    }
                    // parseInt throws NumberFormatException if the count is not a plain integer.
                    int comment_num = Integer.parseInt(item.getReply_num());
                    if (comment_num>0){
                        ARouter.getInstance()
                                .build("/module_forum/CommentExperienceActivity")
                                .withString("comment_id", item.getComment_id())
                                .withString("experience_id", item.getExperience_id())
                                .navigation();
                    }
                }
            });
            // The toggle reads the picture view's current visibility rather than the bean flag. It
            // then writes the flag so later binds match what is on screen.
            helper.getView(R.id.tv_find_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing hides the picture, clears the flag, and sets the label and down
                    // arrow that convert uses for the collapsed state.
                    if (helper.getView(R.id.iv_find_pic).getVisibility()==View.VISIBLE){
                        helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
                        item.setFindPic(false);
                        helper.setText(R.id.tv_find_pic,"查看图片");
                        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.gray_down_icon);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null,null,rightDrawable,null);
                    }else {
                        // Expanding shows the picture, sets the flag, and sets the label and up
                        // arrow that convert uses for the expanded state.
                        helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                        item.setFindPic(true);
                        helper.setText(R.id.tv_find_pic,"收起图片");
                        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.gray_up_icon);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        ((TextView) helper.getView(R.id.tv_find_pic)).setCompoundDrawables(null,null,rightDrawable,null);
                    }
                }
            });
            // A tap on the comment text forwards only the row position, which the listener uses
            // for replying to this comment.
            helper.getView(R.id.tv_profile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickGiveUp!=null){
                        mItemClickGiveUp.itemAnswer(helper.getAdapterPosition());
                    }
                }
            });
            // Opens the author's home page, passing the comment's location under the colleges_name
            // key along with the other profile fields.
            helper.getView(R.id.iv_user_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/my/UserHomePageActivity")
                            .withString("avatar",item.getAvatar())
                            .withString("nickname",item.getNickname())
                            .withString("colleges_name",item.getLocation())
                            .withString("postgraduate_name",item.getPostgraduate_name())
                            .withString("user_id",item.getUser_id())
                            .withString("is_official",item.getIs_official())
                            .navigation();
                }
            });
            // Opens the photo viewer on a one-item list holding the large-image form of the URL
            // from ExampleUtil.getBigPic, starting at index 0. ArrayList is Serializable, so the
            // cast succeeds.
            helper.getView(R.id.iv_find_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getImg_url()!=null){
                        List<String> list = new ArrayList<>();
                        list.add(ExampleUtil.getBigPic(item.getImg_url()));
                        if (item.getImg_url()!=null&&list.size()>0){
                            ARouter.getInstance().
                                    build("/module_model/PhotoViewActivity").
                                    withInt("currentPosition", 0).
                                    withSerializable("list", (Serializable) list).
                                    navigation();
                        }
                    }
                }
            });
        }
    }
    /**
     * Should be called before taps are expected; until then every forwarding method here does
     * nothing.
     */
    public void setItemClickGiveUp(ItemClickGiveUp itemClickGiveUp){
        mItemClickGiveUp = itemClickGiveUp;
    }
    /**
     * Called by a nested reply adapter. item_position is the outer comment row and position is the
     * reply's index within it, both passed through unchanged.
     */
    @Override
    public void itemClickItemGiveUp(String comment_id, int item_position, int position) {
        if (mItemClickGiveUp!=null){
            mItemClickGiveUp.itemClickGiveUp(comment_id,item_position,position);
        }

    }

    /**
     * Reply collection taps are forwarded with both positions unchanged.
     */
    @Override
    public void itemClickItemCollect(String comment_id, int item_position, int position) {
        if (mItemClickGiveUp!=null){
            mItemClickGiveUp.itemClickCollect(comment_id,item_position,position);
        }
    }

    /**
     * Reply down-vote taps are forwarded with both positions unchanged.
     */
    @Override
    public void itemClickItemOp(String comment_id, int item_position, int position) {
        if (mItemClickGiveUp!=null){
            mItemClickGiveUp.itemClickOp(comment_id,item_position,position);
        }
    }

    /**
     * A reply-answer tap from the nested list reaches the outer listener as itemRecyclerView, with
     * all seven values passed in the same order.
     */
    @Override
    public void itemClickAnswer(String experience_id, String user_id, String comment_id, String user_name, String colleges_name, String content, String is_browse) {
        if (mItemClickGiveUp!=null){
            mItemClickGiveUp.itemRecyclerView(experience_id,user_id,comment_id,user_name,colleges_name,content,is_browse);
        }
    }

    /**
     * Callbacks to the screen that owns the list. For the three vote and collect methods,
     * comment_id names the comment acted on, item_position is the outer row, and position is the
     * reply index, or -1 when the top-level comment itself was tapped.
     */
    public interface ItemClickGiveUp{
        void itemClickOp(String comment_id,int item_position,int position);
        void itemClickCollect(String comment_id,int item_position,int position);
        void itemClickGiveUp(String comment_id,int item_position,int position);
        /**
         * Receives only the outer row position, from a tap on the top-level comment's text.
         */
        void itemAnswer(int position);
        /**
         * Receives the values sent by a nested reply adapter when a reply is tapped for answering.
         */
        void itemRecyclerView( String experience_id,  String user_id,  String comment_id,  String user_name,  String colleges_name,  String content,  String is_browse);
    }
}
