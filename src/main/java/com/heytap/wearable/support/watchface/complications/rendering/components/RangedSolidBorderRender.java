/*
 * Solid-arc renderer that differs from the base only in its stroke width, the x6 dimension, set
 * once the base has created its paints.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;

public class RangedSolidBorderRender extends RangedBaseSolidRender {
    public static final int STROKE_WIDTH_ID = R.dimen.x6;

    public RangedSolidBorderRender(Context context, ComplicationData complicationData,
                                   @RangedBorderStyle int borderStyle) {
        super(context, complicationData, borderStyle);
        // A positive width here means the base setBounds keeps it rather than loading its own
        // default.
        setStrokeWidth(mContext.getResources().getDimension(STROKE_WIDTH_ID));
    }
}
