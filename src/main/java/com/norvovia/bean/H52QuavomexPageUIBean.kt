package com.norvovia.bean

import o6.k_2

/**
 * 页面路由扩展参数
 */
data class H52QuavomexPageUIBean @k_2 constructor(
    /**
     * 页面名称
     */
    val pageName: String? = "",
) {

    /**
     * These values keep their exact case: Collection is capitalised, unlock is not.
     */
    companion object {
        const val PAGE_NAME_COLLECTION: String = "Collection"

        const val PAGE_NAME_UNLOCK: String = "unlock"
    }
}
