/*
 * Defines the player contract: Play starts playback from a list of sources, the other methods
 * control or query that playback, and state changes come back to each registered
 * NorvoViaEventListener as callbacks for playing, buffering, pause, errors, end of stream and time
 * updates.
 */
package xyz.doikki.norvovia;

import java.util.List;

/**
 * Common player contract, implemented both by NorvoViaController and by the per-source players it
 * wraps. The controller calls Play(null) on the wrapped player.
 */
public interface NorvoVia {
    public interface NorvoViaEventListener {
        void OnPlaying();
        void OnCanPlayThrough();
        void OnPlay();
        void OnPause();
        void OnWaiting();
        void OnError(int err, String msg);
        void OnEof();
        void OnTimeUpdate(long pts);
    }

    /**
     * The fields are package-private, so VZH5PlayerImpl, which is in the same package, reads start
     * and end directly when it builds the buffered JSON.
     */
    public static class BufferRange {
        int start;
        int end;
    }

    boolean Play(List<NorvoViaSource> inputSources);
    void Pause();
    void Resume();

    long GetDuration();

    boolean IsPaused();

    void Seek(long timestamp);

    void Destroy();

    void AddEventListener(NorvoViaEventListener listener);
    void RemoveEventListener(NorvoViaEventListener listener);

    int GetWidth();

    int GetHeight();

    long GetCurrentTime();

    BufferRange GetBuffered();

    float GetVolume();

    float GetSpeed();

    void SetVolume(float volume);

    void SetLoop(boolean loop);

    boolean IsLoop();

    void SetMuted(boolean mute);

    boolean IsMuted();

    void SetSpeed(float speed);

    NorvoViaSource getCurrentSource();
}
