/*
 * Creates animators by reflection and gives each one its own handler thread and a Handler whose
 * callback drives its frames. It keeps every animator in a list so that release can cancel them
 * all and quit their loopers.
 */
package app.watchface.animator;

import android.os.Handler;
import android.os.HandlerThread;

import app.watchface.engine.AnimLog;

import java.util.ArrayList;
import java.util.List;

public class AnimatorManager {

    public List<BaseAnimator> animators = new ArrayList();

    public void release() {
        for (BaseAnimator animator : this.animators) {
            animator.cancel();
            animator.handler = null;
            if (animator.thread != null && animator.thread.getLooper() != null) {
                animator.thread.getLooper().quit();
                animator.thread = null;
            }
        }

    }

    public <T extends BaseAnimator> T obtain(Class<T> clazz) {
        T animator = null;

        try {
            // This needs an accessible no-argument constructor. If reflection fails, the error is
            // logged and null is returned, and nothing is added to the list.
            animator = (T) Class.forName(clazz.getName()).newInstance();
            this.animators.add(animator);
            animator.thread = new HandlerThread("WFAnimator");
            animator.thread.start();
            animator.handler = new Handler(animator.thread.getLooper(), new BaseAnimator.FrameHandlerCallback(animator));
        } catch (ReflectiveOperationException e) {
            AnimLog.error("WFAnimatorManager", "[obtain] " + e);
        }

        return animator;
    }
}
