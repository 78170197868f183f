/*
 * "My collection" answer-card screen that shows collected questions in one of three layouts
 * sharing one RecyclerView. showOnList gives a six-column question grid, showTwoList a chapter
 * list, and showThreeList an expandable chapter and child list. getIntent hands the hosting
 * activity's intent out through the view contract. Each show method creates its adapter, layout
 * manager and divider only on its first call, and later calls only swap the data. The redo action
 * exists only in grid mode: it confirms, clears the grid's answer records through the presenter,
 * and updateOneList refreshes. EventBus string events ask the presenter to update.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter;
import com.lorlezo.module_tiku.adapter.SheetThreeListAdapter;
import com.lorlezo.module_tiku.adapter.SheetTwoListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetCollectPresenter;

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
 * @desc sheet--我的收藏--答题卡
 */
public class TiKuSheetCollectFragment extends BasePresenterFragment<String, TiKuSheetCollectContract.View, TiKuSheetCollectContract.Presenter> implements TiKuSheetCollectContract.View {

    private RecyclerView recyclerView;
    private SheetTwoListAdapter mTwoAdapter;
    private SheetThreeListAdapter mThreeAdapter;
    private SheetOneListAdapter mOneAdapter;
    /**
     * The list from the latest showOnList call, read by the grid's click listener.
     */
    private ArrayList<ItemSheetQuestionDetailsBean> mOneList;
    /**
     * The latest chapter list, read by position when a chapter row is tapped.
     */
    private List<ItemSheetChapterBean> mTwoList;
    private TiKuSheetCollectPresenter mPresenter = new TiKuSheetCollectPresenter();

    @NotNull
    @Override
    public IPresenter<TiKuSheetCollectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_wrong;
    }

    @Override
    protected void initView() {
        super.initView();
        // mActivity is cast to TiKuSheetCollectActivity here and in showOnList, so this fragment
        // needs that host.
        recyclerView = mView.findViewById(R.id.recyclerView);
        ((TiKuSheetCollectActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_coll));
    }

    @NotNull
    @Override
    public Intent getIntent() {
        return mActivity.getIntent();
    }

    @Override
    public void showOnList(@NotNull ArrayList<ItemSheetQuestionDetailsBean> list) {
        ((TiKuSheetCollectActivity) mActivity).setDefaultRightText(getContext().getString(R.string.redo), R.color.black_333333, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (list.size() > 0) {
                    showDialog();
                }
            }
        });
        // The adapter, layout manager and click listener are built once. A second showOnList call
        // skips this block and only replaces the data.
        if (mOneAdapter == null) {
            // Six questions per row, matching the answer-card grid.
            GridLayoutManager manager = new GridLayoutManager(mActivity,6);
            recyclerView.setLayoutManager(manager);
            mOneAdapter = new SheetOneListAdapter();
            mOneAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            mOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the list from the most recent showOnList call.
                    mPresenter.goToQuestionDetail(position, mOneList);
                }
            });
            recyclerView.setAdapter(mOneAdapter);
        }
        mOneList = list;
        mOneAdapter.setNewData(list);
    }

    @Override
    public void showTwoList(@NotNull List<ItemSheetChapterBean> list) {
        if (mTwoAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            // The divider uses the dp_0_5 dimension and a color chosen by night mode. It is added
            // only when the adapter is first created, so repeated calls do not stack dividers.
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            mTwoAdapter = new SheetTwoListAdapter();
            mTwoAdapter.setType(2);
            mTwoAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            mTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // question_num is compared as a string, so chapters with "0" questions do not
                    // navigate. Other chapters pass their parent title, parent id and the literal
                    // "0" as the third argument.
                    if (!mTwoList.get(position).getQuestion_num().equals("0")) {
                        mPresenter.goToAnswerCard(mTwoList.get(position).getChapter_parent_title(), mTwoList.get(position).getChapter_parent_id(), "0");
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
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            // The adapter starts empty. Real rows arrive through setNewData below, on this call
            // and on later ones.
            List<MultiItemEntity> children = new ArrayList<>();
            mThreeAdapter = new SheetThreeListAdapter(children);
            mThreeAdapter.setType(2);
            recyclerView.setAdapter(mThreeAdapter);
            mThreeAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            // Child rows report clicks through a Kotlin Function1. This Java implementation
            // returns null in place of Unit.
            mThreeAdapter.setChildClickListener(new Function1<ItemSheetChapterChildBean, Unit>() {

                @Override
                public Unit invoke(ItemSheetChapterChildBean bean) {
                    // As with chapter rows, children whose question_num is "0" do not open an
                    // answer card.
                    if (!bean.getQuestion_num().equals("0")) {
                        mPresenter.goToAnswerCard(bean.getChapter_title(), bean.getParent_id(), bean.getChapter_id());
                    }
                    return null;
                }
            });
        }
        // This unchecked cast widens the wildcard list to the List of MultiItemEntity that
        // setNewData accepts.
        mThreeAdapter.setNewData((List<MultiItemEntity>) list);
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_left = inflate.findViewById(R.id.btn_left);
        TextView tv_right = inflate.findViewById(R.id.btn_right);
        // The wording is fixed to the redo prompt, because this dialog is reached only from the
        // grid mode.
        tv_content.setText(getContext().getString(R.string.redo_tip));
        tv_left.setText(getContext().getString(R.string.cancel));
        tv_right.setText(getContext().getString(R.string.clear_redo));
        Dialog dialogs = builder.create();
        dialogs.show();
        dialogs.getWindow().setContentView(inflate);
        dialogs.getWindow().setGravity(Gravity.CENTER);
        dialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogs.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375f), -2);
        RxView.clicks(tv_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialogs.dismiss();
            }
        });
        RxView.clicks(tv_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showWaitDialog("");
                // mOneAdapter is set by then, because showDialog runs only from the action
                // installed in showOnList after the adapter exists. The wait dialog shown above is
                // hidden in updateOneList.
                mPresenter.clearAnswerRecord(mOneAdapter.getData());
                dialogs.dismiss();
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
        // Redraws the grid's existing items after the presenter clears their records in place.
        mOneAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sheetEvent(String type) {
        // Only these two event strings reach the presenter; any other string is ignored.
        if (type.equals("sheet_question_change") || type.equals("update_question_collect")) {
            mPresenter.update();
        }
    }
}
