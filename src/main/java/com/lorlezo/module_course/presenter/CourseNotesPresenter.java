/*
 * Loads, edits and clears course notes, fetches point details and opens a video for the
 * course-notes view. Each method starts one RxJava request through one of two models, runs it on
 * the IO scheduler, and handles the result on the Android main thread through mView, the view held
 * by BasePresenter. Note lists and point details are passed on only when they are non-null. Add
 * and clear always report a status code string, using a fixed code when the request fails. The
 * video request shows a wait dialog first, then routes the fetched details to the player screen.
 */
package com.lorlezo.module_course.presenter;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.module_my.contract.CourseNotesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseNotesPresenter extends BasePresenter<CourseNotesContract.View> implements CourseNotesContract.Presenter {

    /**
     * Both models are read from AllModelSingleton once, when the presenter is constructed, and are
     * kept for every later call.
     */
    MainModel mTiKuHomePageModel = AllModelSingleton.INSTANCE.getMainModel();
    IMModel mImModel = AllModelSingleton.INSTANCE.getIMModel();


    @Override
    @SuppressLint("CheckResult")
    public void getDataBatch(@NotNull String courseId, int bykey, int page, @NotNull String module_name, @NotNull String staId) {
        // Two trailing arguments are fixed as "1". A null list is dropped without any callback,
        // while any error only calls showThrowable, with no error detail passed.
        mImModel.getCourseHomeBatch(courseId, bykey, page, module_name, "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TIKuNoteBean>>() {
                    @Override
                    public void accept(List<TIKuNoteBean> dataBean) throws Exception {
                        if (dataBean != null) {
                            mView.showNoteData(dataBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showThrowable();

                    }
                });

    }

    @Override
    @SuppressLint("CheckResult")
    public void addNoteContent(@NotNull String courseId, @NotNull String type, @NotNull String bindex, @NotNull String content, @NotNull String nid) {
        // Only type, content and nid reach the model, with "1" in the first slot. The server's
        // code string goes to addCommentNote, and any error is reported as "404", so the view
        // handles both outcomes through one callback.
        mImModel.addOrEditCourseNoteContent("1", type, content, nid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dataBean) throws Exception {
                        mView.addCommentNote(dataBean.getCode());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.addCommentNote("404");

                    }
                });

    }

    @Override
    public void refresh() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void getPointInfo(@NotNull String pid, @NotNull String ids) {
        // On failure this shows a long toast instead of calling the view, so the view gets no
        // callback for errors or for a null list.
        mTiKuHomePageModel.getPointInfo(pid, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EssentialBean>>() {
                    @Override
                    public void accept(ArrayList<EssentialBean> dataBean) throws Exception {
                        if (dataBean != null) {
                            mView.showPointInfo(dataBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLong("无法查看详情");
                    }
                });

    }

    @Override
    @SuppressLint("CheckResult")
    public void clearBatch(@NotNull String nid, @NotNull String courseId) {
        // Only courseId and a fixed "1" are sent. Success forwards the server code and failure
        // reports "400", so the view tells the outcomes apart only by this code.
        mImModel.clearCourseNote(courseId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dataBean) throws Exception {
                        mView.clearResult(dataBean.getCode());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.clearResult("400");


                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getVideoDetails(@NotNull String vid) {
        // The dialog opens before the request and is closed in both consumers. Each path needs its
        // hideDialog call, or the dialog stays on screen.
        mView.showWaitDialog("");
        mImModel.getgetVodInfoById(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ItemVideoDetailsBean>() {
                    @Override
                    public void accept(ItemVideoDetailsBean dataBean) throws Exception {
                        // The player route gets the whole details bean as Gson JSON under
                        // videoDetails, its category name, and isComment set to true. Navigation
                        // starts before the dialog is hidden.
                        ARouter.getInstance().build("/course/NetVideoPlayActivity")
                                .withBoolean("isComment", true)
                                .withString("videoDetails", new Gson().toJson(dataBean))
                                .withString("cate_name", dataBean.getCate_name()).navigation();
                        mView.hideDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideDialog();
                        // WebManager turns the throwable into the text shown in the short toast.
                        ToastUtils.showShort(WebManager.INSTANCE.setThrowable(throwable));
                    }
                });


    }


}
