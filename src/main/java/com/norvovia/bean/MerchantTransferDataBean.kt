/*
 * Holds nullable appId, mchId and package strings, each defaulting to null.
 */
package com.norvovia.bean

data class MerchantTransferDataBean(
    val appId: String? = null,

    val mchId: String? = null,

    val `package`: String? = null,
)
