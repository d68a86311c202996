/*
 * Standalone screen that hosts the short-video home fragment in its container and adds no logic to
 * the base view model. The fragment is added once in initView, and initData does nothing.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.databinding.ActivityShortVideoHomeBinding
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/**
 * 短剧首页（独立页面）：承载短视频首页 Fragment，此时它显示返回按钮。
 */
class HomeShortVideoActivity : BaseActivity<BaseViewModel, ActivityShortVideoHomeBinding>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, HomeShortVideoActivity::class.java)
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun inflateBinding(): ActivityShortVideoHomeBinding =
        ActivityShortVideoHomeBinding.inflate(layoutInflater)

    override fun initView() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // commit is asynchronous, so the fragment is attached when the transaction runs, not
            // before initView returns.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, HomeShortVideoFragment.newInstance())
                .commit()
        }
    }

    override fun initData() {
    }
}
