/*
 * Gives particle influencers a base: start() stamps mLastTime with the current wall-clock
 * milliseconds, and this updateParticles leaves the list untouched and returns false.
 */
package com.heytap.wearable.support.watchface.gl.particle;

import java.util.LinkedList;

/**
 * 影响粒子状态的影响者，通常需要子类继承实现该方案。可以在某个时刻开始该影响。
 */

public class ParticleInfluencer {
    public long mLastTime = 0;

    /**
     * 需要粒子影响者，便会调用该方法，上次调用的时刻即为该方法调用的时刻。
     */
    public void start() {
        mLastTime = System.currentTimeMillis();
    }
    /**
     * 该方法用于影响粒子群
     */
    public boolean updateParticles(LinkedList<Particle> particles, ParticleEmitter mEmitter) {
        return false;
    }
}
