/*
 * Shows the user's nickname and avatar and a collapsing app bar that swaps its background. Two
 * tabs switch between a live-topic list and a history-topic list, both held in one container. A
 * typed link or a scanned QR code is handed to HomeViewModel.loadUrlData. initView must run first:
 * it registers the scan launcher, wires the click listeners, and forces nestedFragmentManager so
 * that both topic lists are added with the history list hidden. Later tab switches only hide and
 * show those two instances, and refreshes go to whichever one is visible.
 */
package com.norvovia.ui.fragment

import android.Manifest
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.ReloadableFragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.enableEdgeToEdge
import com.norvovia.R
import com.norvovia.databinding.FragmentLiveHomeStyles1Binding
import com.norvovia.ui.fragment.HistoricalTopicListFragment.TopicType
import com.norvovia.utils.AppBarStateChangeListener
import com.norvovia.utils.GlideCircleTransform
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import app.util.LogUtils
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import permissionkit.PermissionRequest2
import permission.PermissionRequester

class LiveHomeStyles1Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles1Binding>(), ReloadableFragment{

    companion object {
        fun newInstance(): LiveHomeStyles1Fragment {
            return LiveHomeStyles1Fragment()
        }
    }

    /**
     * Set only by COLLAPSED and EXPANDED app bar states and read by updateBackground.
     */
    private var isCollapsed = false
    /**
     * The avatar URL last handed to Glide. It starts null, so the first updateUserInfo call always
     * loads.
     */
    private var lastAvatarUrl: String? = null

    private val firstTopicFragment by lazy { createFirstTopicFragment() }
    private val secondTopicFragment by lazy { createSecondTopicFragment() }
    /**
     * Reading this the first time runs initChildFragments, which adds both topic fragments. Every
     * later read returns childFragmentManager without adding again.
     */
    private val nestedFragmentManager by lazy { initChildFragments() }

    private val scanLauncher by lazy { createScanLauncher() }


    private fun requestScanPermission() {
        // Asks for CAMERA through the interceptor with the scan rationale string. The scanner is
        // launched only when every requested permission is granted; otherwise nothing happens.
        PermissionRequest2.with(requireActivity())
            .permission(
                arrayOf(
                    Manifest.permission.CAMERA,
                )
            )
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { _, all ->
            if (all) {
                scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
            }
        }
    }


    private fun createFirstTopicFragment() = HistoricalTopicListFragment.newInstance(TopicType.LiveType)
    private fun createSecondTopicFragment() = HistoricalTopicListFragment.newInstance(TopicType.HistoryType)

