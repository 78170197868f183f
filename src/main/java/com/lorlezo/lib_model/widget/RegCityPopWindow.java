/*
 * Wraps CommonPopWindow for a city picker. The Builder forwards the popup settings and keeps the
 * city list and an item listener. build registers a view callback that fills a three-column grid
 * through RegCityAdapter. Tapping a city reports it and closes the window; tv_cancel only closes
 * it. Unlike the other windows, the caller never receives the view itself, only the item clicks.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.RegCityAdapter;
import com.lorlezo.lib_model.bean.find.HealthRegInfoCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooser of the city to register the exam in: the cities in a three-column grid. Tapping one
 * reports it with its index in the given list and closes the window; "取消" just closes it.
 */
public class RegCityPopWindow {

    public interface ViewClickListener {
        /**
         * The position is the one RegCityAdapter passes with the tapped city.
         */
        void itemClick(int position, HealthRegInfoCity bean);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final CommonPopWindow window;

    private RegCityPopWindow(CommonPopWindow window) {
        this.window = window;
    }

    public RegCityPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public static class Builder {
        private final CommonPopWindow.Builder builder = CommonPopWindow.newBuilder();
        private ViewClickListener listener;
        /**
         * Starts empty, and setData turns null into an empty list, so the grid shows no cells
         * instead of failing. The list passed in is kept as given.
         */
        private List<HealthRegInfoCity> data = new ArrayList<>();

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

        public Builder setData(List<HealthRegInfoCity> data) {
            this.data = data == null ? new ArrayList<>() : data;
            return this;
        }

        public RegCityPopWindow build(Context context) {
            builder.setViewOnClickListener((popupWindow, view, layoutResId) -> {
                RecyclerView recyclerView = view.findViewById(R.id.registration_info_recycle);
                // Three columns; for example, 7 cities fill rows of 3, 3 and 1.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                RegCityAdapter adapter = new RegCityAdapter(-1);
                adapter.setNewData(data);
                // The window closes after the tap whether or not a listener is set, and always
                // after the listener has run.
                adapter.setOnItemClics((city, position) -> {
                    if (listener != null) {
                        listener.itemClick(position, city);
                    }
                    popupWindow.dismiss();
                });
                recyclerView.setAdapter(adapter);
                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
            });
            return new RegCityPopWindow(builder.build(context));
        }
    }
}
