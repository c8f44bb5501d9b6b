/*
 * Watch face engine built on the video-view engine that sets a one-second update interval and
 * handles complication updates. Data for an id listed in complicationDrawableIds is stored in
 * complicationDataMap and pushed into the matching ComplicationDrawable when one exists, and then
 * a redraw is requested; unknown ids are only logged. Separately, data for complication 1000 is
 * parsed as an integer battery level and also triggers a redraw. Two helpers turn dimension
 * resources into a Rect and resolve drawable names to ids.
 */
package watchface.astronaut2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import app.host.WatchFaceRegistry;
import app.watchface.engine.AnimLog;
import app.watchface.media.video.VideoViewWatchFaceEngine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationDrawable;

import java.util.concurrent.TimeUnit;

public class Astronaut2Engine extends VideoViewWatchFaceEngine {

    /**
     * 1000 ms, assigned to the inherited updateInterval in the constructor after super(context)
     * returns.
     */
    public static final long UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Last value parsed from complication 1000; it is 0 until such data arrives and stays
     * unchanged when the text is not an integer.
     */
    public int batteryLevel;
    public Astronaut2Engine(Context context) {
        super(context);
        updateInterval = UPDATE_INTERVAL_MS;
    }

    /**
     * Each dimension is rounded on its own, and right and bottom come from left plus width and top
     * plus height: left 10.4 and width 20.6 round to 10 and 21, so right is 31.
     */
    public final Rect dimenRect(int leftId, int topId, int widthId, int heightId) {
        int left = Math.round(context.getResources().getDimension(leftId));
        int top = Math.round(context.getResources().getDimension(topId));
        int width = Math.round(context.getResources().getDimension(widthId));
        int height = Math.round(context.getResources().getDimension(heightId));
        return new Rect(left, top, left + width, top + height);
    }

    public final int getDrawableId(String resName) {
        // getIdentifier returns 0 when this package has no drawable of that name, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public boolean isComplicationEnabled() {
        return true;
    }

    @Override
    public void onComplicationDataUpdate(int complicationId, ComplicationData dat) {
        SdkDebugLog.d("WatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] complicationId="
                + complicationId + "  complicationData=" + dat);
        if (dat == null) {
            SdkDebugLog.d("ComplicationWatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] complicationData is null");
        } else {
            boolean idExisted = false;
            // Linear scan; a null id array counts as no match.
            if (complicationDrawableIds != null) {
                for (int i = 0; i < complicationDrawableIds.length; i++) {
                    if (complicationDrawableIds[i] == complicationId) {
                        idExisted = true;
                        break;
                    }
                }
            }
            // An unknown id is logged together with the whole id list, and its data is not stored.
            if (!idExisted) {
                SdkDebugLog.d("ComplicationWatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawableIds.length = "
                        + (complicationDrawableIds == null ? 0 : complicationDrawableIds.length) + " complicationId = " + complicationId);
                for (int i = 0; complicationDrawableIds != null && i < complicationDrawableIds.length; i++) {
                    SdkDebugLog.d("ComplicationWatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawableIds[" + i + "]=" + complicationDrawableIds[i]);
                }
            } else {
                dat.getType();
                // Replaces earlier data for this id; the data is stored even when no drawable
                // exists for it below.
                complicationDataMap.put(complicationId, dat);
                ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);
                if (complicationDrawable == null) {
                    SdkDebugLog.e("ComplicationWatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawables.size() = "
                            + complicationDrawables.size());

                    for (int i = 0; i < complicationDrawables.size(); i++) {
                        SdkDebugLog.e("ComplicationWatchFaceEngine", Astronaut2Engine.class.getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawables.keyAt(" + i + ") = " + complicationDrawables.keyAt(i));
                    }
                } else {
                    complicationDrawable.setComplicationData(dat);
                }
                // postInvalidate queues a redraw and may be called off the UI thread; it runs
                // whether or not a drawable was found.
                engineView.postInvalidate();
            }
        }

        AnimLog.info("Astronaut2WatchFaceEngine", "[onComplicationDataUpdate] complicationId = " + complicationId);
        // Complication 1000 delivers the battery level as text.
        if (1000 == complicationId && null != dat && 0 != dat.getType()) {
            ComplicationText parcelData = (ComplicationText) dat.getParcelData();
            if (null != parcelData) {
                String text = (String) parcelData.getText(Astronaut2Engine.this.context, System.currentTimeMillis());
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Only whole-number text parses: "85" sets 85, while "85%" throws and is
                        // logged below. No range limit is applied to the parsed value.
                        batteryLevel = Integer.parseInt(text);
                        AnimLog.info("Astronaut2WatchFaceEngine", "[onComplicationDataUpdate] battery level = " + batteryLevel);
                        Astronaut2Engine.this.engineView.postInvalidate();
                    } catch (NumberFormatException e) {
                        AnimLog.warn("Astronaut2WatchFaceEngine", "[onComplicationDataUpdate] invalid data: " + text);
                    }
                }
            }
        }
    }

    public float centerX;
    public float centerY;
    public float scaleX;
    public float scaleY;
    public float hourAngle;
    public float minuteAngle;
    public Rect bounds;
    public Rect batteryBounds;
    public Rect hourBounds;
    public Rect minuteBounds;
    public Rect secondBounds;
    public Rect colonBounds;
    public Rect amPmBounds;
    public Rect weekBounds;
    public String[] labels;
    public TextPaint textPaint;
    public Paint bitmapPaint;
    public Bitmap backgroundBitmap;
    public Bitmap hourHandBitmap;
    public Bitmap minuteHandBitmap;
    public Bitmap[] hourHandFrames;
    public Bitmap[] minuteHandFrames;
    public Bitmap secondHandBitmap;
    public Bitmap batteryIcon;
    /**
     * Typed as the registry's marker interface, the same type WatchFaceRegistry.getSession
     * returns.
     */
    public WatchFaceRegistry.EditSessionBase editSession;
    public Bitmap[] digitBitmaps;
    public Bitmap[] batteryBitmaps;
    public Bitmap colonBitmap;
    public Bitmap ampmBitmap;
    public Bitmap amBitmap;
    public Bitmap pmBitmap;
    public Bitmap secondBitmap;
    public Rect highHourRect;
    public Rect lowHourRect;
    public Rect highMinuteRect;
    public Rect lowMinuteRect;
    public Rect colonRect;
    public Rect batteryRect;
    public Rect ampmRect;
    public Rect secondRect;
    public int secondTextSize;
    public int dateWeekTextSize;
    public int secondX;
    public int secondY;
    public int dateWeekX;
    public int dateWeekY;
    public String[] weekNames;
}
