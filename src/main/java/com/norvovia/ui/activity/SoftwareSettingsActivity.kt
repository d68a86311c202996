/*
 * Hosts the software settings screen. The base class supplies SoftwareSettingsViewModel and the
 * inflated layout, and initView places one SoftwareSettingsFragment into the frame container.
 */
package com.norvovia.ui.activity

import androidx.compose.runtime.internal.StabilityInferred
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivitySoftwareSettingsBinding
import com.norvovia.ui.fragment.SoftwareSettingsFragment
import com.norvovia.viewmodel.SoftwareSettingsViewModel

@StabilityInferred(parameters = 0)
class SoftwareSettingsActivity : BaseActivity<SoftwareSettingsViewModel, ActivitySoftwareSettingsBinding>() {

    @Override
    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> =
        SoftwareSettingsViewModel::class.java

    @Override
    override fun inflateBinding(): ActivitySoftwareSettingsBinding =
            ActivitySoftwareSettingsBinding.inflate(layoutInflater)

    /**
     * Created lazily on first access, which happens only when initView needs to add it.
     */
    val settingsFragment: SoftwareSettingsFragment by lazy { SoftwareSettingsFragment() }

    @Override
    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        // Adds the fragment only when the container is empty. After recreation the fragment
        // manager has already restored the fragment there, so this check stops a second copy from
        // being stacked. The transaction is committed either way, even when it is empty.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) transaction.add(R.id.frame_container, settingsFragment)
        transaction.commit()
    }

    @Override
    override fun initData() {

    }

}
