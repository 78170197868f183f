/*
 * Contract for feeding a wheel view: item count, item views built with an optional recycled
 * convertView, an empty-item view, and data-change observer registration.
 */
package com.lorlezo.lib_common.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
