/*
 * Gives a ViewPager RecyclerView-style holders. instantiateItem takes a detached holder if one is
 * free, or asks the subclass for a new one, binds it to the position and attaches its view.
 * destroyItem detaches the view and stores the holder for reuse. The holder itself is the page
 * key, and isViewFromObject matches it to a page by its view.
 */
package com.lorlezo.module_tiku.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter with RecyclerView-style holders: pages that leave the pager are kept and bound again
 * for the next page, so a pager of many questions builds only a few views.
 */
public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.Holder> extends PagerAdapter {

    /**
     * Holders whose views are out of the container. Only destroyItem adds to it and only
     * instantiateItem takes from it.
     */
    private final List<VH> recycled = new ArrayList<>();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup container, int position);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Takes the most recently stored holder. Binding runs either way, so onBindViewHolder must
        // reset every view a previous page may have changed.
        VH holder = recycled.isEmpty() ? onCreateViewHolder(container, position) : recycled.remove(recycled.size() - 1);
        onBindViewHolder(holder, position);
        container.addView(holder.getItemView());
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the holder returned by instantiateItem, so the cast holds.
        VH holder = (VH) object;
        container.removeView(holder.getItemView());
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity, because each holder owns exactly one view.
        return ((Holder) object).getItemView() == view;
    }

    public static class Holder {
        private final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
