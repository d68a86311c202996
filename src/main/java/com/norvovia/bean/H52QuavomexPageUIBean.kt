/*
 * Carries an optional page name, which defaults to an empty string, along with two constant
 * page-name values.
 */
package com.norvovia.bean



/**
 * 页面路由扩展参数
 */
data class H52QuavomexPageUIBean @JvmOverloads constructor(
    /**
     * 页面名称
     */
    val pageName: String? = "",
) {

    companion object {
        const val PAGE_NAME_COLLECTION: String = "Collection"

        const val PAGE_NAME_UNLOCK: String = "unlock"
    }
}
