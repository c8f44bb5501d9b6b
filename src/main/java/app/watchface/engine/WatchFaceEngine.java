/*
 * Runs a watch face through its host lifecycle, turning create, start, resume, pause, stop and
 * destroy calls into state changes that gate redraws, video playback, complications and the render
 * and video threads. Host events arrive through handleEvent, which updates visibility, cover,
 * scroll, lock-screen and broadcast-driven state. updateActiveStatus then works out whether the
 * face is active, resumes or pauses video on each change, and adds up active time that
 * reportDuration sends through EventTracker. Touches go through handleTouch to onTapCommited,
 * where complications get first claim before handleTap. EngineView draws the frame image,
 * complications, digit bitmaps, am/pm, battery, seconds and date from the shared calendar. The
 * constructor and lifecycle methods cast this to several subclass types, so the instance must be
 * all of them or a ClassCastException follows.
 */
package app.watchface.engine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.event.EventTracker;

import app.astronaut.R;
import app.host.DebugBroadcastHelper;
import app.host.WatchFaceRegistry;
import app.watchface.engine.animator.AnimationResources;
import app.watchface.animator.BaseAnimator;
import app.watchface.engine.effect.EffectController;
import app.watchface.media.video.VideoViewWatchFaceEngine;
import app.watchface.media.video.VideoWatchFaceEngine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.common.utils.DensityUtil;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationAP;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationDrawable;
import com.heytap.wearable.support.watchface.engine.video.VideoWatchFaceView;
import com.heytap.wearable.support.watchface.runtime.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import watchface.astronaut2.Astronaut2Engine;

/**
 * HandlerLeak is suppressed for the RefreshHandler that this engine keeps in its handler field.
 */
@SuppressLint({"HandlerLeak"})
public abstract class WatchFaceEngine implements SettingsObserver.Listener {
   public static final String TAG = "WatchFaceEngine";
   // scheduleUpdate removes any pending message with this code before posting, so at most one is
   // queued; the message object carries the forced flag as a Boolean.
   public static final int MSG_UPDATE_TIME = 257;
   // A down and up pair counts as a tap only when the up comes less than this many milliseconds
   // after the down.
   protected static final long MIN_TAP_INTERVAL = 400L;
   // An unforced reportDuration sends an event only once at least one day, 86,400,000 ms, has
   // passed since lastStatusUpdate.
   private static final long MIN_REPORT_DURATION_INTERVAL = DateUtils.DAY_IN_MILLIS;
   public Context context;
   public WatchFaceLayout host;
   // Raw screen coordinates of the last ACTION_DOWN; handleTouch compares them exactly, with no
   // tolerance, against later move and up positions.
   public float touchDownX;
   public float touchDownY;
   public boolean scrolling;
   // isActive needs this to be true, and it is set from the user visibility event.
   public boolean userVisible;
   // Set by the cover event and cleared when the face becomes invisible; isActive needs it to be
   // false.
   public boolean covered;
   // Shared by onDraw and the broadcast handlers; onDraw resets it to the current time on each
   // frame unless screenshotMode is set.
   public Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
   // While true, onDraw leaves the calendar alone, so the face keeps showing the last time set
   // into it.
   public boolean screenshotMode;
   public View engineView;
   // One minute, held as 60,000 ms.
   public long updateInterval = TimeUnit.MINUTES.toMillis(1L);
   // Raw value of the lockscreen setting or event; only the value 1 maps to uiMode 1, and every
   // other value maps to uiMode 0.
   public int lockScreenState;
   public int uiMode;
   // Holds one of the lifecycle constants; each perform method checks it first, so calling the
   // same transition twice does nothing the second time.
   public int state = Constants.WatchFace.LIFECYCLE_STATE_DEFAULT;
   // Makes sure the host hears about the first drawn frame only once.
   public boolean readyNotified;
   // The last result of isActive; updateActiveStatus acts only when a new result differs from it.
   public boolean active;
   // elapsedRealtime taken when the face last became active; subtracted from the time it goes
   // inactive.
   public long lastActiveTime;
   // Milliseconds of active time gathered since the last report; reportDuration resets it to 0
   // after sending.
   public long activeDuration;
   // Wall-clock time of the last report, or -1 until the first activation sets it.
   public long lastStatusUpdate = -1L;
   public SettingsObserver settingsObserver;
   // Receives MSG_UPDATE_TIME messages posted by scheduleUpdate.
   public final Handler handler = new RefreshHandler(this);
   // Set to the video view in the constructor.
   public View contentView;
   public AnimationResources animationResources;

   // Builds the drawing view and a VideoView, routes the player callbacks to the video engine's
   // handlers, and exposes the video view as contentView; performCreate must run afterwards before
   // the face can draw.
   public WatchFaceEngine(Context context) {
      this.context = context;
      this.engineView = new EngineView(context);
      // This cast assumes the concrete engine subclasses VideoViewWatchFaceEngine, otherwise
      // construction throws.
      VideoViewWatchFaceEngine videoEngine = (VideoViewWatchFaceEngine) this;
      videoEngine.videoView = new VideoView(videoEngine.context);
      if (videoEngine.videoView == null) {
         SdkDebugLog.w("VideoViewWatchFaceEngine", "[initVideoView] mVideoView is null!");
         videoEngine.videoView = new VideoWatchFaceView(videoEngine.context);
      }

      // Each lambda forwards the MediaPlayer callback unchanged to the matching engine method.
      videoEngine.videoView.setOnPreparedListener(player -> videoEngine.onPrepared(player));
      videoEngine.videoView.setOnCompletionListener(player -> videoEngine.onCompletion(player));
      videoEngine.videoView.setOnErrorListener((player, what, extra) -> videoEngine.onError(player, what, extra));
      videoEngine.videoView.setOnInfoListener((player, what, extra) -> videoEngine.onInfo(player, what, extra));
      this.contentView = videoEngine.videoView;
      this.animationResources = new AnimationResources();
   }

