/*
 * Shows a sheet's description page from values the host activity put in its intent: title,
 * description text, a cover image and a background image URL. Views are looked up in initView and
 * filled in initData, so initData depends on initView having run first. The background is loaded
 * blurred through Glide and applied as the container's background drawable. Both images are dimmed
 * to half opacity in night mode, and a throttled back button closes the activity.
 */
package com.lorlezo.module_tiku.fragment;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.help.GlideHelp;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.widget.BlurTransformation;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailDesActivity;
import com.lorlezo.module_tiku.contract.TiKuSheetDetailDesContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetDetailDesPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class TiKuSheetDetailDesFragment extends BasePresenterFragment<String, TiKuSheetDetailDesContract.View, TiKuSheetDetailDesContract.Presenter> implements TiKuSheetDetailDesContract.View {

    private TiKuSheetDetailDesPresenter mPresenter = new TiKuSheetDetailDesPresenter();

    private RoundedImageView iv_pic;
    private RelativeLayout rl_back;
    private LinearLayout ll_bg;
    private TextView tv_title;
    private TextView tv_des;

    @NotNull
    @Override
    public IPresenter<TiKuSheetDetailDesContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_detail_des;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TiKuSheetDetailDesActivity) mActivity).setHideDefaultayout();
        rl_back = mView.findViewById(R.id.rl_back);
        ll_bg = mView.findViewById(R.id.ll_bg);
        iv_pic = mView.findViewById(R.id.iv_pic);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_des = mView.findViewById(R.id.tv_des);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(mActivity.getIntent().getStringExtra("sheet_title"));
        tv_des.setText(mActivity.getIntent().getStringExtra("desc"));
        // A custom target is needed because the blurred drawable becomes the LinearLayout's
        // background rather than the content of an ImageView; it is applied only when
        // onResourceReady delivers a loaded image.
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ll_bg.setBackground(resource);
            }
        };
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(getContext()));
        Glide.with(mActivity).load(mActivity.getIntent().getStringExtra("bg_img_url")).apply(options).into(simpleTarget);
        // Sets the alpha in both branches, so the container is at half opacity in night mode and
        // back at full otherwise, whatever alpha it had before.
        if (NightModeUtil.isNightMode()) {
            ll_bg.setAlpha(0.5f);
        } else {
            ll_bg.setAlpha(1f);
        }

        // The cover image uses the shared default Glide options and is not blurred, unlike the
        // background above.
        Glide.with(getContext())
                .load(mActivity.getIntent().getStringExtra("img_url"))
                .apply(GlideHelp.INSTANCE.defaultOptions()).into(iv_pic);
        if (NightModeUtil.isNightMode()) {
            iv_pic.setAlpha(0.5f);
        } else {
            iv_pic.setAlpha(1f);
        }

        // throttleFirst passes the first click and drops further clicks for 300 ms, so a quick
        // double tap calls finish() only once.
        RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mActivity.finish();
            }
        });
    }
}
