/*
 * Hosts a single privacy-policy web fragment. start packs the page URL and the show-URL flag into
 * the intent. initView copies them into the view model and adds the fragment to the frame
 * container. Key presses go to the fragment's web view before the activity's default handling.
 */
package com.norvovia.ui.web

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.FragmentTransaction
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityPrivacyPolicyBinding
import com.norvovia.ui.fragment.PrivacyPolicyFragment
import com.norvovia.viewmodel.PrivacyPolicyViewModel

class PrivacyPolicyActivity :
    BaseActivity<PrivacyPolicyViewModel, ActivityPrivacyPolicyBinding>() {

    private fun createFragment(): PrivacyPolicyFragment {
        return PrivacyPolicyFragment.newInstance()
    }

    /**
     * Lazy, so initView and onKeyDown share one fragment instance, created on first access.
     */
    private val fragmentLazy = lazy { createFragment() }

    fun getFragment() = fragmentLazy.value

    override fun getViewModelClass(): Class<PrivacyPolicyViewModel> {
        return PrivacyPolicyViewModel::class.java
    }

    override fun inflateBinding(): ActivityPrivacyPolicyBinding {
        return ActivityPrivacyPolicyBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        viewModel.setTopicUrl(intent.getStringExtra("topicUrl"))
        // A missing extra, or a null isShowUrl passed to start, reads as true.
        viewModel.setShowUrl(intent.getBooleanExtra("isShowUrl",true))
        // 把Fragment添加到Activity里面。
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.frame_container, getFragment())
        fragmentTransaction.commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed when the web view handles it, for example by going back in its
        // history; otherwise the activity's default handling runs.
        if (getFragment().agentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        fun start(activity: Context, topicUrl: String, isShowUrl:Boolean?=true) {
            val starter = Intent(activity, PrivacyPolicyActivity::class.java)
                .putExtra("topicUrl", topicUrl)
                .putExtra("isShowUrl",isShowUrl)
            activity.startActivity(starter)
        }
    }


}
