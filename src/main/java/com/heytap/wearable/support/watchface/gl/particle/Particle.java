/*
 * Plain data for one particle, with fields that callers read and write directly.
 */
package com.heytap.wearable.support.watchface.gl.particle;

import android.renderscript.Float3;

/**
 * 粒子：位置、大小、颜色，隐藏的粒子不显示。
 */

public class Particle {
    public Float3 mPosition = new Float3();
    public float mSize;
    public int mColor;
    public boolean mIsShow;
}
