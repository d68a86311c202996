/*
 * Fetches the user's profile with the stored encryId and caches the nickname and head image url in
 * preferences. Once the request succeeds it signals through loginStateFlow. On failure only the
 * loading state is cleared and nothing is emitted.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import app.network.request.ApiClient
import app.util.PrefsHelper
import app.util.PrefsStore
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.CookieBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SoftwareSettingsViewModel : BaseViewModel() {

    val loginStateFlow: MutableSharedFlow<Boolean> by lazy {
        createLoginStateFlow()
    }

    fun loadUserInfo() {
        showLoading()

        viewModelScope.launch {

            val params = HashMap<String, String>()
            params["cookieVal"] = PrefsStore.encryId
            val result = ApiClient.fetchCookieFromParams(params)

            hideLoading()

            if (result.isSuccess()) {
                // A null dataObj skips the preference writes, but true is still emitted.
                val cookieBean = result.dataObj as CookieBean?
                cookieBean?.let {
                    PrefsHelper.putString("vz_nickname", it.nickname)
                    PrefsHelper.putString("vz_headimgurl", it.headimgurl)
                }
                loginStateFlow.emit(true)
            }

        }
    }

    /**
     * No replay, so only collectors active at emit time see the signal.
     */
    private fun createLoginStateFlow(): MutableSharedFlow<Boolean> {
        return MutableSharedFlow()
    }
}
