package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.utils.TextUtil;

/**
 * Draws one line of text inside a rect: centred vertically, placed by the alignment, shrunk so that
 * at least the minimum number of characters fits, and ellipsized past the rect's width.
 */
public class TextRenderer {
    public TextPaint mPaint = new TextPaint();
    public CharSequence mText;
    public Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;
    public int mMinCharactersShown;

    public void setText(CharSequence text) {
        mText = text;
    }

    public void setPaint(TextPaint paint) {
        mPaint = paint;
    }

    public void setAlignment(Layout.Alignment alignment) {
        mAlignment = alignment;
    }

    public void setMinimumCharactersShown(int minCharactersShown) {
        mMinCharactersShown = minCharactersShown;
    }

    public void draw(Canvas canvas, Rect bounds) {
        if (TextUtils.isEmpty(mText) || bounds.isEmpty()) {
            return;
        }
        TextPaint paint = new TextPaint(mPaint);
        paint.setTextAlign(Paint.Align.LEFT);
        int minChars = Math.min(mMinCharactersShown, mText.length());
        // text widths don't scale evenly with the size: step down until the characters fit
        while (minChars > 0 && paint.getTextSize() > 1
                && paint.measureText(mText, 0, minChars) > bounds.width()) {
            paint.setTextSize(paint.getTextSize() - 1);
        }
        CharSequence text = mText;
        float width = paint.measureText(text, 0, text.length());
        if (width > bounds.width()) {
            text = TextUtils.ellipsize(mText, paint, bounds.width(), TextUtils.TruncateAt.END);
            width = paint.measureText(text, 0, text.length());
        }
        float x;
        if (mAlignment == Layout.Alignment.ALIGN_NORMAL) {
            x = bounds.left;
        } else if (mAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
            x = bounds.right - width;
        } else {
            x = bounds.exactCenterX() - width / 2;
        }
        canvas.drawText(text, 0, text.length(), x, TextUtil.getTextBaseLine(paint, bounds), paint);
    }
}
