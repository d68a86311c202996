/*
 * Declares a string-based player bridge. Configuration and sources are set first, play and the
 * other commands drive playback, getters return values as text and setters take text.
 * H5EventListener receives event names, errors and time updates.
 */
package xyz.doikki.norvovia;

import java.util.List;

import belletor.VPlayerConfig;

public interface VZH5Player {
    interface H5EventListener{
        void OnEvent(String event);
        void OnError(int err, String msg);
        void OnTimeUpdate(long currentTime);
    }

    void setConfig(VPlayerConfig config);
    void setSources(List<NorvoViaSource> sources);

    String get_videoWidth();
    String get_videoHeight();
    String get_currentsource();
    String get_duration();
    String get_currentTime();
    String get_buffered();
    String get_volume();
    String get_pause();
    String get_loop();
    String get_muted();
    String get_speed();

    /**
     * Each setter returns whether its text was parsed and applied to the player.
     */
    boolean set_volume(String volume);
    boolean set_muted(String muted);
    boolean set_loop(String loop);
    boolean set_speed(String speed);
    boolean set_currentTime(String currentTime);

    void play();
    void resume();
    void pause();
    void destroy();

    void SetOnH5EventListener(H5EventListener listener);
}
