package com.vellevik.lib_base.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** View model of a screen built on BaseActivity / BaseFragment, which show its loading state. */
open class BaseViewModel : ViewModel() {

    private val _loadingFlow = MutableStateFlow<LoadingState>(Idle)
    val loadingState: StateFlow<LoadingState> = _loadingFlow

    fun showLoading(msg: String = "") {
        _loadingFlow.value = ShowLoading(msg)
    }

    fun showLoadingWithMessage(msg: String) = showLoading(msg)

    fun hideLoading() {
        _loadingFlow.value = HideLoading
    }

    fun dismissLoading() = hideLoading()

    /** Hands each loading state to the screen while [owner] lives. */
    fun observeLoading(owner: LifecycleOwner, show: (String) -> Unit, hide: () -> Unit) {
        owner.lifecycleScope.launch {
            loadingState.collect {
                when (it) {
                    is ShowLoading -> show(it.msg)
                    HideLoading -> hide()
                    Idle -> Unit
                }
            }
        }
    }
}
