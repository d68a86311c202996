/*
 * Hosts a single BindInvitationCodeFragment in frame_container with the toolbar shown, and passes
 * the launching intent's boolean "type" extra to it as a fragment argument. It also pads its root
 * view to follow the system bars and the soft keyboard.
 */
package com.norvovia.ui.login

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityBindInvitationCodeBinding
import com.norvovia.ui.fragment.BindInvitationCodeFragment
import com.norvovia.viewmodel.LoginViewModel
import app.util.LogUtils

class BindInvitationCodeActivity : BaseActivity<LoginViewModel, ActivityBindInvitationCodeBinding>() {
    companion object {
        const val EXTRA_TYPE = "type"

        /**
         * Copies the intent's boolean under EXTRA_TYPE into the fragment's arguments under the
         * same key, giving false when the caller did not set it.
         */
        private fun createFragment(activity: BindInvitationCodeActivity): BindInvitationCodeFragment {
            return BindInvitationCodeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_TYPE, activity.intent.getBooleanExtra(EXTRA_TYPE, false))
                }
            }
        }
    }

    override fun getShowsToolbar(): Boolean = true

    override fun getViewModelClass() = LoginViewModel::class.java

    /**
     * Lazy, so the intent is read only on first access in initView, once the activity has its
     * intent.
     */
    val fragment: BindInvitationCodeFragment by lazy { createFragment(this) }

    override fun inflateBinding(): ActivityBindInvitationCodeBinding =
        ActivityBindInvitationCodeBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initView() {
        // After a configuration change the FragmentManager restores the earlier fragment into the
        // container, so this check keeps a second copy from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frame_container, fragment)
            }.commit()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        LogUtils.log("=====left==onApplyWindowInsets")
        var systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarbottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top


        LogUtils.log("=====left==${systemBar.left}===${systemBar.right}=====navBarbottom=${navBarbottom}navBarTop:$navBarTop========${getSoftInputHeight()}")
        // Top padding stays 0. Example: with the keyboard visible, an ime bottom of 900 and a
        // navigation-bar bottom of 120 give a bottom padding of 780. With the keyboard hidden, the
        // bottom padding is the navigation bars' top inset.
        getBinding().root.setPadding(systemBar.left, 0, systemBar.right, if (imeVisible) imeHeight - navBarbottom else navBarTop)
        return insets;

    }
}
