/*
 * A pull-down refresh header for SmartRefreshLayout that spins an image around its vertical axis
 * while a refresh runs and shows the refresh status in a text label. The refresh layout drives it
 * through callbacks. onStateChanged sets the label for the pull-down and refreshing states, and
 * onStartAnimator starts an endlessly repeating 0 to 360 degree rotation. onFinish ends the
 * rotation, shows a success or failure message and returns 500, so the layout holds the header
 * open that many milliseconds before collapsing. The drag, release and colour callbacks do
 * nothing.
 */
package com.lorlezo.lib_common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlezo.lib_common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RocketHeader extends LinearLayout implements RefreshHeader{
    private ImageView mImage;
    ObjectAnimator rotationAnimator;
    private TextView textView;

    public RocketHeader(Context context) {
        this(context, null);
    }

    public RocketHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this header as the root attaches the layout to it, so view is the header
        // itself and the lookups below search its children.
        View view = View.inflate(context, R.layout.header_rocket_layout,this);

        mImage = view.findViewById(R.id.iv_refresh_header);
        textView = view.findViewById(R.id.tv_refresh);
        // The animator is built once and reused for every refresh; its repeat count is set each
        // time the refresh starts.
        rotationAnimator = ObjectAnimator.ofFloat(mImage, "rotationY", 0.0f, 360f);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        //开始展开
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // end() jumps to the final 360 degree value, which looks the same as 0, so the image stops
        // facing front rather than at a random angle.
        rotationAnimator.end();
        //结束后收起
        if (success) {
            textView.setText("刷新完成");
        } else {
            textView.setText("刷新失败");
        }
        //延时500毫秒之后再弹回
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {

        // Translate makes the header move down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header is itself the view the refresh layout adds.
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None, and any state not listed here such as release-to-refresh, leaves the label as
            // it was.
            case None:

                break;
            case Refreshing:
                textView.setText("正在刷新");
                break;
            case PullDownToRefresh:
                textView.setText("下拉刷新");
                break;
        }
    }
}
