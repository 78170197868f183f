/*
 * Shows a sheet's questions one per page in a swipeable pager. It also drives the toolbar for the
 * page in view: collect, note, comment, remove, a review-answer toggle and a score summary. Setup
 * values come from the host activity's intent, and the question list comes from the shared
 * QuestionConstants holder. The field position ties every action to the current page: the pager
 * listener updates it, then setProgress and setIsQuestionComment refresh the header and icons.
 * Requests go to TiKuSheetQuestionDetailsPresenter, whose results return through contract
 * callbacks such as updateDelView, updateCollectionView and getIsQuestionComment. Photo comments
 * go through TakePhoto: a captured or picked image is cropped, the reply dialog reopens with it,
 * and replyComment hands text and image to the presenter.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_common.utils.TimeUtil;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean;
import com.lorlezo.lib_model.bean.tiku.SheetCollectionQuestionBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuSheetQuestionDetailAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetQuestionDetailsContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetQuestionDetailsPresenter;
import com.lorlezo.module_tiku.widget.VpRecyView;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Serves as the presenter's contract View, the click listener for the note, comment and
 * find-answer icons, the reply dialog's listener, and TakePhoto's result and permission listener.
 * All of these callbacks land on this one instance and share its fields.
 */
public class TiKuSheetQuestionDetailsFragment2 extends BasePresenterFragment<String, TiKuSheetQuestionDetailsContract.View, TiKuSheetQuestionDetailsContract.Presenter> implements TiKuSheetQuestionDetailsContract.View, View.OnClickListener, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Index into list of the page in view. The pager listener, onActivityResult and updateDelView
     * move it, and every toolbar action reads list.get(position).
     */
    private int position;
    private TextView tv_progress;
    private TextView tv_progress_right;
    private TextView tv_question_name;
    private VpRecyView rv_list;
    private ImageView iv_s_c;
    private ImageView iv_b_j;
    private ImageView iv_comment;
    private ImageView iv_del;
    private ImageView iv_find_answer;

    /**
     * Total shown to the right of the progress label; set in initData and again after a removal.
     */
    private int sizeTi;
    private TiKuSheetQuestionDetailsPresenter mPresenter = new TiKuSheetQuestionDetailsPresenter();

    /**
     * Questions of the sheet. initView replaces this with the list from QuestionConstants, the
     * adapter is built from it, and updateDelView removes items from it.
     */
    private List<ItemSheetQuestionDetailsBean> list = new ArrayList<>();
    private Intent intent;
    private LinearLayout layout_write_comment;
    private String title;
    /**
     * Intent extra; 1 hides the find-answer button, widens the comment box and leaves out the
     * statistics button.
     */
    private int type;
    private TiKuSheetQuestionDetailAdapter adapter;
    private String sheet_id;
    /**
     * Review mode flag; starts from the intent and is flipped by the find-answer button.
     */
    private boolean isFind;

    /******************************
     * 打开系统相机的逻辑
     *************************************/
    String IMAGE_FILE_NAME_TEMP = "sheet_add_comment_img.jpg";
    /**
     * Fixed file in the external storage root that captured and picked images are cropped into;
     * imageCropUri points at it.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    private Uri imageCropUri = Uri.fromFile(cropFile);
    /**
     * Pending call saved by invoke while permissions are being asked, so RequestPermissionsResult
     * can continue it.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Path of the last picked image, the compressed one when the library produced it.
     */
    private String photoPath = "";
    /**
     * One decimal place, so 66.666 is shown as 66.7.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Upper bounds of the rating bands read by getScalePosition; the first entry is only the start
     * and is never compared.
     */
    String[] scale_bottom = {"0%", "50%", "67%", "90%", "100%"};

    @NotNull
    @Override
    public IPresenter<TiKuSheetQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_questions_details2;
    }

    public void findViewById() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Missing extras fall back to a null title and sheet id, page 0, type 0 and review mode
        // off.
        intent = mActivity.getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            position = intent.getIntExtra("position", 0);
            sheet_id = intent.getStringExtra("sheet_id");
            type = intent.getIntExtra("type", 0);
            isFind = intent.getBooleanExtra("isFind", false);
        }
        tv_question_name = mView.findViewById(R.id.tv_question_name);
        tv_progress = mView.findViewById(R.id.tv_progress);
        tv_progress_right = mView.findViewById(R.id.tv_progress_right);
        rv_list = mView.findViewById(R.id.rv_list);
        iv_s_c = mView.findViewById(R.id.iv_s_c);
        iv_b_j = mView.findViewById(R.id.iv_b_j);
        iv_comment = mView.findViewById(R.id.iv_comment);
        iv_find_answer = mView.findViewById(R.id.iv_find_answer);
        iv_del = mView.findViewById(R.id.iv_del);
        layout_write_comment = mView.findViewById(R.id.layout_write_comment);
        // The list comes from the shared holder, not the intent, so the caller has to fill it
        // before this screen opens.
        list = QuestionConstants.INSTANCE.getMSheetQuestionList();
        // A title from the intent wins; otherwise the first question's chapter title is used, and
        // an empty list leaves the title as it is. The host must be
        // TiKuSheetQuestionDetailsActivity or the cast throws.
        if (!TextUtils.isEmpty(title)) {
            ((TiKuSheetQuestionDetailsActivity) mActivity).setDefaultTitle(title);
        } else if (list != null && list.size() > 0) {
            ((TiKuSheetQuestionDetailsActivity) mActivity).setDefaultTitle(list.get(0).getChapter_title());
        }
        // With type 1 the comment box grows to 218dp to take the hidden button's space.
        if (type == 1) {
            iv_find_answer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = layout_write_comment.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(218f);
            layout_write_comment.setLayoutParams(layoutParams);
        } else {
            // Posted 300 ms later so the highlighted button has been laid out; alwaysShow(false)
            // lets the library show this guide only once for its label.
            iv_find_answer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewbieGuide.with(mActivity)
                            .setLabel("beiti")//设置引导层标示符  可不填
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(iv_find_answer)//添加需要高亮显示的区域
                                    .setLayoutRes(R.layout.fragment_question_beiti_guide)
                                    .setEverywhereCancelable(true))//全屏触摸消失
                            .show();
                }
            }, 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the note, comment and collect state of the current question each time the
        // screen returns, for example after the note or comment screens opened from onClick.
        setIsQuestionComment(position);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses list and position filled in initView; a null list gives a count of 0.
        sizeTi = list != null ? list.size() : 0;
        LogUtils.i("devtag", "sizeTi-->" + sizeTi);
        adapter = new TiKuSheetQuestionDetailAdapter(list, 1, false, false, sheet_id, mPresenter);
        rv_list.setAdapter(adapter);
        // The field position is set first because setProgress and setCollectView both read
        // list.get(this.position).
        rv_list.setOnPagerChageListener(new VpRecyView.onPagerChageListener() {
            @Override
            public void onPagerChage(int position) {
                TiKuSheetQuestionDetailsFragment2.this.position = position;
                setProgress(position);
                setIsQuestionComment(TiKuSheetQuestionDetailsFragment2.this.position);
            }
        });

        // Restores the page from the intent only when it lies inside the list; otherwise the pager
        // keeps its start and the header is not filled here.
        if (position < list.size()) {
            rv_list.setOnPagerPosition(position);
            setProgress(position);
        }
        // The root view takes focus so key input reaches this screen.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        addListener();
        // Review mode from the intent is applied only once the adapter exists, together with the
        // highlighted icon.
        if (isFind) {
            SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
            adapter.setReviewMode(isFind);
        }
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        // Statistics button: when no question is left unanswered the summary opens at once,
        // otherwise a confirmation first states how many are unanswered.
        if (type != 1) {
            ((TiKuSheetQuestionDetailsActivity) mActivity).setDefaultRightText("统计", R.color.color_333333, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (getCount() == 0) {
                        showDataDialog();
                    } else {
                        showRightDialog();
                    }
                }
            });
        }

        // Back in the host's title bar calls presenter.back, as onKeyDown does, so both exits take
        // the same path.
        mActivity.setStatusBar();
        ((TiKuSheetQuestionDetailsActivity) mActivity).setBackClick(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.back(sheet_id);
            }
        });

        // Taps within 300 ms of the last one are dropped. recordBean keeps the flag from before
        // the tap, so the presenter gets the old state while the item's flag and the icon flip at
        // once; updateCollectionView later writes the returned flag back.
        RxView.clicks(iv_s_c).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            SheetCollectionQuestionBean recordBean = new SheetCollectionQuestionBean();
                            recordBean.setQuestion_id(list.get(position).getQuestion_id());
                            recordBean.setSheet_id(sheet_id);
                            recordBean.setIsCollect(list.get(position).is_coll());
                            recordBean.setChapter_id(list.get(position).getChapter_id());
                            recordBean.setChapter_parent_id(list.get(position).getChapter_parent_id());

                            // Offline, only un-collecting (current flag "1") is refused with a
                            // toast; collecting still goes ahead.
                            if (!NetWatchdog.hasNet(mActivity) && "1".equals(list.get(position).is_coll())) {
                                ToastUtils.showShort("当前无网络，请检查网络设置");
                            } else {
                                if ("0".equals(recordBean.getIsCollect())) {
                                    list.get(position).set_coll("1");
                                    SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
                                } else {
                                    list.get(position).set_coll("0");
                                    SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
                                }
                                mPresenter.setCollection(recordBean);
                                // recordBean still holds the pre-tap flag, so toMarket runs only
                                // when this tap turned "1" into "0".
                                if ("1".equals(recordBean.getIsCollect())) {
                                    toMarket();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        RxView.clicks(iv_del).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Remove is offered only while at least one question is left.
                        if (list != null && list.size() > 0) {
                            showDelDialog();
                        }

                    }
                });

        RxView.clicks(layout_write_comment).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens a blank reply dialog with this fragment registered as its listener, so
                // sending, camera and album choices come back here.
                ReplyCommentDialog dialog = new ReplyCommentDialog(mActivity, false);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                dialog.setonReplyCommentListener(TiKuSheetQuestionDetailsFragment2.this);
            }
        });
        iv_b_j.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_find_answer.setOnClickListener(this);
    }

    /**
     * Back-key handler for the host. It returns true to report the key as handled and leaves
     * closing to the presenter.
     */
    public boolean onKeyDown() {
        mPresenter.back(sheet_id);
        return true;
    }

    /**
     * Keeps a per-day counter in user preferences. A new day, or no stored date, resets it to 1;
     * otherwise it goes up by one. The store prompt opens when the stored value before this call
     * was 19 or 39, so on the 20th and 40th call of the same day.
     */
    private void toMarket() {
        long storeTimesDate = (long) SharePreferencesUserUtil.getInstance().getValue("storeTimesDate", 0L);
        int storeTimes = (int) SharePreferencesUserUtil.getInstance().getValue("storeTimes", 0);
        long today = TimeUtil.getTodayTimes();
        if (storeTimesDate == 0 || today != storeTimesDate) {
            SharePreferencesUserUtil.getInstance().putValue("storeTimesDate", today);
            SharePreferencesUserUtil.getInstance().putValue("storeTimes", 1);
        } else {
            int newsStoreTimes = storeTimes + 1;
            SharePreferencesUserUtil.getInstance().putValue("storeTimes", newsStoreTimes);
            if (storeTimes == 19 || storeTimes == 39) {
                showMarketDialog();
            }
        }
    }

    /**
     * Two-button prompt: the left one only closes it, the right one opens the store page with no
     * package set and then closes.
     */
    private void showMarketDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blue, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_left = view.findViewById(R.id.btn_left);
        TextView btn_right = view.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.to_market_tip));
        btn_left.setText(getContext().getString(R.string.next_time));
        btn_right.setText(getContext().getString(R.string.to_market));
        Dialog dialog = builder.create();
        dialog.show();
        // The custom view is put on the dialog window after show(), replacing the builder's
        // layout; the width is fixed at 375dp and the height wraps.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toMarket("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the store details page for a fixed app id in a new task. A non-empty Market names the
     * package that must handle the link. Failures, such as no app that can open it, are printed
     * and ignored.
     */
    private void toMarket(String Market) {
        try {
            Uri uri = Uri.parse("market://details?id=com.lorlezo.xiyikaoyan");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!Market.isEmpty()) {
                mIntent.setPackage(Market);
            }
            mActivity.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirmation before removing the current question from the sheet; cancel only closes it.
     */
    private void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_left = view.findViewById(R.id.btn_left);
        TextView btn_right = view.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.wrong_del));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.remove));
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Removal needs a network. The wait dialog shown here is closed in updateDelView,
                // the presenter's callback.
                if (NetWatchdog.hasNet(getContext())) {
                    showWaitDialog("");
                    // Passes both the item and its index so the callback can remove that same
                    // index.
                    mPresenter.clearWrongAnswerRecord(list.get(position), position);
                } else {
                    ToastUtils.showShort("当前无网络，请检查网络设置");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Contract callback: closes any wait dialog and finishes the host activity.
     */
    @Override
    public void back() {
        hideDialog();
        mActivity.finish();
    }

    /**
     * Fills the header as "n/" plus the total, so index 4 of 12 shows "5/" and "12". It then shows
     * the question number in 【】 brackets and the collect icon.
     */
    private void setProgress(int position) {
        tv_progress.setText((position + 1) + "/");
        tv_progress_right.setText(sizeTi + "");
        tv_question_name.setText("【" + list.get(position).getNumber() + "】");
        setCollectView(list.get(position).is_coll());
    }

    /**
     * Locally saved collect records take precedence over the flag passed in. If the set under
     * SheetCollectAnswerRecord holds the current question, its flag picks the icon; otherwise
     * is_coll does. The lookup uses the field position, not a parameter.
     */
    private void setCollectView(String is_coll) {
        // A missing record set is treated as empty.
        Set<SheetCollectionQuestionBean> mRecordList = (Set<SheetCollectionQuestionBean>) SharePreferencesUserUtil.getInstance().getObject("SheetCollectAnswerRecord");
        if (mRecordList == null) {
            mRecordList = new HashSet<SheetCollectionQuestionBean>();
        }
        boolean isView = false;
        for (SheetCollectionQuestionBean listBean : mRecordList) {
            if (listBean.getQuestion_id().equals(list.get(position).getQuestion_id())) {
                isView = true;
                if ("1".equals(listBean.getIsCollect())) {
                    SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
                } else {
                    SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
                }
                break;
            }
        }
        if (!isView) {
            if ("1".equals(is_coll)) {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h);
            } else {
                SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a question id to move to, and the header follows it. Any other
        // code goes to TakePhoto for its capture and crop results.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String questionId = data.getStringExtra("question_id");
                    position = getPosition(questionId);
                    setProgress(position);
                }
            }
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the index of the first question with that id; for example, a match at index 3 gives
     * 3. A null or blank id, no match, or an empty list keeps the current position.
     */
    private int getPosition(String questionId) {
        if (list != null && list.size() > 0) {
            if (!StringUtils.isTrimEmpty(questionId)) {
                for (int i = 0; i < list.size(); i++) {
                    if (questionId.equals(list.get(i).getQuestion_id())) {
                        return i;
                    }
                }
            }
        }
        return position;
    }


    @Override
    public void onClick(View v) {
        // Opens the notes screen for the current question with type "101" and the sheet id.
        if (v.getId() == R.id.iv_b_j) {
            ARouter.getInstance()
                    .build("/module_tiku/TiKuWriteNotesActivity")
                    .withString("questionId", list.get(position).getQuestion_id())
                    .withString("type", "101")
                    .withString("sheet_id", sheet_id)
                    .navigation();
        } else if (v.getId() == R.id.iv_comment) {
            // Opens the comment screen for the current question, flagged as the user's own
            // comments on a question reached from a sheet.
            ARouter.getInstance()
                    .build("/tiku/TiKuSheetCommentActivity")
                    .withString("question_id", list.get(position).getQuestion_id())
                    .withString("sheet_id", sheet_id)
                    .withBoolean("is_my_comment", true)
                    .withBoolean("is_question", true)
                    .withBoolean("is_from_sheet", true)
                    .navigation();
        } else if (v.getId() == R.id.iv_find_answer) {
            // Flips review mode, swaps the icon, shows a tip only when turning it on, and passes
            // the new mode to the adapter. Before initData has built the adapter, a tap does
            // nothing.
            if (adapter != null) {
                if (!isFind) {
                    isFind = true;
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.find_tip));
                } else {
                    isFind = false;
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n);
                }
                adapter.setReviewMode(isFind);
            }
        }
    }


    @Override
    public void updateCountList() {
        // Contract callback that redraws all pages after the presenter changes their data.
        adapter.notifyDataSetChanged();
    }

    /**
     * 移除数据
     */
    @Override
    public void updateDelView(int index) {
        // Closes the wait dialog and removes the item, then clamps position into the shorter list.
        // Deleting index 2 of 3 leaves 2 items and moves to index 1. Deleting the last remaining
        // item gives size 0 and position 0, and the screen exits through presenter.back.
        hideDialog();
        try {
            list.remove(index);
            sizeTi = list.size();
            position = index;
            if (position >= list.size()) {
                position = list.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            if (sizeTi <= 0) {
                mPresenter.back(sheet_id);
            } else {
                if (position < list.size()) {
                    setProgress(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCollectionView(@NotNull SheetCollectionQuestionBean bean) {
        if (bean != null) {
            // The question's own flag follows the result, so the next tap acts on the state shown.
            for (ItemSheetQuestionDetailsBean item : list) {
                if (bean.getQuestion_id().equals(item.getQuestion_id())) {
                    item.set_coll(bean.getIsCollect());
                }
            }
            // The icon then follows a local record for the current question when one exists,
            // otherwise the returned flag.
            setCollectView(bean.getIsCollect());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void addTagListView(int position) {
        // Contract callback passed on to the adapter with the page index.
        adapter.delTag(position);
    }

    @Override
    public void updateQuestionImg(@NotNull View view, int parentPosition, int imgCommentPosition, int childPosition, @NotNull QuestionImgBean bean) {
        // Passes the uploaded image result to the adapter, which owns the page views.
        adapter.updateQuestionImg(view, parentPosition, imgCommentPosition, childPosition, bean);
    }

    @Override
    public void replyComment(@NotNull String content, @NotNull String img) {
        // Sends the comment for the current question. Text, image path, user id and sheet id fill
        // their slots, and the remaining ones are passed empty.
        mPresenter.uploadImg(position, list.get(position).getQuestion_id(), "", "", content,
                img, "", "", "",
                UserUtils.Static.getUserID(), sheet_id);
    }

    @Override
    public void takePhotoSelected() {
        // Captures into imageCropUri with a square crop; the outcome arrives in takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions());
    }

    @Override
    public void albumSelected() {
        // Picks from the gallery into the same crop file with the same crop options.
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the fragment's own onCreate runs; getTakePhoto
        // builds it on first use.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built lazily and wrapped by TakePhotoInvocationHandler, which checks permissions
            // through invoke before a pick or capture runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state together with the fragment's, so a crop in progress can continue
        // after the fragment is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void takePhoto(String path) {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions());
    }

    public void getImgFromGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions());
    }

    public CropOptions getCropOptions() {
        // Square 600x600 output made with the library's own crop screen.
        return new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setOutputX(600)
                .setOutputY(600)
                .setWithOwnCrop(true).create();
    }

    /**
     * Has to receive the host's permission results. PermissionManager turns them into a type and,
     * with the invokeParam kept by invoke, continues or reports the pending pick.
     */
    public void RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // 拍照成功的回调
        TImage image = result.getImage();
        // Nothing opens when the original path is empty. The compressed file is used when present,
        // and the reply dialog reopens with that image and empty text.
        String originalPath = image.getOriginalPath();
        String compressPath = image.getCompressPath();
        if (!TextUtils.isEmpty(originalPath)) {
            if (!TextUtils.isEmpty(compressPath)) {
                photoPath = compressPath;
            } else {
                photoPath = originalPath;
            }
            ReplyCommentDialog dialog = new ReplyCommentDialog(mActivity, false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            dialog.setonReplyCommentListener(this);
            dialog.setCommentContent("");
            dialog.setImgResource(photoPath != null ? photoPath : "");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
        // A cancelled pick reopens the reply dialog empty, so the user is back at writing.
        ReplyCommentDialog dialog = new ReplyCommentDialog(mActivity, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setonReplyCommentListener(this);
        dialog.setCommentContent("");
        dialog.setImgResource("");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means permissions are being requested; the call is kept so RequestPermissionsResult
        // can continue it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen; landscape enters it except on the devices isStrangePhone
        // matches.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isStrangePhone()) {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 有些手机需要适配
     */
    private boolean isStrangePhone() {
        // Matches Build.DEVICE alone, or for the last two entries together with
        // Build.MANUFACTURER.
        return "mx5".equals(Build.DEVICE) ||
                "Redmi Note2".equals(Build.DEVICE) ||
                "Z00A_1".equals(Build.DEVICE) ||
                "hwH60-L02".equals(Build.DEVICE) ||
                "hermes".equals(Build.DEVICE) ||
                ("V4".equals(Build.DEVICE) && "Meitu".equals(Build.MANUFACTURER)) ||
                ("m1metal".equals(Build.DEVICE) && "Meizu".equals(Build.MANUFACTURER));
    }

    private void setIsQuestionComment(int position) {
        // Asks only when the index is in range and both the item and its id are non-null; the
        // answer comes back in getIsQuestionComment.
        if (list != null && list.size() > position && list.get(position) != null && list.get(position).getQuestion_id() != null) {
            mPresenter.getIsQuestionComment(list.get(position).getQuestion_id());
        }
    }

    @Override
    public void getIsQuestionComment(@NotNull List<? extends QuestionCommentNoteBean> datas) {
        // Only the first entry is read. "1" selects the filled note or comment icon, any other
        // non-null value selects the plain one, and a null field leaves that icon unchanged. The
        // collect flag goes through setCollectView, so a local record still takes precedence.
        if (datas != null && datas.size() > 0) {
            QuestionCommentNoteBean bean = datas.get(0);
            if (bean != null) {
                if (bean.getIs_note() != null) {
                    if (bean.getIs_note().equals("1")) {
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note_h);
                    } else {
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note);
                    }
                }
                if (bean.getIs_comment() != null) {
                    if (bean.getIs_comment().equals("1")) {
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h);
                    } else {
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_comment);
                    }
                }
                if (bean.getIs_coll() != null) {
                    setCollectView(bean.getIs_coll());
                }
            }
        }
    }

    private void showRightDialog() {
        if (list != null && list.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView btn_left = view.findViewById(R.id.btn_left);
            TextView btn_right = view.findViewById(R.id.btn_right);
            // The sheet title from the intent heads the dialog when present.
            if (title != null) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }
            // States the unanswered count from getCount; confirming opens the summary.
            tv_content.setText("您还有" + getCount() + "道题没做，确定统计正确率吗？");
            btn_left.setText(getContext().getString(R.string.cancel));
            btn_right.setText(getContext().getString(R.string.sure));
            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
            RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    dialog.dismiss();
                }
            });
            RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showDataDialog();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Counts questions whose user answer is null, empty or only whitespace.
     */
    private int getCount() {
        int num = 0;
        for (ItemSheetQuestionDetailsBean answerBean : list) {
            if (StringUtils.isTrimEmpty(answerBean.getUser_answer())) {
                ++num;
            }
        }
        return num;
    }

    private void showDataDialog() {
        if (list != null && list.size() != 0) {
            int answer_num = 0;
            double right_num = 0.0D;
            for (ItemSheetQuestionDetailsBean answerBean : list) {
                if (!StringUtils.isTrimEmpty(answerBean.getUser_answer())) {
                    ++answer_num;
                    // A question counts as correct only when the user's answer string equals the
                    // key exactly.
                    if (answerBean.getUser_answer().equals(answerBean.getAnswer())) {
                        ++right_num;
                    }
                }
            }
            // The rate divides correct answers by all questions, answered or not. With 10
            // questions, 6 answered and 4 correct, it is 4*100/10 = 40.0, shown as "40.0" with 2
            // wrong.
            double right_rate = right_num * 100 / list.size();
            String rate = df.format(right_rate);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sheet_data, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_content2 = view.findViewById(R.id.tv_content2);
            TextView tv_num = view.findViewById(R.id.tv_num);
            TextView tv_answer_num = view.findViewById(R.id.tv_answer_num);
            TextView tv_right = view.findViewById(R.id.tv_right);
            TextView tv_wrong = view.findViewById(R.id.tv_wrong);
            TextView tv_right_count = view.findViewById(R.id.tv_right_count);
            TextView tv_des = view.findViewById(R.id.tv_des);
            RelativeLayout rl_close = view.findViewById(R.id.rl_close);

            // Chapter titles come from the current page's question; a blank title hides its line.
            if (!StringUtils.isTrimEmpty(list.get(position).getChapter_patent_title())) {
                tv_content.setText(list.get(position).getChapter_patent_title());
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
            if (!StringUtils.isTrimEmpty(list.get(position).getChapter_title())) {
                tv_content2.setText(list.get(position).getChapter_title());
                tv_content2.setVisibility(View.VISIBLE);
            } else {
                tv_content2.setVisibility(View.GONE);
            }
            tv_num.setText(list.size() + "");
            tv_answer_num.setText(answer_num + "");
            tv_right.setText(((int)right_num) + "");
            tv_wrong.setText((answer_num - ((int)right_num)) + "");
            tv_right_count.setText(rate);
            tv_des.setText(getMsg(right_rate));
            Dialog dialog = builder.create();
            // Outside taps do not close this dialog. The close area leaves the screen through
            // presenter.back rather than only dismissing.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
            RxView.clicks(rl_close).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mPresenter.back(sheet_id);
                }
            });
        }
    }

    /**
     * Picks the text for the band chosen by getScalePosition from the list saved under
     * sheet_share_txt; a missing or too-short list gives an empty string.
     */
    private String getMsg(double rate) {
        int position = getScalePosition(rate);
        List<String> sheet_share_txt = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("sheet_share_txt");
        if (sheet_share_txt != null && sheet_share_txt.size() > position) {
            return sheet_share_txt.get(position);
        }
        return "";
    }

    /**
     * Returns the first band whose upper bound, read from scale_bottom without the %, is at least
     * rate. So 40 gives 0, 60 gives 1, 75 gives 2 and 95 gives 3; anything above 100 falls back to
     * 0.
     */
    private int getScalePosition(double rate) {
        for (int i = 1; i < scale_bottom.length; i++) {
            if (rate <= Double.valueOf(scale_bottom[i].replace("%", ""))) {
                return i - 1;
            }
        }
        return 0;
    }

    @Override
    public void updateComment(int position) {
        // Only the page in view gets the filled icon; other pages query their state again through
        // setIsQuestionComment when they are shown.
        if (this.position == position) {
            //更新显示我的点评为实心样式
            SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h);
        }
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Lets the presenter read the host activity's intent.
        return mActivity.getIntent();
    }

    @Subscribe
    public void onEvent(EventEnum ee) {
        // The event value is the id of the question that was commented on. Every matching item's
        // comment count goes up by one and the pages redraw.
        if (ee == EventEnum.UPDATE_COMMENT_COUNT) {
            LogUtils.i("devtag", "接收到题单评论消息");
            if (ee.getValue() != null) {
                String question_id = (String) ee.getValue();
                if (list != null && list.size() > 0) {
                    for (ItemSheetQuestionDetailsBean bean : list) {
                        if (bean.getQuestion_id() != null && bean.getQuestion_id().equals(question_id)) {
                            try {
                                if (bean.getComment_count() != null) {
                                    // A stored "7" becomes "8"; a count that is not a number
                                    // throws, is printed, and stays as it was.
                                    bean.setComment_count((Integer.parseInt(bean.getComment_count()) + 1) + "");
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
