/*
 * A presenter that passes the view's requests to two model singletons and returns each outcome to
 * the view. Seven action methods hand the caller's parameter map to a ForumHomePageModel stream
 * and pass a result code string to a matching view callback: addReport, digFaqComment,
 * collectFaqComment, opFaqComment, addFaqComment, editFaqComment and delFaqComment.
 * getCommentIdListInfo asks the PointModel for a page of comments and hands the loaded bean to the
 * view. Each stream does its work on the RxJava IO scheduler and comes back to the Android main
 * thread before mView, inherited from BasePresenter, is touched. No state is kept between calls
 * beyond the two model references read at construction.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.model.PointModel;
import com.lorlezo.module_my.contract.ReCircleCommentContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ReCircleCommentPresenter extends BasePresenter<ReCircleCommentContract.View>
        implements ReCircleCommentContract.Presenter {

    /**
     * Read once when the presenter is constructed; if the singleton returns null, every method
     * backed by this model skips its request and never calls the view.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }

    /**
     * subscribe returns a Disposable that is not kept, which is why lint's CheckResult warning is
     * suppressed here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addReport(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            // subscribeOn puts the request on the IO pool, and observeOn returns both consumers to
            // the main thread, where updating mView is allowed; the other action methods in this
            // class follow the same order.
            mForumHomePageModel.addReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            // A null body skips the view call entirely; otherwise the server's
                            // code string is forwarded unchanged.
                            if (responseBody != null) {
                                mView.showAddReport(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any Throwable from the stream becomes the fixed string "202", so the
                            // view gets a code through the same showAddReport callback on both
                            // paths.
                            mView.showAddReport("202");
                        }
                    });
        }
    }

    @Override
    public void getReportTagsList(HashMap<String, String> params) {

    }

    /**
     * Follows the addReport pattern, with the server code on success and "202" on any error, both
     * delivered to showDigResult.
     */
    @Override
    public void digFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.digFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showDigResult(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDigResult("202");
                        }
                    });
        }
    }

    /**
     * Same pipeline as addReport, with the result going to showCollectResult.
     */
    @Override
    public void collectFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.collectFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showCollectResult(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCollectResult("202");
                        }
                    });
        }
    }

    /**
     * Same pipeline as addReport, with the result going to showOpResult.
     */
    @Override
    public void opFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.opFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showOpResult(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showOpResult("202");
                        }
                    });
        }
    }

    /**
     * Same pipeline as addReport, with the result going to showAddFaqComment.
     */
    @Override
    public void addFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.addFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showAddFaqComment(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }
    }

    /**
     * The outcome goes through showAddFaqComment, the callback addFaqComment also uses, so the
     * view handles edit results and add results in one place.
     */
    @Override
    public void editFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.editFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showAddFaqComment(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showAddFaqComment("202");
                        }
                    });
        }
    }

    /**
     * Same pipeline as addReport, with the result going to showDelFaqComment.
     */
    @Override
    public void delFaqComment(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.delFaqComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> responseBody) throws Exception {
                            if (responseBody != null) {
                                mView.showDelFaqComment(responseBody.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDelFaqComment("202");
                        }
                    });
        }
    }

    /**
     * Declared mid-class, but like every field initializer it is assigned during construction,
     * before any method can run; if it is null, getCommentIdListInfo does nothing.
     */
    PointModel pointModel = AllModelSingleton.INSTANCE.getPointModel();

    /**
     * The comment id string, page and rows are passed to the model unchanged, so any paging or
     * bounds rules belong to the model.
     */
    @Override
    public void getCommentIdListInfo(@NotNull String params, int page, int rows) {
        if (pointModel != null) {
            pointModel.getReCircleCommentIdListInfo(params, page, rows)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CircleCommentBean>() {
                        @Override
                        public void accept(CircleCommentBean responseBody) throws Exception {
                            // The whole CircleCommentBean goes to showData; a null body leaves the
                            // view untouched.
                            if (responseBody != null) {
                                mView.showData(responseBody);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }
}
