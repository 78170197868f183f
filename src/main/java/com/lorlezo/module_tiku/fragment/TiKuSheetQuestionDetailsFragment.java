/*
 * Shows the questions of one answer sheet in a ViewPager, one question per page, taken from the
 * shared list in QuestionConstants. The field position holds the current page index, and nearly
 * every action reads it: collecting, notes, comments, deleting a wrong-answer record, revealing
 * answers, statistics and replying. Requests go to TiKuSheetQuestionDetailsPresenter, which
 * answers through the contract's view methods such as updateDelView, updateCollectionView and
 * getIsQuestionComment. initView must run before initData, because it reads the launch extras and
 * the list that the adapter is built from. TakePhoto supplies a cropped picture that is attached
 * to a reply comment.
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
import android.support.v4.view.ViewPager;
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
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean;
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean;
import com.lorlezo.lib_model.bean.tiku.SheetCollectionQuestionBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import com.lorlezo.module_tiku.adapter.TiKuSheetQuestionViewPagerAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetQuestionDetailsContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetQuestionDetailsPresenter;
import com.lorlezo.module_tiku.widget.ViewPagerCompat;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The generic arguments tie the base fragment to the contract's view and presenter types. Besides
 * the contract view, the class acts as the click listener, the comment dialog's send listener, and
 * the TakePhoto result and permission listener.
 */
@Deprecated
public class TiKuSheetQuestionDetailsFragment extends BasePresenterFragment<String,TiKuSheetQuestionDetailsContract.View,TiKuSheetQuestionDetailsContract.Presenter> implements TiKuSheetQuestionDetailsContract.View,View.OnClickListener, ReplyCommentSendListener,TakePhoto.TakeResultListener, InvokeListener{
    private TextView tv_progress;
    private TextView tv_progress_right;
    private TextView tv_question_name;
    private ViewPagerCompat viewPager;
    /**
     * Built eagerly, so it already exists when the base class asks getPresenter for it. The
     * adapter gets the same instance.
     */
    private TiKuSheetQuestionDetailsPresenter mPresenter = new TiKuSheetQuestionDetailsPresenter();
    private Intent intent;
    private String title;
    private int position;
    private String sheet_id;
    private TiKuSheetQuestionViewPagerAdapter adapter;
    private ImageView iv_s_c,iv_b_j,iv_comment,iv_find_answer,iv_del;
    private LinearLayout layout_write_comment;
    /**
     * Replaced in initView by the shared sheet list, and the adapter is given that same object.
     * Removing an item in updateDelView therefore changes what is paged.
     */
    private List<ItemSheetQuestionDetailsBean> list = new ArrayList();
    /**
     * Question total shown to the right of the progress text. It is set in initData and set again
     * after each deletion.
     */
    private int sizeTi;
    private boolean isFind;//是否查看了答案
    /**
     * Launch mode from the intent, defaulting to 0. A value of 1 hides the answer reveal button
     * and the statistics action.
     */
    private int type;

    @NotNull
    @Override
    public IPresenter<TiKuSheetQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_questions_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // Extras are read from the host activity's intent rather than from fragment arguments.
        intent = mActivity.getIntent();
        if (intent != null){
            title = intent.getStringExtra("title");
            position = intent.getIntExtra("position",0);
            sheet_id = intent.getStringExtra("sheet_id");
            type = intent.getIntExtra("type",0);
        }
        tv_question_name = mView.findViewById(R.id.tv_question_name);
        tv_progress = mView.findViewById(R.id.tv_progress);
        tv_progress_right = mView.findViewById(R.id.tv_progress_right);
        viewPager = mView.findViewById(R.id.viewPager);
        iv_s_c = mView.findViewById(R.id.iv_s_c);
        iv_b_j = mView.findViewById(R.id.iv_b_j);
        iv_comment = mView.findViewById(R.id.iv_comment);
        iv_find_answer = mView.findViewById(R.id.iv_find_answer);
        iv_del = mView.findViewById(R.id.iv_del);
        layout_write_comment = mView.findViewById(R.id.layout_write_comment);

