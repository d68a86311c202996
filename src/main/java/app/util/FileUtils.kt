package app.util

import java.io.File

/** 文件操作 */
object FileUtils {

    /** 复制文件，成功返回 true */
    fun copyFile(source: File, dest: File): Boolean = try {
        source.inputStream().use { input -> dest.outputStream().use { input.copyTo(it) } }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
