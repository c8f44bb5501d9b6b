/*
 * Abstract base for watch face engines with a background video per style; subclasses supply the
 * player through stopVideo, pauseVideo, resumeVideo and isInPausedState. The video comes from the
 * current style's mVideoName as a raw resource. loadFrames pulls still frames at the style's first
 * and last key frame times so they can stand in while the video is not playing. setFrameVisibility
 * chooses which still frame shows and asks the engine view to redraw. Player work is queued
 * through runOnVideoThread, whose thread is created on first use.
 */
package app.watchface.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.watchface.engine.ComplicationWatchFaceEngine;
import app.watchface.engine.effect.EffectController;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.DensityUtil;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceStyleConfig;

import java.io.IOException;

/**
 * Description : 视频表盘Engine，播放样式的背景视频，视频未播放时显示首尾关键帧
 */
public abstract class VideoWatchFaceEngine extends ComplicationWatchFaceEngine {
    public boolean screenOff;
    /**
     * Set once the player has been given the current URI; a subclass clears it on error so the URI
     * is set again.
     */
    public boolean videoUriSet;
    /**
     * Whether playback was last started rather than paused, completed or failed; together with
     * videoUriSet it decides isInPausedState.
     */
    public boolean videoPlaying;
    public boolean animationEnabled;
    public EffectController effectController;
    public HandlerThread videoThread;
    /**
     * Null until the first runOnVideoThread call creates it together with videoThread.
     */
    public Handler videoHandler;

    public boolean showStartFrame;
    public boolean showEndFrame;
    public Bitmap startFrameBitmap;
    public Bitmap endFrameBitmap;
    /**
     * Both rects are set to the full screen size by loadFrames.
     */
    public Rect startFrameRect = new Rect();
    public Rect endFrameRect = new Rect();
    /**
     * Bitmap filtering smooths the still frames when they are drawn scaled.
     */
    public Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public VideoWatchFaceEngine(Context context) {
        super(context);
    }

    @Override
    public void onEngineInit() {
    }

    public abstract void stopVideo();

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract boolean isInPausedState();

    public boolean needPauseWhenInActive() {
        return true;
    }

    public void runOnVideoThread(Runnable runnable) {
        // The thread and handler are created lazily on the first call. Every later runnable goes
        // to the same looper, so queued player actions run one at a time in the order posted.
        if (videoHandler == null) {
            videoThread = new HandlerThread("VideoWatchFaceEngine");
            videoThread.start();
            videoHandler = new Handler(videoThread.getLooper());
        }
        videoHandler.post(runnable);
    }

    public void setFrameVisibility(boolean showStart, boolean showEnd) {
        showStartFrame = showStart;
        showEndFrame = showEnd;
        // postInvalidate may be called from any thread, so callbacks arriving off the main thread
        // can change the overlays too.
        engineView.postInvalidate();
    }

    public void updateAnimationState() {
        if (effectController != null) {
            effectController.reload();
        }
    }

    /**
     * 当前样式视频的Uri，样式没有视频时为null
     */
    public Uri getVideoUri() {
        WatchFaceStyleConfig style = watchFaceConfig.getCurrentStyleConfig();
        // A style without a video name, or a name with no raw resource, gives id 0 and so a null
        // Uri.
        int id = style.mVideoName == null ? 0 : ResourcesUtil.getIdentifier(context, style.mVideoName, "raw");
        return id == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    /**
     * 从视频中取样式关键帧(毫秒)的首尾两帧
     */
    public void loadFrames() {
        int[] keyframes = watchFaceConfig.getCurrentStyleConfig().mVideoKeyframes;
        Uri uri = getVideoUri();
        // Without both a video and at least one key frame nothing is loaded, and the frame bitmaps
        // and rects stay as they were.
        if (uri == null || keyframes == null || keyframes.length == 0) {
            SdkDebugLog.d(getClass().getSimpleName(), "[loadFrames] no video or key frames");
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // Key frames are in milliseconds while getFrameAtTime takes microseconds: 2500 becomes
            // 2500000, computed in long. With a single key frame, the start and end frames come
            // from the same moment.
            startFrameBitmap = retriever.getFrameAtTime(keyframes[0] * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            endFrameBitmap = retriever.getFrameAtTime(keyframes[keyframes.length - 1] * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            SdkDebugLog.e(getClass().getSimpleName(), "[loadFrames] " + e.getMessage());
        } finally {
            try {
                // Released in finally, so the retriever is freed whether or not extraction threw.
                retriever.release();
            } catch (IOException e) {
                SdkDebugLog.e(getClass().getSimpleName(), "[loadFrames] release " + e.getMessage());
            }
        }
        // The rects are set to the whole screen even when extraction failed.
        int width = DensityUtil.getScreenWidth(context);
        int height = DensityUtil.getScreenHeight(context);
        startFrameRect.set(0, 0, width, height);
        endFrameRect.set(0, 0, width, height);
    }
}
