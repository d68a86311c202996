/*
 * An internal listener registered on the selector relays each event to at most one external
 * listener. Along the way it counts time updates, waiting and playing events and records the
 * latest timestamp. Every OnPlaying also notifies the stats reporter after the external listener.
 * Destroy logs the totals, then tears down the reporter and then the selector.
 */
package xyz.doikki.norvovia;

import java.util.List;

import belletor.Logger;

/**
 * Wraps a NorvoViaSelector, forwarding every call to it unchanged and counting time-update,
 * waiting and playing events for a summary logged in Destroy.
 */
public class VZStatPlayer implements NorvoVia {
  /**
   * A single slot: AddEventListener overwrites it and RemoveEventListener clears it.
   */
  private NorvoViaEventListener externalListener_;
  private final NorvoViaSelector nextPlayer_;
  /**
   * Captured at construction, so the duration logged in Destroy runs from creation, not from Play.
   */
  private final long startTimeMs_ = System.currentTimeMillis();
  private int onTimeUpdateCount_;
  /**
   * The timestamp of the latest OnTimeUpdate, in whatever unit the selector reports. Destroy logs
   * it with an "s" suffix.
   */
  private long lastOnTimeUpdateDuration_;
  private int onWaitingCount_;
  private int onPlayingCount_;

  private final NorvoViaStatsReporter statsReporter_;

  public VZStatPlayer(NorvoViaSource playerSource, NorvoViaView playerView) {
    nextPlayer_ = new NorvoViaSelector(playerSource, playerView);
    statsReporter_ = new NorvoViaStatsReporter(playerView);
    Logger.logI("play source:" + playerSource.Dump());
    // Registered once and kept for the wrapper's whole lifetime, so counts keep growing even while
    // no external listener is set.
    nextPlayer_.AddEventListener(new NorvoVia.NorvoViaEventListener() {

      @Override
      public void OnCanPlayThrough() {
        if (externalListener_ != null) {
          externalListener_.OnCanPlayThrough();
        }
      }

      @Override
      public void OnEof() {
        if (externalListener_ != null) {
          externalListener_.OnEof();
        }
      }

      @Override
      public void OnError(int code, String msg) {
        if (externalListener_ != null) {
          externalListener_.OnError(code, msg);
        }
      }

      @Override
      public void OnPause() {
        if (externalListener_ != null) {
          externalListener_.OnPause();
        }
      }

      @Override
      public void OnPlay() {
        if (externalListener_ != null) {
          externalListener_.OnPlay();
        }
      }

      @Override
      public void OnPlaying() {
        // The count is raised before forwarding. statsReporter_.onFirstFrame runs on every
        // OnPlaying, after the external listener.
        ++onPlayingCount_;
        if (externalListener_ != null) {
          externalListener_.OnPlaying();
        }
        statsReporter_.onFirstFrame();
      }

      @Override
      public void OnTimeUpdate(long timestamp) {
        ++onTimeUpdateCount_;
        lastOnTimeUpdateDuration_ = timestamp;
        if (externalListener_ != null) {
          externalListener_.OnTimeUpdate(timestamp);
        }
      }

      @Override
      public void OnWaiting() {
        ++onWaitingCount_;
        if (externalListener_ != null) {
          externalListener_.OnWaiting();
        }
      }
    });
  }

  @Override
  public void AddEventListener(NorvoViaEventListener listener) {
    // Replaces any earlier listener, so only the most recent one receives events.
    externalListener_ = listener;
  }

  @Override
  public void Destroy() {
    // Example: destroying the wrapper 65,432 ms after creation logs "65432ms (65s)", because the
    // integer division truncates.
    long durationMs = System.currentTimeMillis() - startTimeMs_;
    Logger.logI(
        "VZStatPlayer destroyed, total duration: "
            + durationMs
            + "ms ("
            + (durationMs / 1000)
            + "s) CurrentTime: "
            + lastOnTimeUpdateDuration_
            + "s"
            + " TimeUpdate: "
            + onTimeUpdateCount_
            + " Waiting: "
            + onWaitingCount_
            + " Playing: "
            + onPlayingCount_);
    // The reporter is destroyed before the selector.
    statsReporter_.Destroy();
    nextPlayer_.Destroy();
  }

  @Override
  public NorvoVia.BufferRange GetBuffered() {
    return nextPlayer_.GetBuffered();
  }

  @Override
  public long GetCurrentTime() {
    return nextPlayer_.GetCurrentTime();
  }

  @Override
  public long GetDuration() {
    return nextPlayer_.GetDuration();
  }

  @Override
  public int GetHeight() {
    return nextPlayer_.GetHeight();
  }

  @Override
  public float GetSpeed() {
    return nextPlayer_.GetSpeed();
  }

  @Override
  public float GetVolume() {
    return nextPlayer_.GetVolume();
  }

  @Override
  public int GetWidth() {
    return nextPlayer_.GetWidth();
  }

  @Override
  public boolean IsLoop() {
    return nextPlayer_.IsLoop();
  }

  @Override
  public boolean IsMuted() {
    return nextPlayer_.IsMuted();
  }

  @Override
  public boolean IsPaused() {
    return nextPlayer_.IsPaused();
  }

  @Override
  public void Pause() {
    nextPlayer_.Pause();
  }

  @Override
  public boolean Play(List<NorvoViaSource> playerSources) {
    return nextPlayer_.Play(playerSources);
  }

  @Override
  public void RemoveEventListener(NorvoViaEventListener listener) {
    // Clears whichever listener is set, even when the argument is a different listener.
    externalListener_ = null;
  }

  @Override
  public void Resume() {
    nextPlayer_.Resume();
  }

  @Override
  public void Seek(long timestamp) {
    nextPlayer_.Seek(timestamp);
  }

  @Override
  public void SetLoop(boolean value) {
    nextPlayer_.SetLoop(value);
  }

  @Override
  public void SetMuted(boolean value) {
    nextPlayer_.SetMuted(value);
  }

  @Override
  public void SetSpeed(float value) {
    nextPlayer_.SetSpeed(value);
  }

  @Override
  public void SetVolume(float value) {
    nextPlayer_.SetVolume(value);
  }

  @Override
  public NorvoViaSource getCurrentSource() {
    return nextPlayer_.getCurrentSource();
  }
}
