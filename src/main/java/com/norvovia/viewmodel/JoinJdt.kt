/*
 * Submits an invite code and reports the outcome on resultFlow. It emits true and records the
 * invite relation only when the response is ok and its payload reports success; otherwise it emits
 * false and toasts any server message.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.JoinJdtBean

/**
 * 加入Jdt，结果通过 getBoolStateFlow 发出
 */
suspend fun LoginViewModel.joinJdt(inviteCode:String){
    val entity = ApiClient.fetchJoinJdt(inviteCode)
    hideLoading()
    if (entity.isok==true){
        // A null payload, or a success value that is null or false, falls into the false branch.
        val bean = entity.dataObj as JoinJdtBean?
        if (bean?.success==true){
            PrefsStore.setHasInviteRelation(true)
            resultFlow.emit(true)
        }else{
            resultFlow.emit(false)
            entity.msg?.let { ToastHelper.showShortBottomToast(it) }
        }
    }else{
        resultFlow.emit(false)
        entity.msg?.let { ToastHelper.showShortBottomToast(it) }
    }

}
