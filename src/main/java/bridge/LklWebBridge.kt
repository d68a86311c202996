package bridge

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * The `LKLWebObject` JS object the payment pages look for to know they run inside the app. It holds the
 * page's fragment weakly, like the other bridges.
 */
class LklWebBridge(fragment: Fragment) {
    private val fragmentRef = WeakReference(fragment)

    val fragment: Fragment? get() = fragmentRef.get()
}
