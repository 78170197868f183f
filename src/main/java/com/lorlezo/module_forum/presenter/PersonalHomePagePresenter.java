/*
 * Drives a personal home page that combines circle actions, the user's circle list and follow
 * data. Two model instances come from different singletons: the circle model serves the icon
 * actions and the paged circle list, and the home-page model serves follow, unfollow and the two
 * follow queries. Every request runs on an IO thread and reports to the view on the main thread,
 * and a null model turns the matching method into a no-op. Icon and follow results carry a tag
 * back, so one view callback can serve several actions.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean;
import com.lorlezo.lib_model.bean.Forum.ToUserIdFollow;
import com.lorlezo.module_my.contract.PersonalHomePageContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class PersonalHomePagePresenter extends BasePresenter<PersonalHomePageContract.View> implements PersonalHomePageContract.Presenter {
    /**
     * Typed as ForumHomePageModel yet taken from ModelForumCircle; only getCircleIcon and
     * personCircle use it.
     */
    ForumHomePageModel mForumCircleModel = ModelForumCircle.INSTANCE.getForumModelCircle();
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();


    @SuppressLint("CheckResult")
    @Override
    public void getCircleIcon(@NotNull HashMap<String,String> hashMap, @NotNull String flag) {
        // The flag picks the endpoint, and a flag that matches none of the three strings sends no
        // request and calls nothing on the view.
        if (mForumCircleModel != null && flag != null) {
            // The flag is captured by the inner consumers and sent back with each result.
            if (flag.equals("circle_opposition")) {
                mForumCircleModel.circleOpposition(hashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        if (dto!=null) {
                            // Passing the flag with the code lets the single showDataIcon callback
                            // tell which of the three actions finished.
                            mView.showDataIcon(dto.getCode(), flag);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request reports the fixed "202" with the same flag, through the
                        // same callback as a server code.
                        mView.showDataIcon("202", flag);
                    }
                });
            } else if (flag.equals("circle_give_up")){
                // The flag "circle_give_up" maps to the circle_dig endpoint, so the flag and the
                // model method name differ here.
                mForumCircleModel.circle_dig(hashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        if (dto!=null) {
                            mView.showDataIcon(dto.getCode(), flag);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataIcon("202", flag);
                    }
                });
            }else if (flag.equals("circle_collection")){
                mForumCircleModel.circleCollection(hashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                    @Override
                    public void accept(BaseObjectDto<Object> dto) throws Exception {
                        if (dto != null){
                            mView.showDataIcon(dto.getCode(), flag);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataIcon("202", flag);
                    }
                });
            }


        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void personCircle(@NotNull String user_id, int page, int per_page) {

            if (mForumCircleModel != null) {
                // page and per_page are forwarded unchanged to the circle model.
                mForumCircleModel.personCircle(user_id, page, per_page).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<PersonalHomePageBean>>() {
                    @Override
                    public void accept(ArrayList<PersonalHomePageBean> personalHomePageBeans) throws Exception {
                        // A null list is skipped; an empty one still reaches showData.
                        if (personalHomePageBeans != null) {
                            mView.showData(personalHomePageBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This failure shares showDataFail("202") with getToUserIdFollow and
                        // getFollowNumber, so the callback alone does not tell the view which
                        // request failed.
                        mView.showDataFail("202");
                    }
                });
            }

    }

    /**
     * 添加关注
     */
    @SuppressLint("CheckResult")
    @Override
    public void addFollow(@NotNull HashMap<String,String>hashMap) {
        if (mForumHomePageModel != null) {
            // All four follow methods use the home-page model, not the circle model.
            mForumHomePageModel.addFollow(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    if (dto != null) {
                        // The fixed tag "addFollow" lets showDataFollow tell this result apart
                        // from delFollow's, which uses "delFollow".
                        mView.showDataFollow(dto.getCode(), "addFollow");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failure sends "202" with the same tag, so the view can react to each action
                    // separately.
                    mView.showDataFollow("202", "addFollow");
                }
            });
        }

    }

    /**
     * 删除关注
     */
    @SuppressLint("CheckResult")
    @Override
    public void delFollow(@NotNull HashMap<String,String>hashMap) {

        if (mForumHomePageModel != null) {
            mForumHomePageModel.delFollow(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    if (dto != null) {
                        mView.showDataFollow(dto.getCode(), "delFollow");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showDataFollow("202", "delFollow");
                }
            });
        }

    }

    /**
     * 查询粉丝关注
     */
    @SuppressLint("CheckResult")
    @Override
    public void getToUserIdFollow(@NotNull HashMap<String,String>hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getToUserIdFollow(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<ToUserIdFollow>>() {
                @Override
                public void accept(BaseObjectDto<ToUserIdFollow> dto) throws Exception {
                    // A dto whose data is null is dropped without any view call.
                    if (dto != null && dto.getData() !=null) {
                        mView.showToUserIdFollow(dto.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showDataFail("202");
                }
            });
        }
    }

    /**
     * 查询粉丝数量
     */
    @SuppressLint("CheckResult")
    @Override
    public void getFollowNumber(@NotNull HashMap<String,String>hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getFollowNumber(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<String>>() {
                @Override
                public void accept(BaseObjectDto<String> dto) throws Exception {
                    if (dto != null && dto.getData() !=null) {
                        // The count arrives as a String and is forwarded without parsing.
                        mView.showFollowNumber(dto.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showDataFail("202");
                }
            });
        }
    }

    /**
     * No body, so calling it has no effect.
     */
    @Override
    public void refresh() {

    }
}
