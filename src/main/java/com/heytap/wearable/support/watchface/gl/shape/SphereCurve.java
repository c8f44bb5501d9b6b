/*
 * Builds part of a sphere as a latitude and longitude grid and uploads it through the inherited
 * Mesh calls. create() gives each grid point a unit normal, a position scaled by mRadius and a
 * texture coordinate. It then joins neighbouring points into two triangles per cell. Vertex data
 * goes up between beginUpdateData and endUpdateData, then the index data follows.
 */
package com.heytap.wearable.support.watchface.gl.shape;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class SphereCurve extends Mesh {
    public float mRadius;
    public float mAngleSpan = 5;
    public float mDegree;

    public SphereCurve(float radius, float degree) {
        mRadius = radius;
        mDegree = degree;
    }

    @Override
    public void create() {
        List<Float> vectorBuffer = new ArrayList<>();
        List<Float> vectorTextureData = new ArrayList<>();
        List<Float> vertexNormals = new ArrayList<>();
        List<Short> vertexIndex = new ArrayList<>();

        // Both counts truncate. With the default 5 degree step, lats is 36 and covers 0 to 180
        // degrees. An mDegree of 92 gives longs 18, so the arc stops at 90 degrees.
        int lats = (int) (180f / mAngleSpan);
        int longs = (int) (mDegree / mAngleSpan);
        double latAngleSpan = Math.toRadians(mAngleSpan);
        double longAngleSpan = Math.toRadians(mAngleSpan);

        double lat0 = 0;
        double long0;

        for (int i = 0; i < lats + 1; i++) {
            long0 = 0;
            for (int j = 0; j < longs + 1; j++) {
                double sinl0 = Math.sin(lat0);
                float vx = (float) (sinl0 * Math.cos(long0));
                float vy = (float) (sinl0 * Math.sin(long0));
                // Latitude is measured from +z and longitude around z from +x, so row 0 is the
                // point (0, 0, mRadius) repeated longs + 1 times.
                float vz = (float) Math.cos(lat0);

                vertexNormals.add(vx);
                vertexNormals.add(vy);
                vertexNormals.add(vz);

                vectorBuffer.add(vx * mRadius);
                vectorBuffer.add(vy * mRadius);
                vectorBuffer.add(vz * mRadius);

                // u runs 0 to 1 along the arc and v runs 0 to 1 from +z to -z.
                vectorTextureData.add(j / (float) longs);
                vectorTextureData.add(i / (float) lats);
                long0 += longAngleSpan;
            }
            lat0 += latAngleSpan;
        }

        // Vertex (i, j) sits at longLen * i + j; a 90 degree arc gives longLen 19, 703 vertices
        // and 3888 indices, and short indices cap the grid at 32767 vertices.
        short longLen = (short) (longs + 1);
        for (short i = 0; i < lats; i++) {
            for (short j = 0; j < longs; j++) {
                vertexIndex.add((short) (longLen * i + j + 1));
                vertexIndex.add((short) (longLen * i + j));
                vertexIndex.add((short) ((longLen * (i + 1) + j) + 1));

                vertexIndex.add((short) (longLen * i + j));
                vertexIndex.add((short) (longLen * (i + 1) + j));
                vertexIndex.add((short) ((longLen * (i + 1) + j) + 1));
            }
        }

        mVertexCount = vectorBuffer.size() / 3;
        mIndexCount = vertexIndex.size();

        FloatBuffer vertexFloatBuffer = convertToFloatBuffer(vectorBuffer);
        FloatBuffer textureFloatBuffer = convertToFloatBuffer(vectorTextureData);
        FloatBuffer normalBufferBuffer = convertToFloatBuffer(vertexNormals);

        beginUpdateData(mVertexCount);
        updateData(vertexFloatBuffer, textureFloatBuffer, normalBufferBuffer);
        endUpdateData();

        ShortBuffer shortBuffer = convertToShortBuffer(vertexIndex);

        updateIndexData(mIndexCount, shortBuffer);
    }
}
