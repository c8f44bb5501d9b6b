/*
 * Draws a watch-face complication as a large value text above a smaller title, with an optional
 * ranged progress arc drawn by a RangedPathImageBorderRender. onBoundsChanged and onDataChanged
 * compute the layout rectangles from the complication bounds; onDataChanged also reads the title,
 * text, number-or-string mode and extras from the complication data. onDraw then paints the value
 * (or a placeholder bitmap), the arc and the title, in that order. Text sizes are picked from
 * dimension resources while drawing, so mTextSize is scratch state that both draw steps overwrite.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.SpannableTextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedPathImageBorderRender;
import com.heytap.wearable.support.watchface.complications.rendering.utils.LayoutUtils;

public class IconTextColorComplicationRender extends ComplicationRender {
    public static final String TAG = "IconTextColorComplicationRender";
    /**
     * Decoded only the first time no-value data arrives, then reused for every later placeholder
     * draw.
     */
    public Bitmap mDefaultBitmap;
    public Bundle mExtra;
    public boolean isColorfulStyle;
    public boolean mIsNoValue;
    public String mText;
    public TextPaint mTextPaint;
    /**
     * Shared by onDataChanged, drawValueText and drawColorText, and each of them sets it before
     * use, so after onDraw it holds the title size.
     */
    public int mTextSize;
    public TextPaint mValueTextPaint;
    public int mValueSymbolTextSize;
    /**
     * Asset paths loaded in initPaint: the first gives the value paint its typeface and the second
     * gives the title paint its typeface.
     */
    public String OPPO_SANS_CLOCK_MEDIUM = "fonts/OPlusSans2.0_Clock-Medium.ttf";
    public String OPPO_MONTSERRAT_BOLD = "fonts/Montserrat-Medium-number.ttf";
    public static float VALUE_STRING_TEXT_HORIZONTAL_PADDING_SCALE = 0.02f;
    public static float VALUE_STRING_TEXT_VERTICAL_PADDING_SCALE = 0.04f;
    /**
     * Despite the name, this is the fraction of width kept: insetting by (width - 0.59 * width) /
     * 2 on each side leaves about 59% of the width, centred.
     */
    public static float VALUE_TEXT_LEFT_PADDING_SCALE = 0.59f;
    public static float VALUE_TEXT_SCALE = 0.428f;
    public static float VALUE_TEXT_VERTICAL_PADDING_SCALE = 0.07f;
    public SpannableTextRenderer mValueTextRender = new SpannableTextRenderer();

    public RangedPathImageBorderRender mRangedRender;
    public RectF mBackgroundBounds = new RectF();
    public Rect mComplicationBounds = new Rect();
    public Rect mDefaultValueBounds = new Rect();
    public Rect mNumberTitleBounds = new Rect();
    public Rect mStringTitleBounds = new Rect();
    public Rect mValueTextBounds = new Rect();
    /**
     * Starts true, so bounds computed before any data arrives use the number-mode title layout.
     */
    public boolean mIsNumberText = true;
    public boolean isBigWatchface;
    public String mTitle = "";

    public IconTextColorComplicationRender(Context context) {
        super(context);
        initPaint();
        // Gets the data present at construction; onDataChanged and each ranged draw replace it
        // with the current data.
        mRangedRender = new RangedPathImageBorderRender(mContext, mComplicationData);
        isBigWatchface = LayoutUtils.isBigWatchface(context);
    }

    /**
     * Example for a 100x100 bound at the origin: parentLeft 30, parentTop 50, offset 2, top 5,
     * giving the rect (30, 47, 70, 52).
     */
    private void calcDefaultValueBounds(Rect bound) {
        int parentLeft = (int) (bound.width() * 0.3f);
        int parentTop = (int) (bound.height() * 0.5f);
        int parentOffset = (int) (bound.height() * 0.02f);
        int top = (int) (bound.height() * 0.05f);
        mDefaultValueBounds.set(bound.left + parentLeft, bound.top + parentTop + parentOffset - top, bound.right - parentLeft, bound.bottom - parentTop + parentOffset);
    }

    /**
     * Only the rect for the current mode is updated, and the other keeps its last values. Number
     * mode, for 200x200 at the origin: parentLeft 23, offset 49, giving (22, 152, 177, 200).
     * String mode: offset 8, height 50, giving (23, 142, 177, 192).
     */
    private void calcTextBounds(Rect bound) {
        if (mIsNumberText) {
            int parentLeft = (int) (bound.width() * 0.116f);
            int parentOffset = (int) (bound.height() * 0.246f);
            mNumberTitleBounds.set(bound.left + parentLeft - 1, bound.bottom - parentOffset + 1, bound.right - parentLeft, bound.bottom);
        } else {
            int parentLeft = (int) (bound.width() * 0.116f);
            int parentOffset = (int) (bound.height() * 0.040f);
            int parentTitleHeight = (int) (bound.height() * 0.25f);
            mStringTitleBounds.set(bound.left + parentLeft, bound.bottom - parentOffset - parentTitleHeight, bound.right - parentLeft, bound.bottom - parentOffset);
        }
    }

    @Override
    public void onBoundsChanged(Rect bound) {
        SdkDebugLog.d(TAG, "[onBoundsChanged].");
        // Must be set before calcValueTextBounds, which reads only this field.
        mComplicationBounds.set(bound);
        mBackgroundBounds.set(bound);
        // Title bounds come first because calcValueTextBounds anchors the value box to the top of
        // the title rect.
        calcTextBounds(bound);
        calcValueTextBounds();
        calcDefaultValueBounds(bound);
    }

    @Override
    public void onDataChanged() {
        mRangedRender.setComplicationData(mComplicationData);
        mIsNumberText = mComplicationData.isNumberText();
        mExtra = mComplicationData.getExtra();
        // Title and text are turned into Strings once here at the current time, so drawing shows
        // this snapshot until the data changes again.
        mTitle = mComplicationData.getTitle().getText(mContext, System.currentTimeMillis()).toString();
        mText = mComplicationData.getText().getText(mContext, System.currentTimeMillis()).toString();
        SdkDebugLog.d(TAG, "[onDataChanged]. mTitle:" + mTitle + " mText:" + mText);
        if (mIsNumberText) {
            mTextSize = (int) mContext.getResources().getDimension(R.dimen.x18);
            // Fake bold is switched on only for number-mode titles.
            mTextPaint.setFakeBoldText(true);
        } else {
            mTextSize = (int) mContext.getResources().getDimension(R.dimen.x23);
            mTextPaint.setFakeBoldText(false);
        }
        // A dash in the text means there is no value; a placeholder image is drawn instead
        mIsNoValue = mText.contains("-");
        if (mIsNoValue) {
            if (mDefaultBitmap == null) {
                mDefaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_value_image);
            }
            // Uses the base class mBounds rather than mComplicationBounds.
            calcDefaultValueBounds(mBounds);
        }
        mTextPaint.setTextSize(mTextSize);
        // Recomputed because mIsNumberText may have flipped, which changes both the title rect in
        // use and the value layout.
        calcTextBounds(mBounds);
        calcValueTextBounds();
    }

    @Override
    public void onLocaleChanged() {

    }

    @Override
    public void onStyleChanged() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Read on every draw so a style switch shows without a data change.
        isColorfulStyle = mCurStyle.isColorfulStyle();
        mRangedRender.setColorfulStyle(isColorfulStyle);
        // Order decides layering: value first, the arc over it, the title on top.
        drawValueText(canvas);
        drawRangedProgress(canvas);
        drawColorText(canvas);
    }


    private void initPaint() {
        // Runs from the constructor, before mRangedRender exists, so both paints are ready before
        // any draw.
        mTextSize = (int) mContext.getResources().getDimension(R.dimen.x18);
        mValueSymbolTextSize = (int) mContext.getResources().getDimension(R.dimen.x22);
        mValueTextPaint = new TextPaint();
        mValueTextPaint.setAntiAlias(true);
        mValueTextPaint.setStyle(Paint.Style.FILL);
        mValueTextPaint.setTypeface(FontUtils.getFont(mContext, OPPO_SANS_CLOCK_MEDIUM));
        mValueTextPaint.setColor(Color.WHITE);
        mValueTextPaint.setTextSize(mTextSize);
        mValueTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(FontUtils.getFont(mContext, OPPO_MONTSERRAT_BOLD));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Number mode, for 200x200 at the origin: the inset of 41 keeps x 41 to 159, the margin is 14,
     * bottom = 152 - 14 = 138, and top = 138 - 85 - 1 = 52 on a small watch. String mode: bottom =
     * 142 + 8 = 150, which overlaps the title, and left and right spread 4px past the complication
     * edges, overriding the inset.
     */
    private void calcValueTextBounds() {
        if (mComplicationBounds == null) {
            SdkDebugLog.d(TAG, "[calcIconBounds] mComplicationBounds is null");
            return;
        }
        int horizontalPadding = (int) (mComplicationBounds.width() * VALUE_TEXT_LEFT_PADDING_SCALE);
        int valueTextHeight = (int) (mComplicationBounds.height() * VALUE_TEXT_SCALE);
        mValueTextBounds.set(mComplicationBounds);
        if (mIsNumberText) {
            mValueTextBounds.inset((mComplicationBounds.width() - horizontalPadding) / 2, 0);
            int marginVertical = (int) (mComplicationBounds.height() * VALUE_TEXT_VERTICAL_PADDING_SCALE);
            // Big watch faces make the value box one pixel taller than small ones.
            int compensation = isBigWatchface ? -2 : -1;
            mValueTextBounds.bottom = mNumberTitleBounds.top - marginVertical;
            mValueTextBounds.top = mValueTextBounds.bottom - valueTextHeight + compensation;
        } else {
            mValueTextBounds.inset((mComplicationBounds.width() - horizontalPadding) / 2, 0);
            int marginVertical = (int) (mComplicationBounds.height() * VALUE_STRING_TEXT_VERTICAL_PADDING_SCALE);
            mValueTextBounds.bottom = mStringTitleBounds.top + marginVertical;
            int paddingHeight = (int) (mComplicationBounds.width() * VALUE_STRING_TEXT_HORIZONTAL_PADDING_SCALE);
            mValueTextBounds.left = mComplicationBounds.left - paddingHeight;
            mValueTextBounds.right = mComplicationBounds.right + paddingHeight;
            mValueTextBounds.top = mValueTextBounds.bottom - valueTextHeight;
        }
    }

    private void drawValueText(Canvas canvas) {
        SdkDebugLog.d(TAG, "drawValueText mText:" + mText + " mTextSize:" + mTextSize + " mValueTextPaintsise:" + mValueTextPaint.getTextSize());
        boolean isPercent = mText.contains("%");
        if (mIsNoValue) {
            // The bitmap is present here because onDataChanged decodes it whenever mIsNoValue
            // becomes true.
            canvas.drawBitmap(mDefaultBitmap, null, mDefaultValueBounds, null);
            return;
        }
        // The size is chosen by length. With a percent sign, "80%" (length 3) gets the three size
        // and "100%" gets the four size. Without one, "72" gets the two size and "128" the three
        // size.
        if(isPercent){
            if (mText.length() <= 3) {
                mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_percentage_three_textsize);
                mValueSymbolTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_percentage_Symbol_textsize);
            } else if (mText.length() >= 4) {
                mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_percentage_four_textsize);
                mValueSymbolTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_percentage_Symbol_textsize);
            }
        }else{
            if (mText.length() <= 2) {
                mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_two_textsize);
            } else if (mText.length() >= 3) {
                mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_three_textsize);
            }
        }

        mValueTextPaint.setTextSize(mTextSize);
        if (isPercent) {

            // The spans split at the first '%': characters before it use mTextSize, and the '%'
            // and everything after it use the symbol size. If '%' is at index 0, the first span is
            // empty.
            int indexStart = mText.indexOf("%");
            SpannableString ss = new SpannableString(mText);
            ss.setSpan(new AbsoluteSizeSpan(mTextSize), 0, indexStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(mValueSymbolTextSize), indexStart, mText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Left alignment lets SpannableTextRenderer place the mixed-size text in the bounds.
            // Because the paint is shared, the other branch must set CENTER again.
            mValueTextPaint.setTextAlign(Paint.Align.LEFT);
            mValueTextRender.setPaint(mValueTextPaint);
            mValueTextRender.setSpannableString(ss);
            mValueTextRender.draw(canvas, mValueTextBounds);
        } else {
            mValueTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mText, mValueTextBounds.centerX(), TextUtil.getTextBaseLine(mValueTextPaint, mValueTextBounds), mValueTextPaint);
        }

    }

    /**
     * In colorful style the title takes its colour from the complication data, otherwise it is
     * white. The title size is then set from the mode.
     */
    private void drawColorText(Canvas canvas) {
        if (isColorfulStyle) {
            mTextPaint.setColor(mComplicationData.getColorfulModeColor());
        } else {
            mTextPaint.setColor(Color.WHITE);
        }
        if (mIsNumberText) {
            mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_number_title_textsize);
        } else {
            mTextSize = (int) ResourcesUtil.getDimension(mContext, R.dimen.icontext_color_title_textsize);
        }
        mTextPaint.setTextSize(mTextSize);
        if (mIsNumberText) {
            canvas.drawText(mTitle, mNumberTitleBounds.centerX(), TextUtil.getTextBaseLine(mTextPaint, mNumberTitleBounds), mTextPaint);
        } else {
            canvas.drawText(mTitle, mStringTitleBounds.centerX(), TextUtil.getTextBaseLine(mTextPaint, mStringTitleBounds), mTextPaint);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        // Nothing is drawn when ranged progress is off, or when there are no extras. A missing
        // angle key reads as 0 from the Bundle.
        if (!mComplicationData.isRangedProgressEnable()) {
            return;
        }
        updateRangedRenderFields();
        if (mExtra != null) {
            int startAngle = mExtra.getInt(ComplicationData.KEY_START_ANGLE);
            int endAngle = mExtra.getInt(ComplicationData.KEY_END_ANGLE);
            mRangedRender.draw(canvas, startAngle, endAngle);
        }
    }

    private void updateRangedRenderFields() {
        // Called on every ranged draw so the arc always uses the latest data and bounds.
        mRangedRender.setComplicationData(mComplicationData);
        mRangedRender.setBounds(mComplicationBounds);
    }


}
