package app.ui

/**
 * A tab page the host can ask to reload: the host calls reload(tag) when its tab is tapped again,
 * and a parent page passes onTagChanged(tag) on to the child page it shows.
 */
interface ReloadableFragment {

    /** Reloads the page's data for [tag]; the default does nothing. */
    fun onTagChanged(tag: Any) {}

    fun reload(tag: Any) {
        onTagChanged(tag)
    }
}
