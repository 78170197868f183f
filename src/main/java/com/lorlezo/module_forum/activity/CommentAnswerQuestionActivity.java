/*
 * Wraps one CommentAnswerQuestionFragment, made with the activity and returned as that same object
 * by initFragment.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.CommentAnswerQuestionFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_forum/CommentAnswerQuestionActivity")
public class CommentAnswerQuestionActivity extends BaseFragmentActivity {
    private CommentAnswerQuestionFragment fragment = new CommentAnswerQuestionFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Alpha 0 with a null offset view gives a fully transparent
        // status bar, and light mode then turns its icons dark.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
