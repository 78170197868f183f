/*
 * Shows question-bank chapters in an expandable list, with parent chapters as group rows and
 * sub-chapters as child rows, and runs the flows that unlock a locked sub-chapter. The presenter
 * supplies rows through showChapter and, when a locked child is tapped, calls back one of the show
 * methods to start an unlock flow: a share pop-up, a store-rating dialog, an invite dialog or a
 * public-account pop-up. Each flow first stores its LockChapterChildBean in one shared field,
 * which the pop-up button wiring, the share callbacks and onResume read later. The unlock list
 * comes from outside through setUnlockList and reaches the adapter only when showChapter or
 * refurbishSubUnLockList runs. Up and down swipes on the list are reported to an optional
 * ScrollListener, and event-bus messages or login changes trigger a reload.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.help.GlideHelp;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.dialog.PickUpNewPeopleDialog;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.TiKuSubjectMatterContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuSubjectMatterExpandAdapter;
import com.lorlezo.module_tiku.presenter.TiKuSubjectMatterPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Also acts as the CommonPopWindow click listener, so every pop-up built here with
 * setViewOnClickListener(this) calls back getChildView with its inflated view to have its buttons
 * wired.
 */
public class TiKuSubjectMatterFragment extends BasePresenterFragment<String, TiKuSubjectMatterContract.View, TiKuSubjectMatterContract.Presenter> implements TiKuSubjectMatterContract.View, CommonPopWindow.ViewClickListener {

    private ExpandableListView ex_list_view;
    private LinearLayout ll_layout;
    private ImageView topAdImg;

    /**
     * Created with the fragment and returned from getPresenter; the same instance serves every
     * request made from this view.
     */
    private TiKuSubjectMatterPresenter mPresenter = new TiKuSubjectMatterPresenter();
    /**
     * Handed to the adapter by reference in initView, so showChapter refills it in place with
     * clear and addAll; assigning a new list here would leave the adapter drawing the old one.
     */
    private List<ChapterBean> mList = new ArrayList<>();
    /**
     * Filled by setUnlockList and passed both to the adapter and to the presenter's toUnlock when
     * a locked child is tapped.
     */
    private ArrayList<LockChapterBean> chapterUnlockList = new ArrayList<>();
    private TiKuSubjectMatterExpandAdapter adapter;
    /**
     * Stays null until setScrollListener is called; the touch handler in initView reports swipe
     * direction through it.
     */
    private ScrollListener mScrollListener;

    public static TiKuSubjectMatterFragment getInstance() {
        return new TiKuSubjectMatterFragment();
    }

