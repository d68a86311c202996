/*
 * Handles the callbacks for one mediated express feed ad that is tied to a container view. A
 * successful render moves the ad's view into that container, and a show logs the eCPM details of
 * the ad that was served. Clicks and render failures are only logged.
 */
package ads.quavomex.utils

import android.view.View
import android.widget.FrameLayout
import app.util.LogUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * contentView is the container that receives the ad view. mTTFeedAd supplies both that view and
 * the mediation eCPM data.
 */
class QuavomexExpressRenderListener(val contentView: FrameLayout, val mTTFeedAd: TTFeedAd) :
    MediationExpressRenderListener {

    override fun onAdClick() {
        LogUtils.log("QuavomexAdvertisement ==>", "MediationExpressRenderListenerImp onAdClick")
    }

    override fun onAdShow() {
        LogUtils.log("QuavomexAdvertisement ==>", "MediationExpressRenderListenerImp onAdShow")
        logShowEcpm(mTTFeedAd)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        LogUtils.log("QuavomexAdvertisement ==>", "MediationExpressRenderListenerImp onRenderFail")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        LogUtils.log("QuavomexAdvertisement ==>", "MediationExpressRenderListenerImp onRenderSuccess")
        val adView = mTTFeedAd.adView
        // Detaches adView from any earlier parent first, because Android throws when a view that
        // already has a parent is added to another one.
        QuavomexAdvertisementUtils.removeFromParent(adView)
        // Clears earlier content so the container holds only this ad's view.
        contentView.removeAllViews()
        contentView.addView(adView)
    }

    fun logShowEcpm(ttNativeAd: TTNativeAd) {
        val mediationManager = ttNativeAd.mediationManager
        // Nothing is logged when the ad has no mediation manager.
        if (mediationManager != null) {
            val ecpmInfo: MediationAdEcpmInfo = mediationManager.showEcpm
            logEcpmInfo(ecpmInfo)
        }
    }

    /**
     * Writes every eCPM field of item as one multi-line log entry under the same tag the callbacks
     * use.
     */
    fun logEcpmInfo(item: MediationAdEcpmInfo) {
        LogUtils.log(
            "QuavomexAdvertisement ==>",
            "EcpmInfo: \nSdkName: ${item.sdkName},\nCustomSdkName: ${item.customSdkName}" +
                ",\nSlotId: ${item.slotId},\nEcpm: ${item.ecpm},\nReqBiddingType: ${item.reqBiddingType}" +
                ",\nErrorMsg: ${item.errorMsg},\nRequestId: ${item.requestId},\nRitType: ${item.ritType}" +
                ",\nAbTestId: ${item.abTestId},\nScenarioId: ${item.scenarioId},\nSegmentId: ${item.segmentId}" +
                ",\nChannel: ${item.channel},\nSubChannel: ${item.subChannel},\ncustomData: ${item.customData}"
        )
    }
}