    private fun initChildFragments(): FragmentManager {
        // Both lists go into the same container, and the second is hidden in the same transaction,
        // so the live list is the one shown at first.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, firstTopicFragment)
            .add(R.id.fragment_container, secondTopicFragment)
            .hide(secondTopicFragment)
            .commitAllowingStateLoss()
        return childFragmentManager
    }

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, which is why
     * initView touches this lazy value early.
     */
    private fun createScanLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleScanResult(result) }


    /**
     * 处理点击事件
     */
    private fun onFirstTabClick(v: View) {
        switchTopicTab(TopicType.LiveType)
    }

    private fun onSecondTabClick(v: View) {
        switchTopicTab(TopicType.HistoryType)
    }

    /**
     * The text is trimmed before the check, so whitespace-only input shows the prompt toast
     * instead of loading.
     */
    private fun onSearchClick(v: View) {
        if (getBinding().etContent.text
                .toString().trim().isNotEmpty()
        ) {
            showLoading()
            // The trimmed text and mode value 2 go to the view model, the same call the scan path
            // makes.
            getViewModel().loadUrlData(getBinding().etContent.text.toString().trim(), 2)
        } else {
            ToastHelper.showShortBottomToast("请输入观看链接")
        }
    }

    private fun onScanClick(v: View) {
        requestScanPermission()
    }

    /**
     * Only the "scan_result" string extra is read. A null intent or a missing extra does nothing,
     * and the ActivityResult result code is not examined.
     */
    private fun handleScanResult(result: ActivityResult) {
        // 扫码结果处理
        val data = result.data
        if (data != null) {
            val resultCode = data.getStringExtra("scan_result")
            if (resultCode != null) {
                LogUtils.log("===========scan_result======$resultCode")
                getViewModel().loadUrlData(resultCode, 2)
            }
        }
    }


    override fun initView() {
        // Reading the lazy property registers the launcher now, not on the first scan tap.
        scanLauncher // 提前初始化
        getBinding().ivTabRecently.setOnClickListener { onFirstTabClick(it) }
        getBinding().ivTabPopular.setOnClickListener { onSecondTabClick(it) }
        getBinding().barLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                // Only COLLAPSED and EXPANDED change anything; any other state leaves isCollapsed
                // and the background as they were.
                if (state === State.COLLAPSED) {
                    isCollapsed = true
                    updateBackground()
                } else if (state === State.EXPANDED) {
                    isCollapsed = false
                    updateBackground()
                }
            }

            override fun onOffsetChanged(i: Int) {}

            override fun onOffsetChanged(appBarLayout: AppBarLayout) {}
        })
        getBinding().tvSearch.setOnClickListener { onSearchClick(it) }
        getBinding().ivScan.setOnClickListener { onScanClick(it) }
        // Forces the lazy child setup, so both topic fragments exist before switchTopicTab or
        // onTagChanged looks for them.
        nestedFragmentManager
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLiveHomeStyles1Binding {
        return FragmentLiveHomeStyles1Binding.inflate(inflater, container, false)
    }

    /**
     * Edge-to-edge is re-applied on every state change. Collapsed clears the image to a fully
     * transparent color; expanded restores the background bitmap.
     */
    private fun updateBackground() {
        activity?.enableEdgeToEdge(true, true)
        if (isCollapsed) {
            getBinding().ivBg.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            getBinding().ivBg.setBackgroundResource(R.mipmap.icon_bg_student_home)
        }
    }


    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        // The visible child in fragment_container is the tab currently shown. If none matches, no
        // refresh is forwarded.
        val fragment = childFragmentManager.fragments.firstOrNull { it.id == R.id.fragment_container && !it.isHidden }
        if (fragment is ReloadableFragment) {
            // 调用刷新方法
            fragment.onTagChanged("")
        }

    }


    /**
     * Swaps the highlighted tab icon, hides the other list, shows the chosen one, and then calls
     * its onTagChanged("") directly, so every tab switch also refreshes that list.
     */
    fun switchTopicTab(topicType: TopicType) {
        if (topicType == TopicType.HistoryType) {
            getBinding().ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_normal)
            getBinding().ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_highlight)
            nestedFragmentManager.beginTransaction()
                .hide(firstTopicFragment)
                .show(secondTopicFragment)
                .commitAllowingStateLoss()
            secondTopicFragment.onTagChanged("")
        } else {
            getBinding().ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_highlight)
            getBinding().ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_normal)
            nestedFragmentManager.beginTransaction()
                .hide(secondTopicFragment)
                .show(firstTopicFragment)
                .commitAllowingStateLoss()
            firstTopicFragment.onTagChanged("")
        }
    }

    override fun onResume() {
        super.onResume()
        updateUserInfo()
    }

    private fun updateUserInfo() {
        // The nickname is rewritten on every call. The avatar is reloaded only when its stored URL
        // differs from lastAvatarUrl, which avoids a Glide request on each resume.
        getBinding().nicknameTv.setText(PrefsStore.nickname)
        val avatarUrl = PrefsHelper.getString("vz_headimgurl", "")
        if (lastAvatarUrl != avatarUrl) {
            Glide.with(requireActivity())
                .load(avatarUrl)
                .transform(GlideCircleTransform(requireActivity()))
                .into(getBinding().headIv)
            lastAvatarUrl = avatarUrl
        }
    }

    /**
     * Refreshes the user info whenever the base class reports the fragment visible, in addition to
     * onResume.
     */
    override fun onVisible() {
        updateUserInfo()

    }
    }
