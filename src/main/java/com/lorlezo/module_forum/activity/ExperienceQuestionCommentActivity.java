/*
 * Shows ExperienceCommentDetailsFragment as its sole content, reached through the router path on
 * the class. onCreate gives it a transparent status bar with dark icons and calls
 * setHideDefaultayout; initFragment supplies the fragment.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ExperienceCommentDetailsFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_forum/ExperienceQuestionCommentActivity")
public class ExperienceQuestionCommentActivity extends BaseFragmentActivity {
    private ExperienceCommentDetailsFragment fragment = new ExperienceCommentDetailsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent; null means no view is pushed below it.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
