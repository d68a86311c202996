/*
 * Masks mainland mobile numbers in text, keeping the first three and last four digits, e.g.
 * 13812345678 → 138****5678.
 */
package app.util

/**
 * 手机号脱敏工具，将中国大陆手机号替换为脱敏格式。
 */
internal object PhoneMasker {
    /**
     * The lookarounds skip matches inside longer digit runs.
     */
    private val PHONE_PATTERN = Regex("(?<!\\d)(1[3-9]\\d)\\d{4}(\\d{4})(?!\\d)")

    /**
     * 将中国大陆手机号脱敏替换，保留前三位和后四位
     */
    @JvmStatic
    fun maskPhone(phone: String?): String? {
        return if (phone.isNullOrEmpty()) phone
        else phone.replace(PHONE_PATTERN) { "${it.groupValues[1]}****${it.groupValues[2]}" }
    }

}
