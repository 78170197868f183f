/*
 * Runs a swipeable detail screen for a list of exam-point entries that an earlier screen stored in
 * shared preferences under "essential_list", with one entry per ViewPager page. The header's
 * progress, collect, note and comment icons follow the current page. The index field position is
 * the shared cursor: page changes, deletions and most toolbar actions read or move it. Answers
 * reported by the adapter pile up in a list that the presenter uploads when the user leaves or
 * state is saved, and a back press finishes the activity only once that upload reports back.
 * Comment images come from the TakePhoto library, which is created in onCreate and is fed activity
 * results and saved state.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog;
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.EssentialDoingBean;
import com.lorlezo.lib_model.bean.tiku.RandTestCollectionBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterAnswerBean;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_my.contract.TiKuEssentialsDetailsContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuEssentialViewPagerAdapter;
import com.lorlezo.module_tiku.presenter.TiKuEssentialDetailsPresenter;
import com.lorlezo.module_tiku.widget.ViewPagerCompat;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * @description: 类描述:需知考点详情fragment
 */
public class TiKuEssentialDetailsFragment extends BasePresenterFragment<String, TiKuEssentialsDetailsContract.View, TiKuEssentialsDetailsContract.Presenter> implements TiKuEssentialsDetailsContract.View, View.OnClickListener, TiKuEssentialViewPagerAdapter.SubmitAnswersClick, TakePhoto.TakeResultListener, InvokeListener, ReplyCommentSendListener {

    /**
     * Total shown in the right half of the progress label; set from the list size in initData and
     * again after each deletion.
     */
    private int sizeTi;
    private String pointId;//	考点id
    private String cateId;//	科目编号
    private String sectionId;//	小章节编号
    private String title;
    private String chapter_id;//	大章节编号
    private String lastDoingTime;//正在做的题的时间
    private ImageView iv_right, iv_b_j, iv_s_c, iv_find_answer, iv_del, iv_comment;
    private TextView tv_progress, tv_progress_right, tv_question_name;
    private ViewPagerCompat viewPager;
    private RelativeLayout item_questions_bottom_view;
    private LinearLayout writeComment;
    private Intent intent;
    /**
     * position is the index of the current page in list. type comes from the intent, and 10
     * selects the wrong-question mode, which swaps the find-answer button for a delete button and
     * sends a mode flag of 1 with answer uploads.
     */
    private int position, type;

    /**
     * The adapter is given this same list, so changing flags on its elements (find mode,
     * collection, note, comment count) changes what the pages draw after a notify call.
     */
    private List<EssentialBean> list;
    private TiKuEssentialViewPagerAdapter adapter;
    private TiKuEssentialDetailsPresenter mPresenter = new TiKuEssentialDetailsPresenter();
    /**
     * isCollection mirrors the current page's is_coll. While a collect request is pending it still
     * holds the state from before the tap, which is how showCode tells a cancel from an add.
     * isBack marks that the result of a pending answer upload should finish the activity.
     */
    private boolean isCollection, isBack, isFindAnswer;//是否收藏&是否找到答案

    private PopupWindow mPopupWindow;
    /**
     * Holds the pending call when the permission check answers WAIT.
     */
    private InvokeParam invokeParam; // 权限处理后的数据保存
    //图片处理
    private TakePhoto takePhoto;
    ReplyCommentDialog replyUserCommentDialog;
    private String IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg";
    // 裁剪图片的保存文件
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    private Uri imageCropUri = Uri.fromFile(cropFile);
    //图片地址
    private String photoPath = "";
    boolean needRefreshHomeData = false;

    @NotNull
    @Override
    public IPresenter<TiKuEssentialsDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * Answer records waiting to be uploaded; cleared only when the server answers "200".
     */
    List<TestCenterAnswerBean> mTestCenterAnswerBeans = new ArrayList<>();//答题记录
    /**
     * Rebuilt with exactly one entry for each add-to-collection request, then serialized as a JSON
     * array.
     */
    private List<RandTestCollectionBean> mRandTestCollectionBeans = new ArrayList<>();//提交收藏

    @Override
    public int initLayoutId() {
        return R.layout.activity_questions_details;
    }


