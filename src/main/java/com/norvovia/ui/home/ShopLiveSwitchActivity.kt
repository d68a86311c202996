/*
 * Shows a list of live rooms for the user to pick from and hands the chosen room's id back to the
 * caller as an activity result. initData collects the view model's room flow into a
 * LiveListCollector and then triggers the first load. Pull-to-refresh calls the same load again,
 * and each emission replaces the adapter models and stops the refresh. Tapping a row always
 * finishes the activity, setting RESULT_OK with the id only when both the model and its id are
 * non-null.
 */
package com.norvovia.ui.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.LiveItemBean
import com.norvovia.R
import com.norvovia.databinding.ActivityShopLiveSwitchBinding
import com.norvovia.databinding.ItemShopLiveSwitchBinding
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import kotlinx.coroutines.launch

/**
 * 切换直播间列表，点击条目后通过 [EXTRA_DATA_ID] 返回所选直播间 id
 */
class ShopLiveSwitchActivity : BaseActivity<ShopLiveSwitchViewModel, ActivityShopLiveSwitchBinding>() {

    companion object {
        const val EXTRA_DATA_ID = "DATA_ID"

        fun createIntent(activity: FragmentActivity): Intent {
            return Intent(activity, ShopLiveSwitchActivity::class.java)
        }
    }

    override fun getViewModelClass(): Class<ShopLiveSwitchViewModel> {
        return ShopLiveSwitchViewModel::class.java
    }

    override fun inflateBinding(): ActivityShopLiveSwitchBinding {
        return ActivityShopLiveSwitchBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed;
        // getBinding is passed lazily as a lambda.
        lifecycleScope.launch {
            getViewModel().liveRoomsFlow.collect(LiveListCollector { getBinding() })
        }
        getViewModel().loadRecentWatchedLiveRooms()
    }

    override fun initView() {
        getBinding().ivBack.setOnClickListener {
            finish()
        }
        getBinding().refreshLayout.onRefresh {
            getViewModel().loadRecentWatchedLiveRooms()
        }
        getBinding().refreshHeader.setAccentColor(getResources().getColor(R.color.color_main))
        getBinding().recyclerView.linear().setup {
            addType<LiveItemBean> { R.layout.item_shop_live_switch }
            // A missing model or null id shows a toast and sets no result, so the caller gets the
            // default canceled result; in every case the activity finishes.
            onClick(R.id.itemRootView) {
                val liveItemBean = getModelOrNull<LiveItemBean>()
                val id = liveItemBean?.Id
                if (liveItemBean == null || id == null) {
                    ToastHelper.showShortBottomToast("直播间id为空")
                } else {
                    val intent = Intent()
                    intent.putExtra(EXTRA_DATA_ID, id)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
            onCreate {
                onBind {
                    val itemShopLiveSwitchBinding = getBindingOrNull<ItemShopLiveSwitchBinding>()
                    if (itemShopLiveSwitchBinding != null) {
                        val liveItemBean = getModelOrNull<LiveItemBean>()
                        itemShopLiveSwitchBinding.tvName.setText(liveItemBean?.Name)
                        // An empty id gives blank text instead of a bare "ID ": for example "42"
                        // becomes "ID 42", and null or "" become "".
                        itemShopLiveSwitchBinding.tvId.setText(liveItemBean?.Id?.let { id ->
                            if (id.isEmpty()) {
                                ""
                            } else "ID " + id
                        } ?: "")
                        Glide.with(itemShopLiveSwitchBinding.ivLogo).load(liveItemBean?.LogoImg).into(itemShopLiveSwitchBinding.ivLogo)
                    }
                }
            }
        }
        // Only pull-to-refresh is used, since each load replaces the whole list through the
        // collector.
        getBinding().refreshLayout.setEnableLoadMore(false)
    }
}
