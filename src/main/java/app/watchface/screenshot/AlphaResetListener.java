/*
 * When the animation ends, passes 1.0 to the DigitalTimeView, after the last interpolated value.
 */
package app.watchface.screenshot;

import app.watchface.animator.BaseAnimator;

public class AlphaResetListener  extends BaseAnimator.AnimatorListener {
    public final DigitalTimeView updater;

    public AlphaResetListener(DigitalTimeView updater) {
        this.updater = updater;
    }

    @Override
    public void onEnd() {
        DigitalTimeView.passFloat(this.updater, 1.0F);
    }
}
