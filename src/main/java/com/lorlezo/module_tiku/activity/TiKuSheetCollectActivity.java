/*
 * Favourites screen opened by its ARouter path. It hosts one TiKuSheetCollectFragment, built with
 * the activity, and adds only light status-bar mode to the base creation.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetCollectFragment;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 收藏页面
 */
@Route(path = "/module_tiku/TiKuSheetCollectActivity")
public class TiKuSheetCollectActivity extends BaseFragmentActivity{

    private TiKuSheetCollectFragment fragment = new TiKuSheetCollectFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so the base setup runs first; light mode requests dark
        // status-bar icons.
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
