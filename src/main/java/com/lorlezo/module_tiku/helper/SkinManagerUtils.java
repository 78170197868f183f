/*
 * Static helpers that read colors and drawables from resources, and pick a day or night drawable
 * by resource name from a stored preference.
 */
package com.lorlezo.module_tiku.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;

public class SkinManagerUtils {

    public static int getColor(Context activity, int resid) {
        return activity.getResources().getColor(resid);
    }

    public static Drawable getDrawable(Context activity, int resid) {
        return activity.getResources().getDrawable(resid);
    }

    /**
     * Returns the id of the name itself in day mode, or of the name with "_night" appended in
     * night mode; the preference is read again on each call.
     */
    public static int getDrawableResId(Context activity, String resid) {
        LogUtils.e("testtest","===== is_night ======"+SharedPreferencesUtil.Companion.getInstance().getValue("is_night_mode","1"));
        // Night mode is the stored value "0", and a missing key defaults to "1", so e.g. "bg"
        // becomes "bg_night" only after the value has been set to "0".
        if(SharedPreferencesUtil.Companion.getInstance().getValue("is_night_mode","1").equals("0")){
            LogUtils.e("testtest","========夜间模式===============");
            return Res.INSTANCE.getDrawableID(resid+"_night");
        }else {
            LogUtils.e("testtest","========日间模式===============");
            return Res.INSTANCE.getDrawableID(resid);
        }
    }

    public static Drawable getDrawableRes(Context activity, String resid) {
        if(SharedPreferencesUtil.Companion.getInstance().getValue("is_night_mode","1").equals("0")){
            return Res.INSTANCE.getDrawable(resid+"_night");
        }else {
            return Res.INSTANCE.getDrawable(resid);
        }
    }

}
