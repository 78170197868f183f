// Stand-in for the support library's dynamic-animation (android.support.animation), not served: called members only.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves a view property to the spring's final position the way a damped spring would, frame by frame. */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final View view;
    private final ViewProperty property;
    private final SpringForce spring = new SpringForce();
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        spring.finalPosition = finalPosition;
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void start() {
        cancel();
        final float start = property.get(view);
        final long duration = 1000;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            double t = a.getAnimatedFraction() * duration / 1000.0;
            property.set(view, a.getAnimatedFraction() >= 1f ? spring.finalPosition : spring.position(start, t));
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
