/*
 * Shows the app's settings screen: version, nickname, cache size, avatar and a toggle, each read
 * from stored preferences or helper utilities, and routes each row's tap to a dialog, a web page,
 * an update check or logout. The ViewModel comes from the hosting activity and is asked to load
 * user info both in initData and on every resume. A flow collected for the fragment's lifecycle
 * repaints nickname and avatar whenever it reports a logged-in state. Destructive actions
 * (clearing cache, logging out) run only from a confirmation dialog's confirm callback.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentManageSettingsBinding
import com.norvovia.utils.GlideCircleTransform
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.VersionUpdateUtils
import com.norvovia.viewmodel.SoftwareSettingsViewModel
import app.dialog.MessageDialog
import kotlinx.coroutines.launch
import app.util.CacheClearUtils
import app.util.LiveRoomNotificationUtils
import app.util.PrefsHelper
import app.util.PrefsStore

/**
 * 软件设置 Fragment
 */
class ManageSettingsFragment : BaseFragment<SoftwareSettingsViewModel, FragmentManageSettingsBinding>() {

    companion object {
        fun newInstance(): ManageSettingsFragment {
            return ManageSettingsFragment()
        }
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> =
        SoftwareSettingsViewModel::class.java

    /**
     * Returning the activity as store owner makes the ViewModel activity-scoped, so it outlives
     * this fragment's views and is shared with anything else in the same activity that requests
     * SoftwareSettingsViewModel.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentManageSettingsBinding {
        return FragmentManageSettingsBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first one, so on first display
        // loadUserInfo is reached both from initData and from here.
        refreshData(true)
    }

    override fun initData() {
        // 显示版本号
        binding.tvVersion.text = VersionUpdateUtils.getCurrentVersionName()
        // 显示昵称
        binding.tvNickname.text = PrefsStore.nickname
        // 显示缓存大小
        binding.tvCacheSize.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
        // 显示备案信息
        binding.tvIcp.text = "苏ICP备2023005718号-8A"
        // Sets the switch from the stored flag; onAutoLoginChanged ignores this programmatic
        // change because the button is not pressed, so it is not written back.
        binding.switchAutoLogin.isChecked = PrefsStore.isDebugWebRecent

        // 加载头像
        val headImgUrl = PrefsHelper.getString("vz_headimgurl", "")
        // A null or empty stored URL falls back to the launcher icon instead of letting Glide try
        // to load it.
        if (!headImgUrl.isNullOrEmpty()) {
            // The request uses the activity as Glide's lifecycle owner and crops the image to a
            // circle before placing it in the avatar view.
            Glide.with(requireActivity())
                .load(headImgUrl)
                .transform(GlideCircleTransform(requireActivity()))
                .into(binding.ivAvatar)
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.ic_launcher)
        }

        // 监听登录状态变化，刷新昵称和头像
        lifecycleScope.launch {
            // Only true emissions refresh the views; a false value leaves the last nickname and
            // avatar showing. The collection ends when lifecycleScope is cancelled.
            viewModel.loginStateFlow.collect { isLoggedIn ->
                if (isLoggedIn) {
                    // 刷新昵称
                    binding.tvNickname.text = PrefsStore.nickname
                    // 刷新头像
                    val headImgUrl = PrefsHelper.getString("vz_headimgurl", "")
                    // Re-reads the avatar URL at emission time, since logging in may have stored a
                    // new one after initData ran.
                    if (!headImgUrl.isNullOrEmpty()) {
                        Glide.with(requireActivity())
                            .load(headImgUrl)
                            .transform(GlideCircleTransform(requireActivity()))
                            .into(binding.ivAvatar)
                    } else {
                        binding.ivAvatar.setImageResource(R.mipmap.ic_launcher)
                    }
                }
            }
        }

        // Starts the user info load whose result is expected to reach the login flow collected
        // above.
        viewModel.loadUserInfo()
    }

    /**
     * Shows what may have changed while another screen was on top (the cache size); reload also
     * asks the server for the profile again.
     */
    private fun refreshData(reload: Boolean) {
        // Recomputed each time because another screen may have added or removed cached files.
        binding.tvCacheSize.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
        if (reload) viewModel.loadUserInfo()
    }

    override fun initView() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.avatarItem.setOnClickListener { onAvatarClick(it) }
        binding.nicknameItem.setOnClickListener { onNicknameClick(it) }
        binding.checkUpdateItem.setOnClickListener { onCheckUpdateClick(it) }
        binding.clearCacheItem.setOnClickListener { onClearCacheClick(it) }
        binding.userAgreementItem.setOnClickListener { onUserAgreementClick(it) }
        binding.privacyPolicyItem.setOnClickListener { onPrivacyPolicyClick(it) }
        binding.logoutItem.setOnClickListener { onLogoutClick(it) }
        binding.tvIcp.setOnClickListener { onIcpClick(it) }
        // Each row only forwards to a handler below; the switch handler also receives the button
        // so it can tell user taps from code changes.
        binding.switchAutoLogin.setOnCheckedChangeListener { buttonView, isChecked -> onAutoLoginChanged(buttonView, isChecked) }
    }

