/*
 * Shares the bean's imageUrl to WeChat chat through WeChatShareHelper.
 */
package app.bridge

import com.norvovia.bean.H5ShareImage2WeChatBean

import app.util.WeChatShareHelper

/**
 * 分享图片到微信聊天
 */
fun shareImageTask(bean: H5ShareImage2WeChatBean) {
    WeChatShareHelper.shareImageToWeChat(bean.imageUrl)
}
