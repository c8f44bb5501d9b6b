/*
 * Robolectric tests of DigitalTimeView. The first checks the layout values it builds, then drives
 * the enter animator on its own looper: 25 ms frames, an end at 583 ms, the end listener called
 * once, and a restart from zero after a cancel. The second builds one view before and one after
 * the application is marked debuggable, then checks that only the later view receives the
 * screenshot-mode broadcasts.
 */
package app.watchface.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.DebugBroadcastHelper;
import app.watchface.animator.BaseAnimator;
import app.watchface.animator.InterpolatedAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DigitalTimeViewTest {

    @Test
    public void enterAnimationRunsItsFramesAtFortyFpsThenCallsTheEndListener() {
        DigitalTimeView view = new DigitalTimeView(RuntimeEnvironment.getApplication());
        assertEquals(new Rect(178, 215, 187, 258), view.minuteBounds);
        assertEquals(28f, view.hourPaint.getTextSize(), 0f);
        assertEquals(84f, view.datePaint.getTextSize(), 0f);

        InterpolatedAnimator animator = view.animator;
        int[] ends = new int[1];
        animator.listeners.add(new BaseAnimator.AnimatorListener() {
            @Override
            public void onEnd() {
                ends[0]++;
            }
        });
        // Message 1 on the animator's handler starts a run, the same way the restart below uses
        // it.
        animator.handler.sendEmptyMessage(1);
        ShadowLooper looper = Shadows.shadowOf(animator.thread.getLooper());
        // idle runs the start message without moving the clock, so elapsed time is still 0 when
        // the frames begin.
        looper.idle();
        // Each 25 ms advance runs one frame, and elapsed time follows it exactly: 25, 50, and on
        // up to 575 after frame 23.
        for (int frame = 1; frame <= 23; frame++) {
            looper.idleFor(Duration.ofMillis(25));
            assertEquals(25 * frame, animator.elapsedTime);
        }
        assertEquals(0, ends[0]);
        // The 24th step would reach 600 ms, but elapsed time stops at 583 and the run ends, so the
        // last frame is cut to the animation's length.
        looper.idleFor(Duration.ofMillis(25));
        assertEquals(583, animator.elapsedTime);
        assertFalse(animator.running);
        assertEquals(1, ends[0]);

        // cancelled halfway, the animation starts again from its first frame
        animator.handler.sendEmptyMessage(1);
        looper.idleFor(Duration.ofMillis(100));
        // Cancels after 100 ms, four frames into the second run.
        animator.cancel();
        animator.handler.sendEmptyMessage(1);
        looper.idle();
        // The new start resets elapsed time to 0 rather than resuming from 100.
        assertEquals(0, animator.elapsedTime);
    }

    @Test
    public void screenshotModeBroadcastsReachOnlyViewsBuiltOnADebuggableBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // the face runs inside the launcher: its context stands for the launcher's here
        DebugBroadcastHelper.getInstance(app).launcherContext = app;
        List<Boolean> modes = new ArrayList<>();
        class RecordingView extends DigitalTimeView {
            RecordingView() {
                super(app);
            }

            @Override
            public void setScreenshotMode(boolean isScreenshotMode) {
                modes.add(isScreenshotMode);
            }
        }
        // Built while the application is not debuggable, so it records nothing; the assertion
        // below shows this.
        new RecordingView();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Built after the debuggable flag is set, so it is the view that records both broadcasts.
        new RecordingView();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        // sendBroadcastSync delivers at once on this thread, so the list can be checked without
        // idling a looper.
        manager.sendBroadcastSync(new Intent("heywatchface.action.SCREENSHOT_MODE_ENABLE"));
        manager.sendBroadcastSync(new Intent("heywatchface.action.SCREENSHOT_MODE_DISABLE"));
        assertEquals(List.of(true, false), modes);
    }
}
