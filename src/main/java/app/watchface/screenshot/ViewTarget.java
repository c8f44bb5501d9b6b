/*
 * Wraps a DigitalTimeView so that InterpolatedAnimator can pass its values to it.
 */
package app.watchface.screenshot;

import app.watchface.animator.BaseAnimator;

public class ViewTarget implements BaseAnimator.AnimationTarget {

    public final DigitalTimeView updater;

    public ViewTarget(DigitalTimeView view) {
        this.updater = view;
    }
}
