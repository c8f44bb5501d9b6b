/*
 * Solid-arc renderer for the SOLID_FULL style, with the base drawing and a stroke width taken from
 * the x2 dimension.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;

/**
 * 完整圆环风格的实线进度条
 */
public class RangedSolidFullBorderRender extends RangedBaseSolidRender{
    public static final int STROKE_WIDTH_ID = R.dimen.x2;

    public RangedSolidFullBorderRender(Context context, ComplicationData complicationData,
                                   @RangedBorderStyle int borderStyle) {
        super(context, complicationData, borderStyle);
        // Runs after super, whose init created the paints this call writes to; being positive, the
        // width stops setBounds from replacing it with x6.
        setStrokeWidth(mContext.getResources().getDimension(STROKE_WIDTH_ID));
    }
}
