package app.util

import java.io.File

/**
 * 根据文件头判断图片类型。
 *
 * Glide's cached files carry no extension, so the type is read from the first bytes. The answer is
 * the short type ImageUtils uses as the extension: "png", "gif", "webp", or "jpg" for anything else.
 */
object FileTypeUtils {

    fun getMimeType(path: String): String {
        val head = ByteArray(12)
        val read = try {
            File(path).inputStream().use { it.read(head) }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
        fun startsWith(vararg bytes: Int) = read >= bytes.size && bytes.indices.all { head[it] == bytes[it].toByte() }
        return when {
            startsWith(0x89, 0x50, 0x4E, 0x47) -> "png"
            startsWith(0x47, 0x49, 0x46, 0x38) -> "gif"
            read >= 12 && String(head, 0, 4, Charsets.US_ASCII) == "RIFF" &&
                String(head, 8, 4, Charsets.US_ASCII) == "WEBP" -> "webp"
            else -> "jpg"
        }
    }
}
