/*
 * Formats the current time with a caller-given pattern in the default locale, building a new
 * SimpleDateFormat on each call so that calls share no formatter state.
 */
package com.norvovia.utils

import java.text.SimpleDateFormat
import java.util.Locale

class DateUtil {
    companion object {
        val YYYY_MM_DD_HH_mm_ss_SSSS = "yyyy-MM-dd HH:mm:ss SSSS"

        /**
         * 按指定格式返回当前时间
         * @param format String
         * @return String
         */
        fun getDateString(format: String): String {
            return SimpleDateFormat(format, Locale.getDefault()).format(System.currentTimeMillis())
        }
    }
}
