/*
 * Renders a large card with a fat-reduction graphic, three title/value text rows for total,
 * dynamic and basic calories, and two small rounded squares beside the dynamic and basic rows. The
 * constructor builds the drawable, six text rects and paints, and two square rects and paints from
 * dimension resources. onDataChanged takes FatCalorieData from the complication data and passes it
 * to the drawable. onDraw moves the canvas to the background rect's top-left, so every stored
 * coordinate is relative to the card, then draws the graphic, the texts and the squares. Style
 * changes recolor the texts and squares, and locale changes rebuild the text paints and reload the
 * strings.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.Constants;
import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.DataUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.FatCalorieData;
import com.heytap.wearable.support.watchface.complications.rendering.components.FatReductionDrawable;

/**
 * 减脂计算器布局渲染实现
 */
public class FatReductionComplicationRender extends LargeCardRender {

    public static final String TAG = "FatReductionComplicationRender";
    public Resources mResource;

    // paints
    public Paint[] mRectanglePaint;
    public TextPaint[] mTextsPaint;

    // rects and boundaries
    public RectF[] mRoundRectF;
    public Rect[] mTextsRect;

    // data and colors
    public FatCalorieData mFatCalorieData;

    // texts
    public String mTotalCalorieTitle;
    public String mDynamicCalorieTitle;
    public String mBasicCalorieTitle;
    public String mPrivacyDefVal;
    public String mDefaultUnit;

    /**
     * Left and top of the graphic; DRAWABLE_HEIGHT is used for both its width and its height, so
     * its bounds are square.
     */
    public static final int[] DRAWABLE_COORDINATES = {R.dimen.x21, R.dimen.y22};
    public static final int DRAWABLE_HEIGHT = R.dimen.y97;
    public FatReductionDrawable mDrawable;

    /**
     * Each row is {left, top, width, height} as dimension ids. Rows 0, 2 and 4 hold titles and
     * rows 1, 3 and 5 hold the matching values, and initText and drawTexts both rely on this index
     * order.
     */
    public static final int[][] TEXT_COORDINATES = {
            {R.dimen.x138, R.dimen.y16, R.dimen.x84, R.dimen.y40},
            {R.dimen.x234, R.dimen.y16, R.dimen.x114, R.dimen.y40},
            {R.dimen.x162, R.dimen.y60, R.dimen.x80, R.dimen.y28},
            {R.dimen.x268, R.dimen.y60, R.dimen.x80, R.dimen.y28},
            {R.dimen.x162, R.dimen.y92, R.dimen.x80, R.dimen.y28},
            {R.dimen.x268, R.dimen.y92, R.dimen.x80, R.dimen.y28}
    };

    /**
     * Top-left corners of the two squares beside the dynamic and basic rows; each square's side is
     * RECTANGLE_HEIGHT.
     */
    public static final int[][] RECTANGLE_COORDINATES = {
            {R.dimen.x140, R.dimen.y69},
            {R.dimen.x140, R.dimen.y101}
    };

    public static final int TEXT_ITEMS_SIZE = 6;
    public static final int RECTANGLE_ITEMS_SIZE = 2;
    public static final int RECTANGLE_HEIGHT = R.dimen.y12;
    /**
     * Passed straight to drawRoundRect as a pixel radius, not resolved as a dimension resource.
     */
    public static final int RECTANGLE_RADIUS = 3;

    public static final int TEXT_SIZE_LARGE = R.dimen.y28;
    public static final int TEXT_SIZE_MEDIUM = R.dimen.y20;
    /**
     * Used only in colorful style; the dynamic and basic colors are also reused for the two
     * squares so each square matches its row.
     */
    public static final int TEXT_COLOR_TOTAL_CALORIE = 0xFFFFFCF9;
    public static final int TEXT_COLOR_DYNAMIC_CALORIE = 0xFFFFECC8;
    public static final int TEXT_COLOR_BASIC_CALORIE = 0xFFFD9C5C;
    /**
     * Plural resource, so the quantity passed to getQuantityString picks the unit's grammatical
     * form.
     */
    public static final int TEXT_DEFAULT_UNIT = R.plurals.daily_activity_calories_unit;

    public FatReductionComplicationRender(Context context) {
        super(context);

        mTextsRect = new Rect[TEXT_ITEMS_SIZE];
        mTextsPaint = new TextPaint[TEXT_ITEMS_SIZE];

        mRoundRectF = new RectF[RECTANGLE_ITEMS_SIZE];
        mRectanglePaint = new Paint[RECTANGLE_ITEMS_SIZE];

        mPrivacyDefVal = "";
        mDefaultUnit = "";
        mTotalCalorieTitle = "";
        mDynamicCalorieTitle = "";
        mBasicCalorieTitle = "";
        // Must be assigned before the init calls below, because they all read dimensions through
        // it.
        mResource = context.getResources();

        //初始化图形
        initDrawable();
        //初始化文本
        initText();
        //初始化矩形形状
        initRectangle();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
    }

