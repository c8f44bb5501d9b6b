/*
 * Draws a complication as one line of text with an icon stacked just above it, over either a
 * pill-shaped background or a ranged progress border. onBoundsChanged derives the text rectangle,
 * the text size and the icon rectangle from the complication bounds. onDataChanged loads the
 * single-colour and colourful icons and takes a snapshot of the text. onStyleChanged and
 * onLocaleChanged refresh the paints, and onDraw paints the background, the ranged border, the
 * text and then the icon. The icon rectangle is anchored to mTextBounds.top, so the text bounds
 * must exist before the icon bounds are computed.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderRender;

public class IconTextComplicationRender extends ComplicationRender {
    /**
     * Fraction of the complication width used for the icon when its drawable is square; the height
     * always uses this fraction.
     */
    public static final float ICON_RADIUS_SCALE = 0.428f;
    /**
     * Wider width fraction, used when the loaded icon's minimum width and height differ.
     */
    public static final float ICON_RADIUS_SCALE_LARGE = 0.625f;
    /**
     * Passed to the TextRenderer as the minimum number of characters it should keep visible.
     */
    public static final int MIN_CHAR_SHOWN = 5;
    public static final String TAG = "IconTextComplicationRender";
    public static final float TEXT_HEIGHT_SCALE = 0.25f;
    /**
     * Horizontal inset of the text on each side, as a fraction of the complication width.
     */
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    /**
     * Gap between the bottom of the text rectangle and the bottom of the complication, as a
     * fraction of the height.
     */
    public static final float TEXT_MARGIN_TOP_SCALE = 0.179f;
    public static final float TEXT_SIZE_SCALE = 0.25f;
    /**
     * Null when the data carries no colourful icon, which makes drawIcon fall back to the
     * single-colour icon.
     */
    public Drawable mColorfulIconDrawable;
    public RangedBorderRender mRangedRender;
    public Drawable mSingleColorIconDrawable;
    public TextPaint mTextPaint;
    public TextRenderer mTextRender = new TextRenderer();
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();
    public Rect mComplicationBounds = new Rect();
    public Rect mTextBounds = new Rect();
    public Rect mIconBounds = new Rect();
    /**
     * Text captured at the last data change; it is not recomputed at draw time.
     */
    public String mText = "";
    /**
     * Loaded from resources in the constructor and shown in place of the data while privacy mode
     * is active.
     */
    public String mPrivacyDefVal = "";
    /**
     * Shown instead of mText when the data is inactive and inactive reset is supported.
     */
    public String mObsoleteDefVal = "";
    public float mTextSize = 0;

    public IconTextComplicationRender(Context context) {
        super(context);
        initPaint();
        this.mPrivacyDefVal = context.getString(R.string.privacy_mode_default_value);
        this.mObsoleteDefVal = context.getString(R.string.complicationDrawable_default_text);
    }

    /**
     * Places the icon centred horizontally, with its bottom edge on the text's top edge. For
     * bounds of 0,0,100,100 with the text top at 58, the icon is 42 wide, inset 29 on each side,
     * and spans 16 to 58. When enlarged, the width becomes 62 (inset 19) while the height stays
     * 42.
     */
    private void calcIconBounds(boolean isShouldEnlarge) {
        if (this.mComplicationBounds == null) {
            SdkDebugLog.d(TAG, "[calcIconBounds] mComplicationBounds is null");
            return;
        }
        float widthScale = isShouldEnlarge ? ICON_RADIUS_SCALE_LARGE : ICON_RADIUS_SCALE;
        int iconWidth = (int) (this.mComplicationBounds.width() * widthScale);
        int iconHeight = (int) (this.mComplicationBounds.height() * ICON_RADIUS_SCALE);
        // The inset is split evenly between the two sides, so an odd remainder leaves the icon one
        // pixel narrower than iconWidth.
        this.mIconBounds.set(this.mComplicationBounds);
        this.mIconBounds.inset((this.mComplicationBounds.width() - iconWidth) / 2, 0);
        // Depends on mTextBounds already being set by onBoundsChanged; otherwise the icon would
        // sit above a zero top.
        this.mIconBounds.bottom = this.mTextBounds.top;
        this.mIconBounds.top = this.mIconBounds.bottom - iconHeight;
    }

    private void drawBackground(Canvas canvas) {
        // When ranged progress is enabled the background is skipped, because the ranged border is
        // drawn in its place.
        if (!this.mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            // Corner radii of half the width and half the height round both ends fully into a
            // pill, or an ellipse.
            canvas.drawRoundRect(this.mBackgroundBounds, this.mBackgroundBounds.width() / 2.0f, this.mBackgroundBounds.height() / 2.0f, this.mBackgroundPaint);
        }
    }

    private void drawColorfulIcon(Canvas canvas) {
        if (this.mColorfulIconDrawable != null) {
            this.mColorfulIconDrawable.setBounds(this.mIconBounds);
            this.mColorfulIconDrawable.draw(canvas);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        if (!this.mComplicationData.isRangedProgressEnable()) {
            return;
        }
        // The existing instance is passed in and the returned one replaces it; a null result skips
        // drawing the border.
        this.mRangedRender = RangedBorderRender.createRangedBorderRenderNeeded(this.mContext, this.mRangedRender, this.mComplicationData);
        if (this.mRangedRender != null) {
            updateRangedRenderFields();
            // The border is drawn in privacy form only when the UI mode is privacy and the
            // complication supports it.
            this.mRangedRender.draw(canvas, UiMode.MODE_PRIVACY == getUiMode() && isSupportPrivacyMode());
        }
    }

    private void drawSingleColorIcon(Canvas canvas) {
        if (this.mSingleColorIconDrawable != null) {
            this.mSingleColorIconDrawable.setBounds(this.mIconBounds);
            // The tint is applied on every draw, so a style change recolours the icon without
            // reloading it.
            this.mSingleColorIconDrawable.setTint(this.mCurStyle.getPrimaryColor());
            this.mSingleColorIconDrawable.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        String text;
        // Privacy takes precedence, then live data (active, or reset not supported); otherwise the
        // obsolete default text is shown.
        if ( UiMode.MODE_PRIVACY == getUiMode() && isSupportPrivacyMode()) {
            text = getPrivacyModeText();
        } else if (this.mComplicationData.isActive(System.currentTimeMillis()) || !isSupportInActiveReset()) {
            text = this.mText;
        } else {
            text = this.mObsoleteDefVal;
        }
        this.mTextRender.setText(text);
        this.mTextRender.draw(canvas, this.mTextBounds);
    }

    private void initPaint() {
        this.mTextPaint = new TextPaint();
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setStyle(Paint.Style.FILL);
        this.mTextPaint.setTypeface(getTypeface());
        this.mTextPaint.setFakeBoldText(true);
        this.mTextRender.setPaint(this.mTextPaint);
        this.mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        this.mBackgroundPaint.setAntiAlias(true);
    }

    private void loadColorfulIcon() {
        // A missing icon clears the previous drawable so that a stale icon from earlier data is
        // not drawn.
        Icon colorfulIcon = this.mComplicationData.getColorfulModeIcon();
        if (colorfulIcon == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            this.mColorfulIconDrawable = null;
            return;
        }
        this.mColorfulIconDrawable = colorfulIcon.loadDrawable(this.mContext);
        if (this.mColorfulIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
            return;
        }
        // Mutating gives this drawable its own state, so setBounds and setTint do not affect other
        // drawables loaded from the same icon.
        this.mColorfulIconDrawable.mutate();
        // A non-square icon gets the wider layout. Whichever icon loads last decides the final
        // icon bounds, and both icons share them.
        calcIconBounds(this.mColorfulIconDrawable.getMinimumWidth() != this.mColorfulIconDrawable.getMinimumHeight());
    }

    private void loadSingleColorIcon() {
        Icon icon = this.mComplicationData.getIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            this.mSingleColorIconDrawable = null;
            return;
        }
        this.mSingleColorIconDrawable = icon.loadDrawable(this.mContext);
        if (this.mSingleColorIconDrawable != null) {
            this.mSingleColorIconDrawable.mutate();
            calcIconBounds(this.mSingleColorIconDrawable.getMinimumWidth() != this.mSingleColorIconDrawable.getMinimumHeight());
            return;
        }
        SdkDebugLog.e(TAG, "[loadSingleColorIcon] IconDrawable is null");
    }

    private void updateRangedRenderFields() {
        this.mRangedRender.setComplicationData(this.mComplicationData);
        this.mRangedRender.setBounds(this.mComplicationBounds);
        this.mRangedRender.setStyle(this.mCurStyle);
    }

    public String getPrivacyModeText() {
        return this.mPrivacyDefVal;
    }

    public void onBoundsChanged(Rect rect) {
        this.mComplicationBounds.set(rect);
        this.mBackgroundBounds.set(rect);
        int marginStart = (int) (rect.width() * TEXT_MARGIN_START_SCALE);
        int marginBottom = (int) (rect.height() * TEXT_MARGIN_TOP_SCALE);
        int textHeight = (int) (rect.height() * TEXT_HEIGHT_SCALE);
        this.mTextBounds.set(rect.left + marginStart, (rect.bottom - marginBottom) - textHeight, rect.right - marginStart, rect.bottom - marginBottom);
        // For example, a width of 100 gives a text size of 25.
        this.mTextSize = TEXT_SIZE_SCALE * rect.width();
        this.mTextPaint.setTextSize(this.mTextSize);
        // Resets the icon to the square layout; it is recomputed when data next loads the icons.
        calcIconBounds(false);
    }

    public void onDataChanged() {
        loadSingleColorIcon();
        loadColorfulIcon();
        // The text is resolved once against the current time, so time-dependent text changes only
        // on the next data update.
        this.mText = this.mComplicationData.getText().getText(this.mContext, System.currentTimeMillis()).toString();
    }

    /**
     * The icon is drawn after the text, so it paints on top wherever the two overlap.
     */
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    public void onLocaleChanged() {
        // initPaint builds a fresh TextPaint with the current typeface, which loses the earlier
        // size and colour; the next lines restore them.
        initPaint();
        this.mTextPaint.setTextSize(this.mTextSize);
        this.mTextPaint.setColor(this.mCurStyle.getPrimaryColor());
        this.mTextRender.setPaint(this.mTextPaint);
    }

    public void onStyleChanged() {
        // The background paint takes the tertiary colour, while the text takes the primary colour.
        this.mTextPaint.setColor(this.mCurStyle.getPrimaryColor());
        this.mBackgroundPaint.setColor(this.mCurStyle.getTertiaryColor());
        this.mTextRender.setPaint(this.mTextPaint);
    }

    private void drawIcon(Canvas canvas) {
        // The colourful icon is used only when the style is colourful and that icon actually
        // loaded; every other case draws the tinted single-colour icon.
        if (this.mCurStyle.isColorfulStyle() && this.mColorfulIconDrawable != null) {
            drawColorfulIcon(canvas);
        } else {
            drawSingleColorIcon(canvas);
        }
    }
}
