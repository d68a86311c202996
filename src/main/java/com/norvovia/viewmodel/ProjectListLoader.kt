/*
 * Requests one page of 20 projects and emits the records to recordsFlow. On a failure or when
 * there are no records, it emits an empty list instead, so every call emits exactly once.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.ToastHelper
import com.norvovia.bean.JdtProjectListBean

/**
 * 获取项目列表并 emit 到 recordsFlow。
 */
internal suspend fun HomeViewModel.loadProjectList(pageIndex: String, categoryId: Int, provinceCode: Int) {
    val map = HashMap<String, String>()
    map["pageIndex"] = pageIndex
    map["pageSize"] = "20"
    // A value of -100 leaves this key out of the query, so the list is not filtered by it.
    if (categoryId != -100) map["categoryId"] = categoryId.toString()
    if (provinceCode != -100) map["provinceCode"] = provinceCode.toString()
    val result = ApiClient.fetchJdtProjects(map)
    dismissLoading()
    if (result.isSuccess()) {
        val records = (result.getDataBean() as JdtProjectListBean?)?.records
        if (records != null) recordsFlow.emit(records) else recordsFlow.emit(emptyList())
    } else {
        recordsFlow.emit(emptyList())
        ToastHelper.showBottomToast(result.msg)
    }
}
