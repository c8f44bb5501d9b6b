/*
 * Builds the paints and layout geometry for a digital time readout: hour, minute and second digits
 * plus date, week and step text, drawn by a screenshot-mode drawable. The constructor reads
 * dimension resources to work out the rectangles for the chosen layoutMode, keeping only
 * minuteBounds, and then calls updatePaints to build six text paints through createPaint. Tint
 * colour and shadow settings are read only inside updatePaints, so they must be set before it
 * runs, or it must be called again afterwards. The constructor then sets up an
 * InterpolatedAnimator running from 0.9 to 1.0 and registers a ViewTarget for this view and an
 * AlphaResetListener on it.
 */
package app.watchface.screenshot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.watchface.animator.AnimatorManager;
import app.watchface.animator.InterpolatedAnimator;
import app.watchface.engine.R;

import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;

import java.util.ArrayList;

/**
 * 时间绘制类
 */
public class DigitalTimeView extends ScreenshotModeDrawable {

    /**
     * A dimension resource ID, not a pixel size; createPaint resolves it through the context
     * resources when a paint is built.
     */
    public static final int defaultTextSize = R.dimen.x84;

    /**
     * Resource ID of the digit text size, used for the hour, minute and second paints. Like
     * defaultTextSize, it is converted to pixels only inside createPaint.
     */
    public static final int defaultDigitSize = R.dimen.x28;

    /**
     * Pool the animator is obtained from. It is created once in the constructor and kept so the
     * animator's source stays reachable.
     */
    public AnimatorManager factory;

    /**
     * Drives this view from 0.9 to 1.0 over 583 ms. It holds a ViewTarget pointing back at this
     * view and an AlphaResetListener, both added at the end of the constructor.
     */
    public InterpolatedAnimator animator;

    /**
     * Holds a dimension resource ID copied from defaultTextSize, not pixels. Changing it has no
     * effect on existing paints until updatePaints runs again.
     */
    public int textSize;

    /**
     * Resource ID used for the hour, minute and second paints. Like textSize, it is resolved to
     * pixels in createPaint each time updatePaints rebuilds the paints.
     */
    public int digitSize;

    /**
     * Pixel height read from dimension y40. In the layout branches it is added to a top edge to
     * give the bottom of the step and similar text rows.
     */
    public int digitHeight;

    /**
     * Pixel value read from dimension y83. Despite the name, the layout code adds it to a top
     * edge, so it acts as the height of the large digit rows.
     */
    public int digitWidth;

    /**
     * Pixel height read from dimension y80. Layout modes 3, 4 and 5 add it to a top edge as the
     * height of their hour and minute rows.
     */
    public int smallHeight;


    /**
     * Rebuilt on every updatePaints call. Any colour or shadow applied directly to an earlier
     * instance is lost when that happens.
     */
    public Paint hourPaint;

    public Paint minutePaint;

    public Paint secondPaint;

    /**
     * Gets the text size from textSize and the bundled font, and takes the text shadow rather than
     * the icon shadow.
     */
    public Paint stepPaint;

    public Paint datePaint;

    public Paint weekPaint;

    /**
     * Ease-in-out curve from a cubic Bézier with control points (0.3, 0) and (0.3, 1), so the
     * animation starts and ends slowly.
     */
    public Interpolator interpolator;


    /**
     * Replaces the default opaque white on all six paints, but only when tintEnabled is true
     * during updatePaints.
     */
    public int fillColor;

    /**
     * Picks which branch of the constructor computes the layout rectangles. Values 0 through 7
     * each have a branch; any other value skips layout but still sets up the animator.
     */
    public int layoutMode;

    /**
     * The only layout rectangle kept in a field. In modes 1, 2, 6 and 7 its width also feeds the
     * right edge of the enclosing rectangle.
     */
    public Rect minuteBounds;

    /**
     * When true, updatePaints recolours every paint with fillColor; otherwise the paints stay
     * white from createPaint.
     */
    public boolean tintEnabled;


    /**
     * Text shadow offsets, colour and radius are passed together to setShadowLayer on the date,
     * week and step paints when textShadowEnabled is set.
     */
    public float textShadowDx;


