/*
 * Moves one view by turning elapsed wall time into a progress value and applying it to a
 * ViewMotion each time update() runs. The constructor registers the animator in its group's
 * animations list and runs a first update. Until start() is called, progress climbs toward 1;
 * afterwards it falls back toward 0. On reaching an end, the animator stamps and clears the view
 * tags and adds itself to the group's finishedAnimations, except at the forward end while looping.
 * The layout is invalidated while motion remains, or when interpolate returns true.
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

import motionutils.FloatCache;

public final class MotionAnimator {
    public final AnimatorGroup group;

    /**
     * Set only when repeat is 3. It keeps the forward end from being registered as finished; the
     * reverse end is registered regardless.
     */
    public boolean isLooping;

    public final Interpolator interpolator;

    public final int tagEnd;

    public final int tagStart;

    /**
     * Progress per millisecond. For example, n = 300 gives 1/300, so 150 ms of updates move
     * progress by 0.5. Zero maps to Float.MAX_VALUE, so one update reaches the end.
     */
    public float rate;

    /**
     * Replaces the rate on start(); -1 keeps the rate the constructor set.
     */
    public final int duration;

    /**
     * Time of the last update. start() resets it so the gap before reversing is not counted.
     */
    public long lastNanos;

    public final ViewMotion target;

    /**
     * While false, progress runs forward; start() sets it, and progress then runs back toward 0.
     */
    public boolean started = false;

    public float progress;

    public MotionAnimator(AnimatorGroup group, ViewMotion target, int n, int duration, int repeat, Interpolator interpolator, int tagStart, int tagEnd) {
        this.isLooping = false;
        this.group = group;
        this.target = target;
        this.duration = duration;
        this.lastNanos = System.nanoTime();
        // The group's list is created when the first animator registers.
        if ((ArrayList) group.animations == null) {
            group.animations = new ArrayList<>();
        }
        ((ArrayList) group.animations).add(this);
        this.interpolator = interpolator;
        this.tagStart = tagStart;
        this.tagEnd = tagEnd;
        if (repeat == 3) {
            this.isLooping = true;
        }
        this.rate = n == 0 ? Float.MAX_VALUE : 1.0f / n;
        // This first update sees almost no elapsed time, so progress stays near 0, but the view is
        // positioned and the layout is invalidated.
        update();
    }

    public final Rect bounds = new Rect();

    public final void update() {
        ViewMotion target = this.target;
        long nano = System.nanoTime();
        AnimatorGroup group = this.group;
        if (started) {
            long deltaT = nano - lastNanos;
            lastNanos = nano;
            // deltaT * 1e-6 converts nanoseconds to milliseconds before scaling by rate. Progress
            // is clamped at 0, so a late update cannot overshoot.
            progress -= (((float) (deltaT * 1e-6)) * rate) * 1;
            if (progress < 0) {
                progress = 0;
            }
            boolean done = target.interpolate(interpolator == null ? progress : interpolator.getInterpolation(progress), nano, target.view, scratchBuffer);
            // The reverse end is registered as finished even when isLooping is set.
            if (progress <= 0) {
                if (tagStart != -1) {
                    target.view.setTag(tagStart, System.nanoTime());
                }
                if (tagEnd != -1) {
                    target.view.setTag(tagEnd, null);
                }
                ((ArrayList) group.finishedAnimations).add(this);
            }
            if (progress > 0 || done) {
                ((MotionLayout) group.layout).invalidate();
            }
        } else {
            long deltaT = nano - lastNanos;
            lastNanos = nano;
            progress += ((float) (deltaT * 1e-6)) * rate * 1;
            // Clamping at 1 means a long pause between updates still ends exactly at the final
            // pose.
            if (progress >= 1) {
                progress = 1;
            }
            boolean done = target.interpolate(interpolator == null ? progress : interpolator.getInterpolation(progress), nano, target.view, scratchBuffer);
            if (progress >= 1) {
                if (tagStart != -1) {
                    target.view.setTag(tagStart, System.nanoTime());
                }
                if (tagEnd != -1) {
                    target.view.setTag(tagEnd, null);
                }
                if (!isLooping) {
                    ((ArrayList) group.finishedAnimations).add(this);
                }
            }
            if (progress < 1 || done) {
                ((MotionLayout) group.layout).invalidate();
            }
        }
    }

    /**
     * A single-slot buffer reused by every interpolate call instead of allocating one per update.
     */
    public final FloatCache scratchBuffer = new FloatCache(1);

    /**
     * Switches update() to the reverse direction. When a duration is given it recomputes the rate
     * the same way the constructor does for n, then invalidates the layout so another frame is
     * drawn.
     */
    public final void start() {
        this.started = true;
        if (duration != -1) {
            rate = duration == 0 ? Float.MAX_VALUE : 1.0f / duration;
        }
        ((MotionLayout) group.layout).invalidate();
        lastNanos = System.nanoTime();
    }
}
