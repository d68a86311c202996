package tab

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ansen.shape.AnsenTextView

/**
 * One bottom tab of the home screen: the route [tag] its fragment is added under, its two icons,
 * the icon and label views, the page factory and the optional back / reselect hooks.
 */
class TabItem(
    tag: String,
    val selectedIconRes: Int,
    val normalIconRes: Int,
    val icon: ImageView,
    val label: AnsenTextView,
    val fragmentFactory: () -> Fragment,
    val backInterceptor: ((Fragment) -> Boolean)? = null,
    val onReselect: ((Fragment) -> Unit)? = null,
    val isReloadable: Boolean = true,
    val isIconSwitchable: Boolean = true,
) {
    var tag: String = tag
        private set

    /** Retags the tab when its route changes (X5 and system-WebView pages use different routes). */
    fun updateRoute(route: String) {
        tag = route
    }
}
