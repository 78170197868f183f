/*
 * Shows a chapter's essential points as a six-column answer-card grid with two radio-group
 * filters, a collapsing summary row and a redo action. initView reads chapter id, titles and mode
 * from the host activity's intent and wires the views. Each data request passes the current
 * dressType, difficulty and night-mode flag to the presenter, which answers through
 * setPointListInfo to fill the adapter. Tapping a cell saves the whole list to SharedPreferences
 * and opens the detail activity. Redo clears records through the presenter, and a "200" result in
 * clearUserAnswer triggers a reload, as does every resume after the first.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_common.utils.Util;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.EssentialDoingBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuEssentialCardActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuEssentialCardAdapter;
import com.lorlezo.module_tiku.contract.TiKuEssentialCardContract;
import com.lorlezo.module_tiku.presenter.TiKuEssentialCardPresenter;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 精华考点答题卡 Fragment
 */
public class TiKuEssentialCardFragment extends BasePresenterFragment<String, TiKuEssentialCardContract.View, TiKuEssentialCardContract.Presenter> implements TiKuEssentialCardContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Compared with the intent's "type" extra. In this mode dressType is fixed to "10" and
     * clearAnswerRecord receives 1 instead of 0.
     */
    public static int TYPE_ERROR = 10;
    public static int TYPE_STORE = 2;
    private String title;
    private String chapterTitle;
    private String chapter_id;
    private int type;
    /**
     * The same instance is returned by getPresenter and called directly for requests.
     */
    private TiKuEssentialCardPresenter mPresenter = new TiKuEssentialCardPresenter();
    private TiKuEssentialCardAdapter adapter = new TiKuEssentialCardAdapter();
    private RecyclerView recycler;
    private RadioGroup radioGroup2;
    private RadioGroup radioGroup3;
    LinearLayout linearLayout_all;
    LinearLayout linearLayout_list;
    TextView tv_type;
    /**
     * Latest list from setPointListInfo; it stays null until the first callback, and the redo
     * button and item clicks do nothing while it is null or empty.
     */
    private List<EssentialBean> mEssentialBeans;
    private List<QuestionBean> questionList;
    private AppBarLayout app_layout;
    /**
     * Both start empty, so the first request is unfiltered unless error mode sets dressType to
     * "10" in initRedioGroup.
     */
    private String dressType = "";
    private String difficulty = "";
    /**
     * Lets onResume skip the first resume, because initData already issues the initial load.
     */
    private Boolean isFirst = true;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            linearLayout_list.setVisibility(View.GONE);
        }
    };

    @NotNull
    @Override
    public IPresenter<TiKuEssentialCardContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void initView() {
        super.initView();
        // Arguments come from the host activity's intent, not from fragment arguments.
        Intent intent = mActivity.getIntent();
        title = intent.getStringExtra("title");
        chapterTitle = intent.getStringExtra("chapterTitle");
        chapter_id = intent.getStringExtra("chapter_id");
        type = intent.getIntExtra("type",0);
        ((TiKuEssentialCardActivity)mActivity).setDefaultTitle(StringUtils.isTrimEmpty(title)?getContext().getString(R.string.answer_card):title);
        // Favourites mode gets no redo button.
        if(type != TYPE_STORE){
            ((TiKuEssentialCardActivity)mActivity).setDefaultRightText(getContext().getString(R.string.redo), R.color.black_333333, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mEssentialBeans != null && mEssentialBeans.size() > 0) {
                        showDialog();
                    }
                }
            });
        }
        // Order matters: initLinearAll assigns tv_type and initRedioGroup assigns radioGroup2, and
        // initRedio uses both.
        initLinearAll();
        initRedioGroup();
        initRedio(type);
        initRecycler();
        app_layout = mView.findViewById(R.id.app_layout);
        app_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The summary row shows only when the app bar is fully collapsed. With a scroll
                // range of 200, offset -200 shows it and offset -150 hides it.
                if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
                    linearLayout_all.setVisibility(View.GONE);
                } else {
                    linearLayout_all.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the visible summary expands the app bar again, bringing the filters back
                // into view.
                if (tv_type.getVisibility() == View.VISIBLE){
                    app_layout.setExpanded(true);
                }
            }
        });
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // This is the first load; onResume then skips its first call so the request is not
        // doubled.
        showWaitDialog("");
        getPointListInfo();
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_essential_card;
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_left = view.findViewById(R.id.btn_left);
        TextView btn_right = view.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.redo_tip));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.clear_redo));

        final Dialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show() so it replaces the default AlertDialog content
        // installed when the dialog is shown.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window is fixed at 375dp converted to pixels, with height wrapping the content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);

        // throttleFirst drops any click that comes within 300 ms of the last accepted one.
        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
                // The outcome arrives through clearUserAnswer, which reloads the grid when the
                // code is "200".
                mPresenter.clearAnswerRecord(mEssentialBeans, type == TiKuEssentialCardFragment.TYPE_ERROR ? 1 : 0);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initLinearAll() {
        tv_type = mView.findViewById(R.id.tv_type);
        linearLayout_all = mView.findViewById(R.id.linearlayout_all);
        linearLayout_list = mView.findViewById(R.id.linearlayout_list);
        // The filter list starts visible; the summary row's visibility is then driven by the app
        // bar offset.
        linearLayout_list.setVisibility(View.VISIBLE);
        RxView.clicks(linearLayout_all).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Tapping the summary row swaps it for the full filter list.
                linearLayout_all.setVisibility(View.GONE);
                linearLayout_list.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRecycler() {
        recycler = mView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        // With nested scrolling off, the grid scrolls as part of the surrounding layout that
        // drives the app bar.
        recycler.setNestedScrollingEnabled(false);
    }

    private void initRedioGroup() {
        radioGroup2 = mView.findViewById(R.id.rg_type2);
        // In error mode the type group is hidden and dressType is pinned, so only the difficulty
        // filter can change.
        if (type == TYPE_ERROR) {
            dressType = "10";
            radioGroup2.setVisibility(View.GONE);
        }
        radioGroup3 = mView.findViewById(R.id.rg_type3);
        radioGroup2.setOnCheckedChangeListener(listener);
        radioGroup3.setOnCheckedChangeListener(listener);
    }

    /**
     * The parameter shadows the field and is always passed the field's value.
     */
    private void initRedio(int type) {
        RadioButton radioButton1 = mView.findViewById(R.id.btn2_0);
        RadioButton radioButton2 = mView.findViewById(R.id.btn2_1);
        RadioButton radioButton3 = mView.findViewById(R.id.btn2_2);
        if (type == TYPE_ERROR) {
            tv_type.setText("全部");
            radioButton1.setEnabled(false);
            radioButton2.setChecked(false);
            radioButton3.setEnabled(false);
            radioGroup2.setVisibility(View.GONE);
        } else if (type == TYPE_STORE) {
            // The listener was attached in initRedioGroup, so if this check changes state it runs
            // onCheckedChanged, which sets dressType from the button's label and issues a request.
            tv_type.setText(getContext().getString(R.string.type_store));
            radioButton1.setEnabled(false);
            radioButton2.setEnabled(false);
            radioButton3.setChecked(true);
            radioGroup2.setVisibility(View.GONE);
        }
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        //dressType：“2” 收藏   “” 全部   “10” 错题；difficulty：“” 全部   1星~5星
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            // The two groups are told apart by reference, so both fields must be assigned before
            // any check event.
            if (radioGroup == radioGroup2) {
                RadioButton radioButton = radioGroup.findViewById(i);
                // The callback also fires for the button being unchecked; only the newly checked
                // one is handled.
                if (!radioButton.isChecked()) {
                    return;
                }
                // Values are chosen by exact label text, so the layout's labels must match these
                // strings; an unmatched label leaves the old value in place.
                if (radioButton.getText().toString().equals("全部")) {
                    dressType = "";
                } else if (radioButton.getText().toString().equals("做错的")) {
                    dressType = "10";
                } else if (radioButton.getText().toString().equals("收藏的")) {
                    dressType = "2";
                }

            } else if (radioGroup == radioGroup3) {
                RadioButton radioButton1 = radioGroup.findViewById(i);
                if (!radioButton1.isChecked()) {
                    return;
                }
                if (radioButton1.getText().toString().equals("全部")) {
                    difficulty = "";
                } else if (radioButton1.getText().toString().equals("1星")) {
                    difficulty = "1";
                } else if(radioButton1.getText().toString().equals("2星")){
                    difficulty= "2";
                }else if(radioButton1.getText().toString().equals("3星")){
                    difficulty = "3";
                }else if(radioButton1.getText().toString().equals("4星")){
                    difficulty = "4";
                }else if(radioButton1.getText().toString().equals("5星")){
                    difficulty = "5";
                }
            }

            // Each accepted change refreshes the summary text and then refetches using both
            // current filters.
            updateData();
            getPointListInfo();
        }
    };

    private void updateData() {
        // Both groups need a checked button; otherwise findViewById returns null and getText
        // throws.
        RadioButton radioButton2 = mView.findViewById(radioGroup2.getCheckedRadioButtonId());
        RadioButton radioButton3 = mView.findViewById(radioGroup3.getCheckedRadioButtonId());
        String radio2_name = radioButton2.getText().toString();
        String radio3_name = radioButton3.getText().toString();

        setTypeText(radio2_name, radio3_name);
    }

    /**
     * Examples: "做错的" with "3星" gives "做错的-3星". "做错的" with "全部" builds "做错的-", and the trailing
     * dash is trimmed. "全部" with "2星" gives "2星".
     */
    private void setTypeText(String radio2_name, String radio3_name) {
        if (radio2_name.equals("全部") && radio3_name.equals("全部")) {
            tv_type.setText("全部");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(radio2_name.equals("全部") ? "" : radio2_name + "-");
            stringBuilder.append(radio3_name.equals("全部") ? "" : radio3_name);
            String s = stringBuilder.toString();
            if (s.endsWith("-")) {
                s = s.substring(0, s.length() - 1);
            }
            tv_type.setText(s);
        }

    }

    @Override
    public void showSqLiteData(List<QuestionBean> data) {
        questionList = data;
    }

    private void getPointListInfo() {
        // No request is sent until the intent has supplied a chapter id.
        if (chapter_id != null) {
            // The night-mode flag is sent as "1" or "0".
            mPresenter.getPointListInfo(chapter_id, dressType,NightModeUtil.isNightMode()?"1":"0",difficulty);
        }
    }

    @Override
    public void setPointListInfo(List<EssentialBean> essentialBeans) {
        mEssentialBeans = essentialBeans;
        // The in-progress point id is set before the new data so that cell binding can use it.
        adapter.setDoingQuestionID(getDoingQuestionID());
        adapter.setNewData(essentialBeans);
    }

    @Override
    public void clearUserAnswer(String code) {
        // Only "200" shows the toast and reloads; any other code is ignored.
        if (code.equals("200")) {
            ToastUtils.showShort("提交成功");
            getPointListInfo();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mEssentialBeans != null && mEssentialBeans.size() > 0) {
            // Navigation proceeds only when Util.INSTANCE.isFastClick() returns true.
            if (Util.INSTANCE.isFastClick()){
                // The full list goes through SharedPreferences under "essential_list" instead of
                // the intent, so its runtime class must implement Serializable or the cast throws.
                SharedPreferencesUtil.getInstance().putObject("essential_list",(Serializable) mEssentialBeans);
                Intent intent = new Intent(mActivity, TiKuEssentialDetailsActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("position", position);
                // The detail screen gets 10 only when dressType is "10"; favourites ("2") and all
                // ("") both send 0.
                intent.putExtra("type", dressType.equals("10") ? 10 : 0);
                intent.putExtra("chapterTitle", chapterTitle);
                // No onActivityResult is handled here; the grid refreshes through onResume when
                // the user returns.
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initData's load; later resumes, such as returning from details,
        // reload with the current filters.
        if (isFirst) {
            isFirst = false;
        } else {
            getPointListInfo();
        }
    }

    /**
     * 需要加载的记录
     */
    private String getDoingQuestionID() {
        try {
            // Reads record slot 4 and parses it as JSON. A blank record, a null parse result or
            // any exception yields null, and exceptions are only printed.
            String record = TiKuHelper.getQuestionDoingRecord(4);
            if (!StringUtils.isTrimEmpty(record)) {
                EssentialDoingBean essentialMockRequestBean = GsonUtils.fromJson(record, EssentialDoingBean.class);
                if (essentialMockRequestBean != null) {
                    return essentialMockRequestBean.getPointId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroyView() {

        // The event is posted to EventBus subscribers before the view is torn down.
        EventBus.getDefault().post("update_essential_random");

        super.onDestroyView();
    }
}
