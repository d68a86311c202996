/*
 * Hosts a BindWxPhoneFragment in frame_container under a toolbar, and first stores the
 * LoginInfoEntity from the launching intent on the shared LoginViewModel.
 */
package com.norvovia.ui.login

import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.databinding.ActivityBindWxPhoneBinding
import com.norvovia.ui.fragment.BindWxPhoneFragment
import com.norvovia.viewmodel.LoginViewModel

class BindWxPhoneActivity : BaseActivity<LoginViewModel, ActivityBindWxPhoneBinding>() {

    companion object {
        private fun createFragment(): BindWxPhoneFragment = BindWxPhoneFragment()
    }

    override fun getShowsToolbar(): Boolean = true

    override fun getViewModelClass() = LoginViewModel::class.java

    val fragment: BindWxPhoneFragment by lazy { createFragment() }

    override fun inflateBinding(): ActivityBindWxPhoneBinding =
        ActivityBindWxPhoneBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initView() {
        // Runs on every initView call and overwrites the field with null when the intent has no
        // "loginInfoEntity" extra.
        getViewModel().loginInfo = intent.getParcelableExtra<LoginInfoEntity>("loginInfoEntity")
        // The transaction is committed even when a restored fragment already fills the container;
        // it then carries no operations.
        supportFragmentManager.beginTransaction().apply {
            if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) add(R.id.frame_container, fragment)
        }.commit()
    }

}
