/*
 * Bundles a watch-face effect's context, broadcast receiver, animation resources and animator.
 * reload only releases the animation resources and keeps the same resources object, so later users
 * of animationResources never see null.
 */
package app.watchface.engine.effect;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.watchface.animator.BaseAnimator;
import app.watchface.engine.animator.AnimationResources;

/**
 * Description : 表盘动效，持有动画资源与动画
 */
public class EffectController {
    public Context context;
    public BroadcastReceiver receiver;
    public AnimationResources animationResources = new AnimationResources();
    public BaseAnimator animator;

    public EffectController(Context context) {
        this.context = context;
    }

    public void reload() {
        animationResources.release();
    }
}
