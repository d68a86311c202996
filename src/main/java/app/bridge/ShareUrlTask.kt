/*
 * Forwards the bean's url, title, desc and thumbUrl to WeChat link sharing.
 */
package app.bridge

import com.norvovia.bean.H5ShareUrl2WeChatBean

import app.util.WeChatShareHelper

/**
 * 分享链接到微信聊天
 */
fun shareUrlTask(bean: H5ShareUrl2WeChatBean) {
    WeChatShareHelper.shareUrlToWeChat(bean.url, bean.title, bean.desc, bean.thumbUrl)
}