    @NotNull
    @Override
    public IPresenter<TiKuSubjectMatterContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_ti_ku_subject_matter;
    }

    /**
     * Binds the views, builds the adapter over mList and installs the group, child and touch
     * listeners; the top ad image is always hidden here.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        super.initView();
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        ll_layout = mView.findViewById(R.id.ll_layout);
        topAdImg = mView.findViewById(R.id.exam_point_top_ad_img);
        topAdImg.setVisibility(View.GONE);
        TiKuHelper.setDivider(ex_list_view);
        adapter = new TiKuSubjectMatterExpandAdapter(mActivity, mList);
        // Accordion behaviour: whenever a group expands, every other group is collapsed, so at
        // most one chapter is open at a time.
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition)
                        ex_list_view.collapseGroup(i);
                }
            }
        });
        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter returns a plain Object; only ChapterBean children are handled, and
                // anything else makes the click do nothing.
                Object object = adapter.getChild(groupPosition, childPosition);
                if (object != null) {
                    if (object instanceof ChapterBean) {
                        ChapterBean child = (ChapterBean) adapter.getChild(groupPosition, childPosition);
                        // A user who is not logged in gets no response at all, neither the answer
                        // card nor an unlock flow.
                        if (UserUtils.Static.isLogin()) {
                            // The answer card opens only when the adapter reports the child
                            // unlocked and it has at least one question; every other case,
                            // including an unlocked child with zero questions, goes to the
                            // presenter's toUnlock, which answers through one of the show methods
                            // below.
                            if (adapter.isUnlock(child) && child.getQuestion_num() > 0) {
                                Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                                // The extras carry the group title, the child and parent chapter
                                // ids, fixed values for the lock flag, service id, rate and source
                                // type, and the year filter from TiKuHelper.
                                intent.putExtra("chapterTitle", ((ChapterBean) adapter.getGroup(groupPosition)).getTitle());
                                intent.putExtra("chapter_id", child.getChapter_id()); //子类
                                intent.putExtra("chapter_parent_id", ((ChapterBean) adapter.getGroup(groupPosition)).getChapter_id());//父类id
                                intent.putExtra("chapter_is_unlock", false);
                                intent.putExtra("service_id", "");
                                intent.putExtra("unlock_rate", "1.0");
                                intent.putExtra("like", TiKuHelper.getYearsByLike());
                                intent.putExtra("source_type", 1);
                                intent.putExtra("title", child.getTitle());
                                startActivity(intent);
                            } else {
                                mPresenter.toUnlock(child, chapterUnlockList);
                            }
                        }
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups with zero questions never open or close. Returning true below consumes
                // the click, so this block is the only thing toggling a group, and expandGroup
                // with false opens it without animation.
                if (((ChapterBean) adapter.getGroup(groupPosition)).getQuestion_num() > 0) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                }
                return true;
            }
        });
        ex_list_view.setAdapter(adapter);
        // Nested scrolling on a View exists only from API 21, which is why the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ex_list_view.setNestedScrollingEnabled(true);
        }
        //根据上下滑动方向通知显示或隐藏控制条
        ex_list_view.setOnTouchListener(new View.OnTouchListener() {
            // Kept on the listener object between events so the up event can be measured against
            // the last down event.
            private float startX;
            private float startY;
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = motionEvent.getX();
                            startY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            offsetX = motionEvent.getX() - startX;
                            offsetY = motionEvent.getY() - startY;
                            if (Math.abs(offsetX) <= Math.abs(offsetY)) {
                                if (offsetY < -5) { //上滑隐藏控制条
                                    mScrollListener.onScrollListener(1);
                                } else if (offsetY > 5) { //下滑显示控制条
                                    mScrollListener.onScrollListener(0);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false keeps the event flowing to the list, so scrolling and clicks
                // work as usual.
                return false;
            }
        });
    }


    @Override
    protected void initData() {
        // Nothing is loaded here; the list fills when refurbishData, a bus message or a login
        // event asks the presenter for chapters.
        super.initData();
    }

    public void setUnlockList(List<LockChapterBean> list) {
        // Copies into this fragment's own list, and a null argument just clears it. The adapter
        // does not see the change until showChapter or refurbishSubUnLockList runs.
        chapterUnlockList.clear();
        if (list != null) {
            chapterUnlockList.addAll(list);
        }
    }

    public void refurbishData() {
        // Asks the presenter to reload the chapter list; this view receives chapter rows through
        // showChapter.
        mPresenter.getChapterListNewLocal();
    }

    /**
     * 刷新解锁科目列表
     */
    @Override
    public void refurbishSubUnLockList() {
        // The unlock list and the in-progress chapter marks are pushed before
        // notifyDataSetChanged, so the rows redraw with both.
        adapter.setUnLockList(chapterUnlockList);
        setDoingChapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPraiseShare) {
            long second = TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time");
            if (second > 5000) {
                //离开应用超过5秒才视为已好评
                if (lockChapterChildBean != null) {
                    isPraiseShare = false;
                    mPresenter.addPraiseShare(lockChapterChildBean);
                }
            }
        }
    }

    @Override
    public void showChapter(@NotNull ArrayList<ChapterBean> list) {
        // Cleared and refilled rather than replaced, because the adapter keeps a reference to
        // mList.
        mList.clear();
        adapter.setUnLockList(chapterUnlockList);
        mList.addAll(list);
        setDoingChapter();
        adapter.notifyDataSetChanged();
    }


    private void setDoingChapter() {
        // Reads the saved answering record for type 1 as JSON and marks its chapter and parent in
        // the adapter. A blank record, a failed parse or a blank chapter id leaves any earlier
        // marks unchanged.
        String mData = TiKuHelper.getQuestionDoingRecord(1);
        if (!StringUtils.isTrimEmpty(mData)) {
            UserAnswerBean mAnswerBean = GsonUtils.fromJson(mData, UserAnswerBean.class);
            if (mAnswerBean != null && !StringUtils.isTrimEmpty(mAnswerBean.getChapter_id())) {
                adapter.setDoingChapter(mAnswerBean.getChapter_id());
                adapter.setDoingParent(mAnswerBean.getChapter_parent_id());
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus. "subject_update" reloads the chapters,
     * "night_mode_change" reapplies the divider style, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (!StringUtils.isTrimEmpty(message) && message.equals("subject_update")) {
            refurbishData();
        } else if (!StringUtils.isTrimEmpty(message) && message.equals("night_mode_change")) {
            TiKuHelper.setDivider(ex_list_view);
        }
    }

    @Override
    public void receiveEvent(@NotNull String event) {
        // Both login and logout reload the list, so rows reflect the current session; other events
        // are ignored.
        if (event.equals("login_success") || event.equals("logout_success")) {
            mPresenter.getChapterListNewLocal();
        }
    }

    /**
     * True from the moment the store is opened until onResume credits the rating, or until opening
     * the store fails.
     */
    private boolean isPraiseShare = false;
    /**
     * 分享View
     */
    @Override
    public void showShareDialog(@NotNull LockChapterChildBean lockChapterChildBean) {
        // The bean is stored before the pop-up is built because the share buttons wired in
        // getChildView, and mShareListener after a successful share, read it from the field. The
        // pop-up sits at the bottom of ll_layout.
        this.lockChapterChildBean = lockChapterChildBean;
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(TiKuSubjectMatterFragment.this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("分享可免费解锁")
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.ll_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享解锁弹窗
     */
    @SuppressLint("CheckResult")
    @Override
    public void showUnlockingDialog(@NotNull LockChapterChildBean lockChapterChildBean) {
        // Returns without showing anything when there is no chapter id or the user is logged out;
        // the stored bean then stays whatever an earlier flow set.
        if (lockChapterChildBean == null ||
                TextUtils.isEmpty(lockChapterChildBean.getChapter_id()) ||
                !UserUtils.Static.isLogin()) {
            return;
        }
        this.lockChapterChildBean = lockChapterChildBean;
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_unlocking, null);
        ImageView imageView = view.findViewById(R.id.riv_bg);
        Glide.with(mActivity).load(lockChapterChildBean.getUnlock_img()).apply(GlideHelp.INSTANCE.answerOptions()).into(imageView);
        // Each button label is overridden only when the bean supplies non-empty text; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(lockChapterChildBean.getPraise_title_a())) {
            TextView tv_to_mark = view.findViewById(R.id.tv_to_mark);
            tv_to_mark.setText(lockChapterChildBean.getPraise_title_a());
        }
        if (!TextUtils.isEmpty(lockChapterChildBean.getPraise_title_b())) {
            TextView tv_not_like = view.findViewById(R.id.tv_not_like);
            tv_not_like.setText(lockChapterChildBean.getPraise_title_b());
        }
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is sized to 280 dp wide after show(), once the dialog has its window.
        dialog.getWindow().setLayout(SizeUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        // throttleFirst passes the first tap and drops further taps for 300 ms, so one burst of
        // taps opens the store only once. Only this button leads to a credit; the other two just
        // dismiss the dialog.
        RxView.clicks(view.findViewById(R.id.ll_to_market))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        goApplicationMarket();
                        dialog.dismiss();
                    }
                });

        RxView.clicks(view.findViewById(R.id.tv_not_like))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialog.dismiss();
                    }
                });

        RxView.clicks(view.findViewById(R.id.tv_close_layout))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * 跳转应用商店
     */
    private void goApplicationMarket() {
        // Sets the flag and stores the current time before launching, so onResume can measure how
        // long the user stayed away. The intent opens the market details page for this app's own
        // package name, and on one device model it is pinned to that device's store package.
        try {
            isPraiseShare = true;
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills());
            Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if ("Redmi 8A".equals(Build.MODEL)) {
                intent.setPackage("com.xiaomi.market");//在小米应用商店上架的应用
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!");
            isPraiseShare = false;
        }
    }

    /**
     * Shared by all unlock flows; the most recent show method wins. It is read by onResume,
     * getChildView, shareWXAndQQ and mShareListener.
     */
    private LockChapterChildBean lockChapterChildBean;

    @Override
    public void showRegister(@NotNull LockChapterChildBean childBean) {
        // Invite flow. The dialog gets the image, the required invite count and the current invite
        // count. Its share button sends the chapter's unlock link to WeiXin with
        // mPickUpShareListener, which only shows toasts and records nothing.
        if (childBean == null ||
                TextUtils.isEmpty(childBean.getChapter_id()) ||
                !UserUtils.Static.isLogin()) {
            return;
        }
        lockChapterChildBean = childBean;
        PickUpNewPeopleDialog dialog = new PickUpNewPeopleDialog(mActivity,
                childBean.getUnlock_img(),
                childBean.getUnlock_invite_num(),
                childBean.getInvite_num());

        dialog.setShareListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShareUtils.shareWeiXin(mActivity,
                        childBean.getUnlock_title(),
                        childBean.getUnlock_head(),
                        childBean.getUnlock_img(),
                        childBean.getUnlock_share_url(),
                        mPickUpShareListener);
                return null;
            }
        });
        dialog.show();
    }

    @Override
    public void showWxPublic(@NotNull LockChapterChildBean lockChapterChildBean) {
        // Stores the bean first so the public-account pop-up can load its image when getChildView
        // runs.
        this.lockChapterChildBean = lockChapterChildBean;
        showShareGzhDialog();
    }

    /**
     * 微信公众号
     */
    private void showShareGzhDialog() {
        // Full-screen pop-up, centred on ll_layout, that does not close on outside touches and is
        // not focusable; only its close button dismisses it.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_wx_gzh)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(TiKuSubjectMatterFragment.this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(ll_layout, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹窗内控件的点击处理
     */
    @SuppressLint("CheckResult")
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Called by CommonPopWindow with the inflated view and its layout id. It branches on that
        // id to wire the public-account pop-up or the share pop-up; other layouts get no handlers.
        if (layoutResId == R.layout.dialog_wx_gzh) {
            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            RoundedImageView riv_bg = (RoundedImageView) view.findViewById(R.id.riv_bg);
            RelativeLayout rl_wx_hy = (RelativeLayout) view.findViewById(R.id.rl_wx_hy);
            // The picture loads only when the stored bean has an unlock image; otherwise the
            // layout's own image remains.
            if (lockChapterChildBean != null && lockChapterChildBean.getUnlock_img() != null) {
                Glide.with(mActivity).load(lockChapterChildBean.getUnlock_img()).into(riv_bg);
            }

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            rl_wx_hy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before sharing, it asks the package manager for a launch intent of the
                    // messaging client. With none installed it shows a toast and stops. The
                    // picture share reports to mPickUpShareListener, so it never records an
                    // unlock.
                    if (lockChapterChildBean != null && lockChapterChildBean.getUnlock_img() != null) {
                        PackageManager pm = mActivity.getPackageManager();
                        Intent intent = pm.getLaunchIntentForPackage("com.tencent.mm");
                        if (intent == null) {
                            Toast.makeText(mActivity, "您还未下载微信客户端", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShareUtils.sharePicWeiXin(mActivity, lockChapterChildBean.getUnlock_img(), mPickUpShareListener);
                    }
                }
            });

        } else if (layoutResId == R.layout.pop_share_wx_qq) {
            // Each button is throttled to one tap per 300 ms. The three share buttons start the
            // matching share and then dismiss the pop-up, without waiting for the share to finish.
            RxView.clicks(view.findViewById(R.id.tv_cancel))
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPopupWindow.dismiss();
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN);
                            mPopupWindow.dismiss();
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_wx_around))
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE);
                            mPopupWindow.dismiss();
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_qq_class))
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ);
                            mPopupWindow.dismiss();
                        }
                    });
        }
    }


    /**
     * 分享到微信好友、朋友圈或QQ
     *
     * @param type
     */
    private void shareWXAndQQ(ShareUtils.SHARE_TYPE type) {
        // Sends the stored bean's title, head text, image and link to the chosen target; when the
        // bean has no unlock image, ConstantsUtil.shareImageUrl is used instead. With a null bean
        // nothing is shared, and every share reports to mShareListener.
        if (type == ShareUtils.SHARE_TYPE.QQ) {
            if (lockChapterChildBean != null) {
                if (!StringUtils.isEmpty(lockChapterChildBean.getUnlock_img())) {
                    ShareUtils.shareQQ(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            lockChapterChildBean.getUnlock_img(),
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                } else {
                    ShareUtils.shareQQ(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            ConstantsUtil.shareImageUrl,
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                }
            }
        } else if (type == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            if (lockChapterChildBean != null) {
                if (!StringUtils.isEmpty(lockChapterChildBean.getUnlock_img())) {
                    ShareUtils.shareWeiXinCircle(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            lockChapterChildBean.getUnlock_img(),
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                } else {
                    ShareUtils.shareWeiXinCircle(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            ConstantsUtil.shareImageUrl,
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                }
            }
        } else if (type == ShareUtils.SHARE_TYPE.WEIXIN) {
            if (lockChapterChildBean != null) {
                if (!StringUtils.isEmpty(lockChapterChildBean.getUnlock_img())) {
                    ShareUtils.shareWeiXin(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            lockChapterChildBean.getUnlock_img(),
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                } else {
                    ShareUtils.shareWeiXin(mActivity,
                            lockChapterChildBean.getUnlock_title(),
                            lockChapterChildBean.getUnlock_head(),
                            ConstantsUtil.shareImageUrl,
                            lockChapterChildBean.getUnlock_share_url(),
                            mShareListener);
                }
            }
        }
    }

    //分享科目解锁
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        // A successful share asks the presenter to record it for the stored bean, the same call
        // onResume makes for a store rating; errors and cancels only show a toast.
        @Override
        public void onReuslt(ShareUtils.SHARE_TYPE share_type) {
            mPresenter.addPraiseShare(lockChapterChildBean);
        }

        @Override
        public void onError(ShareUtils.SHARE_TYPE share_type, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享取消");
        }
    };

    //分享拉新统一回调
    private ShareUtils.ShareListener mPickUpShareListener = new ShareUtils.ShareListener() {
        // Used by the invite and picture shares: every outcome only shows a toast and nothing is
        // sent to the presenter.
        @Override
        public void onReuslt(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(ShareUtils.SHARE_TYPE share_type, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享取消");
        }
    };

    /**
     * Implemented by the host; it is called only on finger-up from the list's touch handler, and
     * only after a vertical swipe of more than 5 px.
     */
    public interface ScrollListener {
        /**
         * @param controlState 0--显示 ;1--隐藏
         */
        void onScrollListener(int controlState);
    }

    /**
     * 设置滑动监听,用于控制条的显示与隐藏
     * 0--显示 ;1--隐藏
     */
    public void setScrollListener(ScrollListener mScrollListener) {
        // Until this is called, swipes on the list are detected but not delivered anywhere.
        this.mScrollListener = mScrollListener;
    }

}
