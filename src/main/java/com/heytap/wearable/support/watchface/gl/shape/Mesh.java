/*
 * Builds GL buffer objects for a mesh's vertex and index data. Static meshes call beginUpdateData
 * to allocate the vertex buffer, updateData to fill its position, texture and normal blocks, then
 * endUpdateData to unbind. Index data goes to its own element buffer. Dynamic meshes allocate with
 * genDynamicData and rewrite ranges with updateDataDynamic. The convert helpers turn boxed lists
 * into direct native-order buffers for these uploads, and every GL call needs a current GL
 * context.
 */
package com.heytap.wearable.support.watchface.gl.shape;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * 网格：顶点数据和索引数据保存在 GL 缓冲区中。
 * 顶点缓冲区按块存放：先全部位置，再纹理坐标，再法线（或颜色）。
 */

public class Mesh {
    public static final int POSITION_SIZE = 3, TEXTURE_SIZE = 2, NORMAL_SIZE = 3;
    public int mVertexCount;
    public int mIndexCount;
    public int mVertexBufferId;
    public int mIndexBufferId;

    public void create() {
    }

    public FloatBuffer convertToFloatBuffer(List<Float> list) {
        // Direct and in native byte order, as GL reads client buffers; 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(list.size() * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (Float value : list) {
            buffer.put(value);
        }
        // Rewinds so GL reads from the first element.
        buffer.position(0);
        return buffer;
    }

    public ShortBuffer convertToShortBuffer(List<Short> list) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(list.size() * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (Short value : list) {
            buffer.put(value);
        }
        buffer.position(0);
        return buffer;
    }

    /**
     * 生成静态顶点缓冲区，每个顶点有位置、纹理坐标和法线。
     */
    public void beginUpdateData(int vertexCount) {
        mVertexCount = vertexCount;
        mVertexBufferId = genBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId);
        // Allocates without data; for example, 100 vertices take 100 × 8 × 4 = 3200 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                vertexCount * (POSITION_SIZE + TEXTURE_SIZE + NORMAL_SIZE) * 4, null, GLES20.GL_STATIC_DRAW);
    }

    /**
     * Relies on the buffer still bound by beginUpdateData. With 100 vertices the positions fill
     * bytes 0–1199, the texture coordinates 1200–1999 and the normals 2000–3199.
     */
    public void updateData(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, FloatBuffer normalBuffer) {
        int positionBytes = mVertexCount * POSITION_SIZE * 4;
        int textureBytes = mVertexCount * TEXTURE_SIZE * 4;
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, positionBytes, vertexBuffer);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, positionBytes, textureBytes, textureBuffer);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, positionBytes + textureBytes,
                mVertexCount * NORMAL_SIZE * 4, normalBuffer);
    }

    public void endUpdateData() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void updateIndexData(int indexCount, ShortBuffer indexBuffer) {
        mIndexCount = indexCount;
        mIndexBufferId = genBuffer();
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferId);
        // 2 bytes per short index. Unbinds afterwards so later element-buffer calls don't act on
        // this buffer.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexCount * 2, indexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * 生成动态顶点缓冲区，每个顶点 floatsPerVertex 个浮点数，数据之后由 updateDataDynamic 分段写入。
     */
    public void genDynamicData(int vertexCount, int floatsPerVertex) {
        mVertexCount = vertexCount;
        mVertexBufferId = genBuffer();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * floatsPerVertex * 4, null, GLES20.GL_DYNAMIC_DRAW);
    }

    /**
     * 把 buffer 写入动态顶点缓冲区的 offset 处，offset 和 size 以字节计。
     */
    public void updateDataDynamic(FloatBuffer buffer, int offset, int size) {
        // Binds first, so this works whatever buffer is bound at the time, once genDynamicData has
        // run.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBufferId);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, offset, size, buffer);
    }

    private int genBuffer() {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        return buffers[0];
    }
}
