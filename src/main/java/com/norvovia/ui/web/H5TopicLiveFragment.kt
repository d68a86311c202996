/*
 * Hosts a web page in a BaseWebViewFragment and keeps its H5TopicLiveViewModel in the activity's
 * store, so it shares that model with the activity. The base class's title and host callbacks feed
 * the two header text views. initData installs a window-insets listener that pads the root view
 * for the system bars and the keyboard. initView loads the model's pageUrl and wires the logout,
 * finish and refresh buttons. The user agent gains an extra token when the bottom-navigation
 * decoration flag is set.
 */
package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner

import app.util.LiveRoomNotificationUtils
import app.util.LogUtils

import com.norvovia.databinding.FragmentH5TopicLiveBinding
import com.norvovia.viewmodel.H5TopicLiveViewModel

class H5TopicLiveFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveBinding>() {

    override fun initData() {
        registerInsetsListener()
    }

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java

    /**
     * The model is scoped to the activity rather than to this fragment, so the fragment reads the
     * same instance the activity holds.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentH5TopicLiveBinding {
        return FragmentH5TopicLiveBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }



    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    /**
     * Returns an empty string when the navigation state value is null or openDecoration is not
     * exactly true; otherwise it returns " isHomeDecorate", whose leading space keeps it a
     * separate token.
     */
    override fun getExtraUserAgent(): String {
        val decorate = StringBuilder()
        //底导栏是否开了装修功能
        LiveRoomNotificationUtils.getBottomNaviState().value?.apply {
            if(openDecoration==true){
                decorate.append(" isHomeDecorate")
            }
        }
        return decorate.toString()
    }

    /**
     * Top padding is always 0. With the keyboard shown, imeBottom 900 and navBarbottom 120 give a
     * bottom padding of 780. The listener returns the insets it received, so child views are still
     * dispatched the same insets.
     */
    fun registerInsetsListener(){
        binding.root.let {
            val rootView = it
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->

                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                val isIme = insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarbottom =  insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navBarTop =  insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                LogUtils.log("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${webViewModel.rawUrl}")
                // Bottom padding keeps the content above the keyboard while it is shown
                binding.root.setPadding(systemBars.left, 0, systemBars.right,
                        if (isIme) imeBottom-navBarbottom
                        else navBarTop
                )

                insets
            }
        }

    }

    override fun initView() {
        super.initView()
        val url:String? = viewModel.pageUrl
        loadUrl(url)
        binding.tvLogout.setOnClickListener{
            showLogoutDialog()

        }
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }
        binding.btnRefresh.setOnClickListener {
            // Does nothing when agentWeb is null.
            agentWeb?.urlLoader()?.reload()
        }
        // A null protectSetting counts as false, so the URL line is hidden unless the flag is
        // explicitly true.
        if(viewModel.protectSetting==true){
            binding.tvUrl.visibility=View.VISIBLE
        }else{
            binding.tvUrl.visibility=View.GONE
        }


    }

}
