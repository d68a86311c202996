/*
 * Adapts a BaseVideoView-based view to the NorvoVia interface for one source, and as a
 * PlayerFactory chooses which engine the view builds. View play-state changes become listener
 * events for pause, play and playing, waiting, can-play-through and end of stream. While playing,
 * a 500 ms timer reports the position, and an exception checker manager turns checker reports into
 * OnError. Times are exchanged in seconds through the interface and in milliseconds with the view.
 * AddEventListener must run before the view changes state or a checker reports, since those paths
 * call the listener directly.
 */
package xyz.doikki.norvovia;

import android.content.Context;

import java.util.List;

import belletor.Logger;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * 内部播放器实现, 是一个PlayerFactory, 其内部实现可选择.
 */
public class NorvoViaProxy extends PlayerFactory implements NorvoVia{
    private Runnable timeupdateTimer_;
    NorvoViaEventListener eventListener_;
    boolean isLoop_ = false;
    float volume_= 1.f;
    boolean isMuted_ = false;
    boolean isPaused_ = false;
    NorvoViaSource source_;
    NorvoViaView norvoViaView_;
    /// 是否需要触发VZPlayer.OnCanPlayThrough事件
    boolean isNeedCanPlayThrough_ = false;
    NorvoViaExceptionChecker exceptionCheckerManager_;

