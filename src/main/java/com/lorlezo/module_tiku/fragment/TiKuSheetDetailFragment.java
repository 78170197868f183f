/*
 * Drives the question sheet detail screen as the view half of an MVP pair: the presenter pushes
 * title, description, header images, comment count and one of three list shapes into it, and user
 * taps are forwarded back as presenter calls. A single RecyclerView is reused for a six-column
 * grid of questions, a chapter list, or a chapter list with child chapters, and each adapter is
 * created the first time its shape arrives. Reloads come from onResume, updateView and the
 * comment-count event, all through mPresenter.update(). A collapsing app bar fades the header
 * blocks, and a confirmation dialog lets the user clear answer records.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.help.GlideHelp;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterChildBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.BlurTransformation;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity;
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter;
import com.lorlezo.module_tiku.adapter.SheetThreeListAdapter;
import com.lorlezo.module_tiku.adapter.SheetTwoListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetDetailPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class TiKuSheetDetailFragment extends BasePresenterFragment<String, TiKuSheetDetailContract.View, TiKuSheetDetailContract.Presenter> implements TiKuSheetDetailContract.View {
    /**
     * Created with the fragment and handed to the base class through getPresenter; every
     * navigation and refresh call in this class goes to this instance.
     */
    private TiKuSheetDetailPresenter mPresenter = new TiKuSheetDetailPresenter();

    /**
     * Each adapter stays null until its list shape first arrives; the matching show method builds
     * it once and only replaces its data afterwards.
     */
    private SheetOneListAdapter mOneAdapter;
    private SheetTwoListAdapter mTwoAdapter;
    private SheetThreeListAdapter mThreeAdapter;

    /**
     * Fragment-owned copy of the last flat question list; the same instance is given to the grid
     * adapter and passed to the presenter on item clicks, so both work on one list.
     */
    ArrayList<ItemSheetQuestionDetailsBean> listOne = new ArrayList<>();
    private RecyclerView recyclerView;
    private CoordinatorLayout layout_all;
    private AppBarLayout app_bar;
    private RelativeLayout rl_back;
    private RelativeLayout rl_redo;
    private RoundedImageView iv_pic;

    private TextView tv_top_comment;
    private TextView tv_title;
    private TextView tv_des;
    private LinearLayout ll_comment_top;
    private LinearLayout ll_wrong;
    private LinearLayout ll_note;
    private LinearLayout ll_collect;
    private LinearLayout ll_comment;
    private LinearLayout ll_header_1;
    private LinearLayout ll_header_2;
    private BarOffsetChangedListener barOffsetChangedListener;

    @NotNull
    @Override
    public IPresenter<TiKuSheetDetailContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads sheet data on every resume, not only when the fragment is first created.
        mPresenter.update();
    }


    @Override
    protected void initView() {
        super.initView();
        ((TiKuSheetDetailsActivity) mActivity).setHideDefaultayout();
        recyclerView = mView.findViewById(R.id.recyclerView);
        layout_all = mView.findViewById(R.id.layout_all);
        app_bar = mView.findViewById(R.id.app_bar);
        rl_back = mView.findViewById(R.id.rl_back);
        rl_redo = mView.findViewById(R.id.rl_redo);
        iv_pic = mView.findViewById(R.id.iv_pic);
        tv_top_comment = mView.findViewById(R.id.tv_top_comment);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_des = mView.findViewById(R.id.tv_des);
        ll_comment_top = mView.findViewById(R.id.ll_comment_top);
        ll_wrong = mView.findViewById(R.id.ll_wrong);
        ll_note = mView.findViewById(R.id.ll_note);
        ll_collect = mView.findViewById(R.id.ll_collect);
        ll_comment = mView.findViewById(R.id.ll_comment);
        ll_header_1 = mView.findViewById(R.id.ll_header_1);
        ll_header_2 = mView.findViewById(R.id.ll_header_2);
        // Listeners are attached only after every view is found, since the offset listener and
        // each click subscription use these fields.
        addListener();
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        // Kept in a field so onDestroyView can remove this same instance from the app bar.
        barOffsetChangedListener = new BarOffsetChangedListener();
        app_bar.addOnOffsetChangedListener(barOffsetChangedListener);
        // Back is not gated by login; every other handler below does nothing unless UserUtils
        // reports a logged-in user. All eight subscriptions use a 300 ms throttleFirst, so rapid
        // taps act once.
        RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mActivity.finish();
            }
        });
        // Redo only opens the confirmation dialog; nothing is cleared until the user confirms
        // there.
        RxView.clicks(rl_redo).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    showDialog();
                }
            }
        });
        RxView.clicks(tv_des).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToDes();
                }
            }
        });
        RxView.clicks(ll_comment_top).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToAllComment();
                }
            }
        });
        RxView.clicks(ll_wrong).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToWrong();
                }
            }
        });
        RxView.clicks(ll_note).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToNote();
                }
            }
        });
        RxView.clicks(ll_collect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToCollect();
                }
            }
        });
        RxView.clicks(ll_comment).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (UserUtils.Static.isLogin()) {
                    mPresenter.goToComment();
                }
            }
        });


    }

    @Override
    public void updateView() {
        // Closes the wait dialog opened by the redo confirmation before reloading.
        hideDialog();
        mPresenter.update();
    }

    @Override
    public void showSheetInfo(@NotNull SheetInfoBean sheetInfo) {
        // Only the comment count is used from the sheet info.
        showCommentCount(sheetInfo.getComment_count());
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Delegates to the host activity on each call instead of storing the intent.
        return mActivity.getIntent();
    }


    @Override
    public void showTitle(@NotNull String title) {
        tv_title.setText(title);
    }

    @Override
    public void showDesc(@NotNull String content) {
        tv_des.setText(content);
    }

    @Override
    public void showHeaderImg(@NotNull String img) {
        Glide.with(mActivity).load(img).apply(GlideHelp.INSTANCE.defaultOptions()).into(iv_pic);
        // Sets the alpha on every load, so the image is at 0.5 in night mode and at 1 otherwise,
        // whatever it was before.
        if (NightModeUtil.isNightMode()) {
            iv_pic.setAlpha(0.5f);
        } else {
            iv_pic.setAlpha(1f);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showHeaderBg(@NotNull String bg) {
        // A custom target is needed because the blurred image becomes the CoordinatorLayout's
        // background drawable, not the content of an ImageView.
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layout_all.setBackground(resource);
            }
        };
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(getContext()))
                .placeholder(R.drawable.question_img_default)
                .error(R.drawable.question_img_default);
        Glide.with(mActivity).load(bg).apply(options).into(simpleTarget);
        if (NightModeUtil.isNightMode()) {
            layout_all.setAlpha(0.5f);
        } else {
            layout_all.setAlpha(1f);
        }
    }

    @Override
    public void showCommentCount(@NotNull String size) {
        tv_top_comment.setText(size);
    }

    @Override
    public void showOnList(@NotNull ArrayList<ItemSheetQuestionDetailsBean> parent) {
        // Clears and refills listOne instead of replacing it, so the reference held by the adapter
        // and by the click handler stays current.
        listOne.clear();
        listOne.addAll(parent);
        // The redo button is shown only for the flat question grid; both chapter list shapes hide
        // it.
        rl_redo.setVisibility(View.VISIBLE);
        if (mOneAdapter == null) {
            // Six questions per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            mOneAdapter = new SheetOneListAdapter();
            mOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped index with the whole list and the title text currently
                    // shown in tv_title.
                    mPresenter.goToQuestionDetail(position, listOne, tv_title.getText().toString());
                }
            });
            recyclerView.setAdapter(mOneAdapter);
        }
        mOneAdapter.setNewData(listOne);
    }

    @Override
    public void showTwoList(@NotNull List<ItemSheetChapterBean> list) {
        rl_redo.setVisibility(View.GONE);
        // The layout manager, divider and click handling are set only when the adapter is first
        // built; later calls only swap the data.
        if (mTwoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The divider is 0.5 dp thick, and its color is picked from the theme at creation
            // time, so it is not recolored if night mode changes later.
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            mTwoAdapter = new SheetTwoListAdapter();
            mTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    ItemSheetChapterBean item = (ItemSheetChapterBean) adapter.getItem(i);
                    // Chapters whose question count is the string "0" ignore taps. The literal "0"
                    // is sent in the position where the three-level list sends the child's chapter
                    // id.
                    if (!item.getQuestion_num().equals("0")) {
                        mPresenter.goToAnswerCard(item.getChapter_parent_title(), item.getChapter_parent_id(), "0");
                    }
                }
            });
            recyclerView.setAdapter(mTwoAdapter);
        }
        mTwoAdapter.setNewData(list);
    }

    @Override
    public void showThreeList(@NotNull List<? extends MultiItemEntity> list) {
        rl_redo.setVisibility(View.GONE);
        if (mThreeAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            // Starts with an empty list; the real entries arrive through setNewData below.
            mThreeAdapter = new SheetThreeListAdapter(new ArrayList<MultiItemEntity>());
            recyclerView.setAdapter(mThreeAdapter);
            mThreeAdapter.setChildClickListener(new Function1<ItemSheetChapterChildBean, Unit>() {
                @Override
                public Unit invoke(ItemSheetChapterChildBean itemSheetChapterChildBean) {
                    // Same empty-chapter rule as the two-level list; here the child's own title,
                    // parent id and chapter id are passed.
                    if (!itemSheetChapterChildBean.getQuestion_num().equals("0")) {
                       mPresenter.goToAnswerCard(itemSheetChapterChildBean.getChapter_title(), itemSheetChapterChildBean.getParent_id(), itemSheetChapterChildBean.getChapter_id());
                    }
                    return null;
                }
            });
        }
        // Unchecked cast, needed because setNewData takes List<MultiItemEntity> while the contract
        // supplies a wildcard list.
        mThreeAdapter.setNewData((List<MultiItemEntity>) list);
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so the app bar stops calling back into header views
        // of the view hierarchy being torn down.
        app_bar.removeOnOffsetChangedListener(barOffsetChangedListener);
        super.onDestroyView();
    }

    /**
     * Fades both header blocks out as the app bar collapses. allScroll is the measured height
     * minus 250, and the alpha is the share of that distance not yet scrolled. Example: a height
     * of 850 gives allScroll 600. An offset of -150 gives (600-150)/600 = 0.75. An offset of -600
     * gives alpha 0 while the headers stay visible, and -601 hides both.
     */
    private class BarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int allScroll = appBarLayout.getMeasuredHeight() - 250;
            // verticalOffset is 0 when the app bar is fully expanded and negative while it
            // collapses, hence Math.abs.
            if (Math.abs(verticalOffset) > allScroll) {
                // Past the threshold the headers are also set GONE, so they take no touches or
                // layout space. Alpha is zeroed so they start from invisible when shown again.
                ll_header_1.setVisibility(View.GONE);
                ll_header_2.setVisibility(View.GONE);
                ll_header_1.setAlpha(0);
                ll_header_2.setAlpha(0);
            } else {
                ll_header_1.setVisibility(View.VISIBLE);
                ll_header_2.setVisibility(View.VISIBLE);
                ll_header_1.setAlpha((allScroll * 1.0f - Math.abs(verticalOffset)) / allScroll);
                ll_header_2.setAlpha((allScroll * 1.0f - Math.abs(verticalOffset)) / allScroll);
            }
        }
    }


    @SuppressLint("CheckResult")
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView btn_left = inflate.findViewById(R.id.btn_left);
        TextView btn_right = inflate.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.redo_tip));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.clear_redo));

        // The custom layout is installed after show(), because AlertDialog builds its own content
        // when first shown and would replace a view set earlier.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clears the default window background and fixes the width at 375 dp converted to pixels,
        // with the height following the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(btn_left)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(btn_right)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Shows a wait dialog before asking the presenter to clear records;
                        // updateView hides it again before reloading.
                        showWaitDialog("");
                        mPresenter.clearAnswerRecord();
                        dialog.dismiss();
                    }
                });
    }

    @Subscribe
    public void onEvent(EventEnum eventEnum) {
        // Only UPDATE_SHEET_COMMENT_COUNT triggers a reload; any other EventEnum value delivered
        // here is ignored.
        if (eventEnum == EventEnum.UPDATE_SHEET_COMMENT_COUNT) {
            mPresenter.update();
        }
    }
}
