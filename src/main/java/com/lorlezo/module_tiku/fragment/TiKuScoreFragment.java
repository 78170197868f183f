/*
 * Shows the results screen after an answering session. It takes the question list and user answers
 * from the shared QuestionConstants holder, hands them to the presenter, and builds the screen
 * from the presenter's updateDate callback. That callback fills the header score or accuracy and
 * the five range labels, marks one of four progress segments and picks a share sentence. It then
 * attaches a child fragment that breaks results down by subject, by type, or by year and type.
 * Child fragments are built once each and then hidden or shown, while header buttons share a
 * rendered result card, close the activity or open the answer card for the whole set.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardRandomActivity;
import com.lorlezo.module_tiku.contract.TiKuScoreContract;
import com.lorlezo.module_tiku.presenter.TiKuScorePresenter;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TiKuScoreFragment extends BasePresenterFragment<String, TiKuScoreContract.View, TiKuScoreContract.Presenter> implements TiKuScoreContract.View {


    /**
     * getPresenter hands this same instance to the base class, and initData also calls it
     * directly, so both refer to one object.
     */
    private TiKuScorePresenter mPresenter = new TiKuScorePresenter();

    @Override
    public IPresenter<TiKuScoreContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * Each child is built on first display and then reused, so it keeps the lists it was given
     * then; a later updateDate does not refresh a child that already exists.
     */
    private TiKuScoreSubjectFragment mTiKuScoreSubjectFragment;
    private TiKuYearTypeFragment mTiKuYearTypeFragment;
    private TiKuScoreTypeFragment mTiKuScoreTypeFragment;
    /**
     * Starts as a bare Fragment so the first hide in switchFragment has a non-null target; after
     * that it always holds the child shown last.
     */
    private Fragment currentFragment = new Fragment();
    private TextView tv_top_1;
    private TextView tv_top_2;
    private TextView tv_top_3;
    private TextView tv_top_4;
    private TextView tv_right_icon;
    private TextView tv_bottom_1;
    private TextView tv_score_des;
    private TextView tv_bottom_2;
    private TextView tv_bottom_3;
    private TextView tv_bottom_4;
    private TextView tv_bottom_5;
    private TextView tv_score;
    private TextView tv_title;
    private TextView tv_back;
    private TextView tv_switch;
    /**
     * Which child is showing: 0 subject, 1 type, 2 year/type. switchFragment reads it to choose
     * the next one.
     */
    private int position;
    private RelativeLayout layout_blue;
    private RelativeLayout layout_title;
    /**
     * Both lists stay null until updateDate stores the presenter's results, and the children are
     * created only after that.
     */
    private List<TiKuScoreSubjectItemBean> subjectItemBeans = null;
    private List<TiKuScoreTypeItemBean> typeItemBeans = null;
    private CollapsingToolbarLayout toolbar_layout;
    private RelativeLayout rl_back;
    private String title;
    private String score;
    private String[] score_bottom;
    private int score_position;
    private String scale;
    private String[] scale_bottom;
    private int scale_position;
    private TextView tv_card;
    /**
     * Read from the intent with 0 as default; values 2 and 5 hide the switch button and show the
     * year/type child instead of the subject one.
     */
    private int source_type;
    /**
     * The same objects read from QuestionConstants in initData; they are written back there before
     * opening the answer card.
     */
    private List<QuestionBean> list;
    private List<UserAnswerBean> userAnswerBeanList;
    /**
     * Count of correct answers from the presenter, shown only in the share dialog.
     */
    private int right_total;
    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_score;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        super.initView();
        tv_title = mView.findViewById(R.id.tv_title);
        tv_right_icon = mView.findViewById(R.id.tv_right_icon);
        tv_back = mView.findViewById(R.id.tv_back);
        rl_back = mView.findViewById(R.id.rl_back);
        tv_switch = mView.findViewById(R.id.tv_switch);
        tv_score = mView.findViewById(R.id.tv_score);
        tv_score_des = mView.findViewById(R.id.tv_score_des);
        tv_top_1 = mView.findViewById(R.id.tv_top_1);
        tv_top_2 = mView.findViewById(R.id.tv_top_2);
        tv_top_3 = mView.findViewById(R.id.tv_top_3);
        tv_top_4 = mView.findViewById(R.id.tv_top_4);
        tv_bottom_1 = mView.findViewById(R.id.tv_bottom_1);
        tv_bottom_2 = mView.findViewById(R.id.tv_bottom_2);
        tv_bottom_3 = mView.findViewById(R.id.tv_bottom_3);
        tv_bottom_4 = mView.findViewById(R.id.tv_bottom_4);
        tv_bottom_5 = mView.findViewById(R.id.tv_bottom_5);
        tv_card = mView.findViewById(R.id.tv_card);
        layout_blue = mView.findViewById(R.id.layout_blue);
        layout_title = mView.findViewById(R.id.layout_title);
        toolbar_layout = mView.findViewById(R.id.toolbar_layout);
        if (NightModeUtil.isNightMode()) {
            toolbar_layout.setContentScrimColor(getResources().getColor(R.color.color_1a1a1a));
            toolbar_layout.setStatusBarScrimColor(getResources().getColor(R.color.color_1a1a1a));
        } else {
            toolbar_layout.setContentScrimColor(getResources().getColor(R.color.white));
            toolbar_layout.setStatusBarScrimColor(getResources().getColor(R.color.white));
        }
        // Every click stream keeps only the first click in each 500 ms window, so a quick double
        // tap cannot switch twice, open two dialogs or start two activities.
        RxView.clicks(tv_switch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        switchFragment();

                    }
                });
        RxView.clicks(tv_right_icon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showShareDialog();
                    }
                });
        RxView.clicks(rl_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mActivity.finish();
                    }
                });
        RxView.clicks(tv_card)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The answer card reads its data from the QuestionConstants holder, not
                        // from extras, and a child fragment may have replaced it with one group's
                        // subset, so the full set is put back right before launching.
                        QuestionConstants.INSTANCE.setQuestionList(list);
                        QuestionConstants.INSTANCE.setUserAnswerBean(userAnswerBeanList);
                        Intent mIntent = new Intent(mActivity, TiKuAnswerCardRandomActivity.class);
                        mIntent.putExtra("title", title);
                        mIntent.putExtra("source_type", source_type);
                        startActivity(mIntent);
                    }
                });
        // The title comes from the host activity's intent and is passed on to each child fragment
        // and to the answer card.
        title = mActivity.getIntent().getStringExtra("title");
        tv_title.setText(title);
        AppBarLayout app_bar = mView.findViewById(R.id.app_bar);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar's vertical offset, from 0 when fully expanded down to minus the
                // total scroll range when collapsed. With a range of 300, an offset of -150 keeps
                // the white title and light icons over the colored header, and only -300 switches
                // to the dark variants that suit the scrim.
                if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
                    SkinManager.get().setTextViewColor(tv_title, R.color.white);
                    SkinManager.get().setViewBackground(tv_back, R.drawable.icon_back);
                    SkinManager.get().setViewBackground(tv_right_icon, R.drawable.icon_share);
                } else {
                    SkinManager.get().setTextViewColor(tv_title, R.color.gray_333333);
                    SkinManager.get().setViewBackground(tv_back, R.drawable.icon_back_black);
                    SkinManager.get().setViewBackground(tv_right_icon, R.drawable.icon_share_black);
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        source_type = mActivity.getIntent().getIntExtra("source_type", 0);
        // These two sources get only the year/type breakdown (see updateDate), so there is nothing
        // to switch to.
        if (source_type == 2 || source_type == 5) {
            tv_switch.setVisibility(View.GONE);
        }
        list = QuestionConstants.INSTANCE.getQuestionList();
        userAnswerBeanList = QuestionConstants.INSTANCE.getUserAnswerBean();
        // The presenter reports back through updateDate, and every later view state depends on
        // that callback.
        mPresenter.getList(list, userAnswerBeanList, source_type);
    }

    /**
     * From the type view (1) this goes to subjects; from any other value it goes to types.
     * Position 2 never reaches here because the button is hidden then.
     */
    private void switchFragment() {
        if (position == 1) {
            setSubjectView();
        } else {
            setTypeView();
        }
    }

    private void setSubjectView() {
        if (mTiKuScoreSubjectFragment == null) {
            mTiKuScoreSubjectFragment = TiKuScoreSubjectFragment.getInstance(source_type, title, subjectItemBeans);
        }
        switchFragment(mTiKuScoreSubjectFragment).commit();
        tv_switch.setText(getContext().getString(R.string.score_switch_type));
        position = 0;
    }

    private void setSubjectYearView() {
        if (mTiKuYearTypeFragment == null) {
            mTiKuYearTypeFragment = TiKuYearTypeFragment.getInstance(source_type, title, typeItemBeans);
        }
        switchFragment(mTiKuYearTypeFragment).commit();
        position = 2;
    }

    private void setTypeView() {
        if (mTiKuScoreTypeFragment == null) {
            mTiKuScoreTypeFragment = TiKuScoreTypeFragment.getInstance(source_type, title, typeItemBeans);
        }
        switchFragment(mTiKuScoreTypeFragment).commit();
        tv_switch.setText(getContext().getString(R.string.score_switch_subject));
        position = 1;
    }

    /**
     * Returns the transaction uncommitted so the caller commits it. A child not yet added is added
     * under R.id.fragment, tagged with its class name, after hiding the current one. One already
     * added is just shown while the current one is hidden. currentFragment is updated either way.
     */
    private FragmentTransaction switchFragment(Fragment mFragment) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (!mFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment, mFragment, mFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(mFragment);
        }
        currentFragment = mFragment;
        return transaction;
    }


    /**
     * Stores the presenter's results, fills the header, marks a progress segment, sets the share
     * text and finally attaches a child fragment. Both label arrays must hold at least five
     * entries, since five indexes are read from whichever one is used.
     */
    @Override
    public void updateDate(String score, String[] score_bottom, int score_position, String scale, String[] scale_bottom, int scale_position, List<TiKuScoreSubjectItemBean> subjectItemBeans, List<TiKuScoreTypeItemBean> typeItemBeans, int right_total, double score_value) {
        this.score = score;
        this.score_bottom = score_bottom;
        this.score_position = score_position;
        this.scale = scale;
        this.scale_position = scale_position;
        this.scale_bottom = scale_bottom;
        this.subjectItemBeans = subjectItemBeans;
        this.typeItemBeans = typeItemBeans;
        this.right_total = right_total;
        // The point view is used only when score is exactly the string "100.00" and source_type is
        // not 5. For example, with score "100.00", source_type 3 and score_value 85.5, the header
        // shows 85.5 with the points unit and score_bottom labels. Any other score shows scale as
        // a percentage with the accuracy caption and the raw scale_bottom labels.
        if (score.equals("100.00") && source_type != 5) {
            tv_score.setText(""+score_value);
            tv_score_des.setText("分");
            tv_bottom_1.setText(score_bottom[0] + "分");
            tv_bottom_2.setText(score_bottom[1] + "分");
            tv_bottom_3.setText(score_bottom[2] + "分");
            tv_bottom_4.setText(score_bottom[3] + "分");
            tv_bottom_5.setText(score_bottom[4] + "分");
        } else {
            tv_score.setText(scale + "%");
            tv_score_des.setText("正确率");
            tv_bottom_1.setText(scale_bottom[0]);
            tv_bottom_2.setText(scale_bottom[1]);
            tv_bottom_3.setText(scale_bottom[2]);
            tv_bottom_4.setText(scale_bottom[3]);
            tv_bottom_5.setText(scale_bottom[4]);
        }
        // Segments are chosen by scale_position even when the header shows points; 0 to 3 mark one
        // of the four top views, and any other value marks none. Skin errors are only printed, so
        // the share text and child fragment are still set up.
        try {
            switch (scale_position) {
                case 0:
                    SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg);
                    break;
                case 1:
                    SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg);
                    break;
                case 2:
                    SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg);
                    break;
                case 3:
                    SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置分享语
        setShare_msg(scale_position);
        // Sources 2 and 5 get the year/type child built from typeItemBeans, and all others get the
        // subject child; each child is created only on its first call.
        if(source_type==2||source_type==5){
            setSubjectYearView();
        }else{
            setSubjectView();
        }

    }
    /**
     * Stays empty unless setShare_msg finds an entry, and in that case the dialog's description is
     * blank.
     */
    private String share_msg="";
    /**
     * 根据不同分数显示不同文言（分享）
     */
    private void setShare_msg(int index) {
        // The stored object is cast to ArrayList, so it must be an ArrayList or null. The message
        // changes only when the list has an entry at index; with three entries, index 3 leaves the
        // previous message in place.
        List<String> mList= (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("exam_share_txt");
        if (mList!=null&&mList.size()>index){
            this.share_msg=mList.get(index);
        }
    }

    /**
     * 弹出分享视图
     */
    private void showShareDialog() {
        // Only source_type 2 uses the year-exam image key; every other source, 5 included, uses
        // the random-practice key. A missing key gives an empty URL.
        String bg_url="";
        if (source_type==2) {
            bg_url= (String) SharedPreferencesUtil.getInstance().getValue("exam_year_share_img", "");
        }else{
            bg_url= (String) SharedPreferencesUtil.getInstance().getValue("rand_share_img", "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.score_share_dialog, null);
        ImageView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_number = view.findViewById(R.id.tv_number);
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_scale = view.findViewById(R.id.tv_scale);
        TextView tv_des = view.findViewById(R.id.tv_des);
        Button btn_share = view.findViewById(R.id.btn_share);
        final LinearLayout layout_share_bg = view.findViewById(R.id.layout_share_bg);
        // The total is the size of the full question list, or 0 when it is null. The accuracy line
        // always shows scale, even when the header shows points.
        tv_number.setText((list != null ? list.size() : 0) + "");

        tv_right.setText(right_total + "");
        tv_scale.setText(scale + "%");
        tv_des.setText(share_msg);

        SimpleTarget mSimpletarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layout_share_bg.setBackground(resource);
            }
        };
        // Glide loads the background asynchronously and sets it only when ready, so the dialog may
        // appear, and even be shared, before the image arrives.
        Glide.with(getContext())
                .load(bg_url)
                .into(mSimpletarget);
        final CardView layout_share = view.findViewById(R.id.layout_share);
        final Dialog dialog = builder.create();
        dialog.show();
        // The content view is set after show(), because show() installs the AlertDialog's own
        // content, which would otherwise replace this view. The transparent background lets the
        // card's own shape show, and the width is fixed at 375 dp converted to pixels.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        RxView.clicks(tv_close)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(btn_share)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the CardView is drawn into the bitmap, so the close and share
                        // buttons are left out of the shared image; the dialog closes right after
                        // handing the bitmap to ShareUtils.
                        Bitmap b= TiKuHelper.viewConversionBitmap(layout_share);
                        ShareUtils.sharePicWeiXinCircleBitmap(getActivity(),b);
                        dialog.dismiss();
                    }
                });

    }
}
