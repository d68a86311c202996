/*
 * Gson type token for parsing JSON into H5ShareUrl2WeChatBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.H5ShareUrl2WeChatBean

class H5ShareUrl2WeChatType : TypeToken<H5ShareUrl2WeChatBean>()
