/*
 * Computes scroll positions over time for two kinds of animation: a fixed-duration scroll between
 * two points, and a velocity-driven fling. The fling slows along a precomputed spline and stops
 * within min/max bounds. Callers start one with startScroll or fling, then call
 * computeScrollOffset on each frame and read getCurrY afterwards. Each call advances currX and
 * currY from elapsed animation time and marks the animation finished at its end. Both kinds share
 * the start, final and timing fields, and mode picks which update rule applies. With flywheel on,
 * a fling started during another fling in the same direction adds the remaining speed.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    /**
     * Bounds that a fling's final and current positions are clamped to; only fling sets them.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    /**
     * Position computed by the most recent computeScrollOffset call.
     */
    private int currX;
    private int currY;
    /**
     * Animation-clock time, in milliseconds, when the current scroll or fling began.
     */
    private long startTime;
    /**
     * Run time in milliseconds; fling derives it from the speed.
     */
    private int duration;
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    /**
     * Deceleration for friction 0.84. Together with friction it yields fling duration and
     * distance.
     */
    private float deceleration;
    /**
     * Magnitude of the fling's starting velocity vector.
     */
    private float velocity;
    /**
     * Fling travel along the velocity direction, before clamping.
     */
    private int distance;

    /**
     * Fling speed as of the most recent computeScrollOffset call.
     */
    private float currentVelocity;

    /**
     * Starts true, so computeScrollOffset returns false until an animation is started.
     */
    private boolean finished;

    /**
     * Deceleration from the system scroll friction; only getCurrVelocity uses it, and only outside
     * fling mode.
     */
    private float flingDeceleration;

    /**
     * 101 samples of normalized position and velocity at time fractions 0, 0.01, ... 1.
     */
    private static float splinePositions[];
    private static float splineVelocities[];
    /**
     * Set in the static block so that viscousFluid(1) returns 1.
     */
    private static float splineScale;
    private static float splineNormalizer;
    /**
     * Exponent, about 2.36, that links fling duration and distance to speed.
     */
    private static float decelerationRatio = (float) (Math.log(0.78D) / Math.log(0.9D));

    /**
     * Screen density times 160.
     */
    private final float pixelDensity;

    // Precomputes the position and velocity spline tables used by fling animations.
    static {
        splinePositions = new float[101];
        splineVelocities = new float[101];
        float xMin = 0.0F;
        float yMin = 0.0F;
        // xMin and yMin are not reset between samples, so each bisection starts from the previous
        // sample's result.
        int i = 0;
        nextPoint:
        while (i < 100) {
            // alpha is the target time fraction. Bisection finds x where the curve's time
            // component tx equals alpha within 1e-5.
            float alpha = i / 100F;
            float xMax = 1.0F;
            while (true) {
                float x = (xMax - xMin) / 2.0F + xMin;
                float coef = 3.0F * x * (1.0F - x);
                float tx = ((1.0F - x) * 0.175F + 0.35000002F * x) * coef + x * x * x;
                if (Math.abs(tx - alpha) < 1e-05) {
                    // The position sample is the curve's other component evaluated at that x.
                    splinePositions[i] = x * (x * x) + coef * ((1.0F - x) * 0.5F + x);
                    float yMax = 1.0F;
                    // A second bisection on the swapped curve gives the velocity sample for the
                    // same alpha.
                    while (true) {
                        float y = (yMax - yMin) / 2.0F + yMin;
                        float coefY = 3.0F * y * (1.0F - y);
                        float dy = ((1.0F - y) * 0.5F + y) * coefY + y * y * y;
                        if (Math.abs(dy - alpha) < 1e-05) {
                            splineVelocities[i] = y * (y * y) + ((1.0F - y) * 0.175F + 0.35000002F * y) * coefY;
                            i++;
                            continue nextPoint;
                        }
                        if (dy > alpha) {
                            yMax = y;
                            continue;
                        }
                        yMin = y;
                    }
                }
                if (tx > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
        }
        // The endpoints are set to exactly 1 rather than searched for.
        splineVelocities[100] = 1.0F;
        splinePositions[100] = 1.0F;
        splineScale = 8F;
        // Set to 1 first so the viscousFluid(1) call below is unnormalized. Its reciprocal then
        // makes viscousFluid(1) return exactly 1.
        splineNormalizer = 1.0F;
        splineNormalizer = 1.0F / viscousFluid(1.0F);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        // Flywheel is on when the app targets API level 11 or higher.
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= 11);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        finished = true;
        friction = ViewConfiguration.getScrollFriction();
        this.interpolator = interpolator;
        pixelDensity = context.getResources().getDisplayMetrics().density * 160F;
        flingDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        // Fling duration and distance use a fixed 0.84 here, not the system scroll friction.
        deceleration = computeDeceleration(0.84F);
    }

    /**
     * Maps time fraction x in [0,1] to a distance fraction. After scaling x by 8, values below 1
     * follow x - (1 - e^-x) and larger values approach 1 exponentially. Both pieces meet at 1/e.
     * For x = 1 the scaled value 8 gives about 0.99942, and the normalizer lifts that to 1.
     */
    static float viscousFluid(float x) {
        float y;
        x *= splineScale;
        if (x < 1.0F) {
            y = 1.0F - (float) Math.exp(-x);
            y = x - y;
        } else {
            float f = 1.0F - (float) Math.exp(1.0F - x);
            y = f * (1.0F - 0.36787945F) + 0.36787945F;
        }
        return y * splineNormalizer;
    }

    /**
     * Linear in both the screen's pixelDensity and the given friction.
     */
    private float computeDeceleration(float friction) {
        return 386.0878F * pixelDensity * friction;
    }

    /**
     * Natural log of 0.35·|v| divided by friction × deceleration. Duration and distance share it,
     * so both grow with speed.
     */
    private double computeLogDecay(float velocity) {
        return Math.log(0.35F * Math.abs(velocity) / (friction * deceleration));
    }

    /**
     * The duration is 1000·exp(d/(ratio-1)) milliseconds. Zero velocity makes d negative infinity,
     * which gives 0.
     */
    private int computeDuration(float velocity) {
        double d = computeLogDecay(velocity);
        return (int) ((1000D * Math.exp(d / (decelerationRatio - 1.0D))));
    }

    /**
     * The distance is friction·deceleration·exp(ratio/(ratio-1)·d), which is also 0 for zero
     * velocity.
     */
    private double computeDistance(float velocity) {
        double d = computeLogDecay(velocity);
        return friction * deceleration * Math.exp(decelerationRatio / (decelerationRatio - 1.0D) * d);
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final int getCurrY() {
        return currY;
    }

    public float getCurrVelocity() {
        // In fling mode this returns the speed from the last computeScrollOffset call. Otherwise
        // it is the stored velocity minus flingDeceleration times elapsed milliseconds over 2000.
        return mode != 1 ? velocity - (flingDeceleration * timePassed()) / 2000F
            : currentVelocity;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getFinalY() {
        return finalY;
    }

    /**
     * Returns false only when already finished. Otherwise it updates the position and returns
     * true, including on the call that finishes.
     */
    public boolean computeScrollOffset() {
        int timePassed;
        float distanceCoef;
        float timeCoef;

        if (finished) {
            return false;
        }

        timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        // Once the duration has passed, the position jumps to the final point and the animation
        // finishes.
        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    // durationReciprocal comes from startScroll. The easing uses the interpolator,
                    // or viscousFluid when no interpolator was given.
                    timeCoef = timePassed * durationReciprocal;
                    if (interpolator == null) {
                        distanceCoef = viscousFluid(timeCoef);
                    } else {
                        distanceCoef = interpolator.getInterpolation(timeCoef);
                    }
                    currX = startX + Math.round(distanceCoef * deltaX);
                    currY = startY + Math.round(distanceCoef * deltaY);
                    break;

                case 1:
                    timeCoef = timePassed / (float) duration;
                    // Interpolates linearly between the two samples around the time fraction. For
                    // example, timeCoef 0.257 uses samples 25 and 26, weighted 0.7 toward 26.
                    int index = (int) (100F * timeCoef);
                    float distanceCoef2 = 1.0F;
                    float velocityCoef2 = 0.0F;
                    // Keeps index + 1 inside the 101-entry table; otherwise the distance is full
                    // and the velocity 0.
                    if (index < 100) {
                        float sampleStart = index / 100F;
                        float sampleEnd = (index + 1) / 100F;
                        float position = splinePositions[index];
                        velocityCoef2 = (splinePositions[index + 1] - position) / (sampleEnd - sampleStart);
                        distanceCoef2 = (timeCoef - sampleStart) * velocityCoef2 + position;
                    }
                    // velocityCoef2 is distance per time fraction. Dividing by the duration in
                    // milliseconds and multiplying by 1000 converts it to per second.
                    currentVelocity = velocityCoef2 * distance / duration * 1000F;
                    currX = startX + Math.round((finalX - startX) * distanceCoef2);
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);
                    currY = startY + Math.round((finalY - startY) * distanceCoef2);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);
                    // A fling clamped at a bound can finish here, before its duration, once both
                    // axes reach their final values.
                    if (currX == finalX && currY == finalY)
                        finished = true;
                    break;
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }

        return true;
    }

    /**
     * Moves by dx and dy over the given duration, with no bounds. A duration of 0 is not below the
     * elapsed time on the first computeScrollOffset call, so that call jumps straight to the end.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0F / this.duration;
    }

    /**
     * Starts a fling from the given point. Duration and travel come from the speed, and the end
     * point is clamped to the bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
        int minY, int maxY) {
        // With flywheel on and a fling still running, the current speed is split along the old
        // direction. It is added only when both axis signs match the new velocity.
        if (flywheel && !finished) {
            float oldVelocity = getCurrVelocity();
            float oldDx = finalX - this.startX;
            float oldDy = finalY - this.startY;
            // Zero when the previous fling had no travel, making oldVelocityX and oldVelocityY NaN;
            // the signum test then fails, so velocity is not changed.
            float oldDistance = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
            float oldVelocityX = oldDx / oldDistance * oldVelocity;
            float oldVelocityY = oldVelocity * (oldDy / oldDistance);
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX = (int) (velocityX + oldVelocityX);
                velocityY = (int) (velocityY + oldVelocityY);
            }
        }
        mode = 1;
        finished = false;
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = velocity;
        duration = computeDuration(velocity);
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // Zero velocity gives a direction of 1 on both axes, but the distance is then 0, so the
        // end point equals the start.
        float directionX = velocity != 0.0F ? velocityX / velocity : 1.0F;
        float directionY = velocity != 0.0F ? velocityY / velocity : 1.0F;
        double totalDistance = computeDistance(velocity);
        // The velocity here is never negative, so signum only zeroes the distance when the
        // velocity is 0.
        distance = (int) (Math.signum(velocity) * totalDistance);
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // For example, totalDistance 500 with direction (0.6, 0.8) from (0, 0) gives (300, 400)
        // before clamping.
        finalX = (int) Math.round(totalDistance * directionX) + startX;
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);
        finalY = (int) Math.round(totalDistance * directionY) + startY;
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    /**
     * Milliseconds since the current animation started, measured on the animation clock.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    /**
     * 0 after startScroll, 1 after fling. It selects the update rule in computeScrollOffset and
     * getCurrVelocity.
     */
    private int mode;
    /**
     * Reciprocal of the duration; only startScroll sets it.
     */
    private float durationReciprocal;
    /**
     * Offsets from startScroll, kept as floats for interpolation.
     */
    private float deltaY;
    private float deltaX;
    private boolean flywheel;
    /**
     * Easing for startScroll; when null, viscousFluid is used instead.
     */
    private Interpolator interpolator;
    /**
     * System scroll friction, read at construction.
     */
    private float friction;
}
