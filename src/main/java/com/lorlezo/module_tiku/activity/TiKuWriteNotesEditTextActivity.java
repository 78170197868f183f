/*
 * Note-editing screen opened by its ARouter path. It hosts a single TiKuWriteNotesEditTextFragment
 * and sets a transparent, light status bar in onCreate rather than through setStatusBar.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuWriteNotesEditTextFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 写笔记页面
 */
@Route(path = "/module_tiku/TiKuWriteNotesEditTextActivity")
public class TiKuWriteNotesEditTextActivity extends BaseFragmentActivity{

    private TiKuWriteNotesEditTextFragment fragment = new TiKuWriteNotesEditTextFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 gives a fully transparent bar, and the null argument leaves every view
        // unshifted.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    /**
     * Left empty, so whatever the base class would do when it calls setStatusBar is skipped for
     * this screen.
     */
    @Override
    public void setStatusBar() {
    }
}
