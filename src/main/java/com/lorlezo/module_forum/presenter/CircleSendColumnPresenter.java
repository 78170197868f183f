/*
 * Backs the add-circle form with two models. The forum model loads the category list and posts the
 * circle's form map, and the upload model from AllModelSingleton turns image parts into a URL
 * string. addCircle only uploads and returns that URL through showDataUrlResult; nothing here
 * chains it into postCircleQuestion, which sends whatever map it is given. Each request runs on
 * the IO scheduler and reports to the view on the Android main thread.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.CircleSendColumnContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

/**
 * 添加圈子
 */
public class CircleSendColumnPresenter extends BasePresenter<CircleSendColumnContract.View> implements CircleSendColumnContract.Presenter {
    /**
     * Read by getCircleCategory and postCircleQuestion; when it is null, either call is a no-op
     * with no view callback.
     */
    ForumHomePageModel mModelForumCircle ;
    /**
     * Read only by addCircle, which sends nothing and makes no callback when it is null.
     */
    UploadModel mUploadModel ;
    public CircleSendColumnPresenter(){
        mModelForumCircle = ModelForumCircle.INSTANCE.getForumModelCircle();
        mUploadModel = AllModelSingleton.INSTANCE.getCircleUploadModel();
    }

    /**
     * The same request as CirclePresenter.getCircleCategory, but the whole BaseObjectDto wrapper
     * goes to showData, and failures are logged and turned into showDataResult("202").
     */
    @SuppressLint("CheckResult")
    @Override
    public void getCircleCategory(@NotNull String category_id) {
        if (mModelForumCircle!=null) {
            mModelForumCircle.getCircleCategory(category_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CircleBeanTab>>() {
                        @Override
                        public void accept(BaseObjectDto<CircleBeanTab> dto) throws Exception {
                            if (dto!=null){
                                mView.showData(dto);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(throwable.getMessage());
                            mView.showDataResult("202");
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addCircle(@NotNull List<MultipartBody.Part> parts) {
        if (mUploadModel!=null){
            mUploadModel.uploadImagesUrl(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String url) throws Exception {
                            // A null URL produces no callback, so the view gets neither
                            // showDataUrlResult nor an error.
                            if (url!=null){
                                mView.showDataUrlResult(url);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Upload failure is logged and then reported through showDataResult,
                            // the callback postCircleQuestion also uses. So "202" there can follow
                            // the category request, the upload or the post.
                            LogUtils.e(throwable.getMessage());
                            mView.showDataResult("202");
                        }
                    });
        }
    }

    /**
     * Sends the map unchanged and passes the server's own code to showDataResult. On error the
     * throwable is not logged here, unlike in the other two request methods of this class.
     */
    @SuppressLint("CheckResult")
    @Override
    public void postCircleQuestion(@NotNull HashMap<String, String> map) {
        if (mModelForumCircle!=null){
            mModelForumCircle.postCircleQuestion(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showDataResult(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDataResult("202");
                        }
                    });
        }
    }

    @Override
    public void refresh() {

    }
}
