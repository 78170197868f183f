/*
 * Presents the question-bank chapter screen. It loads the chapter tree from the local greenDAO
 * database off the main thread, sends a locked chapter to the dialog or purchase page that unlocks
 * it, and reports a finished unlock action to the server. getChapterListNewLocal starts a
 * GetChapterData task whose result reaches the view through showChapter. toUnlock matches the
 * tapped chapter against the lock data the view already holds. addPraiseShare marks the given
 * child bean unlocked in place before asking the view to refresh, so the change shows only through
 * that same bean instance.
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
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.module_my.contract.TiKuSubjectMatterContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TiKuSubjectMatterPresenter extends BasePresenter<TiKuSubjectMatterContract.View> implements TiKuSubjectMatterContract.Presenter {

    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    /**
     * Server model used only by addPraiseShare.
     */
    MainModel mainModel = AllModelSingleton.INSTANCE.getMainModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getChapterListNewLocal() {
        // A new task is built on each call because an AsyncTask instance can run only once. The
        // bank type is read here, so the query uses the type selected at the moment of the call.
        new GetChapterData(TiKuHelper.getTiKuType()).execute();
    }

    /**
     * @function 跳转购买
     */
    @Override
    public void toUnlock(@NotNull ChapterBean chapterBean, @NotNull ArrayList<LockChapterBean> data) {
        // Scans every lock group and its children for the entry whose chapter_id equals the tapped
        // chapter's; if none matches, nothing happens. Groups whose child list is null are
        // skipped.
        for (LockChapterBean bean : data) {
            if (bean.getChapter_list() != null) {
                for (LockChapterChildBean childBean : bean.getChapter_list()) {
                    if (childBean.getChapter_id() != null && childBean.getChapter_id().equals(chapterBean.getChapter_id())) {
                        // An empty service id means the chapter unlocks by an action rather than a
                        // purchase, so the unlock type picks the dialog. An unknown or missing
                        // (null) type only shows a toast.
                        if (TextUtils.isEmpty(childBean.getService_id())) {
                            switch (String.valueOf(childBean.getUnlock_type())) {
                                case "1"://分享
                                    mView.showShareDialog(childBean);
                                    break;
                                case "20"://注册
                                    mView.showRegister(childBean);
                                    break;
                                case "30"://关注
                                    mView.showWxPublic(childBean);
                                    break;
                                case "40":
                                    mView.showUnlockingDialog(childBean);
                                    break;
                                default:
                                    ToastUtils.showShort("未获取解锁信息");
                                    break;
                            }
                        } else {
                            // A non-empty service id means the chapter is sold. The group's
                            // is_pack_shop flag opens the question-bank purchase page when it is
                            // "1" and the shop detail page otherwise; both receive the service id
                            // as goods_id.
                            if(bean.is_pack_shop()!=null && bean.is_pack_shop().equals("1")){
                                ARouter.getInstance().build("/tiku/QuestionBuyActivity")
                                        .withString("goods_id", childBean.getService_id())
                                        .navigation();
                            }else {
                                ARouter.getInstance().build("/find/ShopDetailActivity")
                                        .withString("goods_id", childBean.getService_id())
                                        .withInt("is_shop",1)
                                        .navigation();
                            }
                        }
                        // Stops scanning this group's children once the match is handled, so a
                        // duplicate id in the same group does not open a second page.
                        break;
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addPraiseShare(@NotNull LockChapterChildBean chapterChildBean) {
        // Without a chapter id nothing is sent and the view is not touched.
        if (!TextUtils.isEmpty(chapterChildBean.getChapter_id())) {
            mainModel.addPraiseShare(chapterChildBean.getChapter_id(), chapterChildBean.getUnlock_type(), null, "2")
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // On success the flag is set on the bean itself and the view redraws
                            // from its own list. On error the bean stays locked and only a toast
                            // appears.
                            chapterChildBean.set_unlock("1");
                            mView.refurbishSubUnLockList();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showShort("解锁失败");
                        }
                    });
        }
    }

    /**
     * @fuction 异步查询本地题库的数据列表
     */
    public class GetChapterData extends AsyncTask<Void, Integer, List<ChapterBean>> {

        /**
         * Question-bank type that every query in this task filters on.
         */
        private String app_type;

        public GetChapterData(String app_type) {
            this.app_type = app_type;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mView.showWaitDialog("正在筛选题库...");
        }

        @Override
        protected List<ChapterBean> doInBackground(Void... voids) {
            // Collects the top-level chapters. It is returned even after an exception, holding
            // only the chapters added before the failure.
            List<ChapterBean> number = new ArrayList<>();
            try {
                // The reads run inside one transaction. endTransaction in the finally block closes
                // it on every path.
                SqLiteHelper.getInstance().getDb().beginTransaction();
                //查询题库列表
                List<ChapterBean> listChapter = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                        ChapterBeanDao.Properties.QuestionType.eq(app_type),
                        ChapterBeanDao.Properties.Parent_id.eq("0"),
                        ChapterBeanDao.Properties.Chapter_type.eq("0")
                ).orderRaw("sort+0,chapter_id+0").build().list();
                // The top-level query keeps rows of this type with parent 0 and chapter type 0,
                // ordered by sort+0 then chapter_id+0. Adding 0 makes SQLite compare text values
                // as numbers, so a sort of "10" comes after "9" instead of before it.
                if (listChapter != null && listChapter.size() > 0) {
                    for (ChapterBean i : listChapter) {
                        // Question counts are reset to 0 on both levels, so the list starts with
                        // no counts.
                        i.setQuestion_num(Long.valueOf(0));
                        //将二级章节查询出来,塞进请求数据类
                        List<ChapterBean> chapterTwo = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                                ChapterBeanDao.Properties.QuestionType.eq(app_type),
                                ChapterBeanDao.Properties.Parent_id.eq(i.getChapter_id())
                        ).orderRaw("sort,chapter_id+0").build().list();
                        // Second-level rows are those whose parent_id equals this chapter's id;
                        // here only chapter_id is forced numeric. A chapter without children gets
                        // an empty list, never null, so the view can iterate it directly.
                        if (chapterTwo != null && chapterTwo.size() > 0) {
                            for (ChapterBean k : chapterTwo) {
                                k.setQuestion_num(Long.valueOf(0));
                            }
                            i.setChapterTwo(chapterTwo);
                        } else {
                            i.setChapterTwo(new ArrayList<ChapterBean>());
                        }
                        number.add(i);
                    }
                }
                SqLiteHelper.getInstance().getDb().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.d(" 题库章节 查询异常------>" + e.getMessage());
            } finally {
                SqLiteHelper.getInstance().getDb().endTransaction();
            }
            return number;
        }

        @Override
        protected void onPostExecute(List<ChapterBean> chapterBeans) {
            super.onPostExecute(chapterBeans);
            mView.hideDialog();
            if (chapterBeans != null) {
                // The cast holds because doInBackground always returns the ArrayList it built.
                // That list is never null, so the view always receives a list, possibly an empty
                // one.
                mView.showChapter((ArrayList<ChapterBean>) chapterBeans);
            }
        }
    }
}
