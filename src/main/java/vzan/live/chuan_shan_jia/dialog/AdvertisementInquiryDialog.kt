/*
 * Bottom sheet asking the user to watch a rewarded video to unlock episodes, optionally showing
 * points still to be earned. Callers open it through showWithCallback, which stores the confirm
 * action before showing. The confirmed flag is read on dismissal: unless confirm was tapped,
 * cancel, back or swipe also finish the top activity.
 */
package vzan.live.chuan_shan_jia.dialog

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.resource.setVisibleIf
import ads.quavomex.utils.QuavomexLoginUtils
import app.util.ActivityStack
import app.util.RateLimitDelegate
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.bean.QuavomexPointsConfigBean
import vzan.live.chuan_shan_jia.databinding.DialogAdvertisementInquiryViewBinding

/**
 * 广告询问弹窗
 */
class AdvertisementInquiryDialog(context: Context, val data: QuavomexPointsConfigBean) :
    BottomSheetDialog(context, R.style.QuavomexTransparentBottomSheetStyle) {

    private val binding: DialogAdvertisementInquiryViewBinding by lazy {
        DialogAdvertisementInquiryViewBinding.inflate(LayoutInflater.from(context))
    }

    private var onOkClick: () -> Unit = { }
    /**
     * Set only by the confirm button and read by the dismiss listener to decide whether to finish
     * the top activity.
     */
    private var confirmed = false

    init {
        setContentView(binding.root)
        // Closing without confirming also closes the current top activity
        setOnDismissListener {
            if (!confirmed) {
                ActivityStack.top()?.finish()
            }
        }
        binding.cancel.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // This is set before the throttle check, so a throttled confirm tap still counts as
            // confirmed when the dialog is later dismissed.
            confirmed = true
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            onOkClick()
            dismiss()
        }
        binding.pointsText.text = String.format("还可获得 %s %s", data.integralCount, data.title)
        binding.pointsText.setVisibleIf(data.isOpenIntegral == true)
        // Falls back to 2 episodes when there is no cached sign or no episode count.
        binding.unlockText.text = String.format("看激励视频解锁 %s 集剧情", QuavomexLoginUtils.cachedSign?.adversEpisodes ?: 2)
    }

    fun showWithCallback(onOkClick: () -> Unit) {
        this.onOkClick = onOkClick
        this.show()
    }
}
