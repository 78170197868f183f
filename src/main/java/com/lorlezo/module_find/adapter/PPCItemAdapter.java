/*
 * Supplies province names to a wheel picker. The item count is the list size, or 0 for a null or
 * empty list. The text at an index is that province's name.
 */
package com.lorlezo.module_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlezo.lib_common.adapter.AbstractWheelTextAdapter;
import com.lorlezo.lib_model.bean.find.ProvinceInfo;

import java.util.List;

public class PPCItemAdapter extends AbstractWheelTextAdapter {

    private Context mContext;
    private List<ProvinceInfo> mList;
    private LayoutInflater mLayoutInflater;

    public PPCItemAdapter(Context context, List<ProvinceInfo> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemsCount() {
        if (mList!=null && mList.size()>0){
            return mList.size();
        }else{
            return 0;
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index at or past the end returns null instead of throwing.
        if (mList!=null && mList.size()>index){
            return mList.get(index).getName();
        }else{
            return null;
        }

    }
}