    @Override
    protected void initView() {
        super.initView();
        // Reads the launch extras and the stored list, which must be a List of EssentialBean. The
        // starting entry's ids are taken only when position lies inside the list; initData later
        // resets an out-of-range position to 0.
        intent = mActivity.getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            position = intent.getIntExtra("position", 0);
            type = intent.getIntExtra("type", 0);
            list = (List<EssentialBean>) SharedPreferencesUtil.getInstance().getObject("essential_list");
            if (list != null && position < list.size() && list.get(position) != null) {
                pointId = list.get(position).getPoint_id();
                cateId = list.get(position).getCate_id();
                sectionId = list.get(position).getSection_id();
                chapter_id = list.get(position).getChapter_id();
            }
            isFindAnswer = intent.getBooleanExtra("isFind", false);
        }
        // Kept so setProgress can write it back with each visited entry under the doing key of the
        // same kind 4.
        lastDoingTime = TiKuHelper.getQuestionDoingTime(4);
        tv_question_name = mView.findViewById(R.id.tv_question_name);
        tv_progress = mView.findViewById(R.id.tv_progress);
        tv_progress_right = mView.findViewById(R.id.tv_progress_right);
        viewPager = mView.findViewById(R.id.viewPager);
        iv_b_j = mView.findViewById(R.id.iv_b_j);
        iv_s_c = mView.findViewById(R.id.iv_s_c);
        iv_find_answer = mView.findViewById(R.id.iv_find_answer);
        item_questions_bottom_view = mView.findViewById(R.id.item_questions_bottom_view);
        writeComment = mView.findViewById(R.id.layout_write_comment);
        iv_del = mView.findViewById(R.id.iv_del);
        iv_comment = mView.findViewById(R.id.iv_comment);
        if (!TextUtils.isEmpty(title)) {
            ((TiKuEssentialDetailsActivity) mActivity).setDefaultTitle(title);
        }
        // 10: 错题模式
        if (type == 10) {
            iv_find_answer.setVisibility(View.GONE);
            iv_del.setVisibility(View.VISIBLE);
        } else {
            // The guide is posted 300 ms later so the find-answer icon has been laid out before it
            // is highlighted. With alwaysShow(false), the library controls repeat showings per
            // label.
            iv_find_answer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewbieGuide.with(mActivity).setLabel("beiti").alwaysShow(false)//true表示每次进应用都会显示引导层
                            .addGuidePage(GuidePage.newInstance().addHighLight(iv_find_answer).setLayoutRes(R.layout.fragment_question_beiti_guide).setEverywhereCancelable(true)).show();
                }
            }, 300);
        }
        addListener();

        initPopWindow();
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        iv_b_j.setOnClickListener(this);
        iv_s_c.setOnClickListener(this);
        iv_find_answer.setOnClickListener(this);
        writeComment.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        // throttleFirst drops repeat taps within 300 ms, so one tap opens one confirm dialog; an
        // empty list opens nothing.
        RxView.clicks(iv_del).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (list != null && list.size() > 0) {
                    showDelDialog();
                }
            }
        });

        ((TiKuEssentialDetailsActivity) mActivity).setDefaultRightIcon(R.drawable.ico_setting, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mPopupWindow != null) {
                    // Drops the settings popup directly under the title bar with no offset.
                    mPopupWindow.showAsDropDown(mView.findViewById(R.id.rt_title), 0, 0);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pointId, which the note button sends, pointing at the page now shown.
                if (list != null && list.size() > i && list.get(i) != null) {
                    pointId = list.get(i).getPoint_id();
                }
                position = i;
                setProgress(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ((TiKuEssentialDetailsActivity) mActivity).setBackClick(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The toolbar back button and the hardware back key share one path: flag the exit,
                // then let addAnswer decide whether to finish now or after the upload.
                isBack = true;
                addAnswer();
            }

        });

        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is acted on, so one press calls addAnswer once;
                // returning true stops further handling of that event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    isBack = true;
                    addAnswer();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With a null or empty list no adapter is built. Handlers that call adapter directly
        // therefore depend on this branch having run.
        if (list != null && list.size() > 0) {
            sizeTi = list.size();
            float fontSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
            boolean isNightMode = (boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
            adapter = new TiKuEssentialViewPagerAdapter(mActivity, list, fontSize, isNightMode);
            // Header sizes are base sizes times the stored scale; for example, a scale of 1.2
            // gives 16.8, 12 and 16.8.
            tv_progress.setTextSize(14 * fontSize);
            tv_progress_right.setTextSize(10 * fontSize);
            tv_question_name.setTextSize(14 * fontSize);
            viewPager.setAdapter(adapter);
            adapter.setSubmitAnswersClick(this);
            // Guards an out-of-range index; for example, position 5 with a 3-entry list starts on
            // page 0.
            if (position >= list.size()) {
                position = 0;
            }
            viewPager.setCurrentItem(position);
            setProgress(position);
            // Find mode from the intent is pushed into every entry, so all pages open with answers
            // shown, not only the current one.
            if (isFindAnswer) {
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
                for (EssentialBean bean : list) {
                    if (bean != null) {
                        bean.setFind(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Hands the whole list to the presenter for counts; the cast requires the stored
            // object to be an ArrayList.
            mPresenter.getEssentialCountList((ArrayList<EssentialBean>) list);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void setProgress(int i) {
        // The label is split across two views; for example, index 2 of 10 entries shows "3/" and
        // "10".
        tv_progress.setText((i + 1) + "/");
        tv_progress_right.setText(sizeTi + "");
        if (list.get(i) != null) {
            tv_question_name.setText("【" + list.get(i).getPage_num() + "】");
            // is_coll is compared as a string: "1" means collected, and any other value means not
            // collected.
            if (list.get(i).getIs_coll().equals("1")) {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
                isCollection = true;
            } else {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
                isCollection = false;
            }
            // A note or comment flag of "0" gives the plain icon and any other value the
            // highlighted one; a null flag leaves the icon unchanged.
            if (list.get(i).getIs_note() != null) {
                setNoteIcon(list.get(i).getIs_note().equals("0"));
            }
            if (list.get(i).getIs_comment() != null) {
                setCommentIcon(list.get(i).getIs_comment().equals("0"));
            }
            // Stores the viewed entry as the saved timestamp, a semicolon, and a JSON object of
            // its four ids, under the kind-4 doing key.
            SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(4), lastDoingTime + ";" + GsonUtils.toJson(new EssentialDoingBean(list.get(i).getCate_id(), list.get(i).getChapter_id(), list.get(i).getSection_id(), list.get(i).getPoint_id())));
            setBottomView();
        }
    }

    private void setBottomView() {
        EssentialBean bean = list.get(position);
        // The answer area stays hidden only while the entry has no record, is not in find mode and
        // has a blank is_right; any one of these being present shows it.
        if (!bean.isRecord() && !bean.isFind() && StringUtils.isTrimEmpty(bean.getIs_right())) {
            item_questions_bottom_view.setVisibility(View.GONE);
        } else {
            item_questions_bottom_view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_b_j) {
            // Opens the note screen for pointId with type "2".
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesActivity").withString("questionId", pointId).withString("type", "2").navigation();
        } else if (v.getId() == R.id.iv_s_c) {
            //收藏
            if (list.get(position) != null) {
                // A collected entry is removed by id. Otherwise a one-entry collection list is
                // built from the entry's ids and titles and sent.
                if (isCollection) {
                    mPresenter.clearRandTestCollection("2", list.get(position).getPoint_id());
                } else {
                    mRandTestCollectionBeans.clear();
                    RandTestCollectionBean bean = new RandTestCollectionBean();
                    bean.setCate_id(list.get(position).getCate_id());
                    bean.setCate_title(list.get(position).getCate_name());
                    bean.setChapter_id(list.get(position).getChapter_id());
                    bean.setChapter_title(list.get(position).getChapter_name());
                    bean.setSection_id(list.get(position).getSection_id());
                    bean.setSection_title(list.get(position).getSection_Title());
                    bean.setQuestion_id(list.get(position).getPoint_id());
                    // The question type is "1" when the stored "ti_ku_type" is "health" or unset,
                    // and "2" otherwise.
                    bean.setQuestionType(SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health").equals("health") ? "1" : "2");
                    mRandTestCollectionBeans.add(bean);
                    LogUtils.eTag("Gson---->", new Gson().toJson(mRandTestCollectionBeans));
                    mPresenter.addRandTestCollection("2", new Gson().toJson(mRandTestCollectionBeans));
                    // The local database row is written at once, before the server answers.
                    // insertOrReplace overwrites an existing row with the same key instead of
                    // failing.
                    SqLiteHelper.getInstance().getUserDaoSession().getRandTestCollectionBeanDao().insertOrReplace(bean);
                }
            }
        } else if (v.getId() == R.id.iv_find_answer) {
            //找答案
            if (list != null && adapter != null) {
                // Toggles find mode for all entries together, swaps the icon and redraws every
                // page; the toast appears only when turning it on.
                if (!isFindAnswer) {
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.find_tip));
                    for (EssentialBean bean : list) {
                        if (bean != null) {
                            bean.setFind(true);
                        }
                    }
                } else {
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n);
                    for (EssentialBean bean : list) {
                        if (bean != null) {
                            bean.setFind(false);
                        }
                    }
                }
                isFindAnswer = !isFindAnswer;
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.layout_write_comment) {
            // Opens the comment dialog with this fragment as its listener. The fragment then
            // receives replyComment and the photo and album picks.
            ReplyCommentDialog newFragment = new ReplyCommentDialog(mActivity, false);
            newFragment.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newFragment.show();
            newFragment.setonReplyCommentListener(this);
        } else if (v.getId() == R.id.iv_comment) {
            // Opens the comment list for the current entry's id, with where_from set to true.
            ARouter.getInstance().build("/tiku/ExamPointCommentListActivity")
                    .withString("exam_point_id", list.get(position).getPoint_id())
                    .withBoolean("where_from", true)
                    .navigation();
        }
    }

    @SuppressLint("CheckResult")
    private void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView contentView = dialogView.findViewById(R.id.tv_content);
        TextView tv_left = dialogView.findViewById(R.id.btn_left);
        TextView tv_right = dialogView.findViewById(R.id.btn_right);
        contentView.setText(getContext().getString(R.string.wrong_del));
        tv_left.setText(getContext().getString(R.string.cancel));
        tv_right.setText(getContext().getString(R.string.remove));
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Sets the width to 375 dp converted to pixels and lets the height follow the content; the
        // window content is replaced after show().
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(tv_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(tv_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The removal goes to the server only when a network is present, and the wait
                // dialog stays up until updateDelView hides it. The confirm dialog closes in
                // either case.
                if (NetWatchdog.hasNet(getContext())) {
                    showWaitDialog("");
                    mPresenter.removeExamPointWrongQuestion(list.get(position).getPoint_id());
                } else {
                    ToastUtils.showShort("当前无网络，请检查网络设置");
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void updateDelView(int size) {
        hideDialog();
        list.remove(position);
        sizeTi = list.size();
        if (sizeTi == 0) {
            mActivity.finish();
        } else {
            if (position < sizeTi) {
                setProgress(position);
            } else {
                position--;
                setProgress(position);
            }
        }
        // The adapter is refreshed after the cursor fix, then setCurrentItem moves the pager to
        // the corrected index.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showCode(@NotNull String cCode) {
        // A "200" code means the pending collect or cancel succeeded: the icon, isCollection and
        // the entry's is_coll all flip, and RESULT_OK is set. On any other code nothing changes,
        // and the toast names the failed action based on isCollection, which still holds the old
        // state.
        if (cCode == null) return;
        if (cCode.equals("200")) {
            if (isCollection) {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
                isCollection = false;
                ToastUtils.showShort("取消收藏成功");
                if (list.get(position) != null && list.get(position).getIs_coll().equals("1")) {
                    list.get(position).setIs_coll("0");
                }
            } else {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
                isCollection = true;
                ToastUtils.showShort("收藏成功");
                if (list.get(position) != null && list.get(position).getIs_coll().equals("0")) {
                    list.get(position).setIs_coll("1");
                }
            }
            initIntent();
        } else {
            if (isCollection) {
                ToastUtils.showShort("取消收藏失败");
            } else {
                ToastUtils.showShort("收藏失败");
            }
        }
    }

    private void initIntent() {
        // Sets RESULT_OK with an empty intent; repeated calls only overwrite the same result.
        Intent intent = new Intent();
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void SubmitAnswersClick(int position, String right) {
        if (list.get(position) == null) {
            return;
        }
        TestCenterAnswerBean scb = new TestCenterAnswerBean();
        scb.setCate_id(list.get(position).getCate_id());
        scb.setChapter_id(list.get(position).getChapter_id());
        scb.setSection_id(list.get(position).getSection_id());
        scb.setPoint_id(list.get(position).getPoint_id());
        scb.setIs_right(right);
        mTestCenterAnswerBeans.add(scb);
        initIntent();
        setBottomView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Pending records are uploaded here as well, with mode flag 1 in wrong-question mode (type
        // 10) and 0 otherwise. TakePhoto's own state is saved alongside.
        if (mTestCenterAnswerBeans != null && mTestCenterAnswerBeans.size() > 0) {
            LogUtils.eTag("answer--->", new Gson().toJson(mTestCenterAnswerBeans));
            mPresenter.addAnswer(new Gson().toJson(mTestCenterAnswerBeans), type == 10 ? 1 : 0);
        }
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * With pending records the upload starts, and finishing waits for showAnswerCode, which checks
     * isBack. With none, the screen finishes at once with RESULT_OK and an intent whose component
     * is TiKuEssentialCardFragment.
     */
    public void addAnswer() {
        if (mTestCenterAnswerBeans != null && mTestCenterAnswerBeans.size() > 0) {
            LogUtils.eTag("answer--->", new Gson().toJson(mTestCenterAnswerBeans));
            mPresenter.addAnswer(new Gson().toJson(mTestCenterAnswerBeans), type == 10 ? 1 : 0);
        } else {
            Intent fragment = new Intent(mActivity, TiKuEssentialCardFragment.class);
            mActivity.setResult(Activity.RESULT_OK, fragment);
            mActivity.finish();
        }
    }

    @Override
    public void showAnswerCode(@NotNull String cCode) {
        // On any code other than "200" the records stay in the list; if isBack is set, the
        // activity finishes either way.
        if (cCode.equals("200")) {
            mTestCenterAnswerBeans.clear();
        }
        LogUtils.e("-------上传答题记录--------");
        if (isBack) {
            mActivity.finish();
        }
    }


    private void initPopWindow() {
        // Builds the settings popup for day/night mode and text size. It is focusable and
        // outside-touchable with a transparent background, so a touch outside it or on view_bg
        // dismisses it.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night, null);
        mPopupWindow = new PopupWindow(headView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        headView.findViewById(R.id.lt_mode_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNightMode = (boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
                // The mode changes only when it differs from the stored one. The app is then told
                // through the "night_mode_change" event, and the adapter redraws its pages.
                if (isNightMode) {
                    NightModeUtil.setDayMode();
                    EventBus.getDefault().post("night_mode_change");
                    adapter.notifyDataNightChanged(false);
                }
                mPopupWindow.dismiss();
            }
        });
        headView.findViewById(R.id.lt_mode_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNightMode = (boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
                if (!isNightMode) {
                    NightModeUtil.setNightMode();
                    EventBus.getDefault().post("night_mode_change");
                    adapter.notifyDataNightChanged(true);
                }
                mPopupWindow.dismiss();
            }
        });
        headView.findViewById(R.id.lt_size_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float fontSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
                // Steps the stored scale up by 0.1 between 1.0 and 1.4; for example, 1.2 becomes
                // 1.3. The comparison is exact float equality, so only a value equal to one of
                // these literals steps; 1.4 or any other value shows the maximum toast and stores
                // nothing.
                if (fontSize == 1.3f) {
                    fontSize = 1.4f;
                } else if (fontSize == 1.2f) {
                    fontSize = 1.3f;
                } else if (fontSize == 1.1f) {
                    fontSize = 1.2f;
                } else if (fontSize == 1.0f) {
                    fontSize = 1.1f;
                } else {
                    ToastUtils.showShort("已经最大了~");
                    return;
                }
                SharedPreferencesUtil.getInstance().putValue("fontSize", fontSize);
                setTextSize(fontSize);
            }
        });
        headView.findViewById(R.id.lt_size_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float fontSize = (float) SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f);
                // Mirrors the step above, going down to 1.0; at 1.0 or an unlisted value the
                // minimum toast shows and nothing is stored.
                if (fontSize == 1.4f) {
                    fontSize = 1.3f;
                } else if (fontSize == 1.3f) {
                    fontSize = 1.2f;
                } else if (fontSize == 1.2f) {
                    fontSize = 1.1f;
                } else if (fontSize == 1.1f) {
                    fontSize = 1.0f;
                } else {
                    ToastUtils.showShort("已经最小了~");
                    return;
                }
                SharedPreferencesUtil.getInstance().putValue("fontSize", fontSize);
                setTextSize(fontSize);
            }
        });
        headView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Applies the same base sizes as initData and passes the scale to the adapter so every page
     * restyles.
     */
    private void setTextSize(float fontSize) {
        tv_progress.setTextSize(14 * fontSize);
        tv_progress_right.setTextSize(10 * fontSize);
        tv_question_name.setTextSize(14 * fontSize);
        adapter.notifyDataChanged(fontSize);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler, so library calls that need
            // permissions go through invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is preferred over the original; with no original path nothing
        // happens. Otherwise a new dialog opens with empty text and the picked image.
        TImage iamge = result.getImage();
        String OriginalPath = iamge.getOriginalPath();//原图
        String compressImage = iamge.getCompressPath();//压缩图
        if (TextUtils.isEmpty(OriginalPath)) {
            return;
        } else {
            if (!TextUtils.isEmpty(compressImage)) {
                photoPath = compressImage;
            } else {
                photoPath = OriginalPath;
            }
            replyUserCommentDialog = new ReplyCommentDialog(mActivity, false);
            replyUserCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            replyUserCommentDialog.show();
            replyUserCommentDialog.setonReplyCommentListener(this);
            replyUserCommentDialog.setCommentContent("");
            replyUserCommentDialog.setImgResource(photoPath);
        }
    }


    @Override
    public void takeCancel() {
        // After a cancelled pick, the comment dialog is reopened with empty text and no image.
        replyUserCommentDialog = new ReplyCommentDialog(mActivity, false);
        replyUserCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        replyUserCommentDialog.show();
        replyUserCommentDialog.setonReplyCommentListener(this);
        replyUserCommentDialog.setCommentContent("");
        replyUserCommentDialog.setImgResource("");
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is under way, so the call is kept in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;

    }

    private CropOptions getCropOptions() {
        // Crops to a 1:1 square of 600 × 600 pixels using the library's own crop screen.
        int height = 600;
        int width = 600;
        boolean isWithCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);//裁剪比例1:1
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(isWithCrop);
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to TakePhoto so capture, gallery and crop results reach takeSuccess or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void replyComment(@NotNull String text, @NotNull String imagePath) {
        // Uploads the comment text and image path for the current entry; the remaining arguments
        // are sent empty.
        mPresenter.uploadImg(list.get(position).getPoint_id(), "", "", text, "", "", "", imagePath);
    }

    @Override
    public void takePhotoSelected() {
        // Both the camera and album picks write their cropped image into the single temp file.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions());
    }

    @Override
    public void albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions());
    }


    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "update_daily_practice_question_comment":
                addCommentSuccess();
                break;
            case "exam_point_note_add_success":
            case "update_note_count_have":
                list.get(position).setIs_note("1");
                setNoteIcon(false);
                break;
            case "update_note_count_no":
                list.get(position).setIs_note("0");
                setNoteIcon(true);
            default:
                break;
        }
    }

    /**
     * true selects the plain note icon (no note); false selects the highlighted one.
     */
    private void setNoteIcon(boolean is) {
        if (is) {
            SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note);
        } else {
            SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note_h);
        }
    }

    @Override
    public void addCommentSuccess() {
        // The count is kept as a string: empty becomes "1", otherwise it is parsed and
        // incremented, so "4" becomes "5". A non-numeric count makes Integer.valueOf throw
        // NumberFormatException.
        list.get(position).setIs_comment("1");
        if (TextUtils.isEmpty(list.get(position).getComment_count())) {
            list.get(position).setComment_count("1");
        } else {
            list.get(position).setComment_count((Integer.valueOf(list.get(position).getComment_count()) + 1) + "");
        }
        setCommentIcon(false);
        adapter.notifyDataChanged();
    }

    /**
     * true selects the plain comment icon; false selects the highlighted one.
     */
    private void setCommentIcon(boolean is) {
        if (is) {
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment);
        } else {
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h);
        }
    }
}
