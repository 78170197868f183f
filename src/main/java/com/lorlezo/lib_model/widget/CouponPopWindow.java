/*
 * Builds a coupon-choosing popup on top of CommonPopWindow. The Builder forwards the popup
 * settings to an inner CommonPopWindow.Builder and keeps the usable and unusable coupon lists, the
 * current coupon and two listeners. build registers a view callback that runs bind. bind ticks the
 * usable coupon whose id matches the current one, fills one adapter per list and swaps them into a
 * single RecyclerView as the tabs are tapped. The confirm button hands the usable adapter's
 * selected coupon to the submit listener and then closes the window.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.PopCouponUnUseAdapter;
import com.lorlezo.lib_model.adapter.PopCouponUseAdapter;
import com.lorlezo.lib_model.bean.find.CouponItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon chooser of the order page. The first tab lists the coupons that can be used, one of which
 * may be ticked (the current one starts ticked); the second lists those that can't. "确定" hands
 * the ticked coupon, or null for none, to the OnSubmitClickListener and closes the window.
 */
public class CouponPopWindow {

    /**
     * Called after bind with the window and its inflated view, so a caller can adjust views that
     * bind has already filled.
     */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view);
    }

    public interface OnSubmitClickListener {
        void submit(CouponItemBean bean);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Tab text colours: the selected tab is blue and the other grey; they are parsed once and
     * shared by every window.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#3982F7");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * The built popup; showAtLocation only forwards to it.
     */
    private final CommonPopWindow window;

    private CouponPopWindow(CommonPopWindow window) {
        this.window = window;
    }

    public CouponPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public static class Builder {
        /**
         * Each Builder owns its own CommonPopWindow.Builder; the popup setters below only forward
         * to it, so they take effect only if called before build.
         */
        private final CommonPopWindow.Builder builder = CommonPopWindow.newBuilder();
        private ViewClickListener listener;
        private OnSubmitClickListener submitListener;
        /**
         * These lists start empty, and the setters turn null into an empty list, so bind can loop
         * and take sizes without null checks. The list passed in is kept as given, and bind writes
         * the open flag onto its beans.
         */
        private List<CouponItemBean> useList = new ArrayList<>();
        private List<CouponItemBean> unUseList = new ArrayList<>();
        /**
         * Matched against the usable coupons by id only; when it is null, no coupon starts ticked.
         */
        private CouponItemBean nowCoupon;

        public Builder setView(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            builder.setBackgroundDrawable(drawable);
            return this;
        }

        public Builder setSize(int width, int height) {
            builder.setSize(width, height);
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            builder.setOutsideTouchable(touchable);
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            builder.setBackgroundDarkEnable(enable);
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            builder.setBackgroundAlpha(alpha);
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUseCoupon(List<CouponItemBean> useList) {
            this.useList = useList == null ? new ArrayList<>() : useList;
            return this;
        }

        public Builder setUnUseCoupon(List<CouponItemBean> unUseList) {
            this.unUseList = unUseList == null ? new ArrayList<>() : unUseList;
            return this;
        }

        public Builder setNowCoupon(CouponItemBean nowCoupon) {
            this.nowCoupon = nowCoupon;
            return this;
        }

        public Builder setSubmitClickLis(OnSubmitClickListener submitListener) {
            this.submitListener = submitListener;
            return this;
        }

        public CouponPopWindow build(Context context) {
            // This callback replaces any view callback on the inner builder. bind runs before the
            // caller's listener, so that listener sees filled views and can override them.
            builder.setViewOnClickListener((popupWindow, view, layoutResId) -> {
                bind(context, popupWindow, view);
                if (listener != null) {
                    listener.getChildView(popupWindow, view);
                }
            });
            return new CouponPopWindow(builder.build(context));
        }

        private void bind(Context context, PopupWindow popupWindow, View view) {
            for (CouponItemBean bean : useList) {
                // Example: with usable ids A, B and C and a current coupon with id B, only B is
                // open. TextUtils.equals treats two null ids as equal, so a coupon without an id
                // matches a current coupon without an id.
                bean.setOpen(nowCoupon != null && TextUtils.equals(bean.getId(), nowCoupon.getId()));
            }
            // Both adapters are created once per bind and kept. Tab taps only swap them, so a tick
            // made on the usable tab survives switching to the other tab and back.
            PopCouponUseAdapter useAdapter = new PopCouponUseAdapter();
            useAdapter.setNewData(useList);
            PopCouponUnUseAdapter unUseAdapter = new PopCouponUnUseAdapter();
            unUseAdapter.setNewData(unUseList);
            RecyclerView recyclerView = view.findViewById(R.id.rv_coupon);
            TextView empty = view.findViewById(R.id.tv_coupon_empty);
            TextView useTab = view.findViewById(R.id.tv_coupon_use_tab);
            TextView unUseTab = view.findViewById(R.id.tv_coupon_unuse_tab);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            useTab.setText("可用优惠券(" + useList.size() + ")");
            unUseTab.setText("不可用优惠券(" + unUseList.size() + ")");
            // One listener serves both tabs. It compares the tapped view with useTab, so any view
            // other than useTab counts as the unusable tab.
            View.OnClickListener tabClick = tab -> {
                boolean use = tab == useTab;
                useTab.setTextColor(use ? SELECTED_COLOR : NORMAL_COLOR);
                unUseTab.setTextColor(use ? NORMAL_COLOR : SELECTED_COLOR);
                recyclerView.setAdapter(use ? useAdapter : unUseAdapter);
                // Example: with 0 unusable coupons, selecting that tab hides the list and shows
                // tv_coupon_empty instead.
                boolean none = (use ? useList : unUseList).isEmpty();
                recyclerView.setVisibility(none ? View.GONE : View.VISIBLE);
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
            };
            useTab.setOnClickListener(tabClick);
            unUseTab.setOnClickListener(tabClick);
            // Selects the usable tab at the start, which sets the colours, the adapter and the
            // empty view before anything is shown.
            tabClick.onClick(useTab);
            view.findViewById(R.id.tv_coupon_close).setOnClickListener(v -> popupWindow.dismiss());
            view.findViewById(R.id.tv_coupon_confirm).setOnClickListener(v -> {
                if (submitListener != null) {
                    // The value from getSelectCoupon is passed as it is. The window closes even
                    // when no submit listener is set.
                    submitListener.submit(useAdapter.getSelectCoupon());
                }
                popupWindow.dismiss();
            });
        }
    }
}
