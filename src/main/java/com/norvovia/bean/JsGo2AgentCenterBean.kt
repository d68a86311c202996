/*
 * Bundles three optional strings, including a url, each defaulting to null when unset.
 */
package com.norvovia.bean

data class JsGo2AgentCenterBean(
    val zbId:String? = null,
    val url:String? = null,
    val encryptedUid:String? = null
)
