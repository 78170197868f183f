// Stand-in for the support library's dynamic-animation (android.support.animation), not served: called members only.
package android.support.animation;

public final class SpringForce {
    float stiffness = 1500f;
    float dampingRatio = 0.5f;
    float finalPosition;

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Position at time t (seconds) of a unit-mass damped spring released at x0 with no speed, toward finalPosition. */
    float position(float x0, double t) {
        double w = Math.sqrt(stiffness), z = dampingRatio, d = x0 - finalPosition;
        double x;
        if (z > 1) {
            double s = w * Math.sqrt(z * z - 1), r1 = -z * w + s, r2 = -z * w - s;
            double c2 = d * r1 / (r1 - r2), c1 = d - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
        } else if (z == 1) {
            x = (d + d * w * t) * Math.exp(-w * t);
        } else {
            double wd = w * Math.sqrt(1 - z * z);
            x = Math.exp(-z * w * t) * (d * Math.cos(wd * t) + z * w * d / wd * Math.sin(wd * t));
        }
        return (float) (finalPosition + x);
    }
}
