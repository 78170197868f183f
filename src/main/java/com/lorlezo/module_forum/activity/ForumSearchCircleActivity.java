/*
 * Hosts ForumSearchCircleFragment alone, opened through the router path above the class. onCreate
 * first runs the base setup, then makes the status bar transparent with dark icons and calls
 * setHideDefaultayout.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ForumSearchCircleFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_forum/ForumSearchCircleActivity")
public class ForumSearchCircleActivity extends BaseFragmentActivity {
    private ForumSearchCircleFragment fragment = new ForumSearchCircleFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        // Light mode draws the status bar icons dark, to sit over a light background.
        StatusBarUtil.setLightMode(mActivity);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
