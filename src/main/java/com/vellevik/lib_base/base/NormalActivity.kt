/*
 * Hosts any Fragment class inside one generic activity. The start function stores the fragment's
 * class name and an optional Bundle as Intent extras. The lazy fragment property reads those
 * extras back and builds the fragment through the fragment manager's FragmentFactory. initView
 * then finishes the activity when no fragment could be built, and otherwise adds the fragment to
 * the frame container.
 */
package com.vellevik.lib_base.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vellevik.lib_base.R
import com.vellevik.lib_base.databinding.ActivityNormalBinding

class NormalActivity : BaseActivity<BaseViewModel, ActivityNormalBinding>() {
    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun inflateBinding(): ActivityNormalBinding =
        ActivityNormalBinding.inflate(layoutInflater)

    /**
     * Built on first access and then reused; it is null when the class name extra is missing or
     * blank, or when instantiation throws.
     */
    val fragment by lazy { createFragment(this) }

    override fun initView() {
        // Without a fragment there is nothing to show, so the activity closes at once.
        if (this.fragment == null) {
            finish()
            return
        }
        // After recreation the fragment manager has already restored the earlier fragment, so
        // adding only to an empty container prevents a duplicate.
        if (this.supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            this.supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, fragment!!).commit()
        }
    }

    override fun initData() {}

    companion object {
        /**
         * The extra keys written here must match the ones createFragment reads; a null bundle
         * leaves the fragment with no arguments.
         */
        fun start(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null) {
            val intent = Intent(context, NormalActivity::class.java)
            intent.putExtra("fragmentClass", clazz.name)
            intent.putExtra("fragmentArgs", bundle)
            context.startActivity(intent)
        }


        private fun createFragment(
            activity: NormalActivity
        ): Fragment? {
            val fragmentName = activity.intent.getStringExtra("fragmentClass")
            if (fragmentName.isNullOrBlank()) return null
            // Any failure, such as an unknown class name, is turned into null by getOrNull instead
            // of crashing.
            return kotlin.runCatching {
                val fragmentFactory = activity.supportFragmentManager.fragmentFactory
                return@runCatching (fragmentFactory.instantiate(
                    activity.classLoader,
                    fragmentName
                )).apply { arguments = activity.intent.getBundleExtra("fragmentArgs") }
            }.getOrNull()
        }
    }
}
