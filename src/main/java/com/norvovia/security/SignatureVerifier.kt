package com.norvovia.security

import android.content.Context

/**
 * 签名校验：实现在原生库 push 中（AppInitializer 加载），这里只有声明。
 */
object SignatureVerifier {
    @JvmStatic
    external fun nativeVerify(context: Context)
}
