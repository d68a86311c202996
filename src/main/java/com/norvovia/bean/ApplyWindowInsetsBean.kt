package com.norvovia.bean

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * 页面收到的系统栏 insets 及其所在 View
 */
data class ApplyWindowInsetsBean(
    val view: View,
    val insets: WindowInsetsCompat
)
