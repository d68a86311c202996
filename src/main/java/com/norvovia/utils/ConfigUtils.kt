package com.norvovia.utils

import kotlinx.coroutines.flow.MutableStateFlow

object ConfigUtils {
    /** Which screen started the pending WeChat login: 1 guidance, 2 login page, 3 authorization dialog. */
    val mWxLoginGuidance = MutableStateFlow(0)

    /** Whether OpenCV loaded, so the WeChatQRCode scanner can be used. */
    val mOpenCVQRCode = MutableStateFlow(false)
}
