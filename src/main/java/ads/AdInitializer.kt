package ads

import android.app.Activity
import android.widget.FrameLayout
import org.json.JSONObject

/**
 * The app's ad provider, loaded by name (com.norvovia.ads.AdInitializerImpl) so that a build
 * without it still starts: SDK set-up, the start-up splash ad, the splash shown on return from the
 * background, and the rewarded video the web page asks for.
 */
interface AdInitializer {

    fun initialize()

    fun showSplashAd(act: Activity, container: FrameLayout, onFinished: () -> Unit, onTimeout: () -> Unit)

    fun showSplash(act: Activity, container: FrameLayout, onDismiss: () -> Unit, onSkip: () -> Unit)

    fun showRewardVideo(rewardId: String?, userId: String?, extend: String, activity: Activity?, callback: AdCallback)

    fun destroy()

    /** Gets the result the web page receives through loadAdResultCallback. */
    interface AdCallback {
        fun onAdResult(jo: JSONObject)
    }
}