    public NorvoViaProxy(NorvoViaSource source, NorvoViaView playerView) {
        source_ = source;
        norvoViaView_ = playerView;
        norvoViaView_.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Any state other than paused clears isPaused_, so IsPaused reflects only the
                // latest state.
                if (playState == BaseVideoView.STATE_PAUSED) {
                    isPaused_ = true;
                    eventListener_.OnPause();
                } else {
                    isPaused_ = false;
                }

                if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
                    Logger.logI("playState is:" + playState + " play eof");
                    eventListener_.OnEof();
                } else if (playState == BaseVideoView.STATE_PLAYING) {
                    Logger.logI("playState is:" + playState + " playing");
                    eventListener_.OnPlay();
                    OnPlaying();
                } else if (playState == BaseVideoView.STATE_BUFFERING) {
                    // Buffering arms the flag so that the next buffered or playing state raises
                    // OnCanPlayThrough once.
                    eventListener_.OnWaiting();
                    isNeedCanPlayThrough_ = true;
                } else if (playState == BaseVideoView.STATE_BUFFERED) {
                    CanPlayThrough();
                    eventListener_.OnPlaying();
                }
            }
        });
        initExceptionCheckerManager();
    }

    /**
     * Reached on the playing state: it fires any pending can-play-through, reports playing, then
     * restarts the position timer.
     */
    private void OnPlaying() {
        CanPlayThrough();
        eventListener_.OnPlaying();
        // 停掉之前的定时器，避免多次进入播放状态后重复上报
        if (timeupdateTimer_ != null) {
            norvoViaView_.removeCallbacks(timeupdateTimer_);
        }
        timeupdateTimer_ = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself every 500 ms until Destroy or the next playing state
                // removes it.
                eventListener_.OnTimeUpdate(GetCurrentTime());
                norvoViaView_.postDelayed(timeupdateTimer_, 500);
            }
        };
        norvoViaView_.postDelayed(timeupdateTimer_, 500);// 每500ms检测一次
    }

    @Override
    public void AddEventListener(NorvoViaEventListener eventListener) {
        eventListener_ = eventListener;
    }

    /**
     * Fires at most once per arming, because the flag is cleared before the listener call.
     */
    public void CanPlayThrough() {
        if (isNeedCanPlayThrough_) {
            isNeedCanPlayThrough_ = false;
            eventListener_.OnCanPlayThrough();
        }
    }

    @Override
    public void Destroy() {
        // State listeners and the timer are cleared before the view is released, then the checkers
        // are torn down and the checker field is left null.
        norvoViaView_.clearOnStateChangeListeners();
        if (timeupdateTimer_ != null) {
            norvoViaView_.removeCallbacks(timeupdateTimer_);
            timeupdateTimer_ = null;
        }
        norvoViaView_.release();
        exceptionCheckerManager_.Destroy();
        exceptionCheckerManager_ = null;
    }

    @Override
    public BufferRange GetBuffered() {
        return null;
    }

    @Override
    public long GetCurrentTime() {
        // View positions are in milliseconds and integer division truncates, so 2999 ms reports 2
        // seconds.
        return norvoViaView_.getCurrentPosition() / 1000;
    }

    @Override
    public long GetDuration() {
        return norvoViaView_.getDuration() / 1000;
    }

    @Override
    public int GetHeight() {
        // getVideoSize is read as width at index 0 and height at index 1.
        return norvoViaView_.getVideoSize()[1];
    }

    @Override
    public float GetSpeed() {
        return norvoViaView_.getSpeed();
    }

    @Override
    public float GetVolume() {
        return volume_;
    }

    @Override
    public int GetWidth() {
        return norvoViaView_.getVideoSize()[0];
    }

    @Override
    public boolean IsLoop() {
        return isLoop_;
    }

    @Override
    public boolean IsMuted() {
        return isMuted_;
    }

    @Override
    public boolean IsPaused() {
        return isPaused_;
    }

    @Override
    public void Pause() {
        norvoViaView_.pause();
    }

    /**
     * Arms can-play-through, starts the url of the source_ given at construction, then applies the
     * stored mute, loop and volume to the view after start.
     */
    @Override
    public boolean Play(List<NorvoViaSource> sources) {
        isNeedCanPlayThrough_ = true; // 需要触发OnCanPlayThrough
        norvoViaView_.setUrl(source_.url);
        norvoViaView_.start();
        SetMuted(isMuted_);
        SetLoop(isLoop_);
        SetVolume(volume_);
        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener eventListener) {
    }

    @Override
    public void Resume() {
        norvoViaView_.resume();
    }

    @Override
    public void Seek(long seconds) {
        // Re-arms can-play-through and replaces the checkers with fresh ones; seconds become
        // milliseconds, so 90 seeks to 90000.
        isNeedCanPlayThrough_ = true; // 需要触发OnCanPlayThrough
        initExceptionCheckerManager();
        norvoViaView_.seekTo(1000 * seconds);
    }

    @Override
    public void SetLoop(boolean isLoop) {
        isLoop_ = isLoop;
        norvoViaView_.setLooping(isLoop);
    }

    @Override
    public void SetMuted(boolean isMuted) {
        isMuted_ = isMuted;
        norvoViaView_.setMute(isMuted);
    }

    @Override
    public void SetSpeed(float speed) {
        // Speed is not cached here; GetSpeed reads it back from the view.
        norvoViaView_.setSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        volume_ = volume;
        norvoViaView_.setVolume(volume, volume);
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // RTC sources get an AgoraPlayer bound to this view; every other source uses IjkPlayer.
        if (source_.isRtcType()) {
            Logger.logI("create agoraPlayer, source:" + source_.Dump());
            return new AgoraPlayer(context, source_, norvoViaView_);
        }
        Logger.logI("create IjkPlayer, source:" + source_.Dump());
        return new IjkPlayer(context);
    }

    @Override
    public NorvoViaSource getCurrentSource() {
        return source_;
    }

    public void initExceptionCheckerManager() {
        // Any existing manager is destroyed first so only one set of checkers watches the view;
        // their reports are logged and forwarded as OnError.
        if (exceptionCheckerManager_ != null) {
            exceptionCheckerManager_.Destroy();
            exceptionCheckerManager_ = null;
        }
        exceptionCheckerManager_ = new NorvoViaExceptionCheckerManager(norvoViaView_);
        exceptionCheckerManager_.SetOnEvent(new NorvoViaExceptionChecker.Event(){
            @Override
            public void OnException(int reason, String msg) {
                Logger.logE("exception checker, reason:" + reason + " msg:" + msg);
                eventListener_.OnError(reason, msg);
            }
        });
    }

    public boolean isLoop_() {
        return isLoop_;
    }
}
