/*
 * Shows an exam sheet's detail screen: a header with title, description, image, blurred background
 * and comment count, above a list of chapters. The presenter does the loading and calls back the
 * show* methods. It is asked to update on resume, in updateView, and when a comment-count or
 * commit-success event arrives. As the app bar collapses, the header fades out. The offset
 * listener added in addListener is removed again in onDestroyView.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.help.GlideHelp;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.bean.tiku.SheetExamChapte;
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.BlurTransformation;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuExamSheetDetailsActivity;
import com.lorlezo.module_tiku.adapter.TikuExamSheetTwoListAdapter;
import com.lorlezo.module_tiku.contract.TiKuExamSheetDetailContract;
import com.lorlezo.module_tiku.presenter.TiKuExamSheetDetailPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class TiKuExamSheetDetailFragment extends BasePresenterFragment<String, TiKuExamSheetDetailContract.View, TiKuExamSheetDetailContract.Presenter> implements TiKuExamSheetDetailContract.View {

    /**
     * One presenter instance, shared by getPresenter and every update call in this class.
     */
    private TiKuExamSheetDetailPresenter mPresenter = new TiKuExamSheetDetailPresenter();

    @NotNull
    @Override
    public IPresenter<TiKuExamSheetDetailContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_exam_sheet_detail;
    }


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
    private LinearLayout ll_header_1;

    @Override
    public void onResume() {
        super.onResume();
        // The data reloads each time the fragment comes back to the foreground, for example after
        // returning from the description or comment screens.
        mPresenter.update();
    }

    /**
     * The cast that follows needs the host to be TiKuExamSheetDetailsActivity, or it throws
     * ClassCastException. Listeners are attached only after every view field is bound, because
     * addListener uses them.
     */
    @Override
    protected void initView() {
        super.initView();
        ((TiKuExamSheetDetailsActivity) mActivity).setHideDefaultayout();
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
        ll_header_1 = mView.findViewById(R.id.ll_header_1);

        addListener();

    }

    private BarOffsetChangedListener barOffsetChangedListener;

    @SuppressLint("CheckResult")
    private void addListener() {

        // Kept in a field so onDestroyView can remove this exact instance.
        barOffsetChangedListener = new BarOffsetChangedListener();
        app_bar.addOnOffsetChangedListener(barOffsetChangedListener);

        // throttleFirst lets only the first click in each 300ms window through. For example, two
        // taps 100ms apart finish the activity once.
        RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mActivity.finish();
            }
        });
        // Description and comment taps reach the presenter only for a logged-in user; otherwise
        // the tap is ignored.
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
                    mPresenter.goToComment();
                }

            }
        });

    }

    @Override
    public void updateView() {
        // Hides the loading dialog before the presenter reloads.
        hideDialog();
        mPresenter.update();
    }

    private TikuExamSheetTwoListAdapter mTwoAdapter;

    @Override
    public void showList(@NotNull List<? extends MultiItemEntity> data) {

        // The redo area is hidden whenever a list arrives.
        rl_redo.setVisibility(View.GONE);

        // The layout manager, divider and adapter are built on the first call only; later calls
        // just replace the data. The divider colour follows night mode at that first build and is
        // not changed afterwards.
        if (mTwoAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5),
                    NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));

            ArrayList<MultiItemEntity> list = new ArrayList<>();
            mTwoAdapter = new TikuExamSheetTwoListAdapter(list);
            recyclerView.setAdapter(mTwoAdapter);
            mTwoAdapter.setChildClickListener(new Function1<SheetExamChapte, Unit>() {
                @Override
                public Unit invoke(SheetExamChapte sheetExamChapte) {
                    // Tapping a chapter opens the exam introduction, passing the tapped
                    // SheetExamChapte as a serializable extra under "find_exam_data".
                    ARouter.getInstance().build("/find/FindExamIntroduceActivity")
                            .withSerializable("find_exam_data", sheetExamChapte)
                            .navigation();
                    return null;
                }
            });
        }

        mTwoAdapter.setNewData((List<MultiItemEntity>) data);
    }

    @Override
    public void showThreeList(@NotNull ArrayList<MultiItemEntity> data) {

    }

    @Override
    public void showSheetInfo(@NotNull SheetInfoBean data) {
        // Only the comment count is taken from the sheet info here.
        showCommentCount(data.getComment_count());
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Gives the view contract access to the host activity's intent.
        return mActivity.getIntent();
    }


    @Subscribe
    public void onEvent(EventEnum em) {
        if (em == EventEnum.UPDATE_SHEET_COMMENT_COUNT) {
            mPresenter.update();
        }
    }

    @Subscribe
    public void onEvent(String action) {
        if (action.equals("find_exam_commit_success")) {
            mPresenter.update();
        }
    }

    @Override
    public void showTitle(@NotNull String data) {
        tv_title.setText(data);
    }

    @Override
    public void showDesc(@NotNull String data) {
        tv_des.setText(data);
    }

    @Override
    public void showHeaderImg(@NotNull String data) {

        // Loads with the shared default Glide options, and dims the image to half opacity at
        // night.
        Glide.with(mActivity).load(data).apply(GlideHelp.INSTANCE.defaultOptions()).into(iv_pic);
        if (NightModeUtil.isNightMode()) {
            iv_pic.setAlpha(0.5f);
        } else {
            iv_pic.setAlpha(1.0f);
        }
    }

    @Override
    public void showHeaderBg(@NotNull String data) {
        // A custom target is used because the blurred image becomes the background of a layout,
        // not the content of an ImageView.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NotNull Drawable resource, Transition<? super Drawable> transition) {
                layout_all.setBackground(resource);
            }
        };
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(getContext()));
        Glide.with(mActivity).load(data).apply(options).into(simpleTarget);

        // The opacity is set right away, not when the image finishes loading.
        if (NightModeUtil.isNightMode()) {
            layout_all.setAlpha(0.5f);
        } else {
            layout_all.setAlpha(1.0f);
        }
    }

    @Override
    public void showCommentCount(@NotNull String data) {
        tv_top_comment.setText(data);
    }

    private class BarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The fade range is the bar's measured height minus 250px. Example: with a height of
            // 750, offset is 500; a verticalOffset of -200 gives alpha (500-200)/500=0.6, and -600
            // hides the header.
            int offset = appBarLayout.getMeasuredHeight() - 250;// 设置Toolbar开始渐变的起始位置
            if (Math.abs(verticalOffset) > offset) { // 处于折叠状态
                ll_header_1.setVisibility(View.GONE);
                ll_header_1.setAlpha(0);

            } else {
                ll_header_1.setVisibility(View.VISIBLE);
                ll_header_1.setAlpha(1f * (offset - Math.abs(verticalOffset)) / offset); // 渐显渐隐效果
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base class tears the view down, so no callback
        // reaches views after that.
        app_bar.removeOnOffsetChangedListener(barOffsetChangedListener);

        super.onDestroyView();
    }
}
