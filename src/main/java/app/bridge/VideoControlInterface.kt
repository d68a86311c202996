package app.bridge

/**
 * What the native player's controller bar (MediaControllerView) drives: live or on-demand, whether a
 * progress bar shows, pause state, and position / length in seconds.
 */
interface VideoControlInterface {
    val isLive: Boolean
    val isShowProgress: Boolean

    /** Playing position in seconds; setting it seeks. */
    var currentTime: Long

    /** Length in seconds. */
    val duration: Long

    fun isCtrlPaused(): Boolean
    fun startPlayback()
    fun pausePlayer()
}
