/*
 * Write-note screen opened by its ARouter path. It hosts one TiKuWriteNotesFragment and styles the
 * status bar itself in onCreate, first transparent, then light.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuWriteNotesFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 写笔记页面
 */
@Route(path = "/module_tiku/TiKuWriteNotesActivity")
public class TiKuWriteNotesActivity extends BaseFragmentActivity{

    private TiKuWriteNotesFragment fragment = new TiKuWriteNotesFragment();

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

    /**
     * Empty override: any base-class call to setStatusBar does nothing here, leaving the
     * StatusBarUtil calls in onCreate to style the status bar.
     */
    @Override
    public void setStatusBar() {
    }
}
