package com.heytap.wearable.support.watchface.gl.particle;

/**
 * 粒子发射器，传给 ParticleInfluencer 影响粒子群。
 */

public class ParticleEmitter {
}
