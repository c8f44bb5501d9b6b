/*
 * Checks the vertex data ParticleMesh and XYParticleMesh upload for a list of particles. Each mesh
 * is subclassed so that every call to updateDataDynamic also copies the uploaded floats into one
 * array, at the place the byte offset points to. The test builds a mesh and reads back positions,
 * texture coordinates and colours. It then updates it after moving a particle. Last it repeats the
 * check with the XY variant under a reduced global alpha.
 */
package com.heytap.wearable.support.watchface.gl.particle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class ParticleMeshTest {
    /**
     * Two particles times 4 corners times 9 floats per vertex (3 position, 2 texture, 4 colour)
     * gives 72. Positions sit at 0, texture coordinates at 24 and colours at 40.
     */
    private final float[] uploaded = new float[2 * 4 * 9];

    private void record(FloatBuffer buffer, int offset, int size) {
        // Offset and size arrive in bytes and are divided by 4 to count floats. The bulk get
        // copies size/4 floats from the buffer's current position into uploaded, starting at
        // offset/4.
        buffer.get(uploaded, offset / 4, size / 4);
        // The get moves the buffer position forward, so it is put back to 0 for the next read.
        buffer.position(0);
    }

    private float[] at(int from, int count) {
        return Arrays.copyOfRange(uploaded, from, from + count);
    }

    /**
     * The first particle is shown at (1, 2, 3) with size 0.5 and ARGB colour 0x80FF4020. The
     * second sits at (4, 5, 6) and is never marked shown.
     */
    private static LinkedList<Particle> particles() {
        Particle shown = new Particle();
        shown.mPosition.x = 1; shown.mPosition.y = 2; shown.mPosition.z = 3;
        shown.mSize = 0.5f;
        shown.mColor = 0x80FF4020;
        shown.mIsShow = true;
        Particle hidden = new Particle();
        hidden.mPosition.x = 4; hidden.mPosition.y = 5; hidden.mPosition.z = 6;
        hidden.mSize = 1;
        LinkedList<Particle> list = new LinkedList<>();
        list.add(shown);
        list.add(hidden);
        return list;
    }

    @After
    public void resetAlpha() {
        // sAlpha is static, so a value set in one test would otherwise carry into the next.
        XYParticleMesh.sAlpha = 1.0f;
    }

    @Test
    public void meshesUploadQuadsOfShownParticlesAndCollapseHiddenOnes() {
        LinkedList<Particle> list = particles();
        ParticleMesh mesh = new ParticleMesh() {
            @Override
            public void updateDataDynamic(FloatBuffer buffer, int offset, int size) {
                super.updateDataDynamic(buffer, offset, size);
                record(buffer, offset, size);
            }
        };
        mesh.initParticleMesh(list, list.size());
        // Two particles make 8 corners. Each quad takes two triangles of 3 indices, so 2 × 6 gives
        // 12.
        assertEquals(8, mesh.mVertexCount);
        assertEquals(12, mesh.mIndexCount);
        // quad in the YZ plane; the hidden particle's corners all sit on its centre
        assertArrayEquals(new float[]{1, 1.5f, 3.5f, 1, 2.5f, 3.5f}, at(0, 6), 1e-6f);
        assertArrayEquals(new float[]{4, 5, 6, 4, 5, 6}, at(12, 6), 1e-6f);
        // Each quad's corners take texture coordinates (0,1), (1,1), (1,0), (0,0) in that order.
        assertArrayEquals(new float[]{0, 1, 1, 1, 1, 0, 0, 0}, at(24, 8), 0);
        // The first vertex's colour is uploaded as RGBA scaled to 0..1. 0x80FF4020 becomes red 1,
        // green 0x40/255, blue 0x20/255 and alpha 0x80/255.
        assertArrayEquals(new float[]{1, 0x40 / 255f, 0x20 / 255f, 0x80 / 255f}, at(40, 4), 1e-6f);

        list.getFirst().mPosition.x = 7;
        // Updating rewrites the positions from the particles' current fields, so the moved x of 7
        // shows at float 0.
        mesh.updateParticleMesh(list);
        assertEquals(7, uploaded[0], 0);

        XYParticleMesh.sAlpha = 0.5f;
        XYParticleMesh xyMesh = new XYParticleMesh() {
            @Override
            public void updateDataDynamic(FloatBuffer buffer, int offset, int size) {
                super.updateDataDynamic(buffer, offset, size);
                record(buffer, offset, size);
            }
        };
        xyMesh.initParticleMesh(list, list.size());
        // quad in the XY plane; the alpha component is scaled by sAlpha
        assertArrayEquals(new float[]{6.5f, 2.5f, 3, 7.5f, 2.5f, 3}, at(0, 6), 1e-6f);
        assertArrayEquals(new float[]{4, 5, 6}, at(12, 3), 1e-6f);
        assertArrayEquals(new float[]{0, 1, 1, 1, 1, 0, 0, 0}, at(24, 8), 0);
        // Alpha 0x80/255 times sAlpha 0.5 gives 0x40/255, while the colour channels stay unscaled.
        assertArrayEquals(new float[]{1, 0x40 / 255f, 0x20 / 255f, 0x40 / 255f}, at(40, 4), 1e-6f);
    }
}
