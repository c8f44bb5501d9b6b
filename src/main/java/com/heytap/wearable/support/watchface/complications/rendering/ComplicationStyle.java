/*
 * Derives a four-colour palette from one primary colour and keeps two such palettes: a normal one
 * set by updateStyle and a colorful one that starts as white and is later taken from
 * ComplicationData. A primary colour of 0 marks colorful mode, and from then on every getter reads
 * the colorful palette instead of the normal one. The constructor fills both palettes. Within each
 * palette, the secondary colour is the primary with its HSV saturation lowered by 0.2, and the
 * tertiary and quaternary colours pass the primary to ColorUtils.setAlphaComponent with 0.2f and
 * 0.4f.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Color;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;

public class ComplicationStyle {

  public static final int DEFAULT_COLORFUL_PRIMARY_COLOR = 0xffffffff;
  public static final String TAG = "ComplicationStyle";
  public int mPrimaryColor;
  public boolean mIsColorfulStyle;
  public int mSecondaryColor;
  public int mTertiaryColor;
  public int mQuaternaryColor;
  public int mColorfulPrimaryColor;
  public int mColorfulSecondaryColor;
  public int mColorfulTertiaryColor;
  public int mColorfulQuaternaryColor;

  public ComplicationStyle(int primaryColor) {
    updateStyle(primaryColor);
    setColorfulColors(DEFAULT_COLORFUL_PRIMARY_COLOR);
  }

  public static ComplicationStyle createWithPrimaryColor(int primaryColor) {
    return new ComplicationStyle(primaryColor);
  }

  /**
   * HSVToColor(float[]) always returns an opaque colour, so any alpha in the primary colour is
   * lost in the secondary colour.
   */
  private int calcSecondaryColorWithPrimary(int primaryColor) {
    float[] hsv = new float[3];
    Color.colorToHSV(primaryColor, hsv);
    hsv[1] -= 0.2f;
    return Color.HSVToColor(hsv);
  }

  private int calcTertiaryColorWithPrimary(int primaryColor) {
    return ColorUtils.setAlphaComponent(primaryColor, 0.2f);
  }

  private int calcQuaternaryColorWithPrimary(int primaryColor) {
    return ColorUtils.setAlphaComponent(primaryColor, 0.4f);
  }

  private void setNormalColors(int primaryColor) {
    mPrimaryColor = primaryColor;
    mSecondaryColor = calcSecondaryColorWithPrimary(primaryColor);
    mTertiaryColor = calcTertiaryColorWithPrimary(primaryColor);
    mQuaternaryColor = calcQuaternaryColorWithPrimary(primaryColor);
  }

  private void setColorfulColors(int primaryColor) {
    mColorfulPrimaryColor = primaryColor;
    mColorfulSecondaryColor = calcSecondaryColorWithPrimary(primaryColor);
    mColorfulTertiaryColor = calcTertiaryColorWithPrimary(primaryColor);
    mColorfulQuaternaryColor = calcQuaternaryColorWithPrimary(primaryColor);
  }

  public void updateStyle(int primaryColor) {
    SdkDebugLog.d(TAG,
        "[updateStyle] primaryColor:" + String.format("#%08x", primaryColor));
    // Zero (fully transparent black) is the only value that turns on colorful mode. The normal
    // palette is still computed from that zero, but the getters stop reading it while the flag is
    // set.
    mIsColorfulStyle = (primaryColor == 0);
    setNormalColors(primaryColor);
  }

  public boolean isColorfulStyle() {
    return mIsColorfulStyle;
  }

  public int getPrimaryColor() {
    return mIsColorfulStyle ? mColorfulPrimaryColor : mPrimaryColor;
  }

  public int getSecondaryColor() {
    return mIsColorfulStyle ? mColorfulSecondaryColor : mSecondaryColor;
  }

  public int getTertiaryColor() {
    return mIsColorfulStyle ? mColorfulTertiaryColor : mTertiaryColor;
  }

  public int getQuaternaryColor() {
    return mIsColorfulStyle ? mColorfulQuaternaryColor : mQuaternaryColor;
  }

  /**
   * Replaces only the colorful palette and leaves the mode flag alone. Any exception, including a
   * NullPointerException when data is null, falls back to white.
   */
  public void updateColorfulStyle(ComplicationData data) {
    int dominantColor;
    try{
      dominantColor = data.getColorfulModeColor();
    } catch (Exception e) {
      SdkDebugLog.e(TAG, "[updateColorfulStyle] occurred exception " + e.getMessage());
      dominantColor = DEFAULT_COLORFUL_PRIMARY_COLOR;
    }
    setColorfulColors(dominantColor);
  }
}
