/*
 * Plays a list of sources and falls back to the next one on error. The first Play builds a
 * PlayerSourceManager from the list. It then creates one inner player for the manager's current
 * source and relays that player's events to the caller's listeners. When the inner player reports
 * an error, the manager advances and Play(null) replaces the player, carrying over volume, mute,
 * loop and speed. Only when no source is left does the error reach the listeners. Most control and
 * query methods forward to the current inner player.
 */
package xyz.doikki.norvovia;

import java.util.LinkedList;
import java.util.List;

import belletor.Logger;
import belletor.VPlayerConfig;

public class NorvoViaController implements NorvoVia {
    /**
     * Created by the first Play and kept for the life of the controller, so it remembers which
     * source is current across player rebuilds and Destroy.
     */
    PlayerSourceManager playerSorceManager_ = null;
    NorvoViaView norvoViaView_;
    NorvoVia player_ = null;
    /**
     * Caller listeners; the relay attached to each inner player re-broadcasts every event to them,
     * so they survive player replacement.
     */
    List<NorvoViaEventListener> listeners_ = new LinkedList<>();

    public NorvoViaController(VPlayerConfig config, NorvoViaView norvoViaView) {
        norvoViaView_ = norvoViaView;
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        listeners_.add(listener);
    }

    @Override
    public void Destroy() {
        // Only the inner player is released; the manager stays, so a later Play resumes from the
        // manager's current source instead of the first one.
        if(player_ != null) {
            player_.Destroy();
            player_ = null;
        }
    }

    @Override
    public BufferRange GetBuffered() {
        // This getter and the plain forwarders below need a player created by Play, and they must
        // not be called after Destroy.
        return player_.GetBuffered();
    }

    @Override
    public long GetCurrentTime() {
        return player_.GetCurrentTime();
    }

    @Override
    public long GetDuration() {
        return player_.GetDuration();
    }

    @Override
    public int GetHeight() {
        return player_.GetHeight();
    }

    @Override
    public float GetSpeed() {
        return player_.GetSpeed();
    }

    @Override
    public float GetVolume() {
        return player_.GetVolume();
    }

    @Override
    public int GetWidth() {
        return player_.GetWidth();
    }

    @Override
    public boolean IsLoop() {
        return player_.IsLoop();
    }

    @Override
    public boolean IsMuted() {
        return player_.IsMuted();
    }

    @Override
    public boolean IsPaused() {
        // Unlike the other getters this one tolerates a missing player, reporting false before the
        // first Play and after Destroy.
        if(player_ == null) {
            return false;
        }
        return player_.IsPaused();
    }

    @Override
    public void Pause() {
        player_.Pause();
    }

    @Override
    public boolean Play(List<NorvoViaSource> inputSources) {
        // Only the first call uses inputSources; once the manager exists, later lists, including
        // the null passed on fallback, are ignored.
        if(playerSorceManager_ == null) {
            playerSorceManager_ = new PlayerSourceManager(inputSources);
            boolean ok = playerSorceManager_.Init();
            if(!ok) {
                return false;
            }
        }

        // The old player is destroyed before the replacement is made, so at most one inner player
        // is live at a time.
        if(player_ != null) {
            player_.Destroy();
            player_ = null;
        }

        player_ = playerSorceManager_.CreateNorvoVia(norvoViaView_);

        // A fresh relay is attached to each new player, because the listener list belongs to the
        // controller, not to the player being discarded.
        player_.AddEventListener(new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                for(var e : listeners_) {
                    e.OnCanPlayThrough();
                }
            }
            @Override
            public void OnEof() {
                for(var e : listeners_) {
                    e.OnEof();
                }
            }
            @Override
            public void OnError(int errno, String text) {
                // Fall back to the next source; report the error only when none is left
                boolean ok = playerSorceManager_.NextSource();
                if(!ok) {
                    Logger.logE("playerSoruceManager_.NextSource is false");
                    for(var e : listeners_) {
                        e.OnError(errno, text);
                    }
                } else {
                    Logger.logE("switch to nextSource");
                    // Settings must be read before Play, because Play destroys this player and
                    // reassigns player_ to the new one.
                    float volume = player_.GetVolume();
                    boolean muted = player_.IsMuted();
                    boolean loop = player_.IsLoop();
                    float speed = player_.GetSpeed();
                    // Reuses the existing manager, which now points at the next source, and builds
                    // a fresh player for it, carrying over the caller's settings.
                    Play(null);
                    // These calls now target the replacement player, restoring what the caller had
                    // set on the failed one.
                    player_.SetVolume(volume);
                    player_.SetMuted(muted);
                    player_.SetLoop(loop);
                    player_.SetSpeed(speed);
                }
            }
            @Override
            public void OnPause() {
                for(var e : listeners_) {
                    e.OnPause();
                }
            }
            @Override
            public void OnPlay() {
                for(var e : listeners_) {
                    e.OnPlay();
                }
            }
            @Override
            public void OnPlaying() {
                for(var e : listeners_) {
                    e.OnPlaying();
                }
            }
            @Override
            public void OnTimeUpdate(long pts) {
                for(var e : listeners_) {
                    e.OnTimeUpdate(pts);
                }
            }
            @Override
            public void OnWaiting() {
                for(var e : listeners_) {
                    e.OnWaiting();
                }
            }
        });
        // The relay is registered before playback starts, so no early event from the new player is
        // missed.
        player_.Play(null);
        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener listener) {
        listeners_.remove(listener);
    }

    @Override
    public void Resume() {
        player_.Resume();
    }

    @Override
    public void Seek(long timestamp) {
        player_.Seek(timestamp);
    }

    @Override
    public void SetLoop(boolean loop) {
        player_.SetLoop(loop);
    }

    @Override
    public void SetMuted(boolean mute) {
        player_.SetMuted(mute);
    }

    @Override
    public void SetSpeed(float speed) {
        player_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        player_.SetVolume(volume);
    }

    @Override
    public NorvoViaSource getCurrentSource() {
        // Null until the first Play has created the manager.
        if(playerSorceManager_ != null) {
            return playerSorceManager_.getCurrentSource();
        }
        return null;
    }

}
