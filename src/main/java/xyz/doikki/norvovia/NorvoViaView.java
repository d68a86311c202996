/*
 * VideoView subclass that keeps the last playback error code and message and reports the video
 * frame rate. Its nested ExoPlayer-based player forwards each PlaybackException to the owning
 * view's onError. onError stores the details before the base class runs its error handling.
 * getVideoFps yields a non-zero value only when that nested player is the active one.
 */
package xyz.doikki.norvovia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * DKPlayer 的 VideoView，另外记下最近一次播放错误的错误码和信息，并给出当前视频帧率。
 */
public class NorvoViaView extends VideoView {
    /**
     * Holds 0 until the first error. Each later error overwrites it, and nothing here clears it.
     */
    private int errorCode_;
    /**
     * Starts empty, so readers get a non-null string before any error. A null message passed to
     * onError replaces it with null.
     */
    private String errorMessage_ = "";

    public NorvoViaView(Context context) {
        super(context);
    }

    public NorvoViaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorvoViaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 播放器报错并带上错误码和信息；之后按 DKPlayer 的流程进入错误状态。
     */
    public void onError(int code, String message) {
        // Both values are stored before onError() runs, so whatever the base error handling
        // triggers can already read them.
        errorCode_ = code;
        errorMessage_ = message;
        onError();
    }

    public int getErrorCode() {
        return errorCode_;
    }

    public String getErrorMessage() {
        return errorMessage_;
    }

    /**
     * 当前视频的帧率；播放器未给出时为 0。
     */
    public float getVideoFps() {
        // Any other player type gives 0, and so does having no player yet, since instanceof is
        // false for null.
        if (mMediaPlayer instanceof NorvoViaExoPlayer) {
            return ((NorvoViaExoPlayer) mMediaPlayer).getVideoFps();
        }
        return 0f;
    }

    /**
     * Makes the player container's background transparent, so whatever is behind the view shows
     * where the video does not cover.
     */
    public void setPlayerContainerTransparent() {
        mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * ExoPlayer 播放器：报错时把 ExoPlayer 的错误码（如 2004 HTTP 状态错误）交给视图。
     */
    public static class NorvoViaExoPlayer extends ExoMediaPlayer {
        private final NorvoViaView view_;

        public NorvoViaExoPlayer(Context context, NorvoViaView view) {
            super(context);
            // The owning view receives every error this player reports.
            view_ = view;
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // There is no super call, so the base player's own error path is skipped and all
            // handling goes through the view.
            view_.onError(error.errorCode, error.getMessage());
        }

        float getVideoFps() {
            Format format = mInternalPlayer == null ? null : mInternalPlayer.getVideoFormat();
            // Format.NO_VALUE marks an unknown frame rate. That case, a missing format and a
            // missing internal player all give 0.
            return format == null || format.frameRate == Format.NO_VALUE ? 0f : format.frameRate;
        }
    }
}
