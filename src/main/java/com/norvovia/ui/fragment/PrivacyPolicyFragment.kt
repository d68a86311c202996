/*
 * Shows a web page whose address comes from the activity-scoped PrivacyPolicyViewModel. initData
 * loads that address and wires the toolbar buttons: back opens showLogoutDialog, close finishes
 * the whole activity, and reload asks the web container to reload the current page. The URL line
 * is visible only when isShowUrl returns exactly true, so a null result hides it. initView is
 * empty because all setup happens in initData.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.norvovia.databinding.FragmentPrivacyPolicyBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.viewmodel.PrivacyPolicyViewModel

class PrivacyPolicyFragment : BaseWebViewFragment<PrivacyPolicyViewModel, FragmentPrivacyPolicyBinding>() {
    companion object {
        fun newInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }

    override fun initView() {
    }

    override fun getViewModelClass(): Class<PrivacyPolicyViewModel> {
        return PrivacyPolicyViewModel::class.java
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }
    override fun onPageHostChanged(url: String) {
        binding.urlTextView.text = url
    }
    override fun onTitleChanged(title: String) {
        binding.titleTextView.text = title
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPrivacyPolicyBinding {
        return FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    override fun initData() {
        super.initData()
        // Loading here, after super.initData, relies on the web container already being set up by
        // the base class.
        loadUrl(viewModel.getUrl())
        binding.backImageView.setOnClickListener { showLogoutDialog() }
        binding.closeImageView.setOnClickListener { requireActivity().finish() }
        // Safe calls make the tap do nothing if the web container has not been created.
        binding.reloadImageView.setOnClickListener{  agentWeb?.urlLoader()?.reload() }
        // 是否显示链接
        binding.urlTextView.visibility = if (viewModel.isShowUrl()==true) View.VISIBLE else View.GONE
    }
}
