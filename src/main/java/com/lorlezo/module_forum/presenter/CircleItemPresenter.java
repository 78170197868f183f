/*
 * Drives the circle list and its per-item actions. Each call asks the forum model fetched in the
 * constructor for an RxJava stream, runs it on the IO scheduler and delivers the outcome to the
 * view on the Android main thread. List loads go to showData and report errors through
 * showDataFail. The oppose, like and collect actions share showDataIcon, tagged with the action
 * type, and deletion goes to showDataDelCircle. All of these callbacks receive the literal "202"
 * on failure. No request state is kept, so calls are independent and their results may arrive in
 * any order.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.module_my.contract.CircleItemContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 我的圈子
 */
public class CircleItemPresenter extends BasePresenter<CircleItemContract.View> implements CircleItemContract.Presenter {

    /**
     * Shared by every request method and assigned only in the constructor, from the
     * ModelForumCircle singleton. Each method checks it for null and, when it is missing, sends no
     * request and makes no view callback.
     */
    ForumHomePageModel mForumHomePageModel ;

    public CircleItemPresenter(){
        mForumHomePageModel = ModelForumCircle.INSTANCE.getForumModelCircle();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept. The
     * filters and paging values go to the model unchanged and are not validated here, so page 2
     * with pageSize 20 asks the model for exactly that slice.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getCircleList(@NotNull String keyword, @NotNull String sortType, @NotNull String circleType, int page, int pageSize, @NotNull String topic_id) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getCircleList(keyword,sortType,circleType,page,pageSize,topic_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CircleBean>>() {
                        @Override
                        public void accept(BaseObjectDto<CircleBean> dto) throws Exception {
                            // A null response produces no callback, so the view keeps whatever it
                            // showed before.
                            if (dto!=null){
                                mView.showData(dto);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error is reported as the fixed string "202"; the throwable and
                            // its message are dropped.
                            mView.showDataFail("202");
                        }
                    });
        }

    }

    /**
     * Picks one of three model calls by type and passes the same type back in showDataIcon, so the
     * view knows which action finished. For example, "circle_give_up" calls circle_dig(map) and
     * ends in showDataIcon(code, "circle_give_up"). A null type, or one matching none of the three
     * strings, sends no request and makes no callback.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getCircleIcon(@NotNull HashMap<String, String> map, @NotNull String type) {
        if(mForumHomePageModel!=null && type!=null){
            // equals is an exact, case-sensitive match, so a differently cased value such as
            // "Circle_Opposition" falls through every branch and nothing happens.
            if(type.equals("circle_opposition")){//反对
                mForumHomePageModel.circleOpposition(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> dto) throws Exception {
                                if (dto!=null){
                                    // The server's own code is passed through unchanged; only the
                                    // error path substitutes "202".
                                    mView.showDataIcon(dto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataIcon("202",type);
                            }
                        });
            }else if(type.equals("circle_give_up")){//点赞
                mForumHomePageModel.circle_dig(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> dto) throws Exception {
                                if (dto!=null){
                                    mView.showDataIcon(dto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataIcon("202",type);
                            }
                        });
            }else if(type.equals("circle_collection")){//收藏
                mForumHomePageModel.circleCollection(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> dto) throws Exception {
                                if (dto!=null){
                                    mView.showDataIcon(dto.getCode(),type);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showDataIcon("202",type);
                            }
                        });
            }
        }

    }

    /**
     * The map is sent to the model's delCircle as given. Success and failure both arrive in
     * showDataDelCircle, told apart only by the code string.
     */
    @SuppressLint("CheckResult")
    @Override
    public void delCircle(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel!=null){
            mForumHomePageModel.delCircle(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            if (dto!=null){
                                mView.showDataDelCircle(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDataDelCircle("202");
                        }
                    });
        }
    }

    @Override
    public void refresh() {

    }
}
