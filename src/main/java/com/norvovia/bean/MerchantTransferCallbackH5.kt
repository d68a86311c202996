package com.norvovia.bean

/**
 * @Description: 商家转账回调H5结果
 */
data class MerchantTransferCallbackH5(
    val extMsg: ExtMsgBean? = null,

    val openld: String? = null,

    val businessType: String? = null,

    val errCode: Int? = null,
)
