/*
 * Shows the user's wrong-question records in one RecyclerView, which TiKuSheetWrongPresenter fills
 * in one of three shapes. showOnList gives a six-column question grid, showTwoList a chapter list,
 * and showThreeList a list of MultiItemEntity items with child clicks. Each show method builds its
 * adapter, layout manager and click handler on its first call and on later calls only swaps the
 * data. The presenter reads the host intent through getIntent, handles navigation and clearing,
 * and reports a finished clear through updateOneList. A "sheet_question_change" event asks the
 * presenter to update.
 */
package com.lorlezo.module_tiku.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterChildBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter;
import com.lorlezo.module_tiku.adapter.SheetThreeListAdapter;
import com.lorlezo.module_tiku.adapter.SheetTwoListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetWrongPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 我的错题页
 */
public class TiKuSheetWrongFragment extends BasePresenterFragment<String, TiKuSheetWrongContract.View, TiKuSheetWrongContract.Presenter> implements TiKuSheetWrongContract.View {

    
    private TiKuSheetWrongPresenter mPresenter = new TiKuSheetWrongPresenter();
    private RecyclerView recyclerView;
    private SheetOneListAdapter mOneAdapter;
    private SheetTwoListAdapter mTwoAdapter;
    private SheetThreeListAdapter mThreeAdapter;
    /**
     * Holds the latest grid list so that the click handler passes current data to
     * goToQuestionDetail.
     */
    private ArrayList<ItemSheetQuestionDetailsBean> mOneList;
    /**
     * Indexed by adapter position in the chapter click handler; it is set after the adapter is
     * created, before any click can occur.
     */
    private List<ItemSheetChapterBean> mTwoList;

    @NotNull
    @Override
    public IPresenter<TiKuSheetWrongContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_wrong;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = mView.findViewById(R.id.recyclerView);
        ((TiKuSheetWrongActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_wrong));
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Exposes the activity's intent to the presenter through the View contract.
        return mActivity.getIntent();
    }

    @Override
    public void hideRecycler() {
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    public void showOnList(@NotNull ArrayList<ItemSheetQuestionDetailsBean> list) {
        ((TiKuSheetWrongActivity) mActivity).setDefaultRightText(getContext().getString(R.string.clear), R.color.black_333333, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (list.size() > 0) {
                    showDialog();
                }
            }
        });
        // Setup runs only on the first call: a six-span grid, the adapter, its click handler and
        // an empty-state view.
        if (mOneAdapter == null) {
            GridLayoutManager m = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(m);
            mOneAdapter = new SheetOneListAdapter();
            mOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mPresenter.goToQuestionDetail(position, mOneList);
                }
            });
            mOneAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            recyclerView.setAdapter(mOneAdapter);
        }
        // Stored before setNewData so that later clicks resolve positions against this list.
        mOneList = list;
        mOneAdapter.setNewData(list);
    }

    @Override
    public void showTwoList(@NotNull List<ItemSheetChapterBean> list) {
        // The divider is added inside this one-time block because adding an item decoration on
        // every call would stack repeated dividers.
        if (mTwoAdapter == null) {
            LinearLayoutManager m = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(m);
            // The divider thickness comes from a dimension resource, and its color is chosen from
            // the night-mode state at creation time only.
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5),
                    NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            mTwoAdapter = new SheetTwoListAdapter();
            mTwoAdapter.setType(1);
            mTwoAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            mTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Chapters whose question count is "0" do nothing. Others open the answer card
                    // with the parent title, the parent id and "0" as the chapter id.
                    if (!mTwoList.get(position).getQuestion_num().equals("0")){
                        mPresenter.goToAnswerCard(mTwoList.get(position).getChapter_parent_title(),
                                mTwoList.get(position).getChapter_parent_id(), "0");
                    }

                }
            });
            recyclerView.setAdapter(mTwoAdapter);
        }
        mTwoList = list;
        mTwoAdapter.setNewData(list);
    }

    @Override
    public void showThreeList(@NotNull List<? extends MultiItemEntity> list) {
        if (mThreeAdapter == null) {
            LinearLayoutManager m = new LinearLayoutManager(mActivity);

            recyclerView.setLayoutManager(m);

            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5),
                    NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            // The adapter starts with an empty list, and the data arrives through setNewData
            // below.
            List<MultiItemEntity> sheetList = new ArrayList<>();
            mThreeAdapter = new SheetThreeListAdapter(sheetList);
            mThreeAdapter.setType(1);
            recyclerView.setAdapter(mThreeAdapter);
            mThreeAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            mThreeAdapter.setChildClickListener(new Function1<ItemSheetChapterChildBean, Unit>() {
                @Override
                public Unit invoke(ItemSheetChapterChildBean bean) {
                    // Children with a question count of "0" are ignored. Others open the answer
                    // card for that chapter, using its title, parent id and chapter id.
                    if (!bean.getQuestion_num().equals("0")){
                        mPresenter.goToAnswerCard(bean.getChapter_title(), bean.getParent_id(), bean.getChapter_id());
                    }

                    return null;
                }
            });

        }
        // The cast converts the wildcard parameter to the List<MultiItemEntity> that setNewData
        // accepts.
        mThreeAdapter.setNewData((List<MultiItemEntity>) list);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Builds a confirm dialog from a custom layout with cancel and confirm buttons.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnLeft = view.findViewById(R.id.btn_left);
        TextView btnRight = view.findViewById(R.id.btn_right);
        tvContent.setText(getContext().getString(R.string.delete_tip));
        btnLeft.setText(getContext().getString(R.string.cancel));
        btnRight.setText(getContext().getString(R.string.sure));
        Dialog dialog = builder.create();
        dialog.show();
        // The content is set on the window after show() because AlertDialog installs its own
        // layout when first shown, and that would replace content set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 375dp converted to pixels, and height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        // throttleFirst drops repeat taps within 300 ms; two taps 100 ms apart produce one
        // dismiss.
        RxView.clicks(btnLeft)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(btnRight)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The wait dialog stays up until the presenter calls updateOneList, which
                        // hides it.
                        showWaitDialog("");
                        // Passes the grid adapter's current data. The clear action is only
                        // registered in showOnList, which also creates mOneAdapter.
                        mPresenter.clearAnswerRecord(mOneAdapter.getData());
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void updateOneList() {
        hideDialog();
        // Redraws the grid from the adapter's existing data without handing it a new list.
        mOneAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sheetEvent(String event) {
        if (event.equals("sheet_question_change")){
            mPresenter.update();
        }


    }
}
