package app.util

/**
 * Optional shared last-click time for DebounceClickListener: once a time has been stored here,
 * every listener reads and writes it instead of its own field.
 */
object ClickTimeStore {
    private var customTime: Long? = null

    fun isCustomized(): Boolean = customTime != null

    fun getCustomTime(): Long = customTime ?: 0L

    fun setCustomTime(time: Long) {
        customTime = time
    }
}
