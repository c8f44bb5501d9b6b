/*
 * Builds the same kind of particle quad mesh as ParticleMesh, but each quad lies flat in a plane
 * of constant z, and the colour data is kept so it can be refreshed every frame. initParticleMesh
 * fills positions, fixed texture coordinates, colours and indices. It uploads them in the same
 * positions-then-coordinates-then-colours layout and then calls updateParticleMesh.
 * updateParticleMesh rewrites positions and colours from the current particles, scales each alpha
 * by the static sAlpha and re-uploads those two blocks, leaving texture coordinates untouched.
 * sAlpha is shared by every instance, so changing it affects all such meshes at their next update.
 */
package com.heytap.wearable.support.watchface.gl.particle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.LinkedList;

/**
 * 在XY平面上生成粒子四边形，更新时同时更新位置和颜色数据
 */

public class XYParticleMesh extends ParticleMesh {
    /**
     * Kept like mVertexByteBuffer so colours can be rewritten in place on each update; its
     * capacity is mColor.length floats.
     */
    public ByteBuffer mColorByteBuffer = null;
    /**
     * Colour floats for all vertices, 16 per particle (RGBA for each of 4 corners); held in a
     * field, unlike the parent's local array, so updates can rewrite it.
     */
    public float[] mColor;
    /**
     * Static, so one value applies to every XYParticleMesh; it scales alpha only, e.g. alpha byte
     * 255 with sAlpha 0.5 gives 0.5 while r, g and b stay unscaled.
     */
    public static float sAlpha = 1.0f;
    @Override
    public void initParticleMesh(LinkedList<Particle> particles, int numParticles) {
        int indexNum = QUAD_INDEX_NUM * particles.size();
        int vertexNum = QUAD_VERTEX_NUM * particles.size();

        mPos = new float[POS_NUM * vertexNum];
        float[] coord = new float[COORD_NUM * vertexNum];
        mColor = new float[COLOR_NUM * vertexNum];
        short[] index = new short[indexNum];

        short i = 0;
        for (Particle particle : particles) {
            // A hidden particle gets halfSize 0, collapsing its quad to a point while its vertex
            // and index slots stay in place.
            float halfSize = particle.mIsShow ? particle.mSize : 0;
            int colorInt = particle.mColor;
            float a = ((colorInt >> 24) & 0xFF) / 255.0f;
            float r = ((colorInt >> 16) & 0xFF) / 255.0f;
            float g = ((colorInt >> 8) & 0xFF) / 255.0f;
            float b = (colorInt & 0xFF) / 255.0f;
            //位置信息保存
            mPos[i * QUAD_POS_NUM + 0 ] = particle.mPosition.x - halfSize;
            mPos[i * QUAD_POS_NUM + 1 ] = particle.mPosition.y + halfSize;
            mPos[i * QUAD_POS_NUM + 2 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 3 ] = particle.mPosition.x + halfSize;
            mPos[i * QUAD_POS_NUM + 4 ] = particle.mPosition.y + halfSize;
            mPos[i * QUAD_POS_NUM + 5 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 6 ] = particle.mPosition.x + halfSize;
            mPos[i * QUAD_POS_NUM + 7 ] = particle.mPosition.y - halfSize;
            mPos[i * QUAD_POS_NUM + 8 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 9 ] = particle.mPosition.x - halfSize;
            mPos[i * QUAD_POS_NUM + 10] = particle.mPosition.y - halfSize;
            mPos[i * QUAD_POS_NUM + 11] = particle.mPosition.z;

            //一个粒子的纹理坐标是固定的
            coord [i * QUAD_COORD_NUM + 0 ] = 0;coord [i * QUAD_COORD_NUM + 1 ] = 1;
            coord [i * QUAD_COORD_NUM + 2 ] = 1;coord [i * QUAD_COORD_NUM + 3 ] = 1;
            coord [i * QUAD_COORD_NUM + 4 ] = 1;coord [i * QUAD_COORD_NUM + 5 ] = 0;
            coord [i * QUAD_COORD_NUM + 6 ] = 0;coord [i * QUAD_COORD_NUM + 7 ] = 0;

            //颜色信息，每个顶点相同
            mColor [i * QUAD_COLOR_NUM + 0 ] = r;mColor [i * QUAD_COLOR_NUM + 1 ] = g;mColor [i * QUAD_COLOR_NUM + 2 ] = b;mColor [i * QUAD_COLOR_NUM + 3 ] = a;
            mColor [i * QUAD_COLOR_NUM + 4 ] = r;mColor [i * QUAD_COLOR_NUM + 5 ] = g;mColor [i * QUAD_COLOR_NUM + 6 ] = b;mColor [i * QUAD_COLOR_NUM + 7 ] = a;
            mColor [i * QUAD_COLOR_NUM + 8 ] = r;mColor [i * QUAD_COLOR_NUM + 9 ] = g;mColor [i * QUAD_COLOR_NUM + 10] = b;mColor [i * QUAD_COLOR_NUM + 11] = a;
            mColor [i * QUAD_COLOR_NUM + 12] = r;mColor [i * QUAD_COLOR_NUM + 13] = g;mColor [i * QUAD_COLOR_NUM + 14] = b;mColor [i * QUAD_COLOR_NUM + 15] = a;

            //索引信息，两个三角形。
            index[i * QUAD_INDEX_NUM + 0 ] = (short) (i * QUAD_VERTEX_NUM + 1);
            index[i * QUAD_INDEX_NUM + 1 ] = (short) (i * QUAD_VERTEX_NUM + 0);
            index[i * QUAD_INDEX_NUM + 2 ] = (short) (i * QUAD_VERTEX_NUM + 3);
            index[i * QUAD_INDEX_NUM + 3 ] = (short) (i * QUAD_VERTEX_NUM + 1);
            index[i * QUAD_INDEX_NUM + 4 ] = (short) (i * QUAD_VERTEX_NUM + 3);
            index[i * QUAD_INDEX_NUM + 5 ] = (short) (i * QUAD_VERTEX_NUM + 2);
            i++;
        }

        // a float has 4 bytes so we allocate for each coordinate 4 bytes
        mVertexByteBuffer = ByteBuffer.allocateDirect(mPos.length * FLOAT_SIZE);
        mVertexByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = mVertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(mPos);
        vertexBuffer.position(0);

        ByteBuffer texCoorByteBuffer = ByteBuffer.allocateDirect(coord.length * FLOAT_SIZE);
        texCoorByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer texCoorBuffer = texCoorByteBuffer.asFloatBuffer();
        texCoorBuffer.put(coord);
        texCoorBuffer.position(0);

        // Unlike the coordinate and index buffers, the colour buffer is kept in a field so
        // updateParticleMesh can reuse it.
        mColorByteBuffer = ByteBuffer.allocateDirect(mColor.length * FLOAT_SIZE);
        mColorByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer colorBuffer = mColorByteBuffer.asFloatBuffer();
        colorBuffer.put(mColor);
        colorBuffer.position(0);

        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(index.length * SHORT_SIZE);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer indexBuffer = indexByteBuffer.asShortBuffer();
        indexBuffer.put(index);
        indexBuffer.position(0);

        // Keeps the parent's layout of 9 floats per vertex at byte offsets 0, posSize and posSize
        // + coordSize; the colour offset in updateParticleMesh depends on it.
        genDynamicData(vertexNum, 9);
        int posSize = mVertexCount * POS_NUM * FLOAT_SIZE;
        int coordSize = mVertexCount * COORD_NUM * FLOAT_SIZE;
        int colorSize = mVertexCount * COLOR_NUM * FLOAT_SIZE;
        updateDataDynamic(vertexBuffer, 0, posSize);
        updateDataDynamic(texCoorBuffer, posSize, coordSize);
        updateDataDynamic(colorBuffer, posSize + coordSize, colorSize);
        endUpdateData();
        updateIndexData(indexNum, indexBuffer);
        updateParticleMesh(particles);
    }

