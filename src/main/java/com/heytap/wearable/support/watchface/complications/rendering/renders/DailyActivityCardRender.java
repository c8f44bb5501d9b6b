/*
 * Draws a large daily activity card: a progress drawable on the left and four rows, each an icon
 * followed by a value with a smaller plural unit after it. The constructor turns dimension
 * resources into fixed bounds for the drawable, the icons and the text boxes, and these bounds are
 * all relative to the card rather than the screen. onDataChanged copies the target and current
 * values from the complication data into the drawable and keeps the current values for the text
 * rows. onDraw moves the canvas to the card background plus a small x offset, then draws the
 * drawable, the icons and the texts in that local space. Style and locale changes re-tint the
 * icons and text paints: colorful styles use each item's fixed color, and other styles use the
 * style's primary color.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.components.DailyActivityVectorDrawable;

public class DailyActivityCardRender extends LargeCardRender {
    public static final String TAG = "DailyActivityComplicationRender";

    public static final float STROKE_WIDTH_SCALE = 0.26F;

    public final Resources mResource;

    /**
     * Progress drawable for the large card layout. Its bounds are set once in initDrawable and are
     * relative to the translated canvas used in onDraw.
     */
    public DailyActivityVectorDrawable mDrawable;

    /**
     * One paint per item. drawText switches each paint between the value size and the unit size on
     * every draw.
     */
    public TextPaint[] mTextsPaint = new TextPaint[ITEMS_SIZE];

    public Drawable[] mIcons = new Drawable[ITEMS_SIZE];

    public Rect[] mTextsRect = new Rect[ITEMS_SIZE];

    /**
     * Scratch rects that drawText refills on each draw. They first hold the measured text bounds
     * and are then moved to their draw position.
     */
    public Rect[] mTextValueRect = new Rect[ITEMS_SIZE];

    public Rect[] mTextUnitRect = new Rect[ITEMS_SIZE];

    /**
     * A compile-time constant, so the array sizes above can use it even though it is declared
     * after them. The four parallel arrays below are indexed by the same item index, from 0 to 3.
     */
    public static final int ITEMS_SIZE = 4;

    /**
     * Replaced by the array from the complication data in onDataChanged. drawTexts reads indices 0
     * to 3, so that array needs at least four entries.
     */
    public int[] mCurrentValues = new int[ITEMS_SIZE];

    public String mPrivacyDefVal = "";

    public static final int[] ICONS_RES_ID = {
            R.drawable.ic_complication_calories,
            R.drawable.ic_complication_step,
            R.drawable.ic_complication_standby,
            R.drawable.ic_complicaiton_activty_time,
    };

    public static final int[] TEXTS_UNIT = {
            R.plurals.daily_activity_calories_unit,
            R.plurals.daily_activity_step_unit,
            R.plurals.daily_activity_standby_unit,
            R.plurals.daily_activity_activity_unit,
    };

    public static final int[] TEXTS_COLOR = {
            0xFFFF6F44,
            0xFF3FD18A,
            0xFF3596FF,
            0xFFB9DB3C,
    };

    /**
     * Top-left corner of each item's icon, as x and y dimension resources. The icon size comes
     * from initIcons.
     */
    public static final int[][] ICON_COORDINATES = {
            {R.dimen.x106, R.dimen.y79},
            {R.dimen.x106, R.dimen.y37},
            {R.dimen.x242, R.dimen.y79},
            {R.dimen.x242, R.dimen.y37},
    };

    /**
     * Top-left corner of each item's text box. Each box is 26 units to the right of its icon's x,
     * which leaves room for the 24-unit icon.
     */
    public static final int[][] TEXT_COORDINATES = {
            {R.dimen.x134, R.dimen.y80},
            {R.dimen.x134, R.dimen.y40},
            {R.dimen.x270, R.dimen.y80},
            {R.dimen.x270, R.dimen.y40},
    };

    public float mTextValueSize;

    public float mTextUnitSize;

    public int mTextUnitXOffset;

    public DailyActivityCardRender(Context context) {
        super(context);

        // The resources are cached before the init methods run, because all three of them read
        // dimensions through this field.
        mResource = context.getResources();

        initDrawable();
        initIcons();
        initText();
    }

    private void initDrawable() {
        int width = (int) mResource.getDimension(R.dimen.x60);
        int height = (int) mResource.getDimension(R.dimen.y60);
        int left = (int) mResource.getDimension(R.dimen.x20);
        int top = (int) mResource.getDimension(R.dimen.y42);

        mDrawable = new DailyActivityVectorDrawable(mContext, DailyActivityVectorDrawable.TYPE_LARGE_DAILY_ACTIVITY);
        mDrawable.setStrokeWidthScale(STROKE_WIDTH_SCALE);
        mDrawable.setBounds(left,
                top,
                left + width,
                top + height);
    }

    private void initIcons() {
        int iconSize = (int) mResource.getDimension(R.dimen.x24);
        int x, y;
        for (int i = 0; i < ICON_COORDINATES.length; i++) {
            x = (int) mResource.getDimension(ICON_COORDINATES[i][0]);
            y = (int) mResource.getDimension(ICON_COORDINATES[i][1]);

            // mutate gives this icon its own drawable state, so the setTint calls in
            // updateIconAndTextColor do not change other drawables loaded from the same resource.
            mIcons[i] = mContext.getDrawable(ICONS_RES_ID[i]);
            mIcons[i].mutate();

            mIcons[i].setBounds(x, y,
                    x + iconSize, y + iconSize);
        }
    }

    /**
     * Also called again on locale change. It then creates new paints with the fixed item colors
     * and reloads the privacy placeholder string, so the caller has to re-apply the style colors
     * afterwards.
     */
    private void initText() {
        int textWidth = (int) mResource.getDimension(R.dimen.x110);
        int textHeight = (int) mResource.getDimension(R.dimen.y23);

        mTextValueSize = mResource.getDimension(R.dimen.y28);
        mTextUnitSize = mResource.getDimension(R.dimen.y18);
        mTextUnitXOffset = Math.round(mResource.getDimension(R.dimen.x2));

        int x, y;
        for (int i = 0; i < TEXT_COORDINATES.length; i++) {
            x = (int) mResource.getDimension(TEXT_COORDINATES[i][0]);
            y = (int) mResource.getDimension(TEXT_COORDINATES[i][1]);

            mTextsRect[i] = new Rect();
            mTextsRect[i].set(x, y, x + textWidth, y + textHeight);

            mTextValueRect[i] = new Rect();
            mTextUnitRect[i] = new Rect();

            // A fresh paint per item carries the color, size, typeface and fake bold settings. The
            // typeface is read again here, so a locale change can pick up a different one.
            TextPaint paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(TEXTS_COLOR[i]);
            paint.setTextSize(mTextValueSize);
            paint.setTypeface(getTypeface());
            paint.setFakeBoldText(true);

            mTextsPaint[i] = paint;
        }

        mPrivacyDefVal = mResource.getString(R.string.privacy_mode_default_value);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
    }

    @Override
    public void onDataChanged() {
        ComplicationData complicationData = mComplicationData;
        if (complicationData == null) {
            SdkDebugLog.e(TAG, "[onDataChanged] ComplicationData is null!");
            return;
        }

        int[] targetValues = complicationData.getDailyActivityTargetValues();
        mCurrentValues = complicationData.getDailyActivityCurrentValues();
        mDrawable.setTargetAndCurrentValues(targetValues, mCurrentValues);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Everything after this draws in card-local coordinates. The origin is the background's
        // left edge plus an x13 offset, at the background's top.
        canvas.translate(mBgRect.left +
                        mResource.getDimension(R.dimen.x13),
                mBgRect.top);

        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);

        drawIcons(canvas);
        drawTexts(canvas);

        canvas.restore();
    }

    private void drawIcons(Canvas canvas) {
        for (Drawable drawable : mIcons) {
            drawable.draw(canvas);
        }
    }

    /**
     * Draws the value at the top-left of the item's text box, then the unit in the smaller size
     * after it. Both use the same paint, so the text size has to be set again before each
     * measurement.
     */
    private void drawText(Canvas canvas, int index,
                          String text, String unit) {
        mTextsPaint[index].setTextSize(mTextValueSize);
        // getTextBounds gives bounds relative to the text origin. Only the width and height are
        // kept, and the rect is then moved to the box's top-left.
        mTextsPaint[index].getTextBounds(text, 0, text.length(),
                mTextValueRect[index]);

        int textHeight = mTextValueRect[index].height();

        mTextValueRect[index].set(mTextsRect[index].left,
                mTextsRect[index].top,
                mTextsRect[index].left + mTextValueRect[index].width(),
                mTextsRect[index].top + textHeight);

        int baseline = TextUtil.getTextBaseLine(
                mTextsPaint[index], mTextValueRect[index]);

        canvas.drawText(text,
                mTextValueRect[index].left,
                baseline,
                mTextsPaint[index]);

        // Example: if the value is 20 px tall with its top at 40 and the unit is 13 px tall, the
        // unit rect spans 47 to 60, so both bottoms sit at 60.
        mTextsPaint[index].setTextSize(mTextUnitSize);
        mTextsPaint[index].getTextBounds(unit, 0, unit.length(),
                mTextUnitRect[index]);
        int unitHeight = mTextUnitRect[index].height();

        // The unit is bottom-aligned with the value and placed right after it
        mTextUnitRect[index].set(mTextValueRect[index].right,
                textHeight - unitHeight + mTextValueRect[index].top,
                mTextValueRect[index].right + mTextUnitRect[index].width(),
                mTextValueRect[index].bottom
        );

        baseline = TextUtil.getTextBaseLine(
                mTextsPaint[index], mTextUnitRect[index]);

        // The unit is shifted right by mTextUnitXOffset so that it does not touch the value's last
        // glyph.
        canvas.drawText(unit,
                mTextUnitRect[index].left + mTextUnitXOffset,
                baseline, mTextsPaint[index]);
    }

    private void drawTexts(Canvas canvas) {
        for (int i = 0; i < ITEMS_SIZE; i++) {
            String text;
            String unit;
            // In privacy mode, every value shows the placeholder string. The unit uses quantity 0,
            // which selects the zero form of the plural for the current locale.
            if (getUiMode() == UiMode.MODE_PRIVACY) {
                text = mPrivacyDefVal;
                unit = mContext.getResources().getQuantityString(TEXTS_UNIT[i],
                        0);
            } else {
                text = String.valueOf(mCurrentValues[i]);
                unit = mContext.getResources().getQuantityString(TEXTS_UNIT[i],
                        mCurrentValues[i]);
            }

            drawText(canvas, i,
                    text,
                    unit);
        }
    }

    @Override
    public void onLocaleChanged() {
        initText();
        updateIconAndTextColor();
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mDrawable.setStyle(mCurStyle);

        // 更新 icon 和 textpaint 颜色
        updateIconAndTextColor();
    }

    /**
     * Colorful styles give each item its own fixed color for both the icon and the text. Other
     * styles use one primary color for all four items.
     */
    private void updateIconAndTextColor() {
        for (int i = 0; i < ITEMS_SIZE; i++) {
            if (mCurStyle.isColorfulStyle()) {
                mTextsPaint[i].setColor(TEXTS_COLOR[i]);
                mIcons[i].setTint(TEXTS_COLOR[i]);
            } else {
                int color = mCurStyle.getPrimaryColor();
                mIcons[i].setTint(color);
                mTextsPaint[i].setColor(color);
            }
        }
    }
}
