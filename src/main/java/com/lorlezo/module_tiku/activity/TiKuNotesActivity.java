/*
 * Routed screen for a question's notes. It hands one notes fragment to the base activity through
 * initFragment, then sets a light status bar and the default title "笔记" after the base setup.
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
 * @describe 题目笔记
 */
@Route(path = "/module_tiku/TiKuNotesActivity")
public class TiKuNotesActivity extends BaseFragmentActivity {

    /**
     * Built with the activity, so every initFragment call returns this same instance.
     */
    private final TiKuNotesFragment fragment = new TiKuNotesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        // Comes after super.onCreate, so the base setup runs before the title is set.
        setDefaultTitle("笔记");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
