/*
 * Gson type token for parsing JSON into H5ShareImage2WeChatBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.H5ShareImage2WeChatBean

class H5ShareImage2WeChatType : TypeToken<H5ShareImage2WeChatBean>()