    /**
     * 返回按钮
     */
    private fun onBackClick(view: View) {
        // Finishes the whole activity, not just this fragment, so back leaves the settings screen
        // entirely.
        requireActivity().finish()
    }

    /**
     * 点击头像
     */
    private fun onAvatarClick(view: View) {
        // No onConfirm is passed, so both buttons only close the dialog; avatar editing is not
        // offered.
        MessageDialog.showColoredDialog(
            context = requireActivity(),
            title = "提示",
            message = "暂不支持修改头像",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = R.color.checkout_confirm_bg_color,
            cancelBgColor = R.color.checkout_cancel_bg_color
        )
    }

    /**
     * 点击昵称
     */
    private fun onNicknameClick(view: View) {
        MessageDialog.showColoredDialog(
            context = requireActivity(),
            title = "提示",
            message = "暂不支持修改昵称",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = R.color.checkout_confirm_bg_color,
            cancelBgColor = R.color.checkout_cancel_bg_color
        )
    }


    /**
     * 检查更新
     */
    private fun onCheckUpdateClick(view: View) {
        // Hands the fragment's lifecycleScope to the update check, so work launched there is
        // cancelled when the fragment is destroyed.
        VersionUpdateUtils.checkHasNewVersion(lifecycleScope, true)
    }

    /**
     * 清除缓存
     */
    private fun onClearCacheClick(view: View) {
        // Clearing happens only through onConfirm; cancelling leaves the cache and the shown size
        // untouched.
        MessageDialog.showColoredDialog(
            context = requireActivity(),
            title = "提示",
            message = "是否清空缓存？",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = R.color.checkout_confirm_bg_color,
            cancelBgColor = R.color.checkout_cancel_bg_color,
            onConfirm = { clearCacheAndRefresh() }
        )
    }

    private fun clearCacheAndRefresh() {
        // The size label is read again right after clearing, so it shows whatever remains rather
        // than the old value.
        CacheClearUtils.clearAllExternalCacheDirs(requireActivity())
        binding.tvCacheSize.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
    }

    /**
     * 用户协议
     */
    private fun onUserAgreementClick(view: View) {
        // Both legal pages open through the same activity launcher, differing only in the URL's
        // type parameter.
        IntentUtils.startPrivacyPolicyActivity(
            requireActivity(),
            "https://app.vendor.example/live/page/protocol?id=com.example.app&type=userAgreement"
        )
    }

    /**
     * 隐私协议
     */
    private fun onPrivacyPolicyClick(view: View) {
        IntentUtils.startPrivacyPolicyActivity(
            requireActivity(),
            "https://app.vendor.example/live/page/protocol?id=com.example.app&type=privacyAgreement"
        )
    }

    /**
     * 退出登录
     */
    private fun onLogoutClick(view: View) {
        MessageDialog.showColoredDialog(
            context = requireActivity(),
            title = "提示",
            message = "您确定要退出登录？",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = R.color.checkout_confirm_bg_color,
            cancelBgColor = R.color.checkout_cancel_bg_color,
            onConfirm = { performLogout() }
        )
    }

    private fun performLogout() {
        // Confirmed logout is delegated entirely to IntentUtils with the activity as context.
        IntentUtils.logout(requireActivity())
    }

    /**
     * ICP备案号
     */
    private fun onIcpClick(view: View) {
        // Reuses the web page launcher for the filing lookup site shown under the filing number.
        IntentUtils.startPrivacyPolicyActivity(requireActivity(), "https://beian.miit.gov.cn")
    }

    /**
     * 自动登录开关改变
     */
    private fun onAutoLoginChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 只处理用户手动切换
        if (!buttonView.isPressed) return

        // The stored flag is the same one initData reads into the switch, so the next screen visit
        // shows the user's choice.
        PrefsStore.setDebugWebTime(isChecked)
        // Notifies other listeners after the preference is saved, so they read the new value.
        LiveRoomNotificationUtils.emitAutoFlag()
    }
}
