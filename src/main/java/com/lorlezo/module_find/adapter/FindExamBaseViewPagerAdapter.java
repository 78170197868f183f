/*
 * Pages are built on demand. instantiateItem takes a spare holder or creates one, binds it and
 * adds its view. destroyItem removes the view and keeps the holder for reuse. The holder is the
 * page key, and isViewFromObject matches it to its view.
 */
package com.lorlezo.module_find.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter driven like a RecyclerView adapter: pages are holders made by onCreateViewHolder
 * and filled by onBindViewHolder. A destroyed page's holder is kept and bound again for the next
 * page that needs one.
 */
public abstract class FindExamBaseViewPagerAdapter<VH extends FindExamBaseViewPagerAdapter.Holder> extends PagerAdapter {

    /**
     * Keeps the holders of destroyed pages until instantiateItem takes them again, last in, first
     * out.
     */
    private final List<VH> recycled = new ArrayList<>();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // viewType is always 0, so every page must use one layout; a reused holder shows its old
        // content until onBindViewHolder runs.
        VH holder = recycled.isEmpty() ? onCreateViewHolder(container, 0) : recycled.remove(recycled.size() - 1);
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The check compares by identity, so a page matches only the exact view its holder
        // carries.
        return object instanceof Holder && ((Holder) object).itemView == view;
    }

    public static class Holder {
        public final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }
    }
}
