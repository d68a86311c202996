/*
 * Plays a live RTC channel as an AbstractPlayer, taking the app id, channel, token and user
 * account from the source URL. initPlayer builds the engine and a detached SurfaceView, and
 * prepareAsync joins the channel. From then on the engine's event handler drives playback: it
 * attaches the view when a remote user joins, reports prepared on the first decoded frame, and
 * maps freezes, departures and failures onto listener and view callbacks. A main-looper Handler
 * carries those callbacks and also runs a 3-second timeout that turns an empty channel into an
 * error. pause and start mute and unmute the remote streams, stop leaves the channel, and release
 * destroys the engine.
 */
package xyz.doikki.norvovia;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.Map;

import belletor.Logger;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class AgoraPlayer extends AbstractPlayer
{
    private static final String TAG = "AgoraPlayer";
    private static final int NO_USER_TIMEOUT_MS = 3000;

    private final Context mContext;
    private final NorvoViaSource mSource;
    private final NorvoViaView mPlayerView;
    /**
     * Engine callbacks that notify the listener or view, or that change mIsPlaying or
     * mStartTimeMs, are posted through this main-looper handler. The handler also schedules
     * mNoUserTimeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RtcEngine mRtcEngine;
    private SurfaceView mRenderView;
    private boolean mJoined;

    private boolean mIsPlaying;
    /**
     * Wall-clock time of the first decoded remote frame. It stays 0 until then, and
     * getCurrentPosition treats 0 as not started.
     */
    private long mStartTimeMs;
    /**
     * Elapsed time captured by pause, returned as the position while not playing.
     */
    private long mPausePositionMs;

    /**
     * Kept as one Runnable instance so the same object given to postDelayed can later be cancelled
     * with removeCallbacks.
     */
    private final Runnable mNoUserTimeout = () -> onNoUserTimeout();

    public AgoraPlayer(Context context, NorvoViaSource source, NorvoViaView playerView)
    {
        // Keeps the application context rather than the caller's, since it is held for the
        // player's whole life and used to build both the engine and the SurfaceView.
        mContext = context.getApplicationContext();
        this.mSource = source;
        mPlayerView = playerView;
    }

    /**
     * 从 URL 提取 appId（rte://{appId}/{channel}?...）
     */
    private String extractAppId()
    {
        String url = mSource.url;
        if (url == null || !url.startsWith("rte://"))
        {
            return "";
        }

        String rest = url.substring(6); // 去掉 "rte://"
        int slash = rest.indexOf('/');
        if (slash > 0)
        {
            return rest.substring(0, slash);
        }
        return "";
    }

    /**
     * 自首帧解码起经过的毫秒数，用于 getCurrentPosition 计算。
     */
    private long getElapsedMs()
    {
        // Only meaningful once mStartTimeMs is set. Because it counts wall-clock time, time spent
        // paused is included again once playing resumes.
        return System.currentTimeMillis() - mStartTimeMs;
    }

    /**
     * 从 URL 字符串中提取指定参数值。
     *
     * @param query     URL
     * @param paramName 参数名
     * @return 参数值，找不到返回空字符串
     */
    private static String getQueryParam(String query, String paramName)
    {
        // Matching "?name=" or "&name=" means a name only counts at a parameter boundary, so uid
        // does not match inside xuid=.
        int idx = query.indexOf("?" + paramName + "=");
        if (idx < 0) idx = query.indexOf("&" + paramName + "=");
        if (idx < 0) return "";
        int start = idx + paramName.length() + 2;
        int end = query.indexOf('&', start);
        return end > 0
                ? query.substring(start, end)
                : query.substring(start);
    }

    private void onNoUserTimeout()
    {
        Logger.logE("AgoraPlayer: onNoUserTimeout - no remote user joined within 3s");
        // The error goes to the view, with code -2, but only while a player event listener is
        // attached; the other error paths below follow the same check.
        if (mPlayerEventListener != null)
        {
            mPlayerView.onError(-2, "stream not found: no publisher in channel");
        }
    }

    /**
     * Used only to make error logs readable. Unmapped codes fall back to CODE_ followed by the
     * number, so 17 gives CODE_17.
     */
    private static String errorDesc(int code)
    {
        switch (code)
        {
            case 0:
                return "OK";
            case 101:
                return "INVALID_APP_ID";
            case 110:
                return "ADM_START_RECORDING";
            case 4099:
                return "INVALID_TOKEN";
            default:
                return "CODE_" + code;
        }
    }

    private void setupRemoteVideo(int uid)
    {
        // Runs for every onUserJoined: the SurfaceView is inserted only once, while the remote
        // canvas is bound again for each joining uid.
        Logger.logI("AgoraPlayer: setupRemoteVideo uid=" + uid + " mPlayerView=" + (mPlayerView != null));

        // 加入 SurfaceView 到 NorvoViaView 底部
        if (mRenderView != null && mPlayerView != null)
        {
            // Posting to the view's own queue changes the view hierarchy on its UI thread. Index 0
            // places the SurfaceView beneath the existing children.
            mPlayerView.post(() ->
            {
                // The check runs when the post executes, so it skips both a view that is already
                // attached and one that release has since set to null.
                if (mRenderView != null && mRenderView.getParent() == null)
                {
                    // 透明背景：SurfaceView 在 playerContainer 底部
                    mPlayerView.setBackgroundColor(Color.TRANSPARENT);
                    mPlayerView.setPlayerContainerTransparent();
                    mPlayerView.addView(mRenderView, 0);
                    Logger.logI("AgoraPlayer: SurfaceView added to NorvoViaView");
                }
            });
        }

        // 订阅远端视频流到 SurfaceView
        if (mRtcEngine != null && mRenderView != null)
        {
            // Binds this uid's remote video to mRenderView immediately, even if the posted
            // insertion has not run yet.
            VideoCanvas canvas = new VideoCanvas(mRenderView, 1, uid);
            mRtcEngine.setupRemoteVideo(canvas);
            Logger.logI("AgoraPlayer: setupRemoteVideo done for uid=" + uid);
        }
    }

    @Override
    public long getCurrentPosition()
    {
        // Before the first frame, 0 is returned instead of the raw epoch time. With the first
        // frame at t and a query at t+5000 while playing, the result is 5000; after a pause at
        // that moment it stays 5000.
        if (mStartTimeMs == 0) return 0;
        return mIsPlaying ? getElapsedMs() : mPausePositionMs;
    }

    @Override
    public long getDuration()
    {
        // A live channel has no fixed length, so the duration is reported as 0.
        return 0;
    }

    @Override
    public int getBufferedPercentage()
    {
        return 100;  // RTC 流始终实时，无"缓冲"概念
    }

    // ========== initPlayer: 创建 RtcEngine ==========

    @Override
    public void initPlayer()
    {
        try
        {
            // An empty app id, produced when the URL does not match the rte scheme, is still
            // passed to the engine config as is.
            String appId = extractAppId();
            Logger.logI(TAG + ": initPlayer appId=" + appId + " url=" + mSource.url);

            Logger.logI(TAG + ": creating RtcEngine...");
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = mContext;
            config.mAppId = appId;
            // Callbacks that notify the listener or view, or change playback fields, go through
            // mHandler. mJoined and setupRemoteVideo are handled inline in the callback.
            config.mEventHandler = new IRtcEngineEventHandler()
            {
                @Override
                public void onError(int err)
                {
                    // errorDesc names the code only for the log; the view receives the raw code.
                    Logger.logE(TAG + ": onError code=" + err + " " + errorDesc(err));
                    mHandler.post(() ->
                    {
                        if (mPlayerEventListener != null)
                        {
                            mPlayerView.onError(err, "Agora error: " + err);
                        }
                    });
                }

                @Override
                public void onConnectionStateChanged(int state, int reason)
                {
                    String stateName;
                    switch (state)
                    {
                        case 2:
                            stateName = "CONNECTING";
                            break;
                        case 3:
                            stateName = "CONNECTED";
                            break;
                        case 4:
                            stateName = "RECONNECTING";
                            break;
                        case 1:
                            stateName = "DISCONNECTED";
                            break;
                        case 5:
                            stateName = "FAILED";
                            break;
                        default:
                            stateName = "UNKNOWN(" + state + ")";
                            break;
                    }
                    Logger.logI(TAG + ": onConnectionStateChanged " + stateName + " reason=" + reason);
                    // Only the state logged as FAILED becomes an error, and the view gets the
                    // reason value rather than the state.
                    if (state == 5)
                    {
                        mHandler.post(() ->
                        {
                            if (mPlayerEventListener != null)
                            {
                                mPlayerView.onError(reason, "Connection failed");
                            }
                        });
                    }
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token)
                {
                    // Token callbacks only log; nothing here renews the token.
                    Logger.logW(TAG + ": onTokenPrivilegeWillExpire");
                }

                @Override
                public void onRequestToken()
                {
                    Logger.logE(TAG + ": onRequestToken - token expired");
                }

                @Override
                public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats)
                {
                    Logger.logI(TAG + ": onLeaveChannel duration=" + (stats != null ? stats.totalDuration : 0) + "s");
                    mJoined = false;
                }

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed)
                {
                    // Set directly in the callback, not through mHandler.
                    mJoined = true;
                    Logger.logI(TAG + ": onJoinChannelSuccess channel=" + channel + " uid=" + uid + " elapsed=" + elapsed);
                    // 3 秒无远端用户加入 → 流不存在
                    mHandler.postDelayed(mNoUserTimeout, NO_USER_TIMEOUT_MS);
                }

                @Override
                public void onUserJoined(int uid, int elapsed)
                {
                    Logger.logI(TAG + ": onUserJoined uid=" + uid + " elapsed=" + elapsed);
                    // Joining alone does not cancel the no-user timeout; only the first decoded
                    // frame does. A user who joins but sends no video within 3 s still triggers
                    // the error.
                    setupRemoteVideo(uid);
                }

                @Override
                public void onFirstRemoteVideoDecoded(int uid, int w, int h, int elapsed)
                {
                    // Cancelling here is what marks the stream as found; after the first frame the
                    // timeout no longer fires.
                    mHandler.removeCallbacks(mNoUserTimeout);
                    Logger.logI(TAG + ": onFirstRemoteVideoDecoded uid=" + uid + " " + w + "x" + h + " elapsed=" + elapsed);
                    mHandler.post(() ->
                    {
                        // The start time is taken here, so getCurrentPosition counts from the
                        // first decoded frame rather than from the join.
                        mIsPlaying = true;
                        mStartTimeMs = System.currentTimeMillis();
                        if (mPlayerEventListener != null)
                        {
                            mPlayerEventListener.onPrepared();
                            mPlayerEventListener.onVideoSizeChanged(w, h);
                            mPlayerEventListener.onInfo(3, 0);
                        }
                    });
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed)
                {
                    // Other video states are ignored, and the engine's reason is forwarded as the
                    // info extra.
                    mHandler.post(() ->
                    {
                        if (mPlayerEventListener != null)
                        {
                            if (state == 3) // REMOTE_VIDEO_STATE_FROZEN
                            {
                                mPlayerEventListener.onInfo(701, reason); // MEDIA_INFO_BUFFERING_START
                            } else if (state == 2) // REMOTE_VIDEO_STATE_DECODING
                            {
                                mPlayerEventListener.onInfo(702, reason); // MEDIA_INFO_BUFFERING_END
                            }
                        }
                    });
                }

                @Override
                public void onUserOffline(int uid, int reason)
                {
                    Logger.logI(TAG + ": onUserOffline uid=" + uid + " reason=" +
                            (reason == 0 ? "主动退出" : reason == 1 ? "网络超时" : reason == 2 ? "切换观众" : "未知(" + reason + ")"));
                    mHandler.post(() ->
                    {
                        // A remote user going offline, whatever the reason, ends playback as
                        // completion rather than as an error.
                        mIsPlaying = false;
                        if (mPlayerEventListener != null)
                        {
                            mPlayerEventListener.onCompletion();
                        }
                    });
                }
            };

            // Any exception from engine creation or the setup below is caught and reported to the
            // view as error -1.
            mRtcEngine = RtcEngine.create(config);

            // 开启视频，不发布本地音视频
            mRtcEngine.enableVideo();
            mRtcEngine.muteLocalAudioStream(true);
            mRtcEngine.muteLocalVideoStream(true);

            // 设置本地编码配置
            VideoEncoderConfiguration videoConfig = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            );
            mRtcEngine.setVideoEncoderConfiguration(videoConfig);

            // 创建 SurfaceView
            mRenderView = new SurfaceView(mContext);
            // The SurfaceView stays detached until setupRemoteVideo posts it into mPlayerView.
            mRenderView.setId(View.generateViewId());
            mRenderView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            Logger.logI(TAG + ": initPlayer done, engine ready");
        } catch (Exception e)
        {
            Logger.logE(TAG + ": initPlayer failed: " + e.getMessage());
            if (mPlayerEventListener != null)
            {
                mPlayerView.onError(-1, "init failed: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isPlaying()
    {
        return mIsPlaying;
    }

    // ========== Lifecycle ==========

    @Override
    public void pause()
    {
        Logger.logI(TAG + ": pause");
        // Without an engine nothing is muted and mIsPlaying keeps its value.
        if (mRtcEngine == null) return;
        // Muting keeps the channel joined, so start can resume just by unmuting, with no new join.
        mRtcEngine.muteAllRemoteAudioStreams(true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
        // Saved so getCurrentPosition keeps returning the paused position.
        mPausePositionMs = getElapsedMs();
        mIsPlaying = false;
    }

    // ========== AbstractPlayer 抽象实现 ==========

    @Override
    public void prepareAsync()
    {
        Logger.logI(TAG + ": prepareAsync");
        // initPlayer must have run first and succeeded; otherwise this call only logs.
        if (mRtcEngine == null)
        {
            Logger.logW(TAG + ": prepareAsync but engine is null");
            return;
        }

        // 从 URL 提取参数
        String url = mSource.url;

        String appId = extractAppId();
        String channelName = url.substring(6); // 去掉 "rte://"
        int firstSlash = channelName.indexOf('/');
        if (firstSlash > 0)
        {
            channelName = channelName.substring(firstSlash + 1);
        }
        int queryStart = channelName.indexOf('?');
        if (queryStart > 0)
        {
            channelName = channelName.substring(0, queryStart);
        }

        String token = getQueryParam(url, "token");
        String uid = getQueryParam(url, "uid");
        String isStringUid = getQueryParam(url, "is_string_uid");

        // A missing uid parameter becomes the account "0".
        if (uid.isEmpty())
        {
            uid = "0";
        }

        // 日志中只记录 token 长度，不输出内容
        String tokenPreview = token.isEmpty() ? "(empty)" : "(" + token.length() + " chars)";
        // The uid is passed as a string user account; is_string_uid only appears in the log.
        int joinRet = mRtcEngine.joinChannelWithUserAccount(token, channelName, uid);
        Logger.logI(TAG + ": joinChannelWithUserAccount appId=" + appId +
                " channel=" + channelName + " uid=" + uid +
                " strUid=" + (isStringUid.isEmpty() ? "0" : isStringUid) +
                " token=" + tokenPreview + (joinRet == 0 ? " (OK)" : " (FAILED)"));
        // A non-zero return from the join call is reported through the view under that same code.
        if (joinRet != 0 && mPlayerEventListener != null)
        {
            mPlayerView.onError(joinRet, "join failed: " + joinRet);
        }
    }

    @Override
    public void release()
    {
        Logger.logI(TAG + ": release");
        // Cancelling first keeps a pending timeout from reporting an error after release.
        mHandler.removeCallbacks(mNoUserTimeout);

        // 移除 SurfaceView
        if (mRenderView != null && mRenderView.getParent() != null)
        {
            // The view is removed only if it is attached. A still-pending insertion from
            // setupRemoteVideo will find mRenderView null and skip.
            if (mPlayerView != null)
            {
                mPlayerView.removeView(mRenderView);
            }
        }

        if (mRtcEngine != null)
        {
            // Leaves the channel before the static destroy. Afterwards, every method that checks
            // mRtcEngine skips the engine until initPlayer runs again.
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }

        mRenderView = null;
        mIsPlaying = false;
        mJoined = false;
        Logger.logI(TAG + ": released");
    }

    @Override
    public void reset()
    {
        // Only leaves the channel and keeps the engine and SurfaceView, so prepareAsync can join
        // again.
        stop();
    }

    @Override
    public void seekTo(long time)
    {
        // RTC 模式不支持 seek
    }

    @Override
    public void setLooping(boolean isLooping)
    {
    }

    @Override
    public void setOptions()
    {
    }

    /**
     * Video renders into the engine's own SurfaceView and the URL comes from mSource, so the
     * surface, display and data-source setters here take no action.
     */
    @Override
    public void setSurface(Surface surface)
    {
    }

    @Override
    public void setVolume(float v1, float v2)
    {
    }

    @Override
    public void setDisplay(SurfaceHolder holder)
    {
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd)
    {
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers)
    {
    }

    // ========== Player Controls ==========

    @Override
    public void setSpeed(float speed)
    {
    }

    @Override
    public float getSpeed()
    {
        return 1.0f;
    }

    @Override
    public long getTcpSpeed()
    {
        return 0;
    }

    @Override
    public void start()
    {
        Logger.logI(TAG + ": start (unmute remote streams)");
        if (mRtcEngine != null)
        {
            mRtcEngine.muteAllRemoteAudioStreams(false);
            mRtcEngine.muteAllRemoteVideoStreams(false);
        }
        // Set to true even without an engine, and even before any frame has been decoded.
        mIsPlaying = true;
    }

    @Override
    public void stop()
    {
        Logger.logI(TAG + ": stop");
        if (mRtcEngine == null) return;
        // Leaves the channel but keeps the engine; reset relies on this to allow a later rejoin.
        mRtcEngine.leaveChannel();
        mIsPlaying = false;
        mJoined = false;
    }
}
