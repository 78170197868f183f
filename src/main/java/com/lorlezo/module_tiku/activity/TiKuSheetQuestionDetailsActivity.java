/*
 * Question-detail screen opened by its ARouter path. onCreate sets up the zoom-preview image
 * loader and a light status bar, and the back key is routed to the hosted fragment.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader;
import com.lorlezo.module_tiku.fragment.TiKuSheetQuestionDetailsFragment2;
import com.previewlibrary.ZoomMediaLoader;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 题目详情
 */
@Route(path = "/module_tiku/TiKuSheetQuestionDetailsActivity")
public class TiKuSheetQuestionDetailsActivity extends BaseFragmentActivity{

    /**
     * Kept in a field, not just returned, because onKeyDown must reach this same instance.
     */
    private TiKuSheetQuestionDetailsFragment2 fragment = new TiKuSheetQuestionDetailsFragment2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ZoomMediaLoader is a singleton, so this loader setting is shared process-wide and is
        // redone on every creation.
        ZoomMediaLoader.getInstance().init(new MyZoomImageLoader());
        StatusBarUtil.setLightMode(this);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The fragment's boolean is returned as is and super.onKeyDown is not called for back;
            // other keys fall through to it.
            return fragment.onKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }
}
