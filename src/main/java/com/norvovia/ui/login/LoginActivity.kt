/*
 * Login entry screen that places a LoginFragment in frame_container under a toolbar. The fragment
 * gets the hide-back-button flag from the intent as an argument, and any LoginInfoEntity from the
 * intent is stored on the LoginViewModel. It inflates the same binding class as
 * BindWxPhoneActivity, so frame_container comes from that layout.
 */
package com.norvovia.ui.login

import android.os.Bundle
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.databinding.ActivityBindWxPhoneBinding
import com.norvovia.ui.fragment.LoginFragment
import com.norvovia.viewmodel.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel, ActivityBindWxPhoneBinding>() {
    companion object {
        const val EXTRA_HIDE_BACK_BTN = "key_hide_back_btn"
        /**
         * The fragment receives false unless the caller put true under EXTRA_HIDE_BACK_BTN in the
         * intent.
         */
        private fun createFragment(activity: LoginActivity): LoginFragment {
            return LoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_HIDE_BACK_BTN, activity.intent.getBooleanExtra(EXTRA_HIDE_BACK_BTN, false))
                }
            }
        }
    }

    override fun getShowsToolbar(): Boolean = true

    override fun getViewModelClass() = LoginViewModel::class.java

    val fragment: LoginFragment by lazy { createFragment(this) }

    override fun inflateBinding(): ActivityBindWxPhoneBinding =
        ActivityBindWxPhoneBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initView() {
        // Set before the fragment is added, so the view model field is in place when the
        // transaction commits.
        getViewModel().loginInfo = intent.getParcelableExtra<LoginInfoEntity>("loginInfoEntity")
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frame_container, fragment)
            }.commit()
        }
    }

}
