/*
 * Hosts SendCircleDetailsFragment as its only content under the router path on the class, styling
 * the status bar transparent with dark icons in onCreate; unlike most activities here it does not
 * call setHideDefaultayout.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.SendCircleDetailsFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_forum/SendCircleDetailsActivity")
public class SendCircleDetailsActivity extends BaseFragmentActivity {
    private SendCircleDetailsFragment fragment = new SendCircleDetailsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero alpha leaves no tint, so the fragment's content shows through the status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
