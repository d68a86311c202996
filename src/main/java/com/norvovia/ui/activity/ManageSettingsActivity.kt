/*
 * Hosts ManageSettingsFragment in frame_container and pads the root view for the system bars and
 * the soft keyboard. The fragment is added only when the container is empty, so recreating the
 * activity does not stack a second copy.
 */
package com.norvovia.ui.activity

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityManageSetingsBinding
import com.norvovia.ui.fragment.manage.ManageSettingsFragment
import com.norvovia.viewmodel.SoftwareSettingsViewModel

class ManageSettingsActivity : BaseActivity<SoftwareSettingsViewModel, ActivityManageSetingsBinding>() {
    private val settingsFragment by lazy {
        ManageSettingsFragment()
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> {
        return SoftwareSettingsViewModel::class.java
    }

    override fun inflateBinding(): ActivityManageSetingsBinding {
        return ActivityManageSetingsBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
        // After recreation the fragment manager restores the earlier fragment, and this check
        // keeps a duplicate from being added.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frame_container, settingsFragment)
                commit()
            }
        }
    }

    /**
     * Top padding is always 0. With the keyboard visible, the bottom is the IME inset minus the
     * navigation bar inset, for example 900 − 120 = 780. Otherwise the bottom uses the navigation
     * bar's top inset.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navigationBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        binding.root.setPadding(
            systemBars.left,
            0,
            systemBars.right,
            if (isImeVisible) imeHeight - navigationBar else navigationBarTop
        )
        // Returns the same insets unchanged.
        return insets
    }
}
