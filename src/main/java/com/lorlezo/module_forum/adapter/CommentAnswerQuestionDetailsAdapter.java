/*
 * Binds each CommentToMyBean.ListBean into a card with avatar, name, location and time, text, an
 * optional picture, and up, down, collect and reply counts with their icon states. The first row
 * gets a white background and the other rows color_f8f8f8, each with a matching picture-toggle
 * background. Up, down, collect and text clicks are reported to the ItemClickGiveUp listener with
 * the comment id and adapter position. The picture toggle and avatar navigation are handled here
 * without the listener.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.wind.me.xskinloader.SkinManager;

public class CommentAnswerQuestionDetailsAdapter extends BaseQuickAdapter<CommentToMyBean.ListBean, BaseViewHolder> {

    /**
     * Set through setItemClickGiveUp. Each forward checks it for null, so without a listener only
     * the local effects run.
     */
    private ItemClickGiveUp mItemClickGiveUp;
    /**
     * The up click calls it when is_digg is "0" without a null check, so the constructor argument
     * must be non-null for that path.
     */
    private ExplosionField explosion;

    public CommentAnswerQuestionDetailsAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_answer_comment_my);
        this.explosion = explosion;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentToMyBean.ListBean item) {
        if (item != null) {

            // Styling depends on position: row 0 gets a white background and pic_find_bg, and
            // every later row gets color_f8f8f8 and pic_find_item_bg. Because the position is read
            // at bind time, the old first row keeps its styling until it is rebound.
            if (helper.getAdapterPosition()==0){
                SkinManager.get().setViewBackground(helper.itemView,R.color.white);
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_find_pic), R.drawable.pic_find_bg);
            }else {
                SkinManager.get().setViewBackground(helper.itemView,R.color.color_f8f8f8);
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_find_pic), R.drawable.pic_find_item_bg);
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img);
            Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView)helper.getView(R.id.iv_user_head));
            if (!StringUtils.isEmpty(item.getNickname())) {
                helper.setText(R.id.tv_user_name,item.getNickname());
            }

            if (!StringUtils.isEmpty(item.getLocation())) {
                helper.setText(R.id.tv_content_count,item.getLocation()+"    "+item.getCtime());
            }

            if (!StringUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tv_profile,item.getContent());
            }

            // Here img_url is a single string. A non-empty value shows the lt_find_pic container
            // and loads the image into iv_find_pic.
            if (!StringUtils.isEmpty(item.getImg_url())) {
                helper.getView(R.id.lt_find_pic).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getImg_url()).apply(options).into((ImageView) helper.getView(R.id.iv_find_pic));

            }else {
                helper.getView(R.id.lt_find_pic).setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(item.getDigg_count())) {
                helper.setText(R.id.tv_up_num,item.getDigg_count());
            }

            // A null state leaves the icon as it is, "0" picks the _n drawable, and any other
            // value picks the other one. The up, down and collect icons all follow this pattern.
            if (item.getIs_digg()!= null){
                if (item.getIs_digg().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z);
                }
            }


            if (!StringUtils.isEmpty(item.getOppos_num())) {
                helper.setText(R.id.tv_down_num,item.getOppos_num());
            }

            if (item.getIs_oppos()!= null){
                if (item.getIs_oppos().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_h);
                }
            }

            if (!StringUtils.isEmpty(item.getColl_num())) {
                helper.setText(R.id.tv_collection_num,item.getColl_num());
            }

            if (item.getIs_coll()!= null){
                if (item.getIs_coll().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),R.drawable.ico_collection_circle_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_collection),R.drawable.ico_collection_circle_h);
                }
            }


            if (!StringUtils.isEmpty(item.getReply_num())) {
                helper.setText(R.id.tv_comment_num,item.getReply_num());
            }


            // The burst and the reset to scale 1 and alpha 1 run only while is_digg is "0". The
            // listener still receives the comment id and position. The item is captured at bind
            // time, so is_digg keeps its bound value until the row is rebound.
            helper.getView(R.id.lt_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(item.getIs_digg())){
                        explosion.explode( helper.getView(R.id.lt_up));
                        ViewPropertyAnimator animator = helper.getView(R.id.lt_up).animate().scaleX(1f).scaleY(1f).alpha(1f);
                        animator.start();
                    }

                    if (mItemClickGiveUp!= null){
                        mItemClickGiveUp.itemClickGiveUp(item.getComment_id(),helper.getAdapterPosition());
                    }
                }
            });

            helper.getView(R.id.lt_collection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickGiveUp!= null){
                        mItemClickGiveUp.itemClickCollect(item.getComment_id(),helper.getAdapterPosition());
                    }

                }
            });

            helper.getView(R.id.lt_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickGiveUp!= null){
                        mItemClickGiveUp.itemClickOp(item.getComment_id(),helper.getAdapterPosition());
                    }
                }
            });

            // Toggles iv_find_pic between VISIBLE and GONE by reading its current visibility; the
            // listener is not involved.
            helper.getView(R.id.tv_find_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (helper.getView(R.id.iv_find_pic).getVisibility()==View.VISIBLE){
                        helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                    }
                }
            });

            // Only the adapter position is reported, so the listener has to look up the comment
            // from its own data.
            helper.getView(R.id.tv_profile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickGiveUp!= null){
                        mItemClickGiveUp.itemAnswer(helper.getAdapterPosition());
                    }
                }
            });

            // Opens the user home page with the item's fields as string extras; the colleges_name
            // extra is filled from getLocation.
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
        }
    }

    public void setItemClickGiveUp(ItemClickGiveUp itemClickGiveUp) {
        this.mItemClickGiveUp=itemClickGiveUp;
    }


    /**
     * aws_id receives the comment id. clickItem is the adapter position at click time, which is
     * RecyclerView.NO_POSITION if the row is being removed.
     */
    public interface ItemClickGiveUp{
        void itemClickGiveUp(String aws_id , int clickItem);
        void itemClickOp(String aws_id , int clickItem);
        void itemClickCollect (String aws_id , int clickItem);
        void itemAnswer(int clickItem);
    }

}