    @Override
    public void onDataChanged() {
        // Without data the previous mFatCalorieData is kept, and drawTexts keeps showing it or the
        // placeholder.
        if (mComplicationData == null) {
            SdkDebugLog.e(TAG, "[onDataChanged] ComplicationData is null!");
            return;
        }
        // Null parcel data leaves mFatCalorieData null, which drawTexts renders as the privacy
        // placeholder text.
        mFatCalorieData = (FatCalorieData) mComplicationData.getParcelData();
        mDrawable.setFatCalorieData(mFatCalorieData);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Stored rects are relative to the card, so they are offset here by mBgRect; save and
        // restore keep the translation from reaching later drawing.
        canvas.translate(mBgRect.left, mBgRect.top);
        // The UI mode is pushed on every frame rather than stored when it changes, so the graphic
        // always follows the current mode.
        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
        drawTexts(canvas);
        drawRectangle(canvas);
        canvas.restore();
    }


    @Override
    public void onLocaleChanged() {
        // Rebuilds all six rects and paints, including the typeface, reapplies colors and reloads
        // every localized string.
        initText();
    }

    /**
     * 初始化图形
     */
    private void initDrawable() {
        Rect bound = new Rect();
        // Each dimension is rounded on its own and right/bottom are sums of rounded values. For
        // example, 20.6 and 96.6 give 21 + 97 = 118, not round(117.2) = 117.
        int left = Math.round(mResource.getDimension(DRAWABLE_COORDINATES[0]));
        int top = Math.round(mResource.getDimension(DRAWABLE_COORDINATES[1]));
        int right = left + Math.round(mResource.getDimension(DRAWABLE_HEIGHT));
        int bottom = top + Math.round(mResource.getDimension(DRAWABLE_HEIGHT));

        bound.set(left, top, right, bottom);

        mDrawable = new FatReductionDrawable(mContext);
        mDrawable.setBounds(bound);
    }

    /**
     * 初始化矩形形状
     */
    private void initRectangle() {
        float height = mResource.getDimension(RECTANGLE_HEIGHT);

        // 有两个矩形形状需要绘制
        for (int i = 0; i < RECTANGLE_ITEMS_SIZE; i++) {
            // Kept as floats without rounding, because RectF takes fractional edges.
            float left = mResource.getDimension(RECTANGLE_COORDINATES[i][0]);
            float top = mResource.getDimension(RECTANGLE_COORDINATES[i][1]);
            float right = left + height;
            float bottom = top + height;

            mRoundRectF[i] = new RectF();
            mRoundRectF[i].set(left, top, right, bottom);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            mRectanglePaint[i] = paint;
        }

        updateRectangleColor();
    }


    /**
     * 初始化文本
     */
    private void initText() {
        // 6个文本需要绘制
        for (int i = 0; i < TEXT_ITEMS_SIZE; i++) {
            int left = Math.round(mResource.getDimension(TEXT_COORDINATES[i][0]));
            int top = Math.round(mResource.getDimension(TEXT_COORDINATES[i][1]));
            int right = left + Math.round(mResource.getDimension(TEXT_COORDINATES[i][2]));
            int bottom = top + Math.round(mResource.getDimension(TEXT_COORDINATES[i][3]));

            mTextsRect[i] = new Rect();
            mTextsRect[i].set(left, top, right, bottom);

            TextPaint textPaint = new TextPaint();
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Titles are left-aligned and values right-aligned, so drawTexts anchors titles at
            // rect.left and values at rect.right.
            textPaint.setTextAlign(0 == i || 2 == i || 4 == i ?
                    Paint.Align.LEFT : Paint.Align.RIGHT);
            textPaint.setTypeface(getTypeface());
            textPaint.setFakeBoldText(true);
            // Only the total row (indexes 0 and 1) uses the large size.
            textPaint.setTextSize(0 == i || 1 == i ?
                    mResource.getDimension(TEXT_SIZE_LARGE) :
                    mResource.getDimension(TEXT_SIZE_MEDIUM));

            mTextsPaint[i] = textPaint;
        }

        updateTextColor();

        // 获取相关文字值
        mPrivacyDefVal = mResource.getString(R.string.privacy_mode_default_value);
        // The placeholder always uses the quantity-1 form of the unit, because there is no real
        // count to choose from.
        mDefaultUnit = mResource.getQuantityString(TEXT_DEFAULT_UNIT, 1);
        mTotalCalorieTitle = mResource.getString(R.string.fat_total_calorie);
        mDynamicCalorieTitle = mResource.getString(R.string.fat_dynamic_calorie);
        mBasicCalorieTitle = mResource.getString(R.string.fat_basic_calorie);
    }

