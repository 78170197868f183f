/*
 * Shows an answer card: a six-column grid of questions that the presenter loads for the filters
 * picked in three radio groups, and tapping a cell opens the question detail screen. initView
 * reads the launch extras from the host activity's intent and sets up the title bar and the
 * collapsing header, and a one-second timer posts "head_close" on EventBus so the header collapses
 * itself. initData then wires the radio groups, presets them from the list type, builds the grid
 * and calls updateData, which sends the chosen child indexes to the presenter; results come back
 * through updateDataView. The loaded list is kept in questionList, which the redo dialog, the grid
 * clicks and the presenter's clear call all read.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.Util;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuAnswerCardAdapter;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardContract;
import com.lorlezo.module_tiku.presenter.TiKuAnswerCardPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class TiKuAnswerCardFragment extends BasePresenterFragment<String, TiKuAnswerCardContract.View, TiKuAnswerCardContract.Presenter>
        implements TiKuAnswerCardContract.View {
    /**
     * Handles string events from EventBus; only "head_close", the one posted by the timer in
     * initView, has an effect, and it collapses the header.
     */
    @Subscribe
    public void onEvent(@NotNull String message) {
        if(message.equals("head_close")){
            unExpandedBarLayout();
        }
    }

    private TiKuAnswerCardAdapter adapter;
    private RadioGroup radioGroup1, radioGroup2, radioGroup3;
    TextView tv_type;
    /**
     * sourceType comes from the "source_type" extra (default 1), and a value of 2 drops the redo
     * action; type comes from the "type" extra (default 0) and is compared with TYPE_ALL,
     * TYPE_ERROR and TYPE_STORE.
     */
    private int sourceType/*答题的来源*/, type/*UI列表展示类型*/;
    public static int TYPE_ALL = 0;
    public static int TYPE_ERROR = 1;
    public static int TYPE_STORE = 2;
    LinearLayout linearLayout_all, linearLayout_list;
    private RecyclerView recycler;
    /**
     * Assigned only in updateDataView, so it stays null until the presenter delivers its first
     * result.
     */
    private List<QuestionBean> questionList;
    private String title, year, chapter_id, chapter_parent_id,like;
    /**
     * 限制考试题目的个数 默认为 MAX VALUE
     */
    private int lock_question_num = Integer.MAX_VALUE;
    private AppBarLayout app_layout;
    private String unit= "";
    /**
     * Created eagerly so getPresenter can return the same instance that the clear and update calls
     * use.
     */
    private TiKuAnswerCardPresenter mPresenter = new TiKuAnswerCardPresenter();
    private String chapterTitle;
    /**
     * Holds the header-collapse timer; onDestroyView clears it so the timer cannot fire after the
     * view is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private float unLockRate = 1.0F;

    @Override
    public void initView() {
        super.initView();
        // Every extra is read from the hosting activity's intent, and most of the same keys are
        // forwarded unchanged to the detail screen on a grid click.
        Intent intent = mActivity.getIntent();
        title = intent.getStringExtra("title");
        chapterTitle = intent.getStringExtra("chapterTitle");
        chapter_id = intent.getStringExtra("chapter_id");
        year = intent.getStringExtra("year");
        chapter_parent_id = intent.getStringExtra("chapter_parent_id");
        unit = intent.getStringExtra("unit");
        adapter = new TiKuAnswerCardAdapter();
        ((TiKuAnswerCardActivity) mActivity).setDefaultTitle(StringUtils.isTrimEmpty(title)?getContext().getString(R.string.answer_card):title);
        sourceType = intent.getIntExtra("source_type", 1);
        // Any source other than 2 gets a redo action in the title bar; its confirm dialog opens
        // only once questionList holds at least one question.
        if (sourceType != 2) {
            ((TiKuAnswerCardActivity) mActivity).setDefaultRightText(getContext().getString(R.string.redo), R.color.black_333333, new Consumer<Object>() {
                @Override
                public void accept(Object s) throws Exception {
                    if(questionList!=null&&questionList.size()>0){
                        showDialog();
                    }
                }
            });
        }
        type = intent.getIntExtra("type", 0);
        like = intent.getStringExtra("like");
        // Must run before the offset listener below, which toggles linearLayout_all, and before
        // initData, whose initRadio writes to tv_type.
        initLinearAll();
        app_layout = mView.findViewById(R.id.app_layout);
        app_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int vOffset) {
                int offset = vOffset;
                offset = Math.abs(offset);
                // vOffset is 0 when the header is fully expanded and grows negative as it
                // collapses; the collapsed "all" bar shows only at full collapse. With a scroll
                // range of 300, an offset of -300 gives 300, which is not below 300, so the bar is
                // visible; -120 hides it.
                if (offset < appBarLayout.getTotalScrollRange()) {
                    linearLayout_all.setVisibility(View.GONE);
                } else {
                    linearLayout_all.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fires once after one second and posts on the main thread, so the header opens expanded
        // and then collapses through onEvent.
        compositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                EventBus.getDefault().post("head_close");
            }
        }));
    }

    /**
     * app_layout is null until initView runs, so an early "head_close" does nothing.
     */
    private void unExpandedBarLayout() {
        if(app_layout!=null){
            app_layout.setExpanded(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the in-progress record on every resume, so the highlighted question follows
        // changes made on the detail screen.
        if (getDoingQuestionID() != null) {
            adapter.setDoingQuestionID(getDoingQuestionID());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        initRadioGroup();
        initRadio(type);
        initRecycler();
        updateData();
    }

    /**
     * A change in any of the three groups reloads the list; this also fires when initRadio checks
     * a button in code, so TYPE_ERROR and TYPE_STORE request a load from initRadio as well as from
     * the end of initData.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup rg, int checkedId) {
            updateData();
        }
    };

    @NotNull
    @Override
    public IPresenter<TiKuAnswerCardContract.View> getPresenter() {
        return mPresenter;
    }


    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_answer_card;
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView btn_left = dialogView.findViewById(R.id.btn_left);
        TextView btn_right = dialogView.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.redo_tip));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.clear_redo));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);//设置弹出框加载的布局
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        // throttleFirst drops further taps within 300 ms of the first, so a quick double tap acts
        // once.
        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //清除本地缓存答题记录
                showWaitDialog("");
                mPresenter.clearAnswerRecord(sourceType, chapter_id, year,like, questionList);
                dialog.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initLinearAll() {
        tv_type = mView.findViewById(R.id.tv_type);
        linearLayout_all = mView.findViewById(R.id.linearlayout_all);
        linearLayout_list = mView.findViewById(R.id.linearlayout_list);
        // Tapping the collapsed bar expands the header, hides the bar with INVISIBLE so it keeps
        // its space, and shows the full filter list.
        RxView.clicks(linearLayout_all)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        app_layout.setExpanded(true);
                        linearLayout_all.setVisibility(View.INVISIBLE);
                        linearLayout_list.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initRecycler() {
        recycler = mView.findViewById(R.id.recycler);
        // Six cells per row; the adapter's position is the index into questionList used by the
        // detail screen.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the first lock_question_num questions whose numeric s_num is within that
                // limit, skipping blank numbers; with the default Integer.MAX_VALUE the size check
                // fails and the whole list is copied.
                List<QuestionBean> lockQuestionList = new ArrayList<>();
                if (questionList.size() > lock_question_num) {
                    for (int i = 0; i < lock_question_num; i++) {
                        if (TextUtils.isEmpty(questionList.get(i).getS_num())) {
                            continue;
                        }
                        if (Integer.valueOf(questionList.get(i).getS_num()) <= lock_question_num) {
                            lockQuestionList.add(questionList.get(i));
                        }
                    }
                } else {
                    lockQuestionList.addAll(questionList);
                }
                // The detail screen is opened only when Util.INSTANCE.isFastClick() returns true.
                if (Util.INSTANCE.isFastClick()) {
                    // The full list goes through the QuestionConstants singleton rather than the
                    // intent, and the stored user answers are reset to an empty list before each
                    // launch.
                    QuestionConstants.INSTANCE.setQuestionList(questionList);
                    QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
                    Intent intent = new Intent(mActivity, TiKuQuestionDetailsActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("position", position);
                    intent.putExtra("year", year);
                    intent.putExtra("like", like);
                    intent.putExtra("chapter_id", chapter_id);
                    intent.putExtra("chapter_parent_id", chapter_parent_id);
                    intent.putExtra("source_type", sourceType);
                    intent.putExtra("type", type);
                    intent.putExtra("unit", unit);
                    intent.putExtra("chapterTitle", chapterTitle);
                    startActivity(intent);
                }
            }
        });

        // Added after the items, so it sits at the end of the grid.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.footer_no_more_data, null);
        adapter.addFooterView(inflate);
    }

    private void initRadioGroup() {
        radioGroup1 = (RadioGroup) mView.findViewById(R.id.rg_type1);
        radioGroup2 = (RadioGroup) mView.findViewById(R.id.rg_type2);
        radioGroup3 = (RadioGroup) mView.findViewById(R.id.rg_type3);

        radioGroup1.setOnCheckedChangeListener(listener);
        radioGroup2.setOnCheckedChangeListener(listener);
        radioGroup3.setOnCheckedChangeListener(listener);
    }

    /**
     * TYPE_ERROR checks btn2_1, disables the other two, relabels the third group's buttons with
     * the error labels and hides the second group; TYPE_STORE checks btn2_2 and hides the second
     * group; TYPE_ALL keeps the layout's defaults.
     */
    private void initRadio(int type) {
        RadioButton rbtn2_0 = (RadioButton) mView.findViewById(R.id.btn2_0);
        RadioButton rbtn2_1 = (RadioButton) mView.findViewById(R.id.btn2_1);
        RadioButton rbtn2_2 = (RadioButton) mView.findViewById(R.id.btn2_2);
        if (type == TYPE_ERROR) {
            tv_type.setText(getContext().getString(R.string.type_error));
            rbtn2_0.setEnabled(false);
            rbtn2_1.setChecked(true);
            rbtn2_2.setEnabled(false);

            RadioButton rbtn3_1 = (RadioButton) mView.findViewById(R.id.btn3_1);
            RadioButton rbtn3_2 = (RadioButton) mView.findViewById(R.id.btn3_2);
            RadioButton rbtn3_3 = (RadioButton) mView.findViewById(R.id.btn3_3);
            rbtn3_1.setText(getContext().getString(R.string.type_error1));
            rbtn3_2.setText(getContext().getString(R.string.type_error2));
            rbtn3_3.setText(getContext().getString(R.string.type_error3));

            radioGroup2.setVisibility(View.GONE);
        } else if (type == TYPE_STORE) {
            tv_type.setText(getContext().getString(R.string.type_store));
            rbtn2_0.setEnabled(false);
            rbtn2_1.setEnabled(false);
            rbtn2_2.setChecked(true);

            radioGroup2.setVisibility(View.GONE);
        }
    }

    /**
     * Each group's filter value is the child index of its checked button, so the order of the
     * buttons in the layout decides the codes sent to the presenter, while their texts only feed
     * the summary label.
     */
    private void updateData() {
        RadioButton rbtn1 = (RadioButton) mView.findViewById(radioGroup1.getCheckedRadioButtonId());
        RadioButton rbtn2 = (RadioButton) mView.findViewById(radioGroup2.getCheckedRadioButtonId());
        RadioButton rbtn3 = (RadioButton) mView.findViewById(radioGroup3.getCheckedRadioButtonId());
        setTypeText(rbtn1.getText().toString(), rbtn2.getText().toString(), rbtn3.getText().toString());
        mPresenter.updateData(sourceType, type, year,like, chapter_id,
                radioGroup1.indexOfChild(rbtn1),
                radioGroup2.indexOfChild(rbtn2),
                radioGroup3.indexOfChild(rbtn3),unit);
    }

    /**
     * "全部" is the all-option label, and the summary joins the non-all choices with dashes. In
     * TYPE_ALL, picks of "A", "全部" and "B" give "A-" plus "" plus "B", that is "A-B"; "A" alone
     * gives "A-", which the trailing-dash trim turns into "A".
     */
    private void setTypeText(String rbtn1Text, String rbtn2Text, String rbtn3Text) {
        String textCache = "";
        if (rbtn1Text.equals("全部") && rbtn2Text.equals("全部") && rbtn3Text.equals("全部")) {
            tv_type.setText("全部");
            return;
        }
        textCache += (rbtn1Text.equals("全部") ? "" : rbtn1Text + "-");
        textCache += getRadio2(rbtn1Text, rbtn2Text, rbtn3Text);
        textCache += rbtn3Text.equals("全部") ? "" : rbtn3Text;
        if (textCache.endsWith("-")) {
            textCache = textCache.substring(0, textCache.length() - 1);
        }
        tv_type.setText(textCache);
    }

    /**
     * In error or store mode the second group is hidden and fixed, so its text shows only when the
     * first and third groups are both "全部"; otherwise it adds nothing. In TYPE_ALL it adds its
     * text and a dash unless it is "全部".
     */
    private String getRadio2(String rbtn1Text, String rbtn2Text, String rbtn3Text) {
        if ((type == TYPE_ERROR || type == TYPE_STORE)
                && rbtn3Text.equals("全部")) {
            return rbtn1Text.equals("全部") ? rbtn2Text : "";
        } else {
            return (type == TYPE_ERROR || type == TYPE_STORE )
                    || rbtn2Text.equals("全部") ? "" : rbtn2Text + "-";
        }
    }

    @Override
    public void updateDataView(List<QuestionBean> result) {
        hideDialog();
        if (adapter != null) {
            this.questionList = result;
            if (getDoingQuestionID() != null) {
                adapter.setDoingQuestionID(getDoingQuestionID());
            }
            adapter.setType(type);
            adapter.setSourceType(sourceType);
            adapter.setNewData(result);
        }
    }

    /**
     * Reads the stored in-progress record for sourceType as JSON and returns its question_id; a
     * blank record, a parse failure or a null bean all give null, and exceptions are only printed.
     */
    private String getDoingQuestionID() {
        try {
            String doing = TiKuHelper.getQuestionDoingRecord(sourceType);
            if (!StringUtils.isTrimEmpty(doing)) {
                UserAnswerBean userAnswerBean = GsonUtils.fromJson(doing, UserAnswerBean.class);
                if (userAnswerBean != null) {
                    return userAnswerBean.getQuestion_id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        // Posts "subject_update" and "year_update" on leaving so EventBus subscribers can refresh,
        // and clears the pending timer before the base class tears down the view.
        EventBus.getDefault().post("subject_update");
        EventBus.getDefault().post("year_update");
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }


}
