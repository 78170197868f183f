/*
 * Hosts one ExperienceItemDetailsFragment, returned by every initFragment call. onCreate sets a
 * transparent light-mode status bar and then calls setHideDefaultayout. Activity results are also
 * forwarded to UMShareAPI.
 */
package com.lorlezo.module_forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.ExperienceItemDetailsFragment;
import com.umeng.socialize.UMShareAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/module_forum/ExperienceItemDetailsActivity")
public class ExperienceItemDetailsActivity extends BaseFragmentActivity {
    private ExperienceItemDetailsFragment fragment = new ExperienceItemDetailsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 leaves the status bar fully transparent, and null offsets no view.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class, so the share library gets every result whatever its
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
