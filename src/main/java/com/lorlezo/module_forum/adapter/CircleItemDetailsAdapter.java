/*
 * Binds each comment of a circle post: avatar, name, location with publish time, text, first
 * image, up and down counts with their icon states, and a nested list of replies. Clicks on the up
 * and down areas are forwarded to the registered ItemClickIcon with the row position and an action
 * string. Clicks on the text, and on any reply through the nested adapter's AnswerClick callback,
 * reach the same listener's onAnswerClick. Avatar and image taps navigate directly through ARouter
 * without the listener.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.util.ExampleUtil;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as AnswerClick for every nested reply adapter it creates, so reply taps come back to this
 * adapter and are relayed to mItemClickIcon.
 */
public class CircleItemDetailsAdapter extends BaseQuickAdapter<CircleCommentBean, BaseViewHolder> implements ItemCircleItemDetailsAdapter.AnswerClick{

    /**
     * Optional effect source. When null, the up click skips the burst animation but still notifies
     * the listener.
     */
    private ExplosionField explosion;
    private ItemClickIcon mItemClickIcon;

    public CircleItemDetailsAdapter(ExplosionField explosion) {
        super(R.layout.item_fragment_circle_item_details);
        this.explosion = explosion;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleCommentBean item) {
        if (item!= null) {
            // The same placeholder and error drawable is reused for both the avatar and the
            // attached picture.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img);
            Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView)helper.getView(R.id.item_iv_user_head_circle));
            if (!StringUtils.isEmpty(item.getNickname())){
                helper.setText(R.id.item_tv_user_name_circle,item.getNickname());
            }

            if (!StringUtils.isEmpty(item.getLocation())){
                helper.setText(R.id.item_tv_content_count_circle,item.getLocation()+"    "+item.getPublish_time());
            }

            // Content is cleared explicitly when empty, so a recycled row does not keep the
            // previous comment's text.
            if (!StringUtils.isEmpty(item.getContent())){
                helper.setText(R.id.item_tv_content_circle,item.getContent());
            }else {
                helper.setText(R.id.item_tv_content_circle,"");
            }

