/*
 * Parses a vector XML resource into a list of paths and draws them scaled from the viewport to the
 * drawable's bounds. create makes a single pass over the parser, taking the size from the vector
 * tag and the name, path data, fill and stroke from each path tag. Callers then find a path by
 * name with getTargetByName and may change it. Drawing goes either straight to the canvas or, with
 * caching allowed, through a bitmap. That bitmap is redrawn only when the bounds size changes or
 * mCacheDirty is set by setAlpha, setColorFilter or setStrokeColor.
 */
package com.heytap.wearable.support.watchface.common.vector;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A vector drawable read from a {@code <vector>} resource whose named paths can be looked up and
 * changed. Groups only hold paths here: their transforms are not read.
 */
public class VectorDrawableCompatLocal extends Drawable {
    public static final String TAG = "VectorDrawableCompatLocal";

    // attribute ids, each array in ascending order as obtainAttributes needs
    private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    /**
     * Positions within VECTOR_ATTRS, so they must follow any change to that array's order.
     */
    private static final int VECTOR_HEIGHT = 0;
    private static final int VECTOR_WIDTH = 1;
    private static final int VECTOR_VIEWPORT_WIDTH = 2;
    private static final int VECTOR_VIEWPORT_HEIGHT = 3;
    private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor,
            android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth};
    /**
     * Positions within PATH_ATTRS, kept in step with that array in the same way.
     */
    private static final int PATH_NAME = 0;
    private static final int PATH_FILL_COLOR = 1;
    private static final int PATH_PATH_DATA = 2;
    private static final int PATH_STROKE_COLOR = 3;
    private static final int PATH_STROKE_WIDTH = 4;

    /**
     * Held in document order, which is also draw order, so later paths paint over earlier ones.
     */
    public final List<VFullPath> mPaths = new ArrayList<>();
    /**
     * Shared by every path and reconfigured for each one; a colour filter set on it applies to all
     * paths.
     */
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path that toPath refills for each path in turn.
     */
    public final Path mRenderPath = new Path();
    /**
     * Intrinsic size in pixels, truncated from the dimension values.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Coordinate space of the path data; drawPaths scales it onto the bounds.
     */
    public float mViewportWidth;
    public float mViewportHeight;
    /**
     * Drawable alpha from 0 to 255, multiplied into each path colour's own alpha.
     */
    public int mAlpha = 255;
    public boolean mAllowCaching;
    /**
     * Starts true so the first cached draw renders the paths.
     */
    public boolean mCacheDirty = true;
    /**
     * Kept at the bounds' size and replaced whenever the bounds change size.
     */
    public Bitmap mCachedBitmap;

    /**
     * Returns null, after logging, when the resource can't be opened or parsed; the
     * try-with-resources closes the parser either way.
     */
    public static VectorDrawableCompatLocal create(Resources res, int resId, Resources.Theme theme) {
        VectorDrawableCompatLocal drawable = new VectorDrawableCompatLocal();
        try (XmlResourceParser parser = res.getXml(resId)) {
            drawable.inflate(res, parser);
            return drawable;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            SdkDebugLog.e(TAG, "[create] parser error", e);
            return null;
        }
    }

    private void inflate(Resources res, XmlResourceParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // A flat loop over every start tag. Tags other than vector and path are skipped, so paths
        // nested inside other tags are still collected in document order.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("vector".equals(parser.getName())) {
                TypedArray a = res.obtainAttributes(attrs, VECTOR_ATTRS);
                // getDimension converts units to pixels: a width of 24dp at density 2 gives 48.
                mWidth = (int) a.getDimension(VECTOR_WIDTH, 0);
                mHeight = (int) a.getDimension(VECTOR_HEIGHT, 0);
                // A missing viewport falls back to the pixel size, giving a scale of 1 at
                // intrinsic size.
                mViewportWidth = a.getFloat(VECTOR_VIEWPORT_WIDTH, mWidth);
                mViewportHeight = a.getFloat(VECTOR_VIEWPORT_HEIGHT, mHeight);
                a.recycle();
            } else if ("path".equals(parser.getName())) {
                TypedArray a = res.obtainAttributes(attrs, PATH_ATTRS);
                VFullPath path = new VFullPath();
                path.mPathName = a.getString(PATH_NAME);
                path.mNodes = PathParser.createNodesFromPathData(a.getString(PATH_PATH_DATA));
                // A missing colour reads as 0, which drawPaths treats as no fill or no stroke.
                path.mFillColor = a.getColor(PATH_FILL_COLOR, 0);
                path.mStrokeColor = a.getColor(PATH_STROKE_COLOR, 0);
                path.mStrokeWidth = a.getFloat(PATH_STROKE_WIDTH, 0);
                a.recycle();
                mPaths.add(path);
            }
        }
    }

    public void setAllowCaching(boolean allowCaching) {
        mAllowCaching = allowCaching;
    }

    /**
     * Returns the first path whose name matches, so with duplicate names only the earliest is
     * reachable; gives null when none matches. The result is a VFullPath typed as Object.
     */
    public Object getTargetByName(String name) {
        for (VFullPath path : mPaths) {
            if (name.equals(path.mPathName)) {
                return path;
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Nothing is drawn when the bounds are empty or the viewport is not positive. This keeps
        // the scale in drawPaths finite and the cache bitmap from having zero size, which
        // createBitmap would reject.
        if (bounds.isEmpty() || mViewportWidth <= 0 || mViewportHeight <= 0) {
            return;
        }
        if (!mAllowCaching) {
            // Without caching, the paths are redrawn on every call; save and restore undo both
            // this translate and the scale that drawPaths applies.
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            drawPaths(canvas, bounds);
            canvas.restore();
            return;
        }
        // A new bitmap starts blank, so it is marked dirty to force a render.
        if (mCachedBitmap == null || mCachedBitmap.getWidth() != bounds.width()
                || mCachedBitmap.getHeight() != bounds.height()) {
            mCachedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            mCacheDirty = true;
        }
        if (mCacheDirty) {
            // Clearing to transparent keeps old path pixels from showing after a change.
            mCachedBitmap.eraseColor(0);
            // The bitmap is drawn at the bounds' corner, so its canvas needs no translate; the
            // scale lands on this throwaway canvas.
            drawPaths(new Canvas(mCachedBitmap), bounds);
            mCacheDirty = false;
        }
        // No paint is needed here, because alpha and colour filter were applied when the bitmap
        // was rendered.
        canvas.drawBitmap(mCachedBitmap, bounds.left, bounds.top, null);
    }

    private void drawPaths(Canvas canvas, Rect bounds) {
        // Bounds of 96 by 96 over a 24 by 24 viewport give a scale of 4, so the viewport point
        // (12, 12) lands at (48, 48). Stroke widths, given in viewport units, scale with it. The
        // scale stays on the canvas for the caller to undo or discard.
        canvas.scale(bounds.width() / mViewportWidth, bounds.height() / mViewportHeight);
        for (VFullPath path : mPaths) {
            path.toPath(mRenderPath);
            if (path.mFillColor != 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(path.mFillColor);
                // setColor also sets alpha, so alpha is overridden next: a fill alpha of 128 at
                // mAlpha 128 draws with 128 * 128 / 255 = 64.
                mPaint.setAlpha(Color.alpha(path.mFillColor) * mAlpha / 255);
                canvas.drawPath(mRenderPath, mPaint);
            }
            // The stroke is drawn after the fill, on top of it, and only with a non-zero colour
            // and a positive width.
            if (path.mStrokeColor != 0 && path.mStrokeWidth > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(path.mStrokeWidth);
                mPaint.setColor(path.mStrokeColor);
                mPaint.setAlpha(Color.alpha(path.mStrokeColor) * mAlpha / 255);
                canvas.drawPath(mRenderPath, mPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        // The cached bitmap holds the old alpha and must be redrawn; uncached drawing reads mAlpha
        // directly.
        mCacheDirty = true;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mCacheDirty = true;
    }

    @Override
    public int getOpacity() {
        // Always reported translucent, whatever the paths contain.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * A path of the vector, with its name, fill and stroke.
     */
    public class VFullPath {
        public String mPathName;
        /**
         * Parsed path commands; when null, toPath leaves the path empty.
         */
        public PathParser.PathDataNode[] mNodes;
        /**
         * ARGB colours; 0 means the fill or stroke is skipped.
         */
        public int mFillColor;
        public int mStrokeColor;
        public float mStrokeWidth;

        /**
         * Resets first so the previous path's commands don't carry over into the shared render
         * path.
         */
        public void toPath(Path path) {
            path.reset();
            if (mNodes != null) {
                PathParser.PathDataNode.nodesToPath(mNodes, path);
            }
        }

        public void setStrokeColor(int strokeColor) {
            mStrokeColor = strokeColor;
            // Because VFullPath is an inner class, this marks the owning drawable's cache stale.
            // Writing mStrokeColor or the other fields directly does not, so a cached drawable
            // keeps its old look until something else sets mCacheDirty.
            mCacheDirty = true;
        }
    }
}
