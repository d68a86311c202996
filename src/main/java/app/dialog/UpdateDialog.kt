/*
 * Shows a non-cancellable dialog that offers an app update described by an UpdateVersionEntity.
 * The user can download and install the APK in place, open the download address in an external
 * browser, or cancel. Construction fills in the version text, sets the shared isShowing flag and
 * wires the buttons, and dismissal clears that flag. A download runs in the activity's
 * lifecycleScope through VersionUpdateUtils, and its success, failure and progress callbacks
 * update the same buttons. When upgradeStatus is 2, the cancel button is relabelled and hidden,
 * and cancelling closes every activity instead of only the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.resource.getString2
import app.resource.hide
import app.util.ActivityStack
import app.util.ToastHelper
import com.vellevik.lib_base.R
import com.norvovia.bean.UpdateVersionEntity
import com.norvovia.databinding.DialogUpdateApkBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.VersionUpdateUtils
import java.io.File

class UpdateDialog(activity: FragmentActivity, val mUpdateVersionBean: UpdateVersionEntity) :
    Dialog(activity, R.style.MsgDialogThemeR16) {
    /**
     * Inflated lazily on first access, which happens in init through setContentView, so the layout
     * exists before any listener is attached.
     */
    private val binding: DialogUpdateApkBinding by lazy { createBinding(activity) }


    init {
        // Set at construction rather than in show(), so the flag is already true for a dialog that
        // was built but never shown; only the dismiss listener resets it.
        UpdateDialog.isShowing = true
        setCancelable(false)
        setContentView(binding.root)

        setOnDismissListener(::onDismiss)
        binding.tvUpdateNow.setOnClickListener { view -> onUpdateNowClick(activity,view) }
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.tvBrowserUpdate.setOnClickListener { view -> onOpenBrowserClick(activity,view) }

        updateViews()
    }

    private fun onDismiss(di: DialogInterface) {
        UpdateDialog.isShowing = false
    }

    private fun onUpdateNowClick(activity: FragmentActivity, view: View?) {
        // Without an update address the click does nothing and the buttons keep their state.
        val url = mUpdateVersionBean.detail?.renewAddress ?: return
        // Cancel is hidden and the update button disabled while downloading, so a second download
        // cannot start; onDownloadFailed restores both.
        binding.tvCancel.visibility = View.GONE
        binding.tvUpdateNow.isEnabled = false

        // The callbacks are method references on this dialog, so download success, failure and
        // progress all update this dialog's views.
        VersionUpdateUtils.downloadFile(
            coroutineScope = activity.lifecycleScope,
            url = url,
            fileName = "meiduoyouxuan_update_v${mUpdateVersionBean.detail?.version}.apk",
            onSucceed = ::onDownloadFinished,
            onFailure = ::onDownloadFailed,
            onProgress = ::onDownloadProgress
        )
    }

    private fun onCancelClick(v: View?) {
        // With upgradeStatus 2, leaving the dialog also finishes every activity tracked by
        // ActivityStack instead of returning to the app.
        if (mUpdateVersionBean.upgradeStatus == 2) {
            dismiss()
            ActivityStack.finishAllActivity()
        } else {
            dismiss()
        }
    }

    private fun onOpenBrowserClick(activity: FragmentActivity, view: View?) {
        val url = mUpdateVersionBean.detail?.renewAddress ?: return
        // Asks for confirmation first: only the confirm action opens the browser, and cancel does
        // nothing.
        MessageDialog.showDialog(
            activity,
            "提示",
            "是否打开外部浏览器更新？",
            "确定",
            "取消",
            onConfirm = { openBrowser(activity, url) },
            onCancel = ::doNothing
        )
    }
    private fun onDownloadFinished(file: File) {
        binding.tvUpdateNow.text = "下载完成"
        // The dialog is dismissed right after the file is handed to the installer.
        VersionUpdateUtils.installAPK(file)
        dismiss()
    }
    private fun onDownloadFailed(msg: String) {
        ToastHelper.showShortBottomToast(msg)
        binding.tvCancel.visibility = View.VISIBLE
        binding.tvUpdateNow.isEnabled = true
        binding.tvUpdateNow.text = "立即更新"
        // Re-applies the upgradeStatus 2 restrictions from updateViews, because the cancel button
        // was made visible again just above.
        if (mUpdateVersionBean.upgradeStatus == 2) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            binding.tvCancel.text = getString2(com.norvovia.R.string.close_app)
            binding.tvCancel.hide()
        }
    }
    private fun onDownloadProgress(progress: Int) {
        // The progress value is shown as given, so a progress of 42 appears as 42 followed by a
        // percent sign.
        binding.tvUpdateNow.text = "已下载${progress}%"
    }

    private fun openBrowser(activity: FragmentActivity, apkUrl: String) {
        IntentUtils.jumpToBrowserUpdate(activity, apkUrl)
    }
    private fun doNothing() {

    }
    private fun createBinding(activity: FragmentActivity)= DialogUpdateApkBinding.inflate(activity.layoutInflater)

    private fun updateViews() {
        if (mUpdateVersionBean.upgradeStatus == 2) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            binding.tvCancel.text = getString2(com.norvovia.R.string.close_app)
            binding.tvCancel.hide()
        }
        // Version and content are filled only when detail is present; otherwise the layout's own
        // defaults remain.
        mUpdateVersionBean.detail?.let { dInfo ->
            binding.tvVersionName.text = getString2(com.norvovia.R.string.version) + " " + dInfo.version

            binding.tvContent.text = dInfo.renewContent
        }
    }

    companion object {
        /**
         * Shared across instances so callers can check whether an update dialog is already up,
         * while only this class can change it.
         */
        var isShowing = false
            private set
    }
}
