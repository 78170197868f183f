/*
 * Hosts MyAnswerQuestionDetailsFragment behind the router path on the class, with a transparent
 * status bar and dark icons but no setHideDefaultayout call. Every activity result is also passed
 * on to UMShareAPI, because results of screens that the share SDK opens arrive at this activity.
 */
package com.lorlezo.module_forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.MyAnswerQuestionDetailsFragment;
import com.umeng.socialize.UMShareAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/module_forum/MyAnswerQuestionDetailsActivity")
public class MyAnswerQuestionDetailsActivity extends BaseFragmentActivity {
    private MyAnswerQuestionDetailsFragment fragment = new MyAnswerQuestionDetailsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calling super first keeps the normal result dispatch; UMShareAPI then uses the request
        // code to pick up results of share or login screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
