/*
 * Holds at most one NorvoViaController at a time. It creates the controller on Play and drops it
 * on Destroy or at end of stream, and while one exists it passes every query and command through
 * to it; otherwise queries return fixed defaults. Values given to the setters are also kept in
 * pending fields and replayed onto each newly started controller, so volume, mute, loop and speed
 * carry over when the controller is recreated. Controller events reach the single outside listener
 * through an inner listener attached on each fresh start, and they are dropped while no outside
 * listener is registered.
 */
package xyz.doikki.norvovia;

import java.util.List;

import belletor.Logger;
import belletor.VPlayerConfig;

/**
 * 负责播放模式的切换，内部维护播放实例
 */
public class NorvoViaLifecycle implements NorvoVia {
    VPlayerConfig config_;
    private NorvoViaEventListener eventListener_;
    private List<NorvoViaSource> sources_;
    /**
     * True once the current controller has been started by Play; it is reset to false whenever a
     * new controller is created, so the next Play attaches the inner listener and starts it.
     */
    boolean isPlayed_ = false;
    private final NorvoViaView norvoViaView_;
    private NorvoViaController nextPlayer_;

    /**
     * A null pending value (or hasPendingVolume_ false for the primitive volume) means the caller
     * never set it, so applyPendingStates leaves the controller's own value.
     */
    private Float pendingSpeed_;
    private Boolean pendingLoop_;
    private Boolean pendingMuted_;
    private boolean hasPendingVolume_;
    private float pendingVolume_;

    public NorvoViaLifecycle(VPlayerConfig config, NorvoViaView norvoViaView) {
        this.config_ = config;
        norvoViaView_ = norvoViaView;
        // No controller until the first Play, which creates it and applies the settings made before.
    }

    /**
     * A new listener is built for each controller start; every callback forwards to eventListener_
     * only if one is registered, except OnEof, which also tears the controller down.
     */
    private NorvoViaEventListener createInnerListener() {
        return new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                if (eventListener_ != null) {
                    eventListener_.OnCanPlayThrough();
                }
            }

            @Override
            public void OnEof() {
                // End of stream destroys the current controller and clears the reference, so the
                // next Play builds a new one and replays the pending settings.
                NorvoViaController player = nextPlayer_;
                player.Destroy();
                nextPlayer_ = null;
                Logger.logI("NorvoViaLifecycle: player is eof, destroy current player");

                if (eventListener_ != null) {
                    eventListener_.OnEof();
                }
            }

            @Override
            public void OnError(int reason, String msg) {
                if (eventListener_ != null) {
                    eventListener_.OnError(reason, msg);
                }
            }

            @Override
            public void OnPause() {
                if (eventListener_ != null) {
                    eventListener_.OnPause();
                }
            }

            @Override
            public void OnPlay() {
                if (eventListener_ != null) {
                    eventListener_.OnPlay();
                }
            }

            @Override
            public void OnPlaying() {
                if (eventListener_ != null) {
                    eventListener_.OnPlaying();
                }
            }

            @Override
            public void OnTimeUpdate(long currentPosition) {
                if (eventListener_ != null) {
                    eventListener_.OnTimeUpdate(currentPosition);
                }
            }

