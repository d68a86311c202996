/*
 * Gson type token for parsing JSON into ScanHomeQrCodeBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.ScanHomeQrCodeBean

class ScanHomeQrCodeType : TypeToken<ScanHomeQrCodeBean>()
