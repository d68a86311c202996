/*
 * Hosts PushSetH5Fragment in frame_container after hiding the title. It reuses
 * SoftwareSettingsViewModel and the software settings layout binding.
 */
package com.norvovia.ui.activity

import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivitySoftwareSettingsBinding
import com.norvovia.ui.fragment.PushSetH5Fragment
import com.norvovia.viewmodel.SoftwareSettingsViewModel

class PushSetActivity : BaseActivity<SoftwareSettingsViewModel, ActivitySoftwareSettingsBinding>() {
    private val h5Fragment by lazy {
        PushSetH5Fragment()
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> {
        return SoftwareSettingsViewModel::class.java
    }

    override fun inflateBinding(): ActivitySoftwareSettingsBinding {
        return ActivitySoftwareSettingsBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
        showTitle(false)
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // restored instance and does not add a second one.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frame_container, h5Fragment)
                commit()
            }
        }
    }
}
