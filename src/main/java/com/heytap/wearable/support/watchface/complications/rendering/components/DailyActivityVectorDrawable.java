/*
 * Draws four activity progress tracks (calories, steps, standby count, exercise time) from named
 * paths inside a vector drawable. The constructor loads the small or large vector and sets up two
 * stroke paints. setBounds then scales each named path into the bounds and builds its gradient and
 * PathMeasure; until that has run, draw renders nothing. Targets and current values pass through
 * setMax and setValue into mProgressValues, which draw reads to cut a leading segment from each
 * track. Every per-track array uses the same index order: energy, step, activities_number,
 * exercise_time.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.Constants.DailyActivityTargetData;
import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class DailyActivityVectorDrawable extends Drawable {

    public static final String TAG = "DailyActivityVectorDrawable";

    // GRADIENT_COORDINATE Content format：startX,startY,endX,endY
    public static final int[][] GRADIENT_COORDINATE = new int[][]{
            {R.dimen.x24,
                    R.dimen.y277,
                    R.dimen.x188,
                    R.dimen.y441},
            {R.dimen.x24,
                    R.dimen.y87,
                    R.dimen.x188,
                    R.dimen.y251},
            {R.dimen.x214,
                    R.dimen.y277,
                    R.dimen.x378,
                    R.dimen.y411},
            {R.dimen.x214,
                    R.dimen.y87,
                    R.dimen.x378,
                    R.dimen.y251}
    };

    // Calorie, Steps, Standby Time, Exercise Time
    public static final String[] PATH_NAMES = new String[]{"energy", "step", "activities_number",
            "exercise_time"};

    /**
     * Gradient stop positions, paired with the three colours in each COLORS row.
     */
    public static final float[] OFFSET = new float[]{0.0f, 0.5f, 1.0f};

    /**
     * Translucent background track colours used in colourful style, indexed like PATH_NAMES.
     */
    public static final int[] BG_COLORS = new int[]{0x66FF6F44, 0x663FD18A, 0x663596FF,
            0x66B9DB3C};

    public static final int STEPS_INDEX = 1;

    public static final int ENERGY_INDEX = 0;

    public static final int EXERCISE_INDEX = 3;

    public static final int ACTNUM_INDEX = 2;

    public static final int PATH_LENGTH = 4;

    /**
     * Each row repeats one colour at all three stops, so every colourful progress stroke comes out
     * a single solid colour even though it is drawn with a LinearGradient.
     */
    public static final int[][] COLORS = new int[][]{
            {0xFFFF6F44, 0xFFFF6F44, 0xFFFF6F44},
            {0xFF3FD18A, 0xFF3FD18A, 0xFF3FD18A},
            {0xFF3596FF, 0xFF3596FF, 0xFF3596FF},
            {0xFFB9DB3C, 0xFFB9DB3C, 0xFFB9DB3C}
    };

    /**
     * Together with HALF_PROGRESS this sets the bend in effectiveProgress: the first half of the
     * raw ratio fills only 20% of a track.
     */
    public static final float PRE_HALF_PROGRESS = 0.2f;

    public static final float HALF_PROGRESS = 0.5f;

    public static final int TYPE_LARGE_DAILY_ACTIVITY = 1;

    public static final float DEFAULT_PROGRESS = 0f;

    public static final int TYPE_SMALL_DAILY_ACTIVITY = 0;

    public Context mContext;

    public VectorDrawableCompatLocal mDrawable;

    public Path[] mPaths = new Path[PATH_LENGTH];

    /**
     * Reused on every draw to receive the progress segment cut by the matching mPathMeasures
     * entry.
     */
    public Path[] mRangedPaths = new Path[PATH_LENGTH];

    public PathMeasure[] mPathMeasures = new PathMeasure[PATH_LENGTH];

    public Paint mPaint;

    public Paint mRangedPaint;

    public LinearGradient[] mGradients = new LinearGradient[PATH_LENGTH];

    public float mType;

    /**
     * Set only at the end of a setBounds call that found the vector. Until then draw does nothing,
     * because the path arrays are still null.
     */
    public boolean mHasInit;

    public ComplicationStyle mCurStyle = new ComplicationStyle(0);

    // The progressValues of energy, step, actnum, exercise
    public float[] mProgressValues = new float[]{DEFAULT_PROGRESS, DEFAULT_PROGRESS,
            DEFAULT_PROGRESS, DEFAULT_PROGRESS};

    /**
     * Per-track targets, with shared constants as defaults. A zero target forces that track's
     * progress to zero.
     */
    public int[] mMaxValues = new int[]{DailyActivityTargetData.TARGET_BURN_CALORIES,
            DailyActivityTargetData.TARGET_STEP_COUNTS, DailyActivityTargetData.TARGET_ACTIVITY_TIMES,
            DailyActivityTargetData.TARGET_EXERCISE_TIME};

    /**
     * Raw values as last passed to setValue, kept unclamped. A later target change recomputes
     * progress from them, and the getters return them unchanged.
     */
    public int[] mValues = new int[PATH_LENGTH];

    /**
     * Fraction of the bounds width used as the stroke width. It is read only in setBounds, so a
     * change takes effect only after another setBounds.
     */
    public float strokeWidthScale = 1.0f / 4.0f;

    public int mUiMode = UiMode.MODE_NORMAL;

    public DailyActivityVectorDrawable(Context context, int type) {
        mContext = context;
        mType = type;
        init(type);
    }

    private float[] getCoordinates(int[] coordinates, Resources res) {
        float[] results = new float[coordinates.length];
        for (int i = 0; i < coordinates.length; i++) {
            results[i] = res.getDimension(coordinates[i]);
        }
        return results;
    }

    /**
     * Strokes each full track in the style's tertiary colour, or in the track's translucent
     * BG_COLORS entry when the style is colourful.
     */
    private void drawDefPaths(Canvas canvas) {
        for (int i = 0; i < mPaths.length; i++) {
            if (!mCurStyle.isColorfulStyle()) {
                mPaint.setColor(mCurStyle.getTertiaryColor());
            } else {
                mPaint.setColor(BG_COLORS[i]);
            }
            canvas.drawPath(mPaths[i], mPaint);
        }
    }

    private void drawRangedPaths(Canvas canvas) {
        // Progress is not drawn in privacy mode
        if (mUiMode == UiMode.MODE_PRIVACY) {
            return;
        }
        // Each frame, the segment from 0 to length × progress is written into a reset path; a
        // 200px track at progress 0.6 draws its first 120px. Starting with moveTo keeps the
        // segment detached from earlier contours.
        for (int i = 0; i < mRangedPaths.length; i++) {
            float len = mPathMeasures[i].getLength();
            mRangedPaths[i].reset();
            mPathMeasures[i].getSegment(DEFAULT_PROGRESS, len * mProgressValues[i],
                    mRangedPaths[i], true);
            // The shader is cleared because the paint may still hold a gradient from an earlier
            // colourful-style draw, and that gradient would override the solid colour.
            if (!mCurStyle.isColorfulStyle()) {
                mRangedPaint.setShader(null);
                mRangedPaint.setColor(mCurStyle.getPrimaryColor());
            } else {
                mRangedPaint.setShader(mGradients[i]);
            }
            canvas.drawPath(mRangedPaths[i], mRangedPaint);
        }
    }

    /**
     * Maps a 0..1 ratio piecewise-linearly: 0..0.5 becomes 0..0.2, and 0.5..1 becomes 0.2..1. For
     * example, 0.25 gives 0.25 × 0.2 / 0.5 = 0.1, and 0.75 gives 0.2 + 0.25 × 0.8 / 0.5 = 0.6.
     * Inputs above 1 return 1; inputs below 0 return 0.
     */
    private float effectiveProgress(float progress) {
        if (progress > 1.0f) {
            return 1.0f;
        }
        if (progress < 0.0f || progress > 1.0f) {
            return DEFAULT_PROGRESS;
        }
        if (progress < HALF_PROGRESS) {
            return progress * PRE_HALF_PROGRESS / HALF_PROGRESS;
        } else {
            return PRE_HALF_PROGRESS + (progress - HALF_PROGRESS) * (1f - PRE_HALF_PROGRESS) / HALF_PROGRESS;
        }
    }

    /**
     * Picks the vector by type and gives both paints round caps. Stroke widths are left for
     * setBounds because they depend on size. If the vector fails to load, mDrawable stays null and
     * setBounds logs it.
     */
    private void init(int type) {
        if (mType == TYPE_SMALL_DAILY_ACTIVITY) {
            mDrawable = VectorDrawableCompatLocal.create(mContext.getResources(),
                    R.drawable.ic_daily_activity_small_vector, null);
        } else {
            mDrawable = VectorDrawableCompatLocal.create(mContext.getResources(),
                    R.drawable.ic_daily_activity_lager_vector, null);
        }
        if (mDrawable != null) {
            mDrawable.setAllowCaching(true);
        }
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mRangedPaint = new Paint();
        mRangedPaint.setStyle(Paint.Style.STROKE);
        mRangedPaint.setStrokeCap(Paint.Cap.ROUND);
        mRangedPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mHasInit) {
            return;
        }
        // Backgrounds are drawn first so the progress segments paint on top of them.
        drawDefPaths(canvas);
        drawRangedPaths(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int rectW = right - left;
        int rectH = bottom - top;
        // With 100px-wide bounds and the default 1/4 scale, the stroke is 25px. Widths are set
        // before the null check, so the paints are sized even when the vector is missing.
        float strokeW = rectW * strokeWidthScale;
        mPaint.setStrokeWidth(strokeW);
        mRangedPaint.setStrokeWidth(strokeW);
        if (mDrawable == null) {
            SdkDebugLog.e(TAG, "[setBounds] mDrawable is null");
            return;
        }
        // Scales from the vector's intrinsic size to the bounds, then moves to the bounds origin;
        // a 200-unit-wide vector in 100px bounds scales x by 0.5.
        float scaleX = rectW / (float) mDrawable.getIntrinsicWidth();
        float scaleY = rectH / (float) mDrawable.getIntrinsicHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        VectorDrawableCompatLocal.VFullPath target;
        Path tempPath = new Path();
        Resources res = mContext.getResources();
        float[] coodinates;
        for (int i = 0; i < PATH_NAMES.length; i++) {
            coodinates = getCoordinates(GRADIENT_COORDINATE[i], res);
            LinearGradient tempGradient = new LinearGradient(coodinates[0], coodinates[1],
                    coodinates[2], coodinates[3], COLORS[i], OFFSET, Shader.TileMode.CLAMP);
            // The gradient coordinates are in the vector's unscaled space, so the same matrix
            // lines them up with the scaled paths.
            tempGradient.setLocalMatrix(matrix);
            mGradients[i] = tempGradient;
            // New objects are created on every call so that addPath does not pile path data from
            // an earlier size onto the old path.
            mPaths[i] = new Path();
            mRangedPaths[i] = new Path();
            mPathMeasures[i] = new PathMeasure();
            target = (VectorDrawableCompatLocal.VFullPath) mDrawable.getTargetByName(PATH_NAMES[i]);
            // When a named path is missing, tempPath stays empty; the track then has zero measured
            // length and draws nothing.
            if (target != null) {
                target.toPath(tempPath);
            }
            mPaths[i].addPath(tempPath, matrix);
            mPathMeasures[i].setPath(mPaths[i], false);
            // Reset so this track's contours are not added again to the next track.
            tempPath.reset();
        }
        mHasInit = true;
    }

    /**
     * Clamps negatives to 0 and values above the target down to the target before dividing, so the
     * ratio stays within 0..1, while the raw value is still stored. With target 10000 and value
     * 7500 the ratio is 0.75, which effectiveProgress turns into 0.6. Does not invalidate; the
     * public setters do that.
     */
    private void setValue(int value, int index) {
        float rangedValue = value > 0 ? value : DEFAULT_PROGRESS;
        rangedValue = value > mMaxValues[index] ? mMaxValues[index] : rangedValue;
        mValues[index] = value;
        if (mMaxValues[index] == 0) {
            mProgressValues[index] = DEFAULT_PROGRESS;
        } else {
            mProgressValues[index] = effectiveProgress(rangedValue / mMaxValues[index]);
        }
    }

    /**
     * Negative targets become 0. When the target changes, progress is recomputed from the stored
     * raw value so the drawn fraction matches the new target.
     */
    private synchronized void setMax(int value, int index) {
        value = value < 0 ? 0 : value;
        // If max changes
        if (value != mMaxValues[index]) {
            mMaxValues[index] = value;
            // Recompute the progress of the current value against the new max
            setValue(mValues[index], index);
        } else {
            mMaxValues[index] = value;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Target setters do not invalidate, so a new target shows only on a later redraw.
     */
    public void setCaloriesTarget(int max) {
        setMax(max, ENERGY_INDEX);
    }

    public void setCaloriesValue(int value) {
        setValue(value, ENERGY_INDEX);
        invalidateSelf();
    }

    public int getCaloriesValue() {
        return mValues[ENERGY_INDEX];
    }

    public void setStepsTarget(int max) {
        setMax(max, STEPS_INDEX);
    }

    public void setStepsValue(int value) {
        setValue(value, STEPS_INDEX);
        invalidateSelf();
    }

    public int getStepsValue() {
        return mValues[STEPS_INDEX];
    }

    public void setStandbyTarget(int max) {
        setMax(max, ACTNUM_INDEX);
    }

    public void setStandbyValue(int value) {
        setValue(value, ACTNUM_INDEX);
        invalidateSelf();
    }

    public int getStandbyValue() {
        return mValues[ACTNUM_INDEX];
    }

    public void setExerciseTarget(int max) {
        setMax(max, EXERCISE_INDEX);
    }

    public void setExerciseValue(int value) {
        setValue(value, EXERCISE_INDEX);
        invalidateSelf();
    }

    public int getExerciseValue() {
        return mValues[EXERCISE_INDEX];
    }

    /**
     * Colours are read at draw time, and nothing is invalidated here.
     */
    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
    }

    public void setStrokeWidthScale(float strokeWidthScale) {
        this.strokeWidthScale = strokeWidthScale;
    }

    /**
     * In privacy mode, progress segments are hidden from the next draw on; background tracks still
     * draw.
     */
    public void setUiMode(int mode) {
        this.mUiMode = mode;
    }

    /**
     * Both arrays must have exactly PATH_LENGTH entries; otherwise it logs and keeps the current
     * state. Each target is set before its value, and one invalidate follows the loop.
     */
    public void setTargetAndCurrentValues(int[] maxValues, int[] values) {
        int maxLength = maxValues == null ? 0 : maxValues.length;
        int valueLength = values == null ? 0 : values.length;
        if (maxLength != PATH_LENGTH || valueLength != PATH_LENGTH) {
            SdkDebugLog.e(TAG, "[setTargetAndCurrentValues] arrays length must be "
                    + PATH_LENGTH + "!");
            return;
        }
        for (int i = 0; i < PATH_LENGTH; i++) {
            setMax(maxValues[i], i);
            setValue(values[i], i);
        }
        invalidateSelf();
    }

    /**
     * Same length rule as setTargetAndCurrentValues, but it goes through the public setters, so
     * each of the four value setters invalidates separately. Bad input is only logged at debug
     * level.
     */
    public void updateData(int[] targetValues, int[] currentValues) {
        if (targetValues != null && targetValues.length == PATH_LENGTH && currentValues != null
                && currentValues.length == PATH_LENGTH) {
            setCaloriesTarget(targetValues[0]);
            setCaloriesValue(currentValues[0]);
            setStepsTarget(targetValues[1]);
            setStepsValue(currentValues[1]);
            setStandbyTarget(targetValues[2]);
            setStandbyValue(currentValues[2]);
            setExerciseTarget(targetValues[3]);
            setExerciseValue(currentValues[3]);
        } else {
            SdkDebugLog.d(TAG, "[updateData] arguments is illegal");
        }
    }
}
