/*
 * Turns elapsed time into a value between startValue and endValue through a TimeInterpolator and
 * passes it to each target's DigitalTimeView. The defaults are 1000 ms, 0 to 1, and 60 fps.
 */
package app.watchface.animator;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.watchface.screenshot.DigitalTimeView;
import app.watchface.screenshot.ViewTarget;

import java.util.ArrayList;

public class InterpolatedAnimator extends BaseAnimator {

    public float startValue;
    public float endValue;
    public ArrayList<BaseAnimator.AnimationTarget> targets;
    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public InterpolatedAnimator() {
        this.duration = 1000;
        this.startValue = 0.0F;
        this.endValue = 1.0F;
        this.fps = 60;
        this.frameInterval = 1000 / this.fps;
    }

    @Override
    public void onFrame() {
        if (this.targets != null) {
            float range = this.endValue - this.startValue;
            // For example, 500 of 1000 ms gives progress 0.5, and the default
            // accelerate-decelerate curve maps that to 0.5, so with a range of 0 to 1 the passed
            // value is 0.5.
            float progress = (float) this.elapsedTime / (float) this.duration;
            float interpolate = this.startValue + range * this.interpolator.getInterpolation(progress);

            // Every entry must be a ViewTarget, or this cast loop throws ClassCastException.
            for (ViewTarget target : (ArrayList<ViewTarget>) (ArrayList) this.targets) {
                DigitalTimeView.passFloat(target.updater, interpolate);
                DigitalTimeView.emptyHook(target.updater);
            }

        }
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        // A null interpolator falls back to linear progress.
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }

        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        // Non-positive durations are ignored, so progress is never divided by zero.
        if (duration > 0) {
            this.duration = duration;
        }
    }
}