            // Only the first URL of img_url is shown, and the view is hidden when the list is null
            // or empty.
            if (item.getImg_url()!= null&&item.getImg_url().size()>0){
                helper.getView(R.id.iv_find_pic).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getImg_url().get(0)).apply(options).into((ImageView) helper.getView(R.id.iv_find_pic));

            }else {
                helper.getView(R.id.iv_find_pic).setVisibility(View.GONE);
            }
            // A new ItemCircleItemDetailsAdapter and layout manager are created on every bind.
            // Nested scrolling is disabled so scroll gestures go to the outer list. Registering
            // this adapter as AnswerClick routes reply taps to onAnswerClick below.
            if (item.getReplay_list()!= null&&item.getReplay_list().size()>0){
                helper.getView(R.id.recycler_view).setVisibility(View.VISIBLE);
                ItemCircleItemDetailsAdapter adapter=new ItemCircleItemDetailsAdapter();
                LinearLayoutManager manager=new LinearLayoutManager(mContext);
                manager.setOrientation(RecyclerView.VERTICAL);
                ((RecyclerView) helper.getView(R.id.recycler_view)).setLayoutManager(manager);
                ((RecyclerView) helper.getView(R.id.recycler_view)).setAdapter(adapter);
                adapter.setNewData(item.getReplay_list());
                ((RecyclerView) helper.getView(R.id.recycler_view)).setNestedScrollingEnabled(false);
                adapter.setAnswerClick(this);
            }else {
                helper.getView(R.id.recycler_view).setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(item.getDigg_count())){
                helper.setText(R.id.tv_up_num,item.getDigg_count());
            }

            // A null state leaves the icon unchanged, "0" selects ico_d_z_n, and any other value
            // selects ico_d_z. The down icon below follows the same rule with its own pair of
            // drawables.
            if (item.getIs_digg()!= null){
                if (item.getIs_digg().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand),R.drawable.ico_d_z);
                }
            }

            if (!StringUtils.isEmpty(item.getOppos_num())){
                helper.setText(R.id.tv_down_num,item.getOppos_num());
            }

            if (item.getIs_oppos()!= null){
                if (item.getIs_oppos().equals("0")){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_n);
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_hand),R.drawable.ico_circle_down_h);
                }
            }

            helper.getView(R.id.lt_up_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The burst and the animation back to full scale and alpha run only when
                    // is_digg is "0" and an ExplosionField was given. The listener call that
                    // follows does not depend on is_digg.
                    if ("0".equals(item.getIs_digg())){
                        if (explosion!=null){
                            explosion.explode(helper.getView(R.id.lt_up_circle));
                            ViewPropertyAnimator animator = helper.getView(R.id.lt_up_circle).animate().scaleX(1f).scaleY(1f).alpha(1f);
                            animator.start();
                        }
                    }

                    // The position is read at click time rather than bind time. The action string
                    // tells the listener which count the tap concerns: "comment_circle_give_up"
                    // here, "comment_circle_opposition" for the down area.
                    if (mItemClickIcon!= null){
                        mItemClickIcon.onItemClickIcon(helper.getAdapterPosition(),"comment_circle_give_up");
                    }
                }
            });

            helper.getView(R.id.lt_down_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickIcon!= null){
                        mItemClickIcon.onItemClickIcon(helper.getAdapterPosition(),"comment_circle_opposition");
                    }
                }
            });

            helper.getView(R.id.item_iv_user_head_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Builds a CircleBean.ListBean from the commenter's fields, mapping user_id to
                   // author_id and nickname to author, and passes it to the personal home page as
                   // the serializable extra "bean".
                   CircleBean.ListBean bean=new CircleBean.ListBean();
                   bean.setAuthor_id(item.getUser_id());
                   bean.setAvatar(item.getAvatar());
                   bean.setAuthor(item.getNickname());
                   bean.setLocation(item.getLocation());
                   bean.setColleges_name(item.getColleges_name());
                    ARouter.getInstance()
                            .build("/module_forum/PersonalHomePageActivity")
                            .withSerializable("bean", bean)
                            .navigation();
                }
            });

            helper.getView(R.id.item_tv_content_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickIcon!= null){
                        // The first image URL is sent as header_pic when the list has one;
                        // otherwise an empty string is sent.
                        if (item.getImg_url()!= null&&item.getImg_url().size()>0){
                            mItemClickIcon.onAnswerClick(item.getComment_id(), item.getUser_id(), item.getTo_user_id(), item.getContent(), item.getNickname(), item.getImg_url().get(0));
                        }else {
                            mItemClickIcon.onAnswerClick(item.getComment_id(), item.getUser_id(), item.getTo_user_id(), item.getContent(), item.getNickname(), "");
                        }

                    }

                }
            });
            helper.getView(R.id.iv_find_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Converts the first image URL with ExampleUtil.getBigPic and opens the photo
                    // viewer on a one-element list at index 0.
                    if (item.getImg_url()!= null&&item.getImg_url().size()>0){
                        List<String> list = new ArrayList<>();
                        list.add(ExampleUtil.getBigPic(item.getImg_url().get(0)));
                        if (item.getImg_url() != null && list.size() > 0) {
                            ARouter.getInstance()
                                    .build("/module_model/PhotoViewActivity")
                                    .withInt("currentPosition", 0)
                                    .withSerializable("list", (Serializable) list)
                                    .navigation();
                        }
                    }
                }
            });
        }
    }

    /**
     * Without a listener, up, down, content and relayed reply clicks only run their local effects
     * and report nothing.
     */
    public void setItemClickIcon(ItemClickIcon itemClickIcon){
        this.mItemClickIcon=itemClickIcon;
    }

    /**
     * onItemClickIcon receives the row's adapter position and an action string. onAnswerClick
     * receives the comment id, user ids, text, nickname and an image URL or empty string.
     */
    public interface ItemClickIcon{
        void onItemClickIcon( int adapterPosition,String action_type);
        void onAnswerClick(String comment_id, String user_id, String totouser_id, String content, String nickname, String header_pic);
    }

    /**
     * Receives taps from the nested reply adapters and forwards them unchanged to the registered
     * listener.
     */
    @Override
    public void onAnswerClick(String comment_id, String user_id, String totouser_id, String content, String nickname, String header_pic) {
        if (mItemClickIcon!= null){
            mItemClickIcon.onAnswerClick(comment_id, user_id, totouser_id, content, nickname, header_pic);
        }

    }
}
