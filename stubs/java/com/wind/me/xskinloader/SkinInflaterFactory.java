// Stand-in for XSkinLoader (com.wind.me.xskinloader): small working replacement, called members only.
package com.wind.me.xskinloader;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflater factory of an activity: creates views as AppCompat does and registers with SkinManager
 * every view whose background, textColor or src refers to a resource, so a skin change reaches it.
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final AppCompatDelegate mDelegate;

    private SkinInflaterFactory(AppCompatDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Must run before the activity's super.onCreate, as a LayoutInflater takes one factory only.
     */
    public static void setFactory(AppCompatActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new SkinInflaterFactory(activity.getDelegate()));
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return null;
        }
        View view = mDelegate.createView(parent, name, context, attrs);
        if (view == null) {
            view = createView(name, context, attrs);
        }
        if (view != null) {
            register(view, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') >= 0) {
            return tryCreate(inflater, name, null, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = tryCreate(inflater, name, prefix, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View tryCreate(LayoutInflater inflater, String name, String prefix, AttributeSet attrs) {
        try {
            return inflater.createView(name, prefix, attrs);
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
    }

    private static void register(View view, AttributeSet attrs) {
        SkinManager manager = SkinManager.get();
        boolean registered = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int attr;
            // This stub maps only background, textColor and src references to skin attributes; any
            // other attribute, such as textColorHint, is never registered and keeps its original
            // resource when the skin changes, whereas XSkinLoader also handles further attributes.
            switch (attrs.getAttributeNameResource(i)) {
                case android.R.attr.background:
                    attr = SkinManager.ATTR_BACKGROUND;
                    break;
                case android.R.attr.textColor:
                    attr = SkinManager.ATTR_TEXT_COLOR;
                    break;
                case android.R.attr.src:
                    attr = SkinManager.ATTR_SRC;
                    break;
                default:
                    continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                manager.setSkinAttr(view, attr, resId, false);
                registered = true;
            }
        }
        if (registered && !manager.isUsingDefaultSkin()) {
            manager.applySkin(view);
        }
    }
}
