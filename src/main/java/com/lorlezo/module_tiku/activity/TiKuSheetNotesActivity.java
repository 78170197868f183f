/*
 * My-notes screen opened by its ARouter path. onCreate sets the default title and then a
 * transparent, light status bar, and initFragment supplies a TiKuNotesFragment.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuNotesFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 我的笔记
 */
@Route(path = "/module_tiku/TiKuSheetNotesActivity")
public class TiKuSheetNotesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的笔记");
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // Builds a fresh TiKuNotesFragment on every call instead of caching one, so the activity
        // keeps no reference to the fragment it hosts.
        return new TiKuNotesFragment();
    }
}
