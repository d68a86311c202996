/*
 * Shows a first-run consent dialog with back-press and outside-touch cancelling turned off, so it
 * is left through its buttons. setupViews fills the title and content from format strings with the
 * app name. It builds a line whose two bracketed titles open the agreement and privacy pages, and
 * wires the checkbox and buttons. The checkbox toggles the agree button. Agreeing initializes
 * resources, records in PrefsStore that the protocol was shown, notifies the AgreeListener and
 * dismisses. Repeated disagree presses are counted, and the third in quick succession finishes the
 * host Activity.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.resource.getFormattedString
import app.resource.getString2
import app.ui.base.BaseBindingDialog
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.R
import com.norvovia.databinding.DialogProtocolBinding
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.IntentUtils

class ProtocolDialog(mContext: Context, var listener: AgreeListener? = null) :
    BaseBindingDialog<DialogProtocolBinding>(mContext, R.style.BaseDialogStyle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {


    /**
     * Only onExitClick reads and writes these two fields, and they persist across presses for the
     * life of this dialog.
     */
    var clickCount = 0
    var lastClickTime: Long = 0

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogProtocolBinding {
        return DialogProtocolBinding.inflate(inflater, parent, false)
    }

    override fun onPreInit() {

    }

    override fun setupViews() {

        setBackCancelable(false)
        setTouchOutsideCancelable(false)

        // 使用资源文件中的格式化字符串
        binding.tvTitle.text = getFormattedString(R.string.protocol_welcome_message, getString2(R.string.app_name))

        binding.tvContent.text = getFormattedString(R.string.protocol_welcome_content, getString2(R.string.app_name))

        // Resolved once here and captured by both spans' updateDrawState.
        val mainColor=mContext.getColor(R.color.color_main)
        val spannable = SpannableStringBuilder("更多内容, 欢迎您点击查看《用户协议》 与《隐私政策》")
        // indexOf finds each bracketed title in the literal, and the span runs for the title's
        // length. For example, 《用户协议》 is 6 characters, so the span covers index up to index+6, end
        // exclusive.
        val userPolicyIndex = spannable.indexOf("《用户协议》")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                IntentUtils.startPrivacyPolicyActivity(mContext, "https://app.example/live/page/protocol?id=com.example.app&type=userAgreement")
            }

            // Replaces the default link look with the main color and no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = mainColor
                ds.isUnderlineText = false
            }
        }, userPolicyIndex, userPolicyIndex + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyPolicyIndex = spannable.indexOf("《隐私政策》")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                IntentUtils.startPrivacyPolicyActivity(mContext, "https://app.example/live/page/protocol?id=com.example.app&type=privacyAgreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mainColor
                ds.isUnderlineText = false
            }
        }, privacyPolicyIndex, privacyPolicyIndex + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvProtocol.text = spannable
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers.
        // Without it the titles would be colored but would not respond.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()

        binding.btnDisagree.setOnClickListener(this::onExitClick)
        binding.btnAgree.setOnClickListener(this::onAgreeClick)
        binding.cbAgree.setOnCheckedChangeListener(this::onCheckedChanged)
    }

    /**
     * Enabled and selected both follow the checkbox, so the agree button is clickable only while
     * the box is checked. refresh runs in both branches after the state change.
     */
    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.btnAgree.isEnabled = true
            binding.btnAgree.isSelected = true
            binding.btnAgree.refresh()
        } else {
            binding.btnAgree.isEnabled = false
            binding.btnAgree.isSelected = false
            binding.btnAgree.refresh()
        }
    }

    /**
     * 不同意  退出应用
     */
    private fun onExitClick(v: View?) {
        // A press within 3000 ms of the previous one counts up, and a longer gap resets the count
        // to 1. From a fresh dialog, the first press gives 1 and the consent toast. A second press
        // within 3 s gives 2 and the exit hint, and a third within 3 s finishes the Activity. The
        // window is measured between consecutive presses because lastClickTime is updated on each
        // press.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 3000) {
            clickCount++
            if (clickCount >= 3) {
                (mContext as? Activity)?.finish()
                // Returning skips the timestamp update and the toast. If mContext is not an
                // Activity, the safe cast yields null and nothing is finished.
                return
            }
        } else {
            clickCount = 1
        }
        lastClickTime = currentTime
        if (clickCount == 1) {
            ToastHelper.showShortBottomToast("需要获取您的同意，才可继续使用。")
        } else {
            ToastHelper.showShortBottomToast("再按一次退出App")
        }
    }

    /**
     * 同意
     */
    private fun onAgreeClick(v: View?) {
        // Checks the box itself rather than relying on the button's enabled state.
        if (!binding.cbAgree.isChecked) {
            ToastHelper.showShortBottomToast("请先阅读并勾选同意《用户协议》和《隐私协议》")
            return
        }

        // 初始化全局资源
        InitResourcesUtils.initResources()

        // Resources are initialized and the shown flag saved before the listener runs, so onAgree
        // sees both already done; dismiss comes last.
        PrefsStore.markProtocolShown()

        // 接力回调
        listener?.onAgree()
        dismiss()
    }

    /**
     * Lets the host continue after consent. When listener is null, agreeing only initializes,
     * saves and dismisses.
     */
    interface AgreeListener {
        /**
         * 同意
         */
        fun onAgree()
    }
}
