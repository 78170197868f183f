// Stand-in for XSkinLoader (com.wind.me.xskinloader): small working replacement, called members only.
package com.wind.me.xskinloader;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, for each skinnable view, the resources its background, text colour and image come from,
 * and applies them through the current skin. A skin is a name: with skin "night" loaded, a
 * resource "color_333333" is replaced by "color_333333_night" where the app has one; the default
 * skin uses every resource as it is. Views come from SkinInflaterFactory (attributes in layouts)
 * and from the set methods below; loading a skin applies it again to all of them.
 */
public class SkinManager {
    static final int ATTR_BACKGROUND = 0;
    static final int ATTR_TEXT_COLOR = 1;
    static final int ATTR_SRC = 2;

    private static final SkinManager INSTANCE = new SkinManager();

    private final Map<View, SparseIntArray> mSkinViews = new WeakHashMap<>();
    private final Map<Integer, Integer> mSkinIds = new HashMap<>();
    private String mSkinName;

    public static SkinManager get() {
        return INSTANCE;
    }

    /**
     * Switches to the skin whose resources end in "_" + skinName, and applies it to every view.
     */
    public void loadNewSkin(String skinName) {
        mSkinName = skinName == null || skinName.isEmpty() ? null : skinName;
        mSkinIds.clear();
        applyAll();
    }

    public void restoreToDefaultSkin() {
        loadNewSkin(null);
    }

    boolean isUsingDefaultSkin() {
        return mSkinName == null;
    }

    public void setViewBackground(View view, int resId) {
        setSkinAttr(view, ATTR_BACKGROUND, resId, true);
    }

    public void setTextViewColor(View view, int resId) {
        setSkinAttr(view, ATTR_TEXT_COLOR, resId, true);
    }

    public void setImageDrawable(View view, int resId) {
        setSkinAttr(view, ATTR_SRC, resId, true);
    }

    void setSkinAttr(View view, int attr, int resId, boolean apply) {
        if (view == null || resId == 0) {
            return;
        }
        SparseIntArray attrs = mSkinViews.get(view);
        if (attrs == null) {
            attrs = new SparseIntArray();
            mSkinViews.put(view, attrs);
        }
        attrs.put(attr, resId);
        if (apply) {
            apply(view, attr, resId);
        }
    }

    void applySkin(View view) {
        SparseIntArray attrs = mSkinViews.get(view);
        if (attrs != null) {
            for (int i = 0; i < attrs.size(); i++) {
                apply(view, attrs.keyAt(i), attrs.valueAt(i));
            }
        }
    }

    private void applyAll() {
        for (View view : new ArrayList<>(mSkinViews.keySet())) {
            if (view != null) {
                applySkin(view);
            }
        }
    }

    private void apply(View view, int attr, int resId) {
        Resources res = view.getResources();
        int id = skinId(res, resId);
        switch (attr) {
            case ATTR_BACKGROUND:
                view.setBackground(res.getDrawable(id, view.getContext().getTheme()));
                break;
            case ATTR_TEXT_COLOR:
                if (view instanceof TextView) {
                    ColorStateList colors = res.getColorStateList(id, view.getContext().getTheme());
                    ((TextView) view).setTextColor(colors);
                }
                break;
            case ATTR_SRC:
                if (view instanceof ImageView) {
                    Drawable drawable = res.getDrawable(id, view.getContext().getTheme());
                    ((ImageView) view).setImageDrawable(drawable);
                }
                break;
            default:
                break;
        }
    }

    private int skinId(Resources res, int resId) {
        if (mSkinName == null) {
            return resId;
        }
        Integer cached = mSkinIds.get(resId);
        if (cached == null) {
            int found = 0;
            try {
                found = res.getIdentifier(res.getResourceEntryName(resId) + "_" + mSkinName,
                        res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            } catch (Resources.NotFoundException ignored) {
                // not a named resource: no skin version
            }
            cached = found != 0 ? found : resId;
            mSkinIds.put(resId, cached);
        }
        return cached;
    }
}