    public float textShadowDy;


    public int textShadowColor;


    public float textShadowRadius;


    /**
     * Icon shadow settings, applied by updatePaints to the hour, minute and second paints only
     * when iconShadowEnabled is set.
     */
    public float iconShadowRadius;


    public float iconShadowDx;


    public float iconShadowDy;


    public int iconShadowColor;
    /**
     * Both shadow flags start false in the constructor, so the paints built there carry no shadow
     * layer.
     */
    public boolean textShadowEnabled;
    public boolean iconShadowEnabled;

    /**
     * Work happens in a fixed order: reset the flags, read the sizes, lay out for layoutMode (each
     * branch ending in updatePaints), then build the animator. The flags must be set before the
     * layout step because updatePaints reads them.
     */
    public DigitalTimeView(Context context) {
        super(context);

        // Built before the animator so it can be handed to setInterpolator later in the
        // constructor.
        this.interpolator = new PathInterpolator(0.3f,0.0f,0.3f,1.0f);
        this.layoutMode = 0;
        new RectF();

        // These defaults are in place before any updatePaints call, so the first set of paints is
        // untinted white with no shadows.
        this.tintEnabled = false;
        this.textShadowEnabled = false;
        this.iconShadowEnabled = false;

        context.getResources();

        // Stores resource IDs, not pixels; the conversion happens only in createPaint.
        this.textSize = defaultTextSize;

        this.digitSize = defaultDigitSize;

        // getDimension returns a float pixel value. The cast to int truncates it, so 40.7 becomes
        // 40.
        this.digitHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y40);
        this.digitWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.y83);

        this.smallHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y80);

        // Copies the field into a local for the branch test. The modes 6 and 7 checks further down
        // read the field directly and see the same value.
        int layoutMode = this.layoutMode;
        // Mode 0 lays out full-width hour and second rows, with the date, colon and minute blocks
        // placed side by side between them.
        if (layoutMode == 0) {
            int hourPointY = (int) ResourcesUtil.getDimension(this.context, R.dimen.y146);
            int hourRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            // The bottom edge is the top plus the row height. For a top of 146 and a digitHeight
            // of 40 the bottom is 186.
            int hourBottom = this.digitHeight + hourPointY;
            new Rect(0, hourPointY, hourRight, hourBottom);

            int datePointX = (int) ResourcesUtil.getDimension(this.context, R.dimen.x91);
            int datePointY = (int) ResourcesUtil.getDimension(this.context, R.dimen.y198);
            // Right edge is the left edge plus the x96 width, the same pattern used for the minute
            // block below it.
            int dateRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + datePointX;
            int dateBottom = this.digitWidth + datePointY;
            new Rect(datePointX, datePointY, dateRight, dateBottom);

            int colonLeft = (int) ResourcesUtil.getDimension(this.context, R.dimen.x178);
            int colonTop = (int) ResourcesUtil.getDimension(this.context, R.dimen.y215);
            int colonRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x9)) + colonLeft;
            int colonBottom = ((int) ResourcesUtil.getDimension(this.context, R.dimen.y43)) + colonTop;
            // Colon-sized box: left x178, width x9, height y43. For a left of 100 and a width of 9
            // the right edge is 109.
            minuteBounds = new Rect(colonLeft, colonTop, colonRight, colonBottom);

            int minuteLeft = (int) ResourcesUtil.getDimension(this.context, R.dimen.x215);
            int minuteTop = (int) ResourcesUtil.getDimension(this.context, R.dimen.y198);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + minuteLeft;
            int minuteBottom = this.digitWidth + minuteTop;
            new Rect(minuteLeft, minuteTop, minuteRight, minuteBottom);

            int secondHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y269);
            int secondRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            int secondBottom = this.digitWidth + secondHeight;
            new Rect(0, secondHeight, secondRight, secondBottom);
            new Rect(0, 0, (int) ResourcesUtil.getDimension(this.context, R.dimen.x402), (int) ResourcesUtil.getDimension(this.context, R.dimen.y476));


            // Every layout branch ends with this call, so all six paints exist once the
            // constructor finishes with any mode from 0 to 7.
            updatePaints();

        } else if (layoutMode == 1) {
            // Mode 1 places the hour, minute box and second blocks in a row near the top, with a
            // wide step row below them.
            int hourWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int hourHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y32);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + hourWidth;
            int hourBottom = this.digitWidth + hourHeight;
            new Rect(hourWidth, hourHeight, hourRight, hourBottom);

            int minuteWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x107);
            int minuteHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y52);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x9)) + minuteWidth;
            int minuteBottom = ((int) ResourcesUtil.getDimension(this.context, R.dimen.y43)) + minuteHeight;
            // Same size as the mode 0 colon box (x9 by y43), shifted to x107, y52.
            this.minuteBounds = new Rect(minuteWidth, minuteHeight, minuteRight, minuteBottom);


            int minuteBoundsWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x144);
            int actualMinuteHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y32);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + minuteBoundsWidth;
            int secondBottom = this.digitWidth + actualMinuteHeight;
            new Rect(minuteBoundsWidth, actualMinuteHeight, secondRight, secondBottom);


            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int stepBoundsHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y120);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x378)) + stepWidth;
            int stepBottom = this.digitHeight + stepBoundsHeight;
            new Rect(stepWidth, stepBoundsHeight, stepRight, stepBottom);

            // The enclosing box runs from the hour's top-left to the step row's bottom. Its right
            // edge is the minuteBounds width plus the hour left plus x192; for widths 9, 20 and
            // 192 that gives 221.
            new Rect(hourWidth,
                    hourHeight,
                    this.minuteBounds.width()
                            + hourWidth
                            + ((int) ResourcesUtil.getDimension(this.context, R.dimen.x192)),
                    stepBottom);

            updatePaints();


        } else if (layoutMode == 2) {
            // Mode 2 repeats the mode 1 arrangement lower on the face, with tops at y320, y340 and
            // y411 instead of y32, y52 and y120.
            int hourStartWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int hourHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y320);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + hourStartWidth;
            int hourBottom = this.digitWidth + hourHeight;
            new Rect(hourStartWidth, hourHeight, hourRight, hourBottom);

            int minuteBoundsWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x107);
            int minuteBoundsHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y340);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x9)) + minuteBoundsWidth;
            int minuteBottom = ((int) ResourcesUtil.getDimension(this.context, R.dimen.y43)) + minuteBoundsHeight;
            this.minuteBounds = new Rect(minuteBoundsWidth, minuteBoundsHeight, minuteRight, minuteBottom);

            int secondBoundsWeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x144);
            int secondBoundsHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y320);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + secondBoundsWeight;
            int secondBottom = this.digitWidth + secondBoundsHeight;
            new Rect(secondBoundsWeight, secondBoundsHeight, secondRight, secondBottom);

            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int stepHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y411);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x378)) + stepWidth;
            int stepBottom = this.digitHeight + stepHeight;
            new Rect(stepWidth, stepHeight, stepRight, stepBottom);

            // Right edge derived in the same way as in mode 1, from the minuteBounds width plus
            // the hour left plus x192.
            new Rect(hourStartWidth,
                    hourHeight,
                    this.minuteBounds.width()
                            + hourStartWidth
                            + (int) ResourcesUtil.getDimension(this.context, R.dimen.x192),
                    stepBottom);

            updatePaints();


        } else if (layoutMode == 3) {
            // Mode 3 stacks four full-width rows: hour, minute, second and step, each starting at
            // x 0 and ending at x402.
            int hourWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.y105);
            int hourRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            int hourBottom = this.digitHeight + hourWidth;
            new Rect(0, hourWidth, hourRight, hourBottom);


            int minuteHeigt = (int) ResourcesUtil.getDimension(this.context, R.dimen.y159);
            int minuteRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            // Minute and second rows here use smallHeight instead of digitWidth for their height.
            int minuteBottom = this.smallHeight + minuteHeigt;
            new Rect(0, minuteHeigt, minuteRight, minuteBottom);


            int secondsHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y239);
            int secondRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            int secondBottom = this.smallHeight + secondsHeight;
            new Rect(0, secondsHeight, secondRight, secondBottom);

            int stepHeigt = (int) ResourcesUtil.getDimension(this.context, R.dimen.y329);
            int stepRight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x402);
            int stepBottom = this.digitHeight + stepHeigt;
            new Rect(0, stepHeigt, stepRight, stepBottom);

            new Rect(0, 0, (int) ResourcesUtil.getDimension(this.context, R.dimen.x402), (int) ResourcesUtil.getDimension(this.context, R.dimen.y476));

            updatePaints();


        } else if (layoutMode == 4) {
            // Mode 4 stacks hour and minute rows (height smallHeight) above step and second rows
            // (height digitHeight), all near the top.
            int hourWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int hourHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y32);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x382)) + hourWidth;
            int hourBottom = this.smallHeight + hourHeight;
            new Rect(hourWidth, hourHeight, hourRight, hourBottom);

            int minuteWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int minuteHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y112);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x382)) + minuteWidth;
            int minuteBottom = this.smallHeight + minuteHeight;
            new Rect(minuteWidth, minuteHeight, minuteRight, minuteBottom);

            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int stepHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y202);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x376)) + stepWidth;
            int stepBottom = this.digitHeight + stepHeight;
            new Rect(stepWidth, stepHeight, stepRight, stepBottom);

            int secondWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int secondHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y241);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x376)) + secondWidth;
            int secondBottom = this.digitHeight + secondHeight;
            new Rect(secondWidth, secondHeight, secondRight, secondBottom);

            // Unlike modes 1, 2, 6 and 7, the right edge here comes from the x96 width alone and
            // does not use minuteBounds.
            new Rect(hourWidth,
                    hourHeight,
                    (((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)))
                            + hourWidth,
                    secondBottom);

            updatePaints();


        } else if (layoutMode == 5) {
            // Mode 5 is the mode 4 stack moved down, with row tops at y206, y286, y375 and y415.
            int hourWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int hourHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y206);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x382)) + hourWidth;
            int hourBottom = this.smallHeight + hourHeight;
            new Rect(hourWidth, hourHeight, hourRight, hourBottom);

            int minuteWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x20);
            int minuteHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y286);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x382)) + minuteWidth;
            int minuteBottom = this.smallHeight + minuteHeight;
            new Rect(minuteWidth, minuteHeight, minuteRight, minuteBottom);

            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int stepHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y375);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x376)) + stepWidth;
            int stepBottom = this.digitHeight + stepHeight;
            new Rect(stepWidth, stepHeight, stepRight, stepBottom);

            int secondWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x24);
            int secondHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y415);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x376)) + secondWidth;
            int secondBottom = this.digitHeight + secondHeight;
            new Rect(secondWidth, secondHeight, secondRight, secondBottom);

            new Rect(hourWidth, hourHeight, (((int) ResourcesUtil.getDimension(this.context, R.dimen.x96))) + hourWidth, secondBottom);

            updatePaints();


        } else if (this.layoutMode == 6) {
            // Mode 6 places hour, colon box and second blocks in a row that starts further right
            // (x91, x177, x215), with a narrower step row (x212 wide) below.
            int hourWeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x91);
            int hourHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y32);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + hourWeight;
            int hourBottom = this.digitWidth + hourHeight;
            new Rect(hourWeight, hourHeight, hourRight, hourBottom);

            int minuteWeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x177);
            int minuteHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y52);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x9)) + minuteWeight;
            int minuteBottom = ((int) ResourcesUtil.getDimension(this.context, R.dimen.y43)) + minuteHeight;
            // Assigned before the enclosing rectangle below, which reads minuteBounds.width().
            this.minuteBounds = new Rect(minuteWeight, minuteHeight, minuteRight, minuteBottom);

            int secondWeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.x215);
            int secondHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y32);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + secondWeight;
            int secondBottom = this.digitWidth + secondHeight;
            new Rect(secondWeight, secondHeight, secondRight, secondBottom);

            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x95);
            int stepHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y120);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x212)) + stepWidth;
            int stepBottom = this.digitHeight + stepHeight;
            new Rect(stepWidth, stepHeight, stepRight, stepBottom);

            // This enclosing box spans from the hour's top-left to the bottom of the step row.
            new Rect(hourWeight,
                    hourHeight,
                    this.minuteBounds.width()
                            + hourWeight
                            + ((int) ResourcesUtil.getDimension(this.context, R.dimen.x192)),
                    stepBottom);

            updatePaints();


        } else if (this.layoutMode == 7) {
            // Mode 7 is mode 6 moved down, with tops at y320, y340 and y411.
            int hourStartWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x91);
            int hourStartHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y320);
            int hourRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + hourStartWidth;
            int hourBottom = this.digitWidth + hourStartHeight;
            new Rect(hourStartWidth, hourStartHeight, hourRight, hourBottom);

            int minuteStartWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x177);
            int minuteStartHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y340);
            int minuteRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x9)) + minuteStartWidth;
            int minuteBottom = ((int) ResourcesUtil.getDimension(this.context, R.dimen.y43)) + minuteStartHeight;
            this.minuteBounds = new Rect(minuteStartWidth, minuteStartHeight, minuteRight, minuteBottom);

            int secondWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x215);
            int secondHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y320);
            int secondRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x96)) + secondWidth;
            int secondBottom = this.digitWidth + secondHeight;
            new Rect(secondWidth, secondHeight, secondRight, secondBottom);

            int stepWidth = (int) ResourcesUtil.getDimension(this.context, R.dimen.x95);
            int stepHeight = (int) ResourcesUtil.getDimension(this.context, R.dimen.y411);
            int stepRight = ((int) ResourcesUtil.getDimension(this.context, R.dimen.x212)) + stepWidth;
            int stepBottom = this.digitHeight + stepHeight;
            new Rect(stepWidth, stepHeight, stepRight, stepBottom);

            // Right edge: minuteBounds width plus the hour left plus x192, as in modes 1, 2 and 6.
            new Rect(hourStartWidth, hourStartHeight,
                    this.minuteBounds.width()
                            + hourStartWidth
                            + ((int) ResourcesUtil.getDimension(this.context, R.dimen.x192)),
                    stepBottom);

            updatePaints();


        }



        // A fresh manager is created for each view, so each DigitalTimeView gets its own animator
        // instance.
        this.factory = new AnimatorManager();
        this.animator = this.factory.obtain(InterpolatedAnimator.class);
        InterpolatedAnimator interpolatedAnimator = this.animator;

        // The animated value rises from 0.9 to 1.0, a change of 0.1 over the whole run.
        interpolatedAnimator.startValue = 0.9f;


        interpolatedAnimator.endValue = 1.0f;

        // Duration in milliseconds. The path interpolator shapes how the value moves from start to
        // end within it.
        interpolatedAnimator.setDuration(583);
        this.animator.setInterpolator(this.interpolator);
        this.animator.setFps(40);

        InterpolatedAnimator targetAnimator = this.animator;
        ViewTarget viewTarget = new ViewTarget(this);
        // The targets list may be null on a freshly obtained animator, so it is created before the
        // first add. Without this check the add would throw a NullPointerException.
        if (targetAnimator.targets == null) {
            targetAnimator.targets = new ArrayList<>();
        }
        targetAnimator.targets.add(viewTarget);

        InterpolatedAnimator listenerAnimator = this.animator;
        // The listeners list gets the same lazy creation as targets, then holds a listener that is
        // given this view.
        AlphaResetListener alphaResetListener = new AlphaResetListener(this);
        if (listenerAnimator.listeners == null) {
            listenerAnimator.listeners = new ArrayList<>();
        }
        listenerAnimator.listeners.add(alphaResetListener);

    }

    /**
     * The base class receives the new bounds first. The layout rectangles computed in the
     * constructor are not recomputed here.
     */
    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }
    /**
     * Replaces all six paints, then applies tint and shadows on top of the white defaults. Because
     * the paints are new objects, it must run after any change to textSize, digitSize, fillColor
     * or the shadow fields for that change to show.
     */
    public void updatePaints() {
        // The three digit paints share digitSize and keep the system sans typeface set in
        // createPaint.
        this.hourPaint = createPaint(this.digitSize);
        this.minutePaint = createPaint(this.digitSize);
        this.secondPaint = createPaint(this.digitSize);


        // Text paints get textSize, then have the createPaint typeface replaced with a font loaded
        // from the app's font assets.
        this.datePaint = createPaint(this.textSize);
        this.datePaint.setTypeface(FontUtils.getFont(context, "fonts/OPPOSans_Design2.07_No.ttf"));
        this.weekPaint = createPaint(this.textSize);
        this.weekPaint.setTypeface(FontUtils.getFont(context, "fonts/OPPOSans_Design2.07_No.ttf"));
        this.stepPaint = createPaint(this.textSize);
        this.stepPaint.setTypeface(FontUtils.getFont(context, "fonts/OPPOSans_Design2.07_No.ttf"));

        // With tint on, all six paints take fillColor; with it off they stay opaque white from
        // createPaint.
        if (this.tintEnabled) {
            if (this.secondPaint != null) {
                this.secondPaint.setColor(this.fillColor);
            }
            if (this.datePaint != null) {
                this.datePaint.setColor(this.fillColor);
            }
            if (this.hourPaint != null) {
                this.hourPaint.setColor(this.fillColor);
            }
            if (this.minutePaint != null) {
                this.minutePaint.setColor(this.fillColor);
            }
            if (this.weekPaint != null) {
                this.weekPaint.setColor(this.fillColor);
            }
            if (this.stepPaint != null) {
                this.stepPaint.setColor(this.fillColor);
            }
        }
        // The text shadow reaches only the date, week and step paints, so it never changes how the
        // digits look.
        if (this.textShadowEnabled) {
            if (this.datePaint != null) {
                this.datePaint.setShadowLayer(this.textShadowRadius, this.textShadowDx, this.textShadowDy, this.textShadowColor);
            }

            if (this.weekPaint != null) {
                this.weekPaint.setShadowLayer(this.textShadowRadius, this.textShadowDx, this.textShadowDy, this.textShadowColor);
            }
            if (this.stepPaint != null) {
                this.stepPaint.setShadowLayer(this.textShadowRadius, this.textShadowDx, this.textShadowDy, this.textShadowColor);
            }
        }
        // The icon shadow reaches only the hour, minute and second paints, the complement of the
        // text shadow set.
        if (this.iconShadowEnabled) {
            if (this.secondPaint != null) {
                this.secondPaint.setShadowLayer(this.iconShadowRadius, this.iconShadowDx, this.iconShadowDy, this.iconShadowColor);
            }
            if (this.hourPaint != null) {
                this.hourPaint.setShadowLayer(this.iconShadowRadius, this.iconShadowDx, this.iconShadowDy, this.iconShadowColor);
            }
            if (this.minutePaint != null) {
                this.minutePaint.setShadowLayer(this.iconShadowRadius, this.iconShadowDx, this.iconShadowDy, this.iconShadowColor);
            }
        }

    }

    /**
     * Takes a dimension resource ID rather than a pixel size and returns a new TextPaint each
     * call; no paint instance is shared between callers.
     */
    public final Paint createPaint(int sizeResId) {
        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // Opaque white is the base colour that tinting in updatePaints may replace.
        textPaint.setColor(Color.parseColor("#FFFFFFFF"));
        // The pixel dimension is rounded to a whole number before use, so 28.6 becomes a text size
        // of 29.0.
        textPaint.setTextSize((float) Math.round(context.getResources().getDimension(sizeResId)));
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment makes the x passed to drawText the horizontal middle of the text, not
        // its left edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Default typeface for every paint. updatePaints overrides it only on the date, week and
        // step paints.
        textPaint.setTypeface(FontUtils.getFont(context, "sys-sans-en"));
        return textPaint;
    }
    /**
     * Returns f unchanged; the view argument is not read.
     */
    public static float passFloat(DigitalTimeView digitalTimeView, float f) {
        return f;
    }

    /**
     * Has an empty body and performs no action on the view it is given.
     */
    public static void emptyHook(DigitalTimeView digitalTimeView) {
    }
}
