/*
 * Gson type token for parsing JSON into MerchantTransferDataBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.MerchantTransferDataBean

class MerchantTransferDataType : TypeToken<MerchantTransferDataBean>()