            @Override
            public void OnWaiting() {
                if (eventListener_ != null) {
                    eventListener_.OnWaiting();
                }
            }
        };
    }

    @Override
    public void AddEventListener(NorvoViaEventListener eventListener) {
        // Only one listener is kept; a second call replaces the first.
        eventListener_ = eventListener;
    }

    @Override
    public void Destroy() {
        // Destroy before any Play, or a second Destroy, does nothing.
        if (nextPlayer_ == null) {
            return;
        }

        nextPlayer_.Destroy();
        nextPlayer_ = null;
    }

    /**
     * Without a controller the getters return neutral values: a null buffer, zero time and size,
     * speed and volume 1, and false for the flags.
     */
    @Override
    public BufferRange GetBuffered() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetBuffered();
        }
        return null;
    }

    @Override
    public long GetCurrentTime() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetCurrentTime();
        }
        return 0;
    }

    @Override
    public long GetDuration() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetDuration();
        }
        return 0;
    }

    @Override
    public int GetHeight() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetHeight();
        }
        return 0;
    }

    @Override
    public float GetSpeed() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetSpeed();
        }
        return 1.f;
    }

    @Override
    public float GetVolume() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetVolume();
        }
        return 1.f;
    }

    @Override
    public int GetWidth() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetWidth();
        }
        return 0;
    }

    @Override
    public boolean IsLoop() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsLoop();
        }
        return false;
    }

    @Override
    public boolean IsMuted() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsMuted();
        }
        return false;
    }

    @Override
    public boolean IsPaused() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsPaused();
        }
        return false;
    }

    @Override
    public void Pause() {
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.Pause();
    }

    // 条件1：当前有播放器，继续播放之前的视频
    // 条件2：当前没有播放器，则创建新的播放器并播放
    @Override
    public boolean Play(List<NorvoViaSource> sources) {
        // An empty list is logged and reported as success without creating or touching a
        // controller.
        if (sources.isEmpty()) {
            Logger.logE("NorvoViaLifecycle: sources is empty");
            return true;
        }
        this.sources_ = sources;

        // Example: the first call creates and starts the controller and then resumes it; a later
        // call while that controller is still started skips straight to Resume, so the new list is
        // stored but not started.
        if (nextPlayer_ == null) {
            nextPlayer_ = new NorvoViaController(config_, norvoViaView_);
            isPlayed_ = false;
            Logger.logI("NorvoViaLifecycle: create player");
        }

        if (!isPlayed_) {
            nextPlayer_.AddEventListener(createInnerListener());
            // On a failed start the reference is cleared, so the next Play creates a fresh
            // controller.
            if (!nextPlayer_.Play(sources_)) {
                Logger.logE("NorvoViaLifecycle: player failed to start");
                nextPlayer_ = null;
                return false;
            }
            isPlayed_ = true;
            // Applied once the controller has its player, so it plays with the caller's earlier settings.
            applyPendingStates();
        }

        Logger.logI("NorvoViaLifecycle: resume player");
        // Resume runs on both paths, including right after a fresh start.
        nextPlayer_.Resume();
        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener eventListener) {
        // Only the registered listener is removed; passing any other listener leaves it in place.
        if (eventListener_ == eventListener) {
            eventListener_ = null;
        }
    }

    @Override
    public void Resume() {
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.Resume();
    }

    @Override
    public void Seek(long pos) {
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.Seek(pos);
    }

    @Override
    public void SetLoop(boolean isLoop) {
        // The value is stored before the null check so a setting made before the first Play is
        // still applied when the controller starts; the same holds for the other setters.
        pendingLoop_ = isLoop;
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.SetLoop(isLoop);
    }

    @Override
    public void SetMuted(boolean isMuted) {
        pendingMuted_ = isMuted;
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.SetMuted(isMuted);
    }

    @Override
    public void SetSpeed(float speed) {
        pendingSpeed_ = speed;
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        hasPendingVolume_ = true;
        pendingVolume_ = volume;
        if (nextPlayer_ == null) {
            return;
        }
        nextPlayer_.SetVolume(volume);
    }

    @Override
    public NorvoViaSource getCurrentSource() {
        if (nextPlayer_ != null) {
            return nextPlayer_.getCurrentSource();
        }
        return null;
    }

    /**
     * Only replaces the stored list; nothing is started, and the next Play overwrites the list
     * again.
     */
    public void setSources(List<NorvoViaSource> sources) {
        sources_ = sources;
    }

    private void applyPendingStates() {
        // Volume needs its own flag because a primitive float has no unset value; settings are
        // applied in the order volume, mute, loop, speed.
        if (hasPendingVolume_) {
            nextPlayer_.SetVolume(pendingVolume_);
        }
        if (pendingMuted_ != null) {
            nextPlayer_.SetMuted(pendingMuted_);
        }
        if (pendingLoop_ != null) {
            nextPlayer_.SetLoop(pendingLoop_);
        }
        if (pendingSpeed_ != null) {
            nextPlayer_.SetSpeed(pendingSpeed_);
        }
    }
}
