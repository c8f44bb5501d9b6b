/*
 * Draws a SpannableString one span run at a time, with the start point scaled from the bounds;
 * when no string has been set it uses TextRenderer's own draw instead. The string's length picks
 * which scale constants set the start. Each run between CharacterStyle transitions is drawn on the
 * shared mPaint, whose text size stays changed after draw returns. The scale fields are static and
 * not final, so changing one affects every instance.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;

public class SpannableTextRenderer extends TextRenderer {

  public SpannableString mSpannableString;

  public static float TEXT_LEFT_PADDING_SCALE = 0.35f;
  public static float TEXT_TOP_PADDING_SCALE = 0.61f;
  public static float OTHER_TEXT_LEFT_PADDING_SCALE = 0.16f;
  public static float OTHER_TEXT_TOP_PADDING_SCALE = 0.59f;
  public static float THIRD_TEXT_LEFT_PADDING_SCALE = 0.2115f;

  @Override public void draw(Canvas canvas, Rect bounds) {
    if (mSpannableString == null) {
      super.draw(canvas, bounds);
      return;
    }
    float left;
    float top;
    // Example with bounds left 0, width 100, top 0, height 100: one or two characters start at x
    // 35 and baseline 61, three characters at x 21.15, and longer text at x 16, baseline 59.
    if (mSpannableString.length() == 1 || mSpannableString.length() == 2) {
      left = bounds.left + bounds.width() * TEXT_LEFT_PADDING_SCALE;
      top = bounds.top + (bounds.height()) * TEXT_TOP_PADDING_SCALE;
    } else if (mSpannableString.length() == 3) {
      left = bounds.left + bounds.width() * THIRD_TEXT_LEFT_PADDING_SCALE;
      top = bounds.top + (bounds.height()) * TEXT_TOP_PADDING_SCALE;
    } else {
      left = bounds.left + bounds.width() * OTHER_TEXT_LEFT_PADDING_SCALE;
      top = bounds.top + (bounds.height()) * OTHER_TEXT_TOP_PADDING_SCALE;
    }

    float lastLeft = left;
    // iterate to set style
    for (int curIndex = 0; curIndex < mSpannableString.length();) {
      int nextIndex = mSpannableString.nextSpanTransition(curIndex, mSpannableString.length(),
          CharacterStyle.class);
      AbsoluteSizeSpan[] absoluteSizeSpans =
          mSpannableString.getSpans(curIndex, nextIndex, AbsoluteSizeSpan.class);
      float nextLeft;
      if (absoluteSizeSpans.length > 0) {
        // When several size spans overlap the run, only the first one found sets the size.
        int textSize = absoluteSizeSpans[0].getSize();
        mPaint.setTextSize(textSize);
        nextLeft = lastLeft + mPaint.measureText(mSpannableString, curIndex, nextIndex);
      } else {
        // A run with no size span keeps whatever text size mPaint last had, and the pen moves
        // forward by twice that run's measured width.
        nextLeft = lastLeft + 2 * mPaint.measureText(mSpannableString, curIndex, nextIndex);
      }

      // The y value is the text baseline, and it is the same for all runs.
      canvas.drawText(mSpannableString, curIndex, nextIndex, lastLeft, top, mPaint);
      lastLeft = nextLeft;
      curIndex = nextIndex;
    }
  }

  public void setSpannableString(SpannableString spannableString) {
    mSpannableString = spannableString;
  }
}
