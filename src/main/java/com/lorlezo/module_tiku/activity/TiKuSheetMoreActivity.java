/*
 * Registered under the ARouter path on the class, this activity hosts a TiKuSheetMoreFragment.
 * onCreate adds nothing beyond the base setup, so the status bar is left as the base class sets
 * it.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetMoreFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetMoreActivity")
public class TiKuSheetMoreActivity extends BaseFragmentActivity {

    /**
     * Made once with the activity; every initFragment call returns it.
     */
    private TiKuSheetMoreFragment fragment = new TiKuSheetMoreFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