        // The title falls back to the first question's chapter title when the intent carries none.
        list = QuestionConstants.INSTANCE.getMSheetQuestionList();//答题卡所有题目信息
        if (!TextUtils.isEmpty(title)){
            ((TiKuSheetQuestionDetailsActivity)mActivity).setDefaultTitle(title);
        }else if (list != null && list.size()>0){
            ((TiKuSheetQuestionDetailsActivity)mActivity).setDefaultTitle(list.get(0).getChapter_title());
        }
        // In mode 1 the find-answer icon is gone, so the comment box is widened to 218dp to take
        // up the freed space.
        if (type == 1){
            iv_find_answer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = layout_write_comment.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(218);
            layout_write_comment.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs again on return from the notes or comment screens, so the note and comment
        // icons for the current question are refreshed.
        setIsQuestionComment(position);
    }

    @Override
    protected void initData() {
        super.initData();
        // Guarded against a null list, giving 0. The list.size() call a few lines below has no
        // such guard.
        sizeTi = list != null ? list.size() : 0;
        adapter = new TiKuSheetQuestionViewPagerAdapter(mActivity,list,sheet_id,mPresenter);
        viewPager.setAdapter(adapter);
        // The requested start index is used only when it lies inside the list. Otherwise the pager
        // stays on page 0 and the progress text is not set here.
        if (position<list.size()){
            viewPager.setCurrentItem(position,false);
            setProgress(position);
        }
        // Makes the root view focusable and focused, so key events can reach this fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        addListener();//添加监听
    }
    @SuppressLint("CheckResult")
    private void addListener() {
        // Statistics action: with nothing left unanswered it goes straight to the result dialog,
        // otherwise it first asks for confirmation and shows the unanswered count.
        if (type != 1){
            ((TiKuSheetQuestionDetailsActivity)mActivity).setDefaultRightText("\u7edf\u8ba1",R.color.color_333333,new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (getCount() == 0){
                        showDataDialog();
                    }else {
                        showRightDialog();
                    }
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The outer field is updated first, because setProgress, setCollectView and every
                // click handler read the field, not this parameter.
                TiKuSheetQuestionDetailsFragment.this.position = position;
                setProgress(position);
                //设置当前题目是否有笔记和评论
                setIsQuestionComment(TiKuSheetQuestionDetailsFragment.this.position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOffscreenPageLimit(0);
        // Collect toggle, throttled to one tap per 300 ms. The bean is filled before the flag is
        // flipped, so it carries the question's state as it was before the tap.
        RxView.clicks(iv_s_c)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            SheetCollectionQuestionBean bean = new SheetCollectionQuestionBean();
                            bean.setQuestion_id(list.get(position).getQuestion_id());
                            bean.setSheet_id(sheet_id);
                            bean.setIsCollect(list.get(position).is_coll());
                            bean.setChapter_id(list.get(position).getChapter_id());
                            bean.setChapter_parent_id(list.get(position).getChapter_parent_id());
                            // Setting the flag needs no network. Clearing an already set flag
                            // ("1") is allowed only with a connection, and otherwise shows a
                            // toast.
                            if (NetWatchdog.hasNet(mActivity) || !"1".equals(list.get(position).is_coll())) {
                                // "0" switches to "1", and any other value, null included,
                                // switches to "0". The icon is changed at once, before the
                                // presenter replies.
                                if ("0".equals(bean.getIsCollect())) {
                                    list.get(position).set_coll("1");
                                    SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_h);
                                } else {
                                    list.get(position).set_coll("0");
                                    SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_n);
                                }
                                mPresenter.setCollection(bean);
                                // This tests the bean's value from before the tap, so the daily
                                // counter advances only when the pre-tap state was "1".
                                if ("1".equals(bean.getIsCollect())) {
                                    toMarket();
                                }
                            }else {
                                ToastUtils.showShort("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // Delete is offered only when there is at least one question, so showDelDialog never
        // indexes an empty list.
        RxView.clicks(iv_del)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (list != null && list.size() > 0) {
                            showDelDialog();
                        }
                    }
                });
        // Opens a fresh reply dialog on each tap. Its send callback lands in replyComment, which
        // posts against the current question.
        RxView.clicks(layout_write_comment)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
                        replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        replyCommentDialog.show();
                        replyCommentDialog.setonReplyCommentListener(TiKuSheetQuestionDetailsFragment.this);
                    }
                });
        iv_b_j.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_find_answer.setOnClickListener(this);

    }

    /**
     * Returns true so the caller treats the key as consumed. Leaving goes through the presenter,
     * which is handed the sheet id.
     */
    public boolean onKeyDown(){
        mPresenter.back(sheet_id);
        return true;
    }


    /**
     * 统计当天收藏次数，达到第20、40次时弹出应用商店评分提示
     */
    private void toMarket() {
        // The day stamp and the counter are stored per user. A stored stamp of 0 is treated as
        // never set.
        long storeTimesDate = (long)SharePreferencesUserUtil.getInstance().getValue("storeTimesDate", 0l);
        int storeTimes = (int)SharePreferencesUserUtil.getInstance().getValue("storeTimes", 0);
        long today = TimeUtil.getTodayTimes();
        // Same day: the stored counter is increased by one, and the value read before the increase
        // is tested. The 1st call of a day stores 1, so the 20th call reads 19 and the 40th reads
        // 39, and only those two show the dialog.
        if(storeTimesDate != 0l && today == storeTimesDate){
            SharePreferencesUserUtil spUtil = SharePreferencesUserUtil.getInstance();
            spUtil.putValue("storeTimes", storeTimes+1);
            if(storeTimes == 19 || storeTimes == 39){
                showMarketDialog();
            }
        }else {
            // A new day, or no stamp yet, resets the counter to 1 under today's stamp.
            SharePreferencesUserUtil.getInstance().putValue("storeTimesDate",today);
            SharePreferencesUserUtil.getInstance().putValue("storeTimes",1);
        }
    }

    private void showMarketDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View views = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blue, null);

        TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
        TextView btn_left = (TextView) views.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) views.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.to_market_tip));
        btn_left.setText(getContext().getString(R.string.next_time));
        btn_right.setText(getContext().getString(R.string.to_market));
        final Dialog dialog = builder.create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the AlertDialog's own content, which is set up on first show.
        dialog.show();
        dialog.getWindow().setContentView(views);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is fixed at 375dp and converted to pixels. Height wraps the inflated layout.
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
                        // An empty package name leaves the intent open to any app that handles the
                        // market scheme.
                        toMarket("");
                        dialog.dismiss();
                    }
                });
    }

    private void toMarket(String pkg){
        try{
            Uri uri = Uri.parse("market://details?id=com.lorlezo.health");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is started with a new task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Calls isEmpty directly, so pkg must not be null.
            if(!pkg.isEmpty()){
                intent.setPackage(pkg);
            }
            mActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View views = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);

        TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
        TextView btn_left = (TextView) views.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) views.findViewById(R.id.btn_right);
        tv_content.setText(getContext().getString(R.string.wrong_del));
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.remove));
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(views);
        dialog.getWindow().setGravity(Gravity.CENTER);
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
                        // With no connection a toast is shown and nothing is removed. The dialog
                        // is dismissed in both cases.
                        if (NetWatchdog.hasNet(getContext())){
                            // A wait dialog stays up until the presenter calls updateDelView,
                            // which hides it.
                            showWaitDialog("");
                            mPresenter.clearWrongAnswerRecord(list.get(position),position);
                        }else {
                            ToastUtils.showShort("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                        }
                        dialog.dismiss();
                    }
                });
    }



    @Override
    public void back() {
        // Any wait dialog is hidden before the host activity finishes.
        hideDialog();
        mActivity.finish();
    }

    private void setProgress(int position) {
        // The index is 0-based and the display is 1-based. For page index 2 of 10 questions the
        // texts are "3/" and "10".
        tv_progress.setText((position+1)+"/");
        tv_progress_right.setText(""+sizeTi);
        tv_question_name.setText("\u3010"+list.get(position).getNumber()+"\u3011");
        // setCollectView indexes by the field position, not by this parameter, so callers set the
        // field first.
        setCollectView(list.get(position).is_coll());

    }

    private void setCollectView(String isCollect) {
        // Collection records stored locally under "SheetCollectAnswerRecord" take priority. The
        // passed flag is used only when no stored record has the current question's id.
        Set<SheetCollectionQuestionBean> collectionSet= (Set<SheetCollectionQuestionBean>) SharePreferencesUserUtil.getInstance().getObject("SheetCollectAnswerRecord");
        if (collectionSet == null){
            collectionSet = new HashSet<>();
        }
        boolean isSave = false;
        // The first stored bean with a matching id decides the icon, and the loop stops there.
        for (SheetCollectionQuestionBean bean:collectionSet) {
            if (bean.getQuestion_id().equals(list.get(position).getQuestion_id())){
                isSave = true;
                if ("1".equals(bean.getIsCollect())){
                    SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_h);
                }else {
                    SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_n);
                }
                break;
            }
        }
        if (!isSave){
            if ("1".equals(isCollect)){
                SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_h);
            }else {
                SkinManager.get().setViewBackground(iv_s_c,R.drawable.ico_collect_n);
            }
        }
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a chosen question id and the pager jumps to it. Every other
        // request code goes to TakePhoto, which needs it to finish capture or gallery cropping.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK && data != null) {
                String question_id = data.getStringExtra("question_id");
                // getPosition falls back to the current index when the id is blank or not found,
                // so the page stays where it was.
                position = getPosition(question_id);
                viewPager.setCurrentItem(position);
                setProgress(position);
            }
        }else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }

    }

    private int getPosition(String question_id) {
        // Linear search over the list. The first question with an equal id wins.
        if (list != null && list.size()>0 && !StringUtils.isTrimEmpty(question_id)){
            for (int i = 0; i < list.size(); i++) {
                if (question_id.equals(list.get(i).getQuestion_id())){
                    return i;
                }
            }
        }
        return position;

    }

    public void findViewById() {

    }

    @Override
    public void onClick(View view) {
        //笔记
        if (view.getId() == R.id.iv_b_j){
            // Opens the notes editor for the current question, marked with type "101" and the
            // sheet id.
            ARouter.getInstance()
                    .build("/module_tiku/TiKuWriteNotesActivity")
                    .withString("questionId",list.get(position).getQuestion_id())
                    .withString("type", "101")
                    .withString("sheet_id", sheet_id)
                    .navigation();
        }
        //评论
        else if (view.getId() == R.id.iv_comment) {
            // Opens the sheet comment screen for the current question in its my-comments, question
            // and from-sheet mode.
            ARouter.getInstance()
                    .build("/tiku/TiKuSheetCommentActivity")
                    .withString("question_id",list.get(position).getQuestion_id())
                    .withString("sheet_id", sheet_id)
                    .withBoolean("is_my_comment",true)
                    .withBoolean("is_question",true)
                    .withBoolean("is_from_sheet",true)
                    .navigation();
        }
        //查看答案
        else if (view.getId() == R.id.iv_find_answer) {
            // Each tap flips isFind, swaps the icon, and passes the new flag to the adapter. The
            // hint toast appears only when answers are switched on.
            if (adapter != null){
                if (!isFind){
                    isFind = true;
                    SkinManager.get().setViewBackground(iv_find_answer,R.drawable.ico_find_answer_h);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.find_tip));
                }else {
                    isFind = false;
                    SkinManager.get().setViewBackground(iv_find_answer,R.drawable.ico_find_answer_n);
                }
                adapter.notifyDataChanged(isFind);
            }
        }
    }


    @Override
    public void updateCountList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDelView(int position) {
        hideDialog();
        try {
            list.remove(position);
            sizeTi = list.size();
            // The page moves one back from the removed index, and never below 0. Removing index 0
            // of 3 stays on 0, and removing index 4 of 5 moves to 3.
            this.position = (position - 1) < 0 ? 0 : (position - 1);
            // When the last question is removed, leaving is handed to the presenter.
            if (sizeTi <= 0 ){
                mPresenter.back(sheet_id);
            }else if (this.position<list.size()){
                viewPager.setCurrentItem(this.position,false);
                setProgress(this.position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCollectionView(@NotNull SheetCollectionQuestionBean bean) {
        if (bean != null){
            // The question's own flag follows the result, so the next tap acts on the state shown.
            for (ItemSheetQuestionDetailsBean item : list) {
                if (bean.getQuestion_id().equals(item.getQuestion_id())) {
                    item.set_coll(bean.getIsCollect());
                }
            }
            // setCollectView still checks the stored records first, so a stored entry for this
            // question can override the flag passed here.
            setCollectView(bean.getIsCollect());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on every pause, so screens subscribed to this event string can refresh after the
        // answers have changed.
        EventBus.getDefault().post("sheet_question_change");
    }

    @Override
    public void addTagListView(int position) {
        adapter.addTagListView(position);
    }

    @Override
    public void updateQuestionImg(View parent, int position, int tagPosition, int getScrollY, @NotNull QuestionImgBean questionImg) {
        adapter.updateQuestionImg(parent,position,tagPosition,getScrollY,questionImg);
    }

    @Override
    public void replyComment(@NotNull String comment, @NotNull String selectPicture) {
        // The upload is keyed by the current page index and question id, with the user and sheet
        // ids. The positional arguments passed as empty strings are left blank for sheet comments.
        mPresenter.uploadImg(position,list.get(position).getQuestion_id(),"","",comment,selectPicture,"","","",UserUtils.Static.getUserID(),sheet_id);
    }


    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takePhotoSelected() {
        // Capture and gallery both crop into the same file, so a later pick overwrites the earlier
        // image.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri,getCropOptions());
    }

    @Override
    public void albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri,getCropOptions());
    }

    // 以下是属于Taketpho的代码 -
    private TakePhoto takePhoto;
    /**
     * Saved by invoke while a permission request is pending, so the pick can continue once the
     * permission result arrives.
     */
    private InvokeParam invokeParam;
    String IMAGE_FILE_NAME_TEMP = "sheet_add_comment_img.jpg";
    /**
     * Fixed file in the root of external storage. Its Uri is worked out once, when the fragment is
     * built.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME_TEMP);
    private Uri imageCropUri=Uri.fromFile(cropFile);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is told to restore its state before the base class creates the fragment.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped by TakePhotoInvocationHandler, which is how permission
            // checks get routed through invoke on this fragment.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    public void takePhoto(String courseCategoryID){
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri,getCropOptions());
    }
    public void getImgFromGallery(){
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri,getCropOptions());
    }

    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Forces a square crop of 600 by 600 pixels, done by the library's own cropper.
        builder.setAspectX(1).setAspectY(1);
        builder.setOutputX(600).setOutputY(600);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    public void RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is turned into a permission type and passed back with the saved invokeParam,
        // so an action that was waiting can go ahead.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        String compressPath = image.getCompressPath();
        // 到这步获取到的图片就是裁剪后的图片
        if (TextUtils.isEmpty(originalPath)){
            return;
        }else {

            // The compressed file is preferred when it exists, otherwise the original crop is
            // used.
            if(!TextUtils.isEmpty(compressPath)){
                photoPath = compressPath;
            }else{
                photoPath = originalPath;
            }
            // Opening the camera or gallery leaves the reply dialog behind, so a new one is opened
            // with empty text and the picked image.
            ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
            replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            replyCommentDialog.show();
            replyCommentDialog.setonReplyCommentListener(this);
            replyCommentDialog.setCommentContent("");
            replyCommentDialog.setImgResource(photoPath != null ? photoPath : "");
        }
    }

    @Override
    public void takeCancel() {
        // On cancel the reply dialog is reopened with no text and no image.
        ReplyCommentDialog replyCommentDialog = new ReplyCommentDialog(mActivity,false);
        replyCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        replyCommentDialog.show();
        replyCommentDialog.setonReplyCommentListener(this);
        replyCommentDialog.setCommentContent("");
        replyCommentDialog.setImgResource("");
    }

    private String photoPath = "";

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // If the permission is still pending (WAIT), the parameter is saved so
        // RequestPermissionsResult can resume the same call later.
        PermissionManager.TPermissionType type= PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT==type){
            this.invokeParam=invokeParam;
        }
        return type;
    }


    /**
     * Formats the correct rate to one decimal place, such as "40.0".
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Percentage bounds for the statistics message. Entry i of the stored message list covers
     * rates above bound i and up to bound i+1.
     */
    String[] scale_bottom= new String[]{"0%","50%","67%","90%","100%"};
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        // Portrait leaves full screen. Landscape enters full screen except on the devices that
        // isStrangePhone picks out.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏下操作
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isStrangePhone()) {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 判断是否为横屏时不设置全屏的特殊机型
     */
    private boolean isStrangePhone() {
        // Matches on the Build.DEVICE name, and for the last two entries also on
        // Build.MANUFACTURER.
        boolean strangePhone = "mx5".equals(Build.DEVICE)
                || ("Redmi Note2".equals(Build.DEVICE))
                || ("Z00A_1".equals(Build.DEVICE))
                || ("hwH60-L02".equals(Build.DEVICE))
                || ("hermes".equals(Build.DEVICE))
                || ("V4".equals(Build.DEVICE) && "Meitu".equals(Build.MANUFACTURER))
                || ("m1metal".equals(Build.DEVICE) && "Meizu".equals(Build.MANUFACTURER));
        return strangePhone;
    }

    /**
     * 设置当前题目是否有笔记和评论
     */
    private void setIsQuestionComment(int position) {
        // The bounds and null checks mean an index past the end, for example after a deletion,
        // sends no request.
        if (list != null && list.size() > position && list.get(position)  != null && list.get(position).getQuestion_id() != null) {
            LogUtils.eTag("question_id----->", list.get(position).getQuestion_id());
            mPresenter.getIsQuestionComment(list.get(position).getQuestion_id());
        }
    }

    @Override
    public void getIsQuestionComment(@NotNull List<? extends QuestionCommentNoteBean> question_comment_note_bean) {
        // Only the first element is read. A null is_note or is_comment leaves that icon as it was.
        if (question_comment_note_bean != null && question_comment_note_bean.size() > 0) {
            QuestionCommentNoteBean questionCommentNoteBean = question_comment_note_bean.get(0);
            if (questionCommentNoteBean != null) {
                if (questionCommentNoteBean.getIs_note() != null){
                    if (questionCommentNoteBean.getIs_note().equals("1")){
                        //有笔记，展示已写过笔记的图标
                        SkinManager.get().setViewBackground(iv_b_j,R.drawable.ico_note_h);
                    }else {
                        SkinManager.get().setViewBackground(iv_b_j,R.drawable.ico_note);
                    }
                }
                if (questionCommentNoteBean.getIs_comment() != null){
                    if (questionCommentNoteBean.getIs_comment().equals("1")){
                        //有评论，展示已评论过的评论.
                        SkinManager.get().setViewBackground(iv_comment,R.drawable.ico_my_comment_h);
                    }else {
                        SkinManager.get().setViewBackground(iv_comment,R.drawable.ico_comment);
                    }
                }
            }
        }
    }

    /**
     * Confirmation step shown when some questions have no answer. The message includes getCount,
     * and confirming opens the result dialog.
     */
    private void showRightDialog() {
        if (list == null || list.size() == 0){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View views = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
        TextView btn_left = (TextView) views.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) views.findViewById(R.id.btn_right);
        tv_content.setText("\u60a8\u8fd8\u6709"+getCount()+"\u9053\u9898\u6ca1\u505a\uff0c\u786e\u5b9a\u7edf\u8ba1\u6b63\u786e\u7387\u5417\uff1f");
        btn_left.setText(getContext().getString(R.string.cancel));
        btn_right.setText(getContext().getString(R.string.sure));
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(views);
        dialog.getWindow().setGravity(Gravity.CENTER);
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
                        showDataDialog();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Counts questions whose user answer is blank after trimming, null included.
     */
    private int getCount() {
        int count = 0;
        for (ItemSheetQuestionDetailsBean questionBean:list) {
            if (StringUtils.isTrimEmpty(questionBean.getUser_answer())){
                count++;
            }
        }
        return count;
    }

    @SuppressLint("CheckResult")
    private void showDataDialog() {
        if (list == null || list.size() == 0){
            return;
        }
        // count holds correct answers and num holds answered questions. The rate divides by the
        // full list size, so unanswered questions count as wrong.
        double count = 0l;
        int num = 0;
        for (ItemSheetQuestionDetailsBean questionBean:list) {
            if (!StringUtils.isTrimEmpty(questionBean.getUser_answer())){
                num++;
                if (questionBean.getUser_answer().equals(questionBean.getAnswer())){
                    count++;
                }
            }
        }
        // With 10 questions, 6 answered and 4 correct, this gives "40.0", and the wrong count
        // shown is 6 - 4 = 2.
        String data = df.format(count*100/list.size());
        AlertDialog.Builder builder =new AlertDialog.Builder(getContext());
        View views= LayoutInflater.from(getContext()).inflate(R.layout.dialog_sheet_data,null);
        TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
        TextView tv_content2 = (TextView) views.findViewById(R.id.tv_content2);
        TextView tv_num = (TextView) views.findViewById(R.id.tv_num);
        TextView tv_answer_num = (TextView) views.findViewById(R.id.tv_answer_num);
        TextView tv_right = (TextView) views.findViewById(R.id.tv_right);
        TextView tv_wrong = (TextView) views.findViewById(R.id.tv_wrong);
        TextView tv_right_count = (TextView) views.findViewById(R.id.tv_right_count);
        TextView tv_des = (TextView) views.findViewById(R.id.tv_des);
        RelativeLayout rl_close = (RelativeLayout) views.findViewById(R.id.rl_close);
        // Chapter headings come from the question on the current page. Each line is hidden when
        // its heading is blank.
        if (!StringUtils.isTrimEmpty(list.get(position).getChapter_patent_title())){
            tv_content.setText(list.get(position).getChapter_patent_title());
            tv_content.setVisibility(View.VISIBLE);
        }else {
            tv_content.setVisibility(View.GONE);
        }
        if (!StringUtils.isTrimEmpty(list.get(position).getChapter_title())){
            tv_content2.setText(list.get(position).getChapter_title());
            tv_content2.setVisibility(View.VISIBLE);
        }else {
            tv_content2.setVisibility(View.GONE);
        }
        tv_num.setText(""+list.size());
        tv_answer_num.setText(""+num);
        tv_right.setText(""+(int)count);
        tv_wrong.setText(""+(num-(int)count));
        tv_right_count.setText(data);
        double rightData = count*100/list.size();
        // The message for this rate comes from getMsg. With 40 it is entry 0 of the stored list.
        tv_des.setText(getMsg(rightData));
        final Dialog dialog =builder.create();

        // Touching outside cannot close it. The only way out is the close control, which leaves
        // the screen through the presenter.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(views);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity,375), ViewGroup.LayoutParams.WRAP_CONTENT);
        RxView.clicks(rl_close)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.back(sheet_id);
                    }
                });
    }

    private String getMsg(double rightData) {
        int mPosition = getScalePosition(rightData);
        // The message list is read from shared preferences. It returns "" when the list is missing
        // or shorter than the chosen index.
        List<String> itemList = (ArrayList<String>)SharedPreferencesUtil.getInstance().getObject("sheet_share_txt");
        if (itemList != null && itemList.size() > mPosition){
            return itemList.get(mPosition);
        }
        return "";
    }

    private int getScalePosition(double finalScore) {
        // Starts at 1 because bound 0 is never compared. A rate of 50 gives 0, 60 gives 1, 80
        // gives 2 and 95 gives 3. A rate above 100 matches no bound and gives 0.
        for (int i = 1; i < scale_bottom.length; i++) {
            Double low = Double.valueOf(scale_bottom[i].replace("%",""));
            if (finalScore <= low){
                return i-1;
            }
        }
        return 0;
    }

    @Override
    public void updateComment(int position) {
        // The icon changes only when the comment belongs to the page still showing, because the
        // user may have swiped away during the upload.
        if (this.position == position){
            SkinManager.get().setViewBackground(iv_comment,R.drawable.ico_my_comment_h);
        }
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Lets the presenter read the same launch extras that initView reads.
        return mActivity.getIntent();
    }
}
