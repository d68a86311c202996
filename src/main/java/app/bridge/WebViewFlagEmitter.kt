package app.bridge

import com.norvovia.ui.web.BaseWebViewFragment

/**
 * 向 [BaseWebViewFragment] 的 refreshChannel 发射开关信号。
 * flag == "1" 发射 true，其余发射 false。
 */
suspend fun emitWebViewFlag(fragment: BaseWebViewFragment<*, *>, flag: String) {
    fragment.refreshChannel.emit(flag == "1")
}
