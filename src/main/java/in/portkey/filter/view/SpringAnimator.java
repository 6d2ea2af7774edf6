/*
 * Sets an animator's duration and decelerating interpolator from the distance left and the release
 * speed. A floor on the speed keeps slow releases from dragging on, and a cap limits the length.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Times a settle animation so that it starts at the release velocity and slows to a stop, taking
 * at most maxLengthSeconds.
 */
class SpringAnimator
{
    // Below this speed (250 dp/s) a release counts as a slow one.
    private static final float MIN_VELOCITY_DP = 250F;

    private final float maxLengthSeconds;
    private final float minVelocity;
    private final Interpolator interpolator = new DecelerateInterpolator();

    SpringAnimator(Context context, float maxLengthSeconds)
    {
        this.maxLengthSeconds = maxLengthSeconds;
        // Converted to pixels per second, e.g. 500 at density 2.
        minVelocity = MIN_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A decelerating curve starts at twice its mean speed, so covering the distance at the given
     * velocity takes 2 × distance / velocity.
     */
    void apply(Animator animator, float currentValue, float targetValue, float velocity)
    {
        float speed = Math.max(Math.abs(velocity), minVelocity);
        // Example: 600 px at 2000 px/s gives 0.6 s. At 100 px/s the floor of 500 applies (density
        // 2) and gives 2.4 s, cut down to maxLengthSeconds if that is smaller.
        float seconds = Math.min(2F * Math.abs(targetValue - currentValue) / speed, maxLengthSeconds);
        animator.setDuration((long) (seconds * 1000F));
        animator.setInterpolator(interpolator);
    }
}
