/*
 * Shows a full-width topic dialog built from a HistoryTopicBean passed through fragment arguments,
 * in one of two layouts. newInstance packs the bean, topic URL and zbId into a Bundle, and
 * initViews copies them into an activity-scoped ViewModel. A bean with a non-empty url gets the
 * link layout, which opens that url with a uid parameter appended. Any other bean gets the cover
 * layout, which starts the live page for logged-in users or stores the topic URL for logged-out
 * ones.
 */
package com.norvovia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.DialogH5TopicBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.H5TopicInDialogViewModel

class H5TopicInDialog : BaseFragmentDialog<DialogH5TopicBinding>() {


    /**
     * Scoped to the activity rather than this fragment, so its values are shared with anything
     * else in that activity that asks for H5TopicInDialogViewModel; it is created on first access
     * in initViews.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(H5TopicInDialogViewModel::class.java)
    }

    companion object {
        /**
         * newInstance writes these keys and initViews reads them, so both must use the same
         * constants.
         */
        const val TOPIC_DATA_KEY = "topic_data"
        const val TOPIC_URL_KEY = "topicUrl"
        const val ZB_ID_KEY = "zbId"

        /**
         * 创建Dialog实例
         */
        fun newInstance(
            mHistoryTopicBean: HistoryTopicBean,
            topicUrl: String,
            zbId: String? = ""
        ): H5TopicInDialog {
            return H5TopicInDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(TOPIC_DATA_KEY, mHistoryTopicBean)
                    putString(TOPIC_URL_KEY, topicUrl)
                    // A null zbId is stored as null and later skipped by the ?.let in the link
                    // click handler, while the default empty string is still passed to
                    // saveFirstZbid.
                    putString(ZB_ID_KEY, zbId)
                }
            }
        }
    }




    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogH5TopicBinding {
        return DialogH5TopicBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // 获取传递的数据
        arguments?.let {
            // Without arguments nothing is assigned, and the activity-scoped ViewModel keeps
            // whatever values it already held.
            viewModel.bean = it.getParcelable(TOPIC_DATA_KEY)
            viewModel.topicUrl = it.getString(TOPIC_URL_KEY)
            viewModel.zbId = it.getString(ZB_ID_KEY)
        }

        // Chooses the layout: a bean url such as "a" shows urlContainer, while a null bean, a null
        // url or "" falls through to the cover layout.
        if (null!= viewModel.bean?.url && viewModel.bean?.url?.isNotEmpty() == true) {
            mViewBinding.urlContainer.setVisibleIf(true)
            mViewBinding.tvUrlTitle.text = viewModel.bean?.title
            mViewBinding.tvZbId.text = "直播间ID：${viewModel.bean?.zbId}"
            mViewBinding.btnEnter.setOnClickListener {


                if (viewModel.bean?.isAgent == true && !viewModel.bean?.zbId.isNullOrEmpty()) {
                    viewModel.bean?.url?.let {
                        // Joins uid with & when the url already has a query, else with ?, so
                        // "x?y=1" becomes "x?y=1&uid=…" and "x" becomes "x?uid=…".
                        val parts = if (it.contains("?")) {
                            "&uid=${PrefsStore.encryId}"
                        } else {
                            "?uid=${PrefsStore.encryId}"
                        }
                        IntentUtils.startAgentActivity(
                            requireActivity(),
                            it + parts,
                            PrefsHelper.getString("vz_encryid", "")
                        )
                    }

                } else {
                    viewModel.bean?.url?.let {
                        val parts = if (it.contains("?")) {
                            "&uid=${PrefsStore.encryId}"
                        } else {
                            "?uid=${PrefsStore.encryId}"
                        }
                        IntentUtils.startAgentActivity(
                            requireActivity(),
                            it + parts,
                            PrefsHelper.getString("vz_encryid", "")
                        )
                    }
                }
                // Saves the argument zbId, not the bean's.
                viewModel.zbId?.let { 
                    LiveRoomNotificationUtils.saveFirstZbid(
                        it
                    )
                }

                dismiss()
            }
        } else {
            mViewBinding.coverContainer.setVisibleIf(true)
            mViewBinding.coverContainer.visibility = View.VISIBLE

            mViewBinding.tvTitle.text = viewModel.bean?.title

            // The Glide request is tied to the activity's lifecycle rather than this fragment's.
            Glide.with(requireActivity())
                .load(viewModel.bean?.cover)
                .into(mViewBinding.ivCover)

            // 根据登录状态设置按钮文字
            updateButtonText()
            // 立即观看/登录按钮点击
            mViewBinding.tvAction.setOnClickListener {
                // Login state is read again at click time instead of being taken from the button
                // label.
                if (PrefsStore.isLoggedIn) {
                    // 青少年模式下只提示，不关闭弹窗
                    if (TeenModeManager.isTopicShow) {
                        ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                        return@setOnClickListener
                    }
                    // 已登录 -> 立即观看
                    startLiveRoom()
                } else {
                    // 未登录 -> 保存话题地址
                    PrefsStore.setTopicLoginPath(viewModel.topicUrl);
                    // The logged-out path saves the bean's zbId, not the argument zbId.
                    viewModel.bean?.zbId?.let { 
                        LiveRoomNotificationUtils.saveFirstZbid(
                            it
                        )
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * 根据登录状态更新按钮文字
     */
    private fun updateButtonText() {
        if (PrefsStore.isLoggedIn) {
            mViewBinding.tvAction.text = "立即观看"
        } else {
            mViewBinding.tvAction.text = "先登录再查看"
        }
    }

    /**
     * 启动直播间
     */
    private fun startLiveRoom() {
        // The live page starts only when liveUrl is non-null, but zbId is saved either way.
        if (viewModel.bean != null) {
            viewModel.bean?.liveUrl?.let { IntentUtils.startH5TopicLiveActivity(requireActivity(), it) }
            viewModel.bean?.zbId?.let { LiveRoomNotificationUtils.saveFirstZbid(it) }
        }
    }

    override fun initData() {
        // 可在此加载更多数据
    }

    // 宽度铺满，高度自适应
    override fun setDialogSize() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
