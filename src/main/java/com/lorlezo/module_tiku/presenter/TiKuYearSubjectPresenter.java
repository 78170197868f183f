/*
 * Reads the year chapters of the local question bank on a background AsyncTask and routes an
 * unlock request for a year either to one of the view's unlock dialogs or to a purchase screen.
 * getChapterListNewLocal starts GetYearData, whose onPostExecute hides the view's dialog and hands
 * the list to showChapter. addPraiseShare reports an action-based unlock through MainModel and, on
 * success, marks the LockYearBean unlocked and asks the view to refresh. Every result goes back
 * through mView.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockYearBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.module_my.contract.TiKuYearSubjectContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 历年真题: the years of the local question bank with their units, and unlocking a locked year.
 * The year variant of TiKuSubjectMatterPresenter.
 */
public class TiKuYearSubjectPresenter extends BasePresenter<TiKuYearSubjectContract.View> implements TiKuYearSubjectContract.Presenter {

    private final MainModel mainModel = AllModelSingleton.INSTANCE.getMainModel();

    @Override
    public void refresh() {
    }

    @Override
    public void getChapterListNewLocal() {
        // The bank type is read on each call, so a reload after switching banks queries the new
        // type; a new task is built each time because an AsyncTask instance can execute only once.
        new GetYearData(TiKuHelper.getTiKuType()).execute();
    }

    /**
     * A year without a service id unlocks by an action (share, register, follow, praise); one with a
     * service id is bought, in the question shop when it belongs to a pack.
     */
    @Override
    public void toUnlock(@NotNull ChapterBean chapterBean, @Nullable ArrayList<LockYearBean> lockYearBeans) {
        // A null list means the unlock info was never loaded; it gets the same toast as a chapter
        // with no matching entry.
        if (lockYearBeans == null) {
            ToastUtils.showShort("未获取解锁信息");
            return;
        }
        for (LockYearBean bean : lockYearBeans) {
            // Entries with a null chapter_id are skipped before equals is called; the first match
            // ends the method at the return below, so any later duplicate is ignored.
            if (bean.getChapter_id() == null || !bean.getChapter_id().equals(chapterBean.getChapter_id())) {
                continue;
            }
            if (TextUtils.isEmpty(bean.getService_id())) {
                // String.valueOf turns the unlock type into text for the switch; a null type
                // becomes "null" and falls to the default toast.
                switch (String.valueOf(bean.getUnlock_type())) {
                    case "1":
                        mView.showShareDialog(bean);
                        break;
                    case "20":
                        mView.showRegister(bean);
                        break;
                    case "30":
                        mView.showWxPublic(bean);
                        break;
                    case "40":
                        mView.showUnlockingDialog(bean);
                        break;
                    default:
                        ToastUtils.showShort("未获取解锁信息");
                        break;
                }
            } else if ("1".equals(bean.is_pack_shop())) {
                ARouter.getInstance().build("/tiku/QuestionBuyActivity")
                        .withString("goods_id", bean.getService_id())
                        .navigation();
            } else {
                ARouter.getInstance().build("/find/ShopDetailActivity")
                        .withString("goods_id", bean.getService_id())
                        .withInt("is_shop", 1)
                        .navigation();
            }
            return;
        }
        // Reached only when no entry matched this chapter.
        ToastUtils.showShort("未获取解锁信息");
    }

    @SuppressLint("CheckResult")
    @Override
    public void addPraiseShare(@NotNull LockYearBean lockYearBean) {
        // Without a chapter id nothing is sent and the user gets no feedback.
        if (TextUtils.isEmpty(lockYearBean.getChapter_id())) {
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the view may be touched.
        mainModel.addPraiseShare(lockYearBean.getChapter_id(), lockYearBean.getUnlock_type(), null, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Setting the flag locally lets the list show the year as unlocked without
                    // reloading it.
                    lockYearBean.set_unlock("1");
                    mView.refurbishYearUnLockList();
                }, throwable -> ToastUtils.showShort("解锁失败"));
    }

    /**
     * Reads the years (chapter_type "1", top level) and their units from the local question bank.
     */
    private class GetYearData extends AsyncTask<Void, Integer, List<ChapterBean>> {

        private final String app_type;

        GetYearData(String app_type) {
            this.app_type = app_type;
        }

        @Override
        protected List<ChapterBean> doInBackground(Void... voids) {
            List<ChapterBean> years = new ArrayList<>();
            try {
                ChapterBeanDao dao = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao();
                // Years are the top-level rows (parent_id "0") with chapter_type "1"; adding 0 in
                // orderRaw makes SQLite sort the text columns as numbers, so "10" comes after "9"
                // rather than before "2".
                List<ChapterBean> list = dao.queryBuilder().where(
                        ChapterBeanDao.Properties.QuestionType.eq(app_type),
                        ChapterBeanDao.Properties.Parent_id.eq("0"),
                        ChapterBeanDao.Properties.Chapter_type.eq("1")
                ).orderRaw("sort+0,chapter_id+0").build().list();
                for (ChapterBean year : list) {
                    // Units are the direct children of the year, with no chapter_type filter; this
                    // runs one query per year.
                    List<ChapterBean> units = dao.queryBuilder().where(
                            ChapterBeanDao.Properties.QuestionType.eq(app_type),
                            ChapterBeanDao.Properties.Parent_id.eq(year.getChapter_id())
                    ).orderRaw("sort+0,chapter_id+0").build().list();
                    // chapterTwo is never left null, so the view can read it without a check.
                    year.setChapterTwo(units == null ? new ArrayList<ChapterBean>() : units);
                    years.add(year);
                }
            } catch (Exception e) {
                // On failure the years gathered so far are still returned, so the view gets a
                // partial or empty list rather than an error.
                LogUtils.d("历年真题 查询异常------>" + e.getMessage());
            }
            return years;
        }

        @Override
        protected void onPostExecute(List<ChapterBean> chapterBeans) {
            // onPostExecute runs on the main thread, so the view can be updated here.
            mView.hideDialog();
            mView.showChapter(chapterBeans);
        }
    }
}
