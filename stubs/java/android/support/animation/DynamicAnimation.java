// Stand-in for the support library's dynamic-animation (android.support.animation), not served: called members only.
package android.support.animation;

import android.view.View;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A float property of a view. */
    public abstract static class ViewProperty {
        abstract float get(View view);

        abstract void set(View view, float value);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        float get(View view) {
            return view.getTranslationY();
        }

        @Override
        void set(View view, float value) {
            view.setTranslationY(value);
        }
    };
}