   // Sets up everything the face needs, in order: lock state, settings observer, render thread,
   // complications, effects, video audio, frames, registry session, bitmap caches, paints, layout
   // rects, default complications, then activation and the create-finished notice to the host.
   public final void performCreate() {
      SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performCreate] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_CREATE) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_CREATE;
         // Reads 0 when the setting is missing, which gives uiMode 0.
         this.lockScreenState = Settings.System.getInt(this.context.getContentResolver(), "lockscreen", 0);
         this.uiMode = this.lockScreenState == 1 ? 1 : 0;
         this.settingsObserver = new SettingsObserver(this.context);
         SettingsObserver observer = this.settingsObserver;
         // The listener list is created lazily; adding this engine is what routes settings changes
         // to it as a SettingsObserver.Listener.
         if (observer.listeners == null) {
            observer.listeners = new ArrayList<>();
         }

         observer.listeners.add(this);
         // With notifyForDescendants false, only changes to SETTINGS_URI itself reach the
         // observer; performDestroy unregisters it.
         observer.context.getContentResolver().registerContentObserver(SettingsObserver.SETTINGS_URI, false, observer);
         Astronaut2Engine watchFace = (Astronaut2Engine) this;
         watchFace.renderThread = new HandlerThread("WatchFaceEngine");
         // The thread must be started before getLooper, because HandlerThread gives no looper
         // until it is running.
         watchFace.renderThread.start();
         watchFace.renderHandler = new Handler(watchFace.renderThread.getLooper());
         watchFace.initComplications();
         if (watchFace.animationEnabled) {
            // The effect controller exists only when animation is enabled, so later code checks it
            // for null.
            watchFace.effectController = new EffectController(watchFace.context);
         }

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VideoView.setAudioFocusRequest exists from API 26, and AUDIOFOCUS_NONE stops video
            // playback from taking audio focus.
            watchFace.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
         }

         // onDraw reads these flags: with the start frame hidden and the end frame shown, the end
         // frame bitmap is what gets drawn.
         watchFace.showStartFrame = false;
         watchFace.showEndFrame = true;
         watchFace.loadFrames();
         WatchFaceRegistry registry = WatchFaceRegistry.getInstance();
         String watchFaceKey = watchFace.getWatchFaceKey();
         WatchFaceRegistry.EditSessionBase editSession = watchFace.editSession;
         // The session is stored under the watch face key and removed under the same key in
         // performDestroy.
         registry.sessions.put(watchFaceKey, editSession);
         // Ten slots for the digits 0 to 9 and six for battery indexes 0 to 5; onDraw fills them
         // lazily.
         watchFace.digitBitmaps = new Bitmap[10];
         watchFace.batteryBitmaps = new Bitmap[6];
         watchFace.bitmapPaint = new Paint();
         watchFace.bitmapPaint.setAntiAlias(true);
         watchFace.bitmapPaint.setFilterBitmap(true);
         watchFace.textPaint = new TextPaint();
         watchFace.textPaint.setAntiAlias(true);
         watchFace.textPaint.setTextAlign(Paint.Align.LEFT);
         watchFace.textPaint.setTypeface(FontUtils.getFont(watchFace.context, "fonts/Barlow-Bold.ttf"));
         // Each rect is built from four dimension resources: left, top, width and height.
         watchFace.highHourRect = watchFace.dimenRect(R.dimen.astronaut2_high_hour_left, R.dimen.astronaut2_high_hour_top,
               R.dimen.astronaut2_high_hour_width, R.dimen.astronaut2_high_hour_height);
         watchFace.lowHourRect = watchFace.dimenRect(R.dimen.astronaut2_low_hour_left, R.dimen.astronaut2_low_hour_top,
               R.dimen.astronaut2_low_hour_width, R.dimen.astronaut2_low_hour_height);
         watchFace.highMinuteRect = watchFace.dimenRect(R.dimen.astronaut2_high_minute_left, R.dimen.astronaut2_high_minute_top,
               R.dimen.astronaut2_high_minute_width, R.dimen.astronaut2_high_minute_height);
         watchFace.lowMinuteRect = watchFace.dimenRect(R.dimen.astronaut2_low_minute_left, R.dimen.astronaut2_low_minute_top,
               R.dimen.astronaut2_low_minute_width, R.dimen.astronaut2_low_minute_height);
         watchFace.colonRect = watchFace.dimenRect(R.dimen.astronaut2_colon_left, R.dimen.astronaut2_colon_top,
               R.dimen.astronaut2_colon_width, R.dimen.astronaut2_colon_height);
         watchFace.batteryRect = watchFace.dimenRect(R.dimen.astronaut2_battery_left, R.dimen.astronaut2_battery_top,
               R.dimen.astronaut2_battery_width, R.dimen.astronaut2_battery_height);
         watchFace.ampmRect = watchFace.dimenRect(R.dimen.astronaut2_ampm_left, R.dimen.astronaut2_ampm_top,
               R.dimen.astronaut2_ampm_width, R.dimen.astronaut2_ampm_height);
         watchFace.secondRect = watchFace.dimenRect(R.dimen.astronaut2_second_left, R.dimen.astronaut2_second_top,
               R.dimen.astronaut2_second_width, R.dimen.astronaut2_second_height);
         // getDimension returns pixels as a float, and they are rounded to whole pixels for the
         // text sizes and positions.
         watchFace.secondTextSize = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_second_text_size));
         watchFace.dateWeekTextSize = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_date_week_text_size));
         watchFace.secondX = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_second_x));
         watchFace.secondY = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_second_y));
         watchFace.dateWeekX = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_date_week_x));
         watchFace.dateWeekY = Math.round(watchFace.context.getResources().getDimension(R.dimen.astronaut2_date_week_y));
         watchFace.weekNames = watchFace.context.getResources().getStringArray(R.array.week_str_en);
         // Starting level of 80 gives battery index (80 + 19) / 20 = 4 in onDraw.
         watchFace.batteryLevel = 80;
         List<ComplicationAP> complicationAPs = new ArrayList<>();
         // A single default complication is registered.
         complicationAPs.add(new ComplicationAP(1000, 7, 3));
         if (complicationAPs.size() != 0) {
            watchFace.defaultComplications = complicationAPs;
            // Style indexes are set up only when the watch face key equals this fixed component
            // name.
            if ("com.heytap.wearable.watchface.activity/com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl"
                  .equals(watchFace.getWatchFaceKey())) {
               watchFace.initComplicationStyleIndexes();
            }

            // The defaults are appended to the complication list, and the active id array is
            // rebuilt from the whole list.
            watchFace.complications.addAll(complicationAPs);
            watchFace.activeComplicationIds = watchFace.toComplicationIds(watchFace.complications);
            SdkDebugLog.d(TAG, Astronaut2Engine.class.getSimpleName() + "[registerComplicationAPs] mComplicationIds.length="
                  + watchFace.activeComplicationIds.length);
         }

         StyleWatchFaceEngine styleEngine = (StyleWatchFaceEngine) this;
         // Complications are activated before the host is told creation finished, and the notice
         // carries the current style index under "style_index".
         styleEngine.activateComplications();
         Bundle styleInfo = new Bundle();
         styleInfo.putInt("style_index", styleEngine.watchFaceConfig.getCurrentStyleIndex());
         styleEngine.host.notifyCreateFinished(styleEngine.context.getPackageName(), styleInfo);
         DensityUtil.getScreenWidth(this.context);
         DensityUtil.getScreenHeight(this.context);
      }

   }

   // Moving to START queues a redraw and a non-forced update; active status is rechecked but stays
   // false, since isActive needs RESUME.
   public final void performStart() {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[performStart] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_START) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_START;
         // postInvalidate queues the redraw on the view's UI thread.
         this.engineView.postInvalidate();
         // The state is set first, so isRunning is already true here and the update message is
         // posted.
         this.scheduleUpdate(false);
         this.updateActiveStatus();
      }

   }

   // RESUME is the only state in which isActive can return true, so this is where video resumes if
   // the face is also visible and not covered.
   public final void performResume() {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[performResume] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_RESUME) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_RESUME;
         this.updateActiveStatus();
      }

   }

   // Leaving RESUME makes isActive false, so a face that was active pauses its video and adds its
   // active time.
   public final void performPause() {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[performPause] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_PAUSE) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_PAUSE;
         this.updateActiveStatus();
      }

   }

   // Stops periodic updates; outside balance mode and while the screen is on, it stops any video
   // whose URI is set and returns to frame display.
   public final void performStop() {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[performStop] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_STOP) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_STOP;
         this.cancelUpdates();
         VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
         if (videoEngine.settingsObserver.balanceMode) {
            SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onStop] isBalanceMode, return!");
         } else {
            SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onStop] mScreenOff = " + videoEngine.screenOff);
            // When the screen is already off, the video handling is skipped and only the active
            // status is updated.
            if (!videoEngine.screenOff) {
               if (videoEngine.settingsObserver.balanceMode) {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[stopCurrentVideo] isBalanceMode, return!");
               } else if (videoEngine.videoUriSet) {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[stopCurrentVideo]");
                  // Stopping runs on the video thread, and the URI and playing flags are cleared
                  // at once so a later stop or pause skips the video.
                  videoEngine.runOnVideoThread(() -> videoEngine.stopVideo());
                  videoEngine.videoUriSet = false;
                  videoEngine.videoPlaying = false;
               } else {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[stopCurrentVideo] mSetVideoURI is false, return!");
               }

               // Frame visibility is reset with (false, true) and the frames reloaded after the
               // video stops.
               videoEngine.setFrameVisibility(false, true);
               videoEngine.loadFrames();
            }
         }

         this.updateActiveStatus();
      }

   }

   // Tears down what performCreate set up: the settings listener and observer, complications, the
   // render thread, the registry session, the final duration report, resources, the effect
   // receiver and the video thread.
   public final void performDestroy() {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[performDestroy] old state=" + this.state);
      if (this.state != Constants.WatchFace.LIFECYCLE_STATE_DESTROY) {
         this.state = Constants.WatchFace.LIFECYCLE_STATE_DESTROY;
         List<SettingsObserver.Listener> listeners = this.settingsObserver.listeners;
         if (listeners != null) {
            listeners.remove(this);
         }

         SettingsObserver observer = this.settingsObserver;
         observer.context.getContentResolver().unregisterContentObserver(observer);
         StyleWatchFaceEngine styleEngine = (StyleWatchFaceEngine) this;
         styleEngine.deactivateComplications();
         Handler workHandler = styleEngine.renderHandler;
         if (workHandler != null) {
            // A null token removes every pending callback and message, so no queued render runs
            // after teardown.
            workHandler.removeCallbacksAndMessages(null);
         }

         HandlerThread workThread = styleEngine.renderThread;
         if (workThread != null) {
            workThread.quit();
            // The render thread field is cleared after quit, while renderHandler stays set.
            styleEngine.renderThread = null;
         }

         VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
         SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onDestroy]");
         WatchFaceRegistry registry = WatchFaceRegistry.getInstance();
         String watchFaceKey = videoEngine.getWatchFaceKey();
         registry.sessions.remove(watchFaceKey);
         // Forced, so the active time gathered so far is sent even if less than a day has passed.
         videoEngine.reportDuration(true);
         // With the host cleared, onDraw can no longer send the first-frame notice.
         videoEngine.host = null;
         AnimationResources resources = videoEngine.animationResources;
         if (resources != null) {
            resources.release();
         }

         ProviderInfoRetriever retriever = videoEngine.providerInfoRetriever;
         if (retriever != null) {
            retriever.release();
         }

         EffectController controller = videoEngine.effectController;
         if (controller != null) {
            // The labelled block lets a successful unregister jump past the error log; a null host
            // context or a NullPointerException both end at the log. None of this runs unless the
            // host reports itself debuggable.
            unregister: {
               if (DebugBroadcastHelper.getInstance(controller.context).isDebuggable(controller.context)) {
                  DebugBroadcastHelper hostApp = DebugBroadcastHelper.getInstance(controller.context);
                  BroadcastReceiver receiver = controller.receiver;
                  Context hostContext = hostApp.launcherContext;
                  String error;
                  if (hostContext == null) {
                     error = "[unregisterLocalReceiver]:context is null";
                  } else {
                     try {
                        LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(receiver);
                        break unregister;
                     } catch (NullPointerException exception) {
                        error = "[unregisterLocalReceiver]:exception:" + exception.getMessage();
                     }
                  }

                  SdkDebugLog.e("HostApp", error);
               }
            }

            AnimationResources controllerResources = controller.animationResources;
            if (controllerResources != null) {
               controllerResources.release();
            }
         }

         Handler videoHandler = videoEngine.videoHandler;
         if (videoHandler != null) {
            videoHandler.removeCallbacksAndMessages(null);
         }

         videoEngine.videoHandler = null;
         HandlerThread videoThread = videoEngine.videoThread;
         // The looper is quit only when the thread has one, so a thread that never started is left
         // alone.
         if (videoThread != null && videoThread.getLooper() != null) {
            videoEngine.videoThread.getLooper().quit();
            videoEngine.videoThread = null;
         }
      }

   }

   // Empty hook in this class.
   public void refresh() {
   }

   // Same as scheduleUpdate, but the message carries forced = true.
   public void requestUpdate() {
      this.scheduleUpdate(true);
   }

   // Removes any queued update before posting, so repeated calls collapse into one; nothing is
   // posted outside START, RESUME or PAUSE.
   public void scheduleUpdate(boolean forced) {
      this.handler.removeMessages(MSG_UPDATE_TIME);
      if (this.isRunning()) {
         Message.obtain(this.handler, MSG_UPDATE_TIME, forced).sendToTarget();
      }

   }

   public void cancelUpdates() {
      this.handler.removeMessages(MSG_UPDATE_TIME);
   }

   // START, RESUME and PAUSE count as running; DEFAULT, CREATE, STOP and DESTROY do not.
   public boolean isRunning() {
      int currentState = this.state;
      boolean running;
      if (currentState != Constants.WatchFace.LIFECYCLE_STATE_START && currentState != Constants.WatchFace.LIFECYCLE_STATE_RESUME && currentState != Constants.WatchFace.LIFECYCLE_STATE_PAUSE) {
         running = false;
      } else {
         running = true;
      }

      return running;
   }

   public void onScreenshotModeChange(boolean enabled) {
      SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " [onScreenshotModeChange] enabled = " + enabled);
      this.screenshotMode = enabled;
   }

   // Dispatches host events by type, reading extras from the bundle; every case that reads extras
   // needs a non-null bundle.
   public void handleEvent(int event, Bundle bundle) {
      switch(event) {
      case Constants.WatchFace.EVENT_TYPE_USER_VISIBILITY_CHANGE:
         this.userVisible = bundle.getBoolean("extra_event_user_visibility");
         // Hiding the face clears covered, so a cover that was never reported closed does not keep
         // the face inactive when it shows again.
         if (this.covered && !this.userVisible) {
            this.covered = false;
         }

         SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " user visible " + this.userVisible);
         this.updateActiveStatus();
         break;
      case Constants.WatchFace.EVENT_TYPE_BROADCAST_RECEIVED:
         // The broadcast work below runs on the main thread through AppExecutors, so calendar
         // changes and redraws happen on the same thread as onDraw.
         final Intent intent = (Intent) bundle.getParcelable("extra_event_broadcast_data");
         if (intent != null) {
            SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " handle broadcast " + intent.getAction());
            AppExecutors.getInstance().mainThread().execute(() -> {
               switch(intent.getAction()) {
               case "android.intent.action.DATE_CHANGED":
                  // Date and time changes put the calendar at the current time and redraw only
                  // while running.
                  calendar.setTimeInMillis(System.currentTimeMillis());
                  invalidateIfActive();
                  break;
               case "android.intent.action.TIME_SET":
                  calendar.setTimeInMillis(System.currentTimeMillis());
                  invalidateIfActive();
                  break;
               case "android.intent.action.TIMEZONE_CHANGED":
                  // Only the time zone changes here; the next draw sets the time.
                  calendar.setTimeZone(TimeZone.getDefault());
                  invalidateIfActive();
                  break;
               case "android.intent.action.TIME_TICK":
                  isRunning();
                  // A tick refreshes the time zone but queues no redraw.
                  calendar.setTimeZone(TimeZone.getDefault());
                  break;
               // On screen on, with animation enabled and outside balance mode, the animator is
               // given a thread if it lacks one and then started, either at once or after its
               // start delay; screenOff is then cleared.
               case "android.intent.action.SCREEN_ON": {
                  VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
                  if (videoEngine.animationEnabled) {
                     videoEngine.updateAnimationState();
                     if (!videoEngine.settingsObserver.balanceMode) {
                        EffectController controller = videoEngine.effectController;
                        if (controller != null) {
                           BaseAnimator animator = controller.animator;
                           if (animator != null) {
                              // A fresh thread and handler are made if either is missing, so the
                              // animator can be restarted after its thread was dropped.
                              if (animator.handler == null || animator.thread == null) {
                                 animator.thread = new HandlerThread("WFAnimatorThread");
                                 animator.thread.start();
                                 animator.handler = new Handler(animator.thread.getLooper(),
                                       new BaseAnimator.FrameHandlerCallback(animator));
                              }

                              int startDelay = animator.startDelay;
                              // A positive delay sends message 1 to the animator's handler after
                              // that many milliseconds, for example 300 ms; a delay of zero or
                              // less starts the animator at once.
                              if (startDelay > 0) {
                                 Handler animatorHandler = animator.handler;
                                 if (animatorHandler != null) {
                                    animatorHandler.sendEmptyMessageDelayed(1, startDelay);
                                 } else {
                                    animator.start();
                                 }
                              } else {
                                 animator.start();
                              }
                           }
                        }
                     }
                  }

                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onScreenOn]");
                  videoEngine.screenOff = false;
                  break;
               }
               // On screen off, a running animator is cancelled and marked not running, and
               // screenOff is set before the balance mode check, so performStop sees the flag even
               // in balance mode.
               case "android.intent.action.SCREEN_OFF": {
                  VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
                  if (videoEngine.animationEnabled) {
                     videoEngine.updateAnimationState();
                     if (!videoEngine.settingsObserver.balanceMode) {
                        EffectController controller = videoEngine.effectController;
                        if (controller != null) {
                           BaseAnimator animator = controller.animator;
                           if (animator != null && animator.running) {
                              animator.cancel();
                              animator.running = false;
                           }
                        }
                     }
                  }

                  videoEngine.screenOff = true;
                  if (videoEngine.settingsObserver.balanceMode) {
                     SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onScreenOff] isBalanceMode, return!");
                     break;
                  }

                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(),
                        "[onScreenOff] playVideoWhenActive() = + " + true + ", playVideoWhenScreenOn() = " + true);
                  // Outside balance mode the frame is shown again with (true, false).
                  videoEngine.setFrameVisibility(true, false);
                  break;
               }
               case "android.intent.action.LOCALE_CHANGED": {
                  VideoViewWatchFaceEngine videoEngine = (VideoViewWatchFaceEngine) this;
                  // Each complication drawable is told of the new locale, and the effect
                  // controller reloads.
                  for (int id : videoEngine.complicationDrawableIds) {
                     videoEngine.complicationDrawables.get(id).onLocaleChanged();
                  }

                  EffectController controller = videoEngine.effectController;
                  if (controller != null) {
                     controller.reload();
                  }
                  break;
               }
               default:
                  break;
               }
            });
         }
         break;
      case Constants.WatchFace.EVENT_TYPE_SCROLL_CHANGE:
         // Any nonzero scroll state counts as scrolling.
         boolean scrollingNow = bundle.getInt("extra_event_scroll_state") != 0;
         if (this.scrolling != scrollingNow) {
            this.scrolling = scrollingNow;
         }
         break;
      case Constants.WatchFace.EVENT_TYPE_ON_COVER:
         int coverType = bundle.getInt("extra_event_cover_type");
         boolean coverVisible = bundle.getBoolean("extra_event_cover_visibility");
         SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " is covered by view " + coverType + " " + coverVisible);
         // The cover flag feeds isActive, so covering a resumed, visible face makes it inactive.
         this.covered = coverVisible;
         this.updateActiveStatus();
         break;
      case Constants.WatchFace.EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE:
         // Defaults to 0; drawables are updated and the face redrawn only when the derived uiMode
         // changes, so moving from state 2 to 0 keeps uiMode 0 and does nothing more.
         int lockState = bundle.getInt("extra_event_lock_screen_state", 0);
         SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " lock screen state " + lockState);
         if (this.lockScreenState != lockState) {
            this.lockScreenState = lockState;
            int newUiMode = this.lockScreenState == 1 ? 1 : 0;
            if (this.uiMode != newUiMode) {
               this.uiMode = newUiMode;
               int mode = this.uiMode;
               ComplicationWatchFaceEngine complicationEngine = (ComplicationWatchFaceEngine) this;
               for (int id : complicationEngine.complicationDrawableIds) {
                  complicationEngine.complicationDrawables.get(id).setUiMode(mode);
               }

               this.engineView.postInvalidate();
            }
         }
         break;
      case Constants.WatchFace.EVENT_TYPE_ON_CLICK:
         int clickX = bundle.getInt("extra_event_click_x");
         int clickY = bundle.getInt("extra_event_click_y");
         // Click coordinates from the host are handed to McuClickRunnable on the main thread.
         AppExecutors.getInstance().mainThread().execute(new McuClickRunnable(this, clickX, clickY));
         break;
      case Constants.WatchFace.EVENT_TYPE_MCU_STYLE_CHANGE:
         StyleWatchFaceEngine styleEngine = (StyleWatchFaceEngine) this;
         Handler workHandler = styleEngine.renderHandler;
         if (workHandler != null) {
            // The render runs on the render thread and is skipped when there is no render handler.
            workHandler.post(() -> styleEngine.render());
         }
         break;
      case Constants.WatchFace.EVENT_TYPE_INVALIDATE_FRONT_LAYER:
         SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + " [handleInvalidateFrontLayer]");
         this.engineView.postInvalidate();
         break;
      default:
         break;
      }

   }

   // True only in RESUME while the face is visible to the user and not covered.
   public boolean isActive() {
      int currentState = this.state;
      boolean isActive;
      if (currentState == Constants.WatchFace.LIFECYCLE_STATE_RESUME && !this.covered && this.userVisible) {
         isActive = true;
      } else {
         isActive = false;
      }

      return isActive;
   }

   // Acts only when the active result flips. On becoming active it notes the start time and
   // resumes video; on becoming inactive it pauses video, adds the elapsed time and may report.
   // For example, active at 10,000 ms and inactive at 70,000 ms adds 60,000 ms.
   public void updateActiveStatus() {
      boolean nowActive = this.isActive();
      if (this.active != nowActive) {
         this.active = nowActive;
         SdkDebugLog.d("WatchFaceEngine", this.getClass().getSimpleName() + "[updateActiveStatus] active status changed " + this.active);
         if (this.active) {
            this.lastActiveTime = SystemClock.elapsedRealtime();
            VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
            if (videoEngine.settingsObserver.balanceMode) {
               SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onActive] isBalanceMode, return!");
            } else {
               String simpleName = videoEngine.getClass().getSimpleName();
               SdkDebugLog.d(simpleName, "[onActive] playVideoWhenActive() = " + true + ", playVideoWhenScreenOn() = " + true
                     + ", mScreenOff = " + videoEngine.screenOff + ", isInPausedState() = " + videoEngine.isInPausedState());
               videoEngine.resumeVideo();
            }

            // The first activation starts the one-day report window; later activations keep the
            // existing time.
            if (this.lastStatusUpdate == -1L) {
               this.lastStatusUpdate = System.currentTimeMillis();
            }
         } else {
            VideoWatchFaceEngine videoEngine = (VideoWatchFaceEngine) this;
            if (videoEngine.settingsObserver.balanceMode) {
               SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[onInActive] isBalanceMode, return!");
            } else {
               String simpleName = videoEngine.getClass().getSimpleName();
               videoEngine.needPauseWhenInActive();
               SdkDebugLog.d(simpleName, "[onInActive] needPauseWhenInActive() = " + true);
               videoEngine.needPauseWhenInActive();
               if (videoEngine.settingsObserver.balanceMode) {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[pauseCurrentVideo] isBalanceMode, return!");
               } else if (videoEngine.videoUriSet) {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[pauseCurrentVideo]");
                  videoEngine.runOnVideoThread(() -> videoEngine.pauseVideo());
               } else {
                  SdkDebugLog.d(videoEngine.getClass().getSimpleName(), "[pauseCurrentVideo] mSetVideoURI is false, return!");
               }
            }

            // elapsedRealtime keeps counting through wall-clock and time zone changes, so the
            // duration cannot go negative from a clock change.
            long now = SystemClock.elapsedRealtime();
            this.activeDuration += now - this.lastActiveTime;
            this.reportDuration(false);
         }
      }

   }

   // Redraws whenever the engine is running, which includes START and PAUSE, not only when
   // isActive is true.
   public final void invalidateIfActive() {
      if (this.isRunning()) {
         this.engineView.postInvalidate();
      }

   }

   // Sends when forced or when at least a day has passed on the wall clock. The timestamp is
   // updated and activeDuration reset even when there is no PackageManager, so that time is
   // dropped.
   public final void reportDuration(boolean force) {
      long now = System.currentTimeMillis();
      if (now - this.lastStatusUpdate >= MIN_REPORT_DURATION_INTERVAL || force) {
         this.lastStatusUpdate = now;
         PackageManager packageManager = this.context.getPackageManager();
         if (packageManager == null) {
            SdkDebugLog.e("WatchFaceEngine", this.getClass().getSimpleName() + "[updateActiveStatus] packageManager is null, return!");
         } else {
            Context context = this.context;
            Map<String, String> params = new HashMap<>();
            // The event carries the app label as name and the duration as text such as "60000ms".
            params.put("name", String.valueOf(packageManager.getApplicationLabel(this.context.getApplicationInfo())));
            params.put("duration_time", this.activeDuration + "ms");
            EventTracker.trackEvent(context, "6001004", "wf_duration_time", params);
         }

         this.activeDuration = 0L;
      }

   }

   // Default tap handler that consumes nothing.
   public boolean handleTap(int x, int y) {
      return false;
   }

   // A tap needs an up at exactly the raw down position, less than 400 ms after the down; down at
   // 1,000 ms and up at 1,300 ms is a tap, but up at 1,450 ms is not.
   public final void handleTouch(View view, MotionEvent event) {
      boolean tapped = false;
      switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         this.touchDownX = event.getRawX();
         this.touchDownY = event.getRawY();
         break;
      case MotionEvent.ACTION_UP:
         float upX = event.getRawX();
         float upY = event.getRawY();
         if (upX == this.touchDownX && upY == this.touchDownY && event.getEventTime() - event.getDownTime() < MIN_TAP_INTERVAL) {
            tapped = true;
         }
         break;
      case MotionEvent.ACTION_MOVE:
         float moveX = event.getRawX();
         float moveY = event.getRawY();
         if (moveX != this.touchDownX || moveY != this.touchDownY) {
            // Any move away from the down point cancels the view's pending long press.
            view.cancelLongPress();
         }
         break;
      default:
         break;
      }

      if (tapped) {
         // The check uses raw screen coordinates, but the tap is passed on with view-local
         // coordinates.
         this.onTapCommited((int) event.getX(), (int) event.getY(), event.getEventTime());
      }

   }

   // Only the first complication that accepts the tap is used: provider info is requested for its
   // id and the engine's handleTap is skipped.
   public final void onTapCommited(int x, int y, long eventTime) {
      ComplicationWatchFaceEngine complicationEngine = (ComplicationWatchFaceEngine) this;
      String watchFaceKey = complicationEngine.getWatchFaceKey();
      boolean consumed = false;
      // A complication under the tap takes it before the engine does.
      for (int id : complicationEngine.complicationDrawableIds) {
         // An id with no drawable is logged and skipped, not treated as a miss that ends the loop.
         if (complicationEngine.complicationDrawables.get(id) == null) {
            AnimLog.d("ComplicationWatchFaceEngine", "complicationId is null " + id + " in " + watchFaceKey);
         } else if (complicationEngine.complicationDrawables.get(id).onTap(x, y)) {
            int[] tappedIds = {id};
            if (complicationEngine.providerInfoRetriever == null) {
               // The retriever is made and initialised on first use with a cached thread pool,
               // then reused; performDestroy releases it.
               complicationEngine.providerInfoRetriever = new ProviderInfoRetriever(complicationEngine.context, Executors.newCachedThreadPool());
               complicationEngine.providerInfoRetriever.init();
            }

            complicationEngine.providerInfoRetriever.retrieveProviderInfo(new ComplicationInfoCallback(complicationEngine), watchFaceKey, tappedIds);
            consumed = true;
            break;
         }
      }

      if (consumed) {
         SdkDebugLog.d("WatchFaceEngine", "[dispatchClickEvent] intercept click event");
         return;
      }

      this.handleTap(x, y);
   }

   // Draws the whole face from the outer engine's fields, so it reads the engine state directly.
   class EngineView extends View {
      public EngineView(Context context) {
         super(context);
      }

      @Override
      public void onDraw(Canvas canvas) {
         super.onDraw(canvas);
         // In screenshot mode the calendar keeps whatever time was last put in it.
         if (!screenshotMode) {
            calendar.setTimeInMillis(System.currentTimeMillis());
         }

         Astronaut2Engine watchFace = (Astronaut2Engine) WatchFaceEngine.this;
         Bitmap bitmap;
         Rect rect;
         // The start frame is drawn only when it is both shown and loaded; otherwise the end frame
         // is drawn if it is shown and loaded.
         if (watchFace.showStartFrame && (bitmap = watchFace.startFrameBitmap) != null) {
            rect = watchFace.startFrameRect;
            canvas.drawBitmap(bitmap, null, rect, watchFace.framePaint);
         } else if (watchFace.showEndFrame) {
            bitmap = watchFace.endFrameBitmap;
            if (bitmap != null) {
               rect = watchFace.endFrameRect;
               canvas.drawBitmap(bitmap, null, rect, watchFace.framePaint);
            }
         }

         // Complications are drawn over the frame and under the time digits.
         for (int id : watchFace.complicationDrawableIds) {
            ComplicationDrawable drawable = watchFace.complicationDrawables.get(id);
            if (drawable != null) {
               drawable.draw(canvas);
            }
         }

         // Hour tens, hour units, minute tens, minute units.
         int[] digits = new int[4];
         int minute = watchFace.calendar.get(Calendar.MINUTE);
         // In 24-hour format 7:05 gives 0, 7, 0, 5 and 13:42 gives 1, 3, 4, 2.
         if (DateFormat.is24HourFormat(watchFace.context)) {
            int hour = watchFace.calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 10) {
               digits[0] = 0;
            } else {
               digits[0] = hour / 10;
            }
            digits[1] = hour % 10;
         } else {
            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12; for example 9 gives 0, 9, and 11
            // gives 1, 1.
            int hour = watchFace.calendar.get(Calendar.HOUR);
            if (hour == 0) {
               digits[0] = 1;
               digits[1] = 2;
            } else if (hour < 10) {
               digits[0] = 0;
               digits[1] = hour % 10;
            } else {
               digits[0] = 1;
               digits[1] = hour % 10;
            }
         }

         if (minute < 10) {
            digits[2] = 0;
         } else {
            digits[2] = minute / 10;
         }
         digits[3] = minute % 10;

         // Each digit bitmap is decoded on first need from the drawable named "astronaut2_" plus
         // the digit, then cached for later frames.
         for (int digit : digits) {
            if (watchFace.digitBitmaps[digit] == null) {
               watchFace.digitBitmaps[digit] = BitmapFactory.decodeResource(watchFace.context.getResources(),
                     watchFace.getDrawableId("astronaut2_" + digit));
            }
         }

         canvas.drawBitmap(watchFace.digitBitmaps[digits[0]], null, watchFace.highHourRect, watchFace.bitmapPaint);
         canvas.drawBitmap(watchFace.digitBitmaps[digits[1]], null, watchFace.lowHourRect, watchFace.bitmapPaint);
         canvas.drawBitmap(watchFace.digitBitmaps[digits[2]], null, watchFace.highMinuteRect, watchFace.bitmapPaint);
         canvas.drawBitmap(watchFace.digitBitmaps[digits[3]], null, watchFace.lowMinuteRect, watchFace.bitmapPaint);
         if (watchFace.colonBitmap == null) {
            watchFace.colonBitmap = BitmapFactory.decodeResource(watchFace.context.getResources(), R.drawable.astronaut2_colon);
         }
         canvas.drawBitmap(watchFace.colonBitmap, null, watchFace.colonRect, watchFace.bitmapPaint);

         Bitmap ampmBitmap;
         // 24-hour format uses one shared image; 12-hour format picks the am image when
         // HOUR_OF_DAY is below 12 and the pm image otherwise.
         if (DateFormat.is24HourFormat(watchFace.context)) {
            if (watchFace.ampmBitmap == null) {
               watchFace.ampmBitmap = BitmapFactory.decodeResource(watchFace.context.getResources(), R.drawable.astronaut2_ampm);
            }
            ampmBitmap = watchFace.ampmBitmap;
         } else if (watchFace.calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            if (watchFace.amBitmap == null) {
               watchFace.amBitmap = BitmapFactory.decodeResource(watchFace.context.getResources(), R.drawable.astronaut2_am);
            }
            ampmBitmap = watchFace.amBitmap;
         } else {
            if (watchFace.pmBitmap == null) {
               watchFace.pmBitmap = BitmapFactory.decodeResource(watchFace.context.getResources(), R.drawable.astronaut2_pm);
            }
            ampmBitmap = watchFace.pmBitmap;
         }
         canvas.drawBitmap(ampmBitmap, null, watchFace.ampmRect, watchFace.bitmapPaint);

         // The level is rounded up to fifths: 0 gives 0, 1 to 20 give 1, 80 gives 4 and 100 gives
         // 5. The level must stay between 0 and 100 to keep the index within the six slots.
         int batteryIndex = (watchFace.batteryLevel + 19) / 20;
         if (watchFace.batteryBitmaps[batteryIndex] == null) {
            watchFace.batteryBitmaps[batteryIndex] = BitmapFactory.decodeResource(watchFace.context.getResources(),
                  watchFace.getDrawableId("astronaut2_battery_" + batteryIndex));
         }
         canvas.drawBitmap(watchFace.batteryBitmaps[batteryIndex], null, watchFace.batteryRect, watchFace.bitmapPaint);

         watchFace.textPaint.setTextSize(watchFace.secondTextSize);
         watchFace.textPaint.setColor(Color.WHITE);
         int second = watchFace.calendar.get(Calendar.SECOND);
         // Seconds below 10 get a leading zero, so 7 is drawn as "07".
         String secondText = (second < 10 ? "0" : "") + second;
         canvas.drawText(secondText, watchFace.secondX, watchFace.secondY, watchFace.textPaint);
         if (watchFace.secondBitmap == null) {
            watchFace.secondBitmap = BitmapFactory.decodeResource(watchFace.context.getResources(), R.drawable.astronaut2_second);
         }
         canvas.drawBitmap(watchFace.secondBitmap, null, watchFace.secondRect, watchFace.bitmapPaint);

         watchFace.textPaint.setTextSize(watchFace.dateWeekTextSize);
         watchFace.textPaint.setColor(-6908266);
         // Calendar.MONTH counts from 0, so 1 is added. The text reads like "03-09 " plus the week
         // name, and DAY_OF_WEEK - 1 maps Sunday (1) to index 0, so weekNames needs seven entries.
         int month = watchFace.calendar.get(Calendar.MONTH) + 1;
         int day = watchFace.calendar.get(Calendar.DAY_OF_MONTH);
         canvas.drawText((month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" + day : "" + day) + " "
               + watchFace.weekNames[watchFace.calendar.get(Calendar.DAY_OF_WEEK) - 1],
               watchFace.dateWeekX, watchFace.dateWeekY, watchFace.textPaint);

         // The flag is set before the call and the check needs a host, so the notice goes out on
         // the first frame drawn while a host is attached.
         if (!readyNotified && host != null) {
            readyNotified = true;
            host.notifyFirstFrame();
         }

      }
   }
}
