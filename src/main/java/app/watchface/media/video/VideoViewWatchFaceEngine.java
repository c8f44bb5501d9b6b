/*
 * Plays the current style's background video in a VideoView. It keeps the base engine's
 * videoUriSet and videoPlaying flags, and its still-frame overlays, in step with playback.
 * resumeVideo updates the flags on the caller's thread, then sets the URI and starts playback on
 * the video thread; pauseVideo and stopVideo act on the view directly. The callbacks have
 * MediaPlayer listener signatures: completion and error show the end frame, and the first rendered
 * frame hides both overlays.
 */
package app.watchface.media.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

/**
 * Description : 在VideoView上播放背景视频
 */
public abstract class VideoViewWatchFaceEngine extends VideoWatchFaceEngine {
    // WatchFaceEngine的构造函数先于本类字段初始化为其赋值，不能有初始值
    public VideoView videoView;

    public VideoViewWatchFaceEngine(Context context) {
        super(context);
    }

    public void onPrepared(MediaPlayer player) {
        SdkDebugLog.d(getClass().getSimpleName(), "[onPrepared]");
    }

    public void onCompletion(MediaPlayer player) {
        SdkDebugLog.d(getClass().getSimpleName(), "[onCompletion]");
        videoPlaying = false;
        setFrameVisibility(false, true);
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        SdkDebugLog.e(getClass().getSimpleName(), "[onError] what = " + what + ", extra = " + extra);
        // Clearing videoUriSet makes the next resumeVideo set the URI again instead of only
        // calling start.
        videoUriSet = false;
        videoPlaying = false;
        setFrameVisibility(false, true);
        // Returning true marks the error handled, so MediaPlayer does not go on to report
        // completion.
        return true;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setFrameVisibility(false, false);
        }
        return false;
    }

    @Override
    public void stopVideo() {
        videoView.stopPlayback();
    }

    @Override
    public void pauseVideo() {
        videoView.pause();
        videoPlaying = false;
    }

    @Override
    public void resumeVideo() {
        Uri uri = getVideoUri();
        if (uri == null) {
            SdkDebugLog.d(getClass().getSimpleName(), "[resumeVideo] no video");
            return;
        }
        // The URI is set only on the first resume, or after onError cleared videoUriSet. Later
        // resumes just call start, which continues a paused VideoView.
        boolean setUri = !videoUriSet;
        videoUriSet = true;
        videoPlaying = true;
        runOnVideoThread(() -> {
            if (setUri) {
                videoView.setVideoURI(uri);
            }
            videoView.start();
        });
    }

    @Override
    public boolean isInPausedState() {
        // True once a URI has been set and playback is not running, as after pauseVideo or
        // onCompletion; false again after onError clears the URI flag.
        return videoUriSet && !videoPlaying;
    }
}