    @Override
    public void updateParticleMesh(LinkedList<Particle> particles) {
        short i = 0;
        //更新位置和颜色数据
        for (Particle particle : particles) {
            float halfSize = particle.mIsShow ? particle.mSize : 0;
            int colorInt = particle.mColor;
            // Alpha is the only channel scaled by sAlpha; e.g. 0x80FFFFFF with sAlpha 0.5 gives a
            // ≈ 0.251 (128/255 × 0.5) and r = g = b = 1.
            float a = ((colorInt >> 24) & 0xFF) / 255.0f * sAlpha;
            // Masking before shifting yields the same bytes as the shift-then-mask form used in
            // init.
            float r = ((colorInt & 0xFF0000) >> 16) / 255.0f;
            float g = ((colorInt & 0xFF00) >> 8) / 255.0f;
            float b = (colorInt & 0xFF) / 255.0f;
            //位置信息保存
            mPos[i * QUAD_POS_NUM + 0 ] = particle.mPosition.x - halfSize;
            mPos[i * QUAD_POS_NUM + 1 ] = particle.mPosition.y + halfSize;
            mPos[i * QUAD_POS_NUM + 2 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 3 ] = particle.mPosition.x + halfSize;
            mPos[i * QUAD_POS_NUM + 4 ] = particle.mPosition.y + halfSize;
            mPos[i * QUAD_POS_NUM + 5 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 6 ] = particle.mPosition.x + halfSize;
            mPos[i * QUAD_POS_NUM + 7 ] = particle.mPosition.y - halfSize;
            mPos[i * QUAD_POS_NUM + 8 ] = particle.mPosition.z;

            mPos[i * QUAD_POS_NUM + 9 ] = particle.mPosition.x - halfSize;
            mPos[i * QUAD_POS_NUM + 10] = particle.mPosition.y - halfSize;
            mPos[i * QUAD_POS_NUM + 11] = particle.mPosition.z;

            //颜色信息，透明度分量乘上 sAlpha
            mColor [i * QUAD_COLOR_NUM + 0 ] = r;mColor [i * QUAD_COLOR_NUM + 1 ] = g;mColor [i * QUAD_COLOR_NUM + 2 ] = b;mColor [i * QUAD_COLOR_NUM + 3 ] = a;
            mColor [i * QUAD_COLOR_NUM + 4 ] = r;mColor [i * QUAD_COLOR_NUM + 5 ] = g;mColor [i * QUAD_COLOR_NUM + 6 ] = b;mColor [i * QUAD_COLOR_NUM + 7 ] = a;
            mColor [i * QUAD_COLOR_NUM + 8 ] = r;mColor [i * QUAD_COLOR_NUM + 9 ] = g;mColor [i * QUAD_COLOR_NUM + 10] = b;mColor [i * QUAD_COLOR_NUM + 11] = a;
            mColor [i * QUAD_COLOR_NUM + 12] = r;mColor [i * QUAD_COLOR_NUM + 13] = g;mColor [i * QUAD_COLOR_NUM + 14] = b;mColor [i * QUAD_COLOR_NUM + 15] = a;

            i++;
        }
        // Positions and colours each refill their kept direct buffer through a new float view
        // starting at 0, then rewind before upload.
        FloatBuffer vertexBuffer = mVertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(mPos);
        vertexBuffer.position(0);
        updateDataDynamic(vertexBuffer, 0, mVertexCount * POS_NUM * FLOAT_SIZE);
        FloatBuffer colorBuffer = mColorByteBuffer.asFloatBuffer();
        colorBuffer.put(mColor);
        colorBuffer.position(0);
        // Colour bytes start after positions and coordinates; with mVertexCount 40 the offset is
        // 40 × 3 × 4 + 40 × 2 × 4 = 800 and the length is 40 × 4 × 4 = 640.
        updateDataDynamic(colorBuffer, mVertexCount * POS_NUM * FLOAT_SIZE + mVertexCount * COORD_NUM * FLOAT_SIZE, mVertexCount * COLOR_NUM * FLOAT_SIZE);

        // One endUpdateData follows both uploads, as in init where one follows all three.
        endUpdateData();

    }
}