    /**
     * 渲染矩形
     *
     * @param canvas 画布
     */
    private void drawRectangle(Canvas canvas) {
        for (int i = 0; i < RECTANGLE_ITEMS_SIZE; i++) {
            canvas.drawRoundRect(mRoundRectF[i], RECTANGLE_RADIUS, RECTANGLE_RADIUS, mRectanglePaint[i]);
        }
    }


    /**
     * 渲染文本
     *
     * @param canvas 画布
     */
    private void drawTexts(Canvas canvas) {
        for (int i = 0; i < TEXT_ITEMS_SIZE; i++) {
            // Each index picks its string and x anchor; the y position comes from the rect's
            // baseline below.
            String text = "";
            int textStart = 0;
            if (0 == i) {
                text = mTotalCalorieTitle;
                textStart = mTextsRect[i].left;
            } else if (1 == i) {
                // UI 模式 1 为隐私模式
                if (getUiMode() == UiMode.MODE_PRIVACY || null == mFatCalorieData) {
                    // Used both in privacy mode and before any data arrives.
                    text = mPrivacyDefVal + mDefaultUnit;
                } else {
                    // The unit's plural form is chosen from the raw calorie count. For example, in
                    // English 1 selects the singular form and 250 selects the plural form.
                    text = DataUtils.getFormatActivityData(mFatCalorieData.getTotalCalorie(),
                            Constants.DailyActivityMaxData.MAX_BURN_CALORIES) + mContext.getResources().getQuantityString(
                            TEXT_DEFAULT_UNIT, mFatCalorieData.getTotalCalorie());
                }
                // Right edge, because this paint is right-aligned.
                textStart = mTextsRect[i].right;
            } else if (2 == i) {
                text = mDynamicCalorieTitle;
                textStart = mTextsRect[i].left;
            } else if (3 == i) {
                if (getUiMode() == UiMode.MODE_PRIVACY || null == mFatCalorieData) {
                    text = mPrivacyDefVal + mDefaultUnit;
                } else {
                    text = DataUtils.getFormatActivityData(mFatCalorieData.getDynamicCalorie(),
                            Constants.DailyActivityMaxData.MAX_BURN_CALORIES) + mContext.getResources().getQuantityString(
                            TEXT_DEFAULT_UNIT, mFatCalorieData.getDynamicCalorie());
                }
                textStart = mTextsRect[i].right;
            } else if (4 == i) {
                text = mBasicCalorieTitle;
                textStart = mTextsRect[i].left;
            } else if (5 == i) {
                if (getUiMode() == UiMode.MODE_PRIVACY || null == mFatCalorieData) {
                    text = mPrivacyDefVal + mDefaultUnit;
                } else {
                    text = DataUtils.getFormatActivityData(mFatCalorieData.getBasicCalorie(),
                            Constants.DailyActivityMaxData.MAX_BURN_CALORIES) + mContext.getResources().getQuantityString(
                            TEXT_DEFAULT_UNIT, mFatCalorieData.getBasicCalorie());
                }
                textStart = mTextsRect[i].right;
            }
            // The baseline is computed from the paint and rect, so the text is placed vertically
            // within its rect rather than at the rect's top.
            canvas.drawText(text, textStart, TextUtil.getTextBaseLine(mTextsPaint[i],
                    mTextsRect[i]), mTextsPaint[i]);
        }
    }

    /**
     * 设置矩形颜色
     */
    private void updateRectangleColor() {
        for (int i = 0; i < RECTANGLE_ITEMS_SIZE; i++) {
            // In colorful style square 0 takes the dynamic color and square 1 the basic color;
            // otherwise both take the primary color. With a null style the paints keep their
            // current color.
            if (null != mCurStyle && mCurStyle.isColorfulStyle()) {
                mRectanglePaint[i].setColor(i == 0 ?
                        TEXT_COLOR_DYNAMIC_CALORIE : TEXT_COLOR_BASIC_CALORIE);
            } else if (null != mCurStyle) {
                mRectanglePaint[i].setColor(mCurStyle.getPrimaryColor());
            }
        }
    }

    /**
     * 设置文字颜色
     */
    private void updateTextColor() {
        for (int i = 0; i < TEXT_ITEMS_SIZE; i++) {
            if (null != mCurStyle && mCurStyle.isColorfulStyle()) {
                // Colors go by row pair: 0–1 total, 2–3 dynamic, 4–5 basic, so each title and its
                // value match.
                mTextsPaint[i].setColor(0 == i || 1 == i ?
                        TEXT_COLOR_TOTAL_CALORIE : 2 == i || 3 == i ?
                        TEXT_COLOR_DYNAMIC_CALORIE : TEXT_COLOR_BASIC_CALORIE);
            } else if (null != mCurStyle) {
                int primaryColor = mCurStyle.getPrimaryColor();
                mTextsPaint[i].setColor(primaryColor);
            }
        }
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        // The graphic gets the new style before the text and square paints are recolored; all
        // three are used together on the next onDraw.
        mDrawable.setStyle(mCurStyle);
        updateTextColor();
        updateRectangleColor();
    }
}
