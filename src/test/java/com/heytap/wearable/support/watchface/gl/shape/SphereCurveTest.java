/*
 * Checks the vertex and index counts that SphereCurve.create produces when its segments come in
 * 5-degree steps.
 */
package com.heytap.wearable.support.watchface.gl.shape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SphereCurveTest {
    @Test
    public void createCountsVerticesAndIndicesFromSegments() {
        SphereCurve curve = new SphereCurve(2f, 90f);
        curve.create();
        // 180/5 = 36 latitude and 90/5 = 18 longitude segments
        assertEquals(37 * 19, curve.mVertexCount);
        assertEquals(36 * 18 * 6, curve.mIndexCount);
    }
}
