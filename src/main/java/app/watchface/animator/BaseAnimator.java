/*
 * Runs a fixed-step frame loop on a Handler. Message 1 starts the animation. Message 2 advances
 * elapsedTime by frameInterval, calls onFrame and each listener's onUpdate, and schedules itself
 * again until elapsedTime reaches duration; then it fires onEnd. State lives in public fields that
 * FrameHandlerCallback and AnimatorManager read and write directly, and the handler and thread are
 * set by AnimatorManager.obtain.
 */
package app.watchface.animator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAnimator {
    public int elapsedTime;
    public int fps;
    public int frameCount;
    public int frameInterval;
    public ArrayList<AnimatorListener> listeners;
    public int duration;
    public int startDelay;
    public boolean running;
    public Handler handler;
    public HandlerThread thread;

    public static abstract class AnimatorListener {
        public void onStart() {
        }

        public void onEnd() {
        }

        public void onUpdate() {
        }
    }

    public static class FrameHandlerCallback implements Handler.Callback {

        /**
         * The animator is held weakly so that pending messages do not keep it alive; once it has
         * been collected, messages are ignored.
         */
        public final WeakReference<BaseAnimator> animatorRef;

        @Override
        public boolean handleMessage(Message message) {
            BaseAnimator animator = animatorRef.get();
            if (animator == null) {
                return false;
            }

            // 1：开始动画，2：下一帧
            if (message.what == 1) {
                animator.start();
            } else if (message.what == 2) {

                animator.elapsedTime += animator.frameInterval;
                // Clamping makes the last step land exactly on duration: with duration 1000 and
                // frameInterval 16, the 63rd tick reaches 1008, is cut to 1000 and ends the run.
                if (animator.elapsedTime > animator.duration) {
                    animator.elapsedTime = animator.duration;
                }

                animator.onFrame();
                if (animator.listeners != null) {
                    for (AnimatorListener listener : animator.listeners) {
                        listener.onUpdate();
                    }
                }
                if (animator.elapsedTime == animator.duration) {
                    animator.running = false;

                    if (animator.listeners != null) {
                        for (AnimatorListener listener : animator.listeners) {
                            listener.onEnd();
                        }
                    }
                } else if (animator.handler != null) {
                    // 调度下一帧
                    animator.handler.sendEmptyMessageDelayed(2, animator.frameInterval);
                }
            }
            return false;
        }

        public FrameHandlerCallback(BaseAnimator animator) {
            this.animatorRef = new WeakReference(animator);
        }
    }

    public interface AnimationTarget {
    }

    public void cancel() {
        if (this.handler != null) {
            // Removing every queued message stops the frame loop; no listener's onEnd is called.
            this.handler.removeCallbacksAndMessages(null);
        }
        this.running = false;

    }

    public void setFps(int fps) {
        // Values outside 1 to 60 are ignored, and the interval uses integer division, so 60 fps
        // gives 16 ms.
        if (fps >= 1 && fps <= 60) {
            this.fps = fps;
            // 更新帧间隔
            this.frameInterval = 1000 / this.fps;
        }
    }

    public void start() {
        if (!this.running) {
            this.running = true;

            this.elapsedTime = 0;

            if (this.listeners != null) {
                for (AnimatorListener listener : this.listeners) {
                    listener.onStart();
                }
            }

            // The first frame, at elapsedTime 0, runs on the calling thread and later frames run
            // on the handler's thread; with no handler, only this frame happens.
            this.onFrame();
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(2, this.frameInterval);
            }
        }
    }

    public void onFrame() {
    }
}
