/*
 * Plays one drama by adding a detail fragment to its container, built by DramaWidgetHelper from
 * the drama id and start episode passed in the intent. createIntent fills those extras. The
 * fragment is created only on a fresh start, and openDramaGallery works on that same container
 * fragment.
 */
package vzan.live.chuan_shan_jia.activity

import ads.quavomex.utils.DramaWidgetHelper
import android.content.Context
import android.content.Intent
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.databinding.ActivityShortPlayDetailsBinding

/**
 * 短剧详情：播放一部剧，从指定集开始。
 */
class ShortPlayDetailsActivity : BaseActivity<BaseViewModel, ActivityShortPlayDetailsBinding>() {

    companion object {
        /**
         * The extra keys are private, so createIntent is the way to build a matching intent.
         */
        private const val EXTRA_DRAMA_ID = "dramaId"
        private const val EXTRA_INDEX = "index"

        fun createIntent(context: Context, dramaId: Long, index: Int): Intent =
            Intent(context, ShortPlayDetailsActivity::class.java)
                .putExtra(EXTRA_DRAMA_ID, dramaId)
                .putExtra(EXTRA_INDEX, index)
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun inflateBinding(): ActivityShortPlayDetailsBinding =
        ActivityShortPlayDetailsBinding.inflate(layoutInflater)

    override fun initView() {
        // A recreated activity gets its fragment restored by the fragment manager. Without this
        // check a second detail fragment would be added to the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // A missing id falls back to 0, and a missing index falls back to 1.
            val dramaId = intent.getLongExtra(EXTRA_DRAMA_ID, 0L)
            val index = intent.getIntExtra(EXTRA_INDEX, 1)
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, DramaWidgetHelper.INSTANCE.createDramaDetailFragment(dramaId, index))
                .commit()
        }
    }

    override fun initData() {
    }

    /** 打开选集列表 */
    fun openDramaGallery() {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? DJXDramaDetailFragment)
            ?.openDramaGallery()
    }
}
