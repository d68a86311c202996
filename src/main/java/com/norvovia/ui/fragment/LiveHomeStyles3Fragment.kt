/*
 * Runs a live-home page with a collapsing header, a link input box, camera QR scanning, the user's
 * nickname and avatar, and the same two-tab switch between LiveType and HistoryType topic lists.
 * Both a typed link and a scan result end in viewModel.loadUrlData with mode 2. The app bar
 * listener updates the collapsed flag, and updateStatusBar turns that flag into the header
 * background. onResume and onRefresh refresh the user info, and the avatar is reloaded only when
 * its stored URL has changed. The children are created fresh and added the first time
 * childFragmentManagerHolder is touched in initView.
 */
package com.norvovia.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import app.resource.hide
import app.resource.hideKeyboard
import app.resource.setVisible
import app.util.LogUtils
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import app.ui.ReloadableFragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.enableEdgeToEdge
import com.norvovia.R
import com.norvovia.databinding.FragmentLiveHomeStyles3Binding
import com.norvovia.utils.AppBarStateChangeListener
import com.norvovia.utils.GlideCircleTransform
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import permission.PermissionRequester
import permissionkit.PermissionRequest2

/**
 * 一打开默认显示 历史页面  风格3
 */
class LiveHomeStyles3Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles3Binding>(),
    ReloadableFragment {

    companion object {

        fun newInstance() = LiveHomeStyles3Fragment()
    }

    /**
     * Written only by the app bar listener and read by updateStatusBar; it starts false, so the
     * header begins in the expanded look.
     */
    private var collapsed = false
    /**
     * Holds the last avatar URL handed to Glide, so that refreshUserInfo can skip reloading the
     * same image.
     */
    private var cachedAvatarUrl: String? = null
    /**
     * Unlike the tag-based lookup style, each access path here builds a new instance on first use.
     */
    private val recentFragment by lazy {
        HistoricalTopicListFragment.newInstance(HistoricalTopicListFragment.TopicType.LiveType)
    }
    private val popularFragment by lazy {
        HistoricalTopicListFragment.newInstance(HistoricalTopicListFragment.TopicType.HistoryType)
    }

    /**
     * The first access adds both lists to one container with popularFragment hidden, so recent
     * shows by default. Later tab switches only call hide and show on these same instances.
     */
    private val childFragmentManagerHolder by lazy {
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, recentFragment)
            .add(R.id.fragment_container, popularFragment)
            .hide(popularFragment)
            .commitAllowingStateLoss()
        childFragmentManager
    }

    /**
     * Same contract as the scan flow: null data or a missing "scan_result" extra is ignored, and
     * otherwise the text is loaded with mode 2.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.getStringExtra("scan_result")?.let {
                LogUtils.print("===========scan_result======$it")
                viewModel.loadUrlData(it, 2)
            }
        }
    }

    /**
     * 申请相机权限
     */
    private fun requestCameraPermission() {
        val mPermissionGroup = mutableListOf(android.Manifest.permission.CAMERA).toTypedArray()
        // The scanner launches only when every requested permission is granted; a denial returns
        // without feedback from this method.
        PermissionRequest2.with(requireActivity())
            .permission(mPermissionGroup)
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { _: List<String?>?, allGranted: Boolean ->
                if (!allGranted) return@request
                scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
            }
    }

    /**
     * Edge-to-edge is reapplied on every state change. A collapsed header gets a fully transparent
     * background (alpha 00), and an expanded one gets the image.
     */
    private fun updateStatusBar() {
        activity?.enableEdgeToEdge(true, true)

        if (collapsed) {
            binding.ivBg.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            binding.ivBg.setBackgroundResource(R.mipmap.icon_bg_student_home)
        }
    }

    /**
     * HistoryType selects popular, and any other type selects recent. The shown child then gets
     * onTagChanged("") so it reloads.
     */
    private fun onSubTabChanged(baseTopicType: HistoricalTopicListFragment.TopicType) {
        if (baseTopicType == HistoricalTopicListFragment.TopicType.HistoryType) {
            binding.ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_normal)
            binding.ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_highlight)
            childFragmentManagerHolder.beginTransaction().hide(recentFragment)
                .show(popularFragment).commitAllowingStateLoss()
            popularFragment.onTagChanged("")
        } else {
            binding.ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_highlight)
            binding.ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_normal)
            childFragmentManagerHolder.beginTransaction().hide(popularFragment)
                .show(recentFragment).commitAllowingStateLoss()
            recentFragment.onTagChanged("")
        }
    }

    override fun initView() {

        // 提前注册扫码回调
        scanLauncher
        // Clearing the cache on each view creation makes the first refreshUserInfo on a new view
        // always load the avatar into the new ImageView.
        cachedAvatarUrl = null
        binding.ivTabRecently.setOnClickListener {
            onSubTabChanged(HistoricalTopicListFragment.TopicType.LiveType)
        }
        binding.ivTabPopular.setOnClickListener {
            onSubTabChanged(HistoricalTopicListFragment.TopicType.HistoryType)
        }

        binding.appBarLayout.addOnOffsetChangedListener(object :
            com.norvovia.utils.AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: com.norvovia.utils.AppBarStateChangeListener.State
            ) {
                // Only COLLAPSED and EXPANDED change the flag. Any other state leaves collapsed
                // and the background as they were.
                if (state === com.norvovia.utils.AppBarStateChangeListener.State.COLLAPSED) {
                    collapsed = true // 处于折叠状态
                    updateStatusBar()
                } else if (state === com.norvovia.utils.AppBarStateChangeListener.State.EXPANDED) {
                    collapsed = false // 处于展开状态
                    updateStatusBar()
                }
            }

            // Both offset callbacks are required overrides and do nothing here.
            override fun onOffsetChanged(i: Int) {
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout) {
            }

        })
        binding.tvSearch.setOnClickListener {
            // Teen mode blocks the search before the input is read.
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@setOnClickListener
            }
            // The text is trimmed before both the check and the load. Example: "  abc " loads
            // "abc", and input made only of spaces shows the "请输入观看链接" toast.
            if (binding.etContent.text.toString().trim().isNotEmpty()) {
                binding.etContent.hideKeyboard()
                viewModel.loadUrlData(binding.etContent.text.toString().trim(), 2)
            } else {
                ToastHelper.showShortBottomToast("请输入观看链接")
            }
        }
        binding.ivScan.setOnClickListener { requestCameraPermission() }
        // Clearing the text fires afterTextChanged, which hides the search button and this close
        // button.
        binding.ivClose.setOnClickListener { binding.etContent.setText("") }
        //输入事件
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Visibility follows the trimmed text, so input made only of whitespace keeps both
                // controls hidden.
                if (editable.toString().trim().isNotEmpty()) {
                    binding.tvSearch.setVisible()
                    binding.ivClose.setVisible()
                } else {
                    binding.tvSearch.hide()
                    binding.ivClose.hide()
                }
            }
        })

        // 添加子页面
        childFragmentManagerHolder
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentLiveHomeStyles3Binding =
        FragmentLiveHomeStyles3Binding.inflate(inflater, container, false)

    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        (childFragmentManager.fragments.firstOrNull { it.id == R.id.fragment_container && !it.isHidden } as? ReloadableFragment)?.onTagChanged(
            ""
        )
    }

    /**
     * The view exists in onResume, so refreshUserInfo can safely touch binding here.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    /**
     * This touches binding, so it must run only while the view exists. The nickname is always
     * rewritten, but the avatar is reloaded only when the stored URL differs from the cached one.
     */
    fun refreshUserInfo() {
        binding.nicknameTv.text = PrefsStore.nickname
        PrefsHelper.getString("vz_headimgurl", "").let {
            // Example: two resumes with the same stored URL run Glide only on the first one, while
            // the nickname is rewritten both times.
            if (cachedAvatarUrl != it) {
                Glide.with(requireActivity()).load(it)
                    .transform(com.norvovia.utils.GlideCircleTransform(requireActivity()))
                    .into(binding.headIv)
                cachedAvatarUrl = it
            }
        }
    }

    /**
     * This delegates to refreshUserInfo, so it carries the same rule that the view must exist.
     */
    fun onRefresh() {
        refreshUserInfo()
    }
}
