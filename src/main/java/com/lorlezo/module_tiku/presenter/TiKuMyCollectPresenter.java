/*
 * Synchronises question collections between the local greenDAO stores and the server, then
 * refreshes the collection view; it also builds the two tab titles. updateData first uploads any
 * locally cached collections for the current bank type as JSON and deletes them once the server
 * accepts them. Whether that upload succeeds, fails or is skipped, it then fetches the server's
 * collection list. Each returned question that exists in the local question table for the same
 * type is copied into the user collection table, and the view is told to update.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.App.TabEntity;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionCacheBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.TiKuMyCollectContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库 我的收藏的 Presenter
 */

public class TiKuMyCollectPresenter extends BasePresenter<TiKuMyCollectContract.View> implements TiKuMyCollectContract.Presenter {

    private String[] mTitles = {"题库", "评论"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {
    }

    @Override
    public void getTab() {
        // The list is cleared first so that repeated calls keep exactly one entry per title, two
        // here.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }
        mView.setTabData(mTabEntities);
    }

    @Override
    public void updateData() {

        addCollectionRecord(TiKuHelper.getTiKuType());

    }

    @SuppressLint("CheckResult")
    private void addCollectionRecord(final String appType) {
        // Only cached rows whose question type equals the current bank type are picked up; rows of
        // other types stay cached.
        final List<CollectionQuestionCacheBean> tempBeanList = SqLiteHelper.getInstance()
                .getUserDaoSession().getCollectionQuestionCacheBeanDao()
                .queryBuilder()
                .where(CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(appType))
                .build().list();
        if (null != tempBeanList && tempBeanList.size() > 0) {
            // The whole cached bean list is serialised with Gson and sent as the first argument;
            // the second argument is always empty.
            final String ids = GsonUtils.toJson(tempBeanList);
            mTiKuHomePageModel.addCollection(ids, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Local cache rows are deleted in one transaction, and only after the
                            // server accepts them, so a failed upload keeps them for the next
                            // call.
                            SqLiteHelper.getInstance()
                                    .getUserDaoSession().getCollectionQuestionCacheBeanDao()
                                    .deleteInTx(tempBeanList);
                            getCollectionRecord(appType);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The server list is still fetched after a failed upload, so the view
                            // is updated either way.
                            getCollectionRecord(appType);
                            LogUtils.eTag("addCollectionRecord fail " + ids, throwable);
                        }
                    });
        } else {
            getCollectionRecord(appType);
        }
    }

    @SuppressLint("CheckResult")
    private void getCollectionRecord(final String appType) {
        // The try covers only building and subscribing the chain; errors in the request itself
        // arrive in the error consumer.
        try {

            mTiKuHomePageModel.getCollection()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CollectionQuestionCacheBean>>() {
                        @Override
                        public void accept(List<CollectionQuestionCacheBean> beans) throws Exception {
                            if (null != beans && beans.size() > 0) {
                                for (CollectionQuestionCacheBean cacheBean : beans) {
                                    // Looks up the full question by type and id; unique() returns
                                    // null when no row matches, and such ids are skipped, so only
                                    // questions already in the local bank become collections.
                                    QuestionBean tempBean = SqLiteHelper.getInstance()
                                            .getDaoSession().getQuestionBeanDao()
                                            .queryBuilder().where(
                                                    QuestionBeanDao.Properties.QuestionTiType.eq(appType),
                                                    QuestionBeanDao.Properties.Question_id.eq(cacheBean.getQuestion_id())
                                            ).build().unique();
                                    if (null != tempBean) {
                                        // insertOrReplace overwrites a row with the same key, so
                                        // repeating the sync does not duplicate entries.
                                        SqLiteHelper.getInstance()
                                                .getUserDaoSession().getCollectionQuestionBeanDao().insertOrReplace(new CollectionQuestionBean(tempBean));
                                    }

                                }
                            }
                            // The view is told to update even when the list is null or empty.
                            mView.updateDataView();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.updateDataView();
                            LogUtils.eTag("getCollectionRecord fail", throwable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Joins the question ids with commas and no trailing comma; for example, ids 11 and 12 give
     * "11,12", and an empty list gives an empty string.
     */
    private String getQuestionIds(List<CollectionQuestionCacheBean> cacheBeans) {
        StringBuffer ids = new StringBuffer("");
        for (int i = 0; i < cacheBeans.size(); i++) {
            CollectionQuestionCacheBean cacheBean = cacheBeans.get(i);
            ids.append(cacheBean.getQuestion_id());
            if (i < cacheBeans.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

}
