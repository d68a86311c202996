/*
 * Hosts one home-style child fragment in frame_container and passes refresh requests from the
 * event bus down to it. initView registers with EventBusUtils, picks a style through
 * HomeStyle.fromValue on the fixed value "0", and adds that style's fragment once. onDestroyView
 * unregisters, so registration and unregistration happen once per view. On each resume, below
 * Android R, the root view is padded sideways by the system bar insets.
 */
package com.norvovia.ui.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.ui.ReloadableFragment
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentLiveHomeBinding
import com.norvovia.utils.HomeStyle
import com.norvovia.viewmodel.HomeViewModel
import app.util.EventBusUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.delay

class LiveHomeFragment : BaseFragment<HomeViewModel, FragmentLiveHomeBinding>(), ReloadableFragment {

    companion object {
        fun newInstance(): LiveHomeFragment {
            return LiveHomeFragment()
        }
    }

    /**
     * Each style fragment is lazy, so only the one that initView selects is ever constructed.
     */
    private val style1Fragment by lazy { createStyle1Fragment() }
    private val style2Fragment by lazy { createStyle2Fragment() }
    private val style3Fragment by lazy { createStyle3Fragment() }
    private val style4Fragment by lazy { createStyle4Fragment() }
    private val style5Fragment by lazy { createStyle5Fragment() }

    override fun onVisible() {}

    private fun createStyle1Fragment() = LiveHomeStyles1Fragment.newInstance()
    private fun createStyle2Fragment() = LiveHomeStyles2Fragment.newInstance()
    private fun createStyle3Fragment() = LiveHomeStyles3Fragment.newInstance()
    private fun createStyle4Fragment() = LiveHomeStyles4Fragment.newInstance()
    private fun createStyle5Fragment() = LiveHomeStyles5Fragment.newInstance()


    override fun initView() {
        EventBusUtils.register(this)
        val transaction = childFragmentManager.beginTransaction()
        // Any HomeStyle value not listed, and the fallback branch, resolve to the style 1
        // fragment.
        val targetFragment = when (HomeStyle.fromValue("0")) {
            HomeStyle.STYLE_1 -> style1Fragment
            HomeStyle.STYLE_2 -> style2Fragment
            HomeStyle.STYLE_3 -> style3Fragment
            HomeStyle.STYLE_4 -> style4Fragment
            HomeStyle.STYLE_5 -> style5Fragment
            else -> style1Fragment
        }

        // Adding is skipped when the target is already attached or the container already holds a
        // fragment, such as one the FragmentManager restored after recreation, so the container
        // never holds two style fragments.
        if (!targetFragment.isAdded && childFragmentManager.findFragmentById(R.id.frame_container) == null) {
            try {
                // An IllegalStateException from add or commit is caught and ignored, so
                // setInitialized still runs.
                transaction.add(R.id.frame_container, targetFragment)
                transaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {

            }
        }

        setInitialized(true)
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * The host activity is the owner, as in LiveHomeStyles1Fragment, so both ask the same activity
     * store for HomeViewModel.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLiveHomeBinding {
        return FragmentLiveHomeBinding.inflate(inflater, container, false)
    }

    private fun applyWindowInsets() {
        // Only runs on devices older than Android R; top and bottom padding stay 0, and a missing
        // insets object gives 0 on both sides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val insets = ViewCompat.getRootWindowInsets(getBinding().root)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())
            getBinding().root.setPadding(
                insets?.left ?: 0,
                0,
                insets?.right ?: 0,
                0
            )
        }
    }

    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister(this)
        super.onDestroyView()
    }


    /**
     * Delivered on the main thread. Both handled codes do the same thing: after 300 ms, whichever
     * fragment currently sits in frame_container gets onTagChanged("") if it is a
     * ReloadableFragment. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.code) {
            655367 -> {
                // lifecycleScope belongs to the fragment, so the delayed lookup is cancelled if
                // the fragment is destroyed during the wait.
                lifecycleScope.launch {
                    delay(300)
                    val fragment = childFragmentManager.findFragmentById(R.id.frame_container)
                    if (fragment is ReloadableFragment) {
                        fragment.onTagChanged("")
                    }
                }
            }

            655368 -> {
                lifecycleScope.launch {
                    delay(300)
                    val fragment = childFragmentManager.findFragmentById(R.id.frame_container)
                    if (fragment is ReloadableFragment) {
                        fragment.onTagChanged("")
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        applyWindowInsets()

    }
}
