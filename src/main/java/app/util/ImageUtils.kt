/*
 * Saves images into the shared Pictures/SampleApp/photo folder, and decodes an image Uri into a
 * normalized bitmap. Base64 input goes through saveBase64Image, which uses saveBase64ToMediaStore
 * on Android 10+ and saveBase64ToFile below that. A path or URL goes through saveImageFromPath,
 * which fetches the file with Glide on an IO coroutine, then hands it to copyFileToMediaStore on
 * 10+ or copies it to a plain file below that. Most outcomes are reported through
 * notifySaveResult, which shows a toast and asks the media scanner to index the file.
 * decodeScaledBitmap reads the stream twice, once for bounds and once for pixels, then runs a
 * chain of copies whose target is a software ARGB_8888, mutable, non-premultiplied bitmap with
 * even sides.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.vellevik.lib_base.R

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no mutable state; the save methods share only the fixed target folder and the toast and
 * scan reporting path.
 */
object ImageUtils {

    const val LOG_TAG = "ImageUtils===>"

    // 在主线程提示保存结果，成功时通知媒体库扫描文件
    fun notifySaveResult(
        context: Context,
        success: Boolean,
        file: File?
    ) {
        // A new main-thread scope is made on each call, so the IO-thread callers can report here;
        // the launch returns at once and is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            if (success) {
                // A null file, as copyFileToMediaStore passes on success, skips the scan and shows
                // only the success toast.
                file?.also {
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(it.absolutePath),
                        arrayOf("image/*")
                    ) { path, uri -> onMediaScanned(path, uri) }
                }
                ToastHelper.showToastRes(R.string.save_file_success)
            } else {
                ToastHelper.showToastRes(R.string.save_file_failed)
            }
        }
    }

    /**
     * Callback target for the scan; the uri is null when scanning fails, and both arguments are
     * ignored.
     */
    private fun onMediaScanned(path: String, uri: Uri?) {
        // 如果需要处理扫描结果
    }

    /**
     * Saves a built-in PNG data URL as user_avatar.png through the file route; only failures reach
     * notifySaveResult, so success shows no toast and starts no scan.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun saveDefaultAvatar(context: Context) {
        try {
            saveBase64ToFile(
                context,
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAA...",
                "user_avatar.png"
            )
        } catch (e: IllegalArgumentException) {
            notifySaveResult(context, false, null)
        } catch (e: IOException) {
            notifySaveResult(context, false, null)
        }

    }


    /**
     * 从给定的Uri解码并缩放图片
     * @param context 上下文
     * @param uri 图片Uri
     * @return 解码和缩放后的Bitmap对象，解码失败时返回null
     */
    fun decodeScaledBitmap(context: Context, uri: Uri): Bitmap? {

        // Any Exception from opening streams, decoding or copying is printed and becomes a null
        // return.
        try {
            // 第一阶段：获取图片原始尺寸信息
            val options = BitmapFactory.Options().apply {
                // 仅解码边界，不加载像素数据，用于获取图片尺寸
                inJustDecodeBounds = true
            }
            // If the stream is null the sizes are never filled in, so maxSide stays at or below
            // 1920 and sampleSize is 1; the second open then also gives null.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }

            // 根据支持的最大边长度计算采样率
            val maxSide = maxOf(options.outWidth, options.outHeight)
            // Example: 4000x3000 gives 4000/1920 = 2; 2500 gives 1, raised to the floor of 2; 6000
            // gives 3, which the decoder rounds down to a power of two, 2.
            val sampleSize = if (maxSide > 1920) maxOf(2, maxSide / 1920) else 1
            // 重置选项，准备正式解码
            // 初始化第二阶段选项
            val decodeOptions = BitmapFactory.Options().apply {
                // 设置采样率，用于图片缩放
                inSampleSize = sampleSize
                // 设置解码后的像素格式为ARGB: "ARGB_8888"
                inPreferredConfig = Bitmap.Config.ARGB_8888
                // Android 8.0+ 启用软件解码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Asks for sRGB output so pixel values come out in one known color space.
                    inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
                    inMutable = true // 允许后续修改像素
                }
            }
            // 正式解码
            var decodedBitmap = context.contentResolver.openInputStream(uri)?.use {
                // The stream is opened again because the bounds pass consumed it; a null result
                // passes through every later step and is returned as null.
                BitmapFactory.decodeStream(it, null, decodeOptions)
            }
            // 检查并转换Bitmap配置（针对RGB_565等低质量配置）
            if (decodedBitmap != null && decodedBitmap.config != Bitmap.Config.ARGB_8888) {
                // copy can return null if the conversion fails; the source is still recycled and
                // the method then returns null.
                val argbBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true)
                // The check stops the source from being recycled if copy handed back the same
                // object, and freeing it at once keeps at most two bitmaps alive.
                if (decodedBitmap != argbBitmap) {
                    decodedBitmap.recycle()
                }
                decodedBitmap = argbBitmap
            }

            // Android 8.0+ 禁用硬件加速位图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decodedBitmap?.apply {
                    if (config == Bitmap.Config.HARDWARE) {
                        val softwareBitmap = copy(Bitmap.Config.ARGB_8888, true)
                        if (decodedBitmap != softwareBitmap) {
                            recycle()
                        }
                        decodedBitmap = softwareBitmap
                    }
                }
            }

            // 确保位图可变且非预乘
            decodedBitmap?.apply {
                // 检查位图是否可修改、是否是预乘、配置是否为空
                if (!isMutable || isPremultiplied || config == null) {
                    val mutableBitmap = copy(Bitmap.Config.ARGB_8888, true).apply {
                        setPremultiplied(false)
                    }
                    if (decodedBitmap != mutableBitmap) {
                        recycle()
                    }
                    decodedBitmap = mutableBitmap
                }
            }
            // 调整位图尺寸确保为偶数
            // 调整位图尺寸以确保其宽度和高度都是偶数
            decodedBitmap?.apply {
                // Example: 1081x720 becomes 1080x720, so only the last column is dropped.
                if (width % 2 != 0 || height % 2 != 0) {
                    // Masking with 1.inv() clears bit 0, so 7 becomes 6 and 6 stays 6.
                    val evenWidth = width and 1.inv()
                    val evenHeight = height and 1.inv()
                    // A side of 1 would round to 0, so such a bitmap keeps its odd size.
                    // The pixels are copied, as the subset form of createBitmap draws through a
                    // Canvas, which refuses this non-premultiplied bitmap when it has alpha.
                    if (evenWidth > 0 && evenHeight > 0) {
                        // A stride of evenWidth reads the top-left evenWidth x evenHeight block,
                        // leaving out the right column and bottom row; 1080x720 needs 777,600
                        // ints.
                        val pixels = IntArray(evenWidth * evenHeight)
                        getPixels(pixels, 0, evenWidth, 0, 0, evenWidth, evenHeight)
                        // The new bitmap is made non-premultiplied before setPixels, so the ints
                        // are stored as given and match the source's layout.
                        val evenBitmap = Bitmap.createBitmap(evenWidth, evenHeight, Bitmap.Config.ARGB_8888).apply {
                            setPremultiplied(false)
                            setPixels(pixels, 0, evenWidth, 0, 0, evenWidth, evenHeight)
                        }
                        if (decodedBitmap != evenBitmap) {
                            recycle()
                        }
                        decodedBitmap = evenBitmap
                    }
                }
            }
            // Logs the bitmap and its final height and width.
            LogUtils.log("======bitmap==${decodedBitmap}")
            LogUtils.log("======bitmap==${decodedBitmap?.height}=====${decodedBitmap?.width}")
            return decodedBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null;
        }
    }

    /**
     * Drops everything up to the first comma, decodes the rest and writes the bytes to
     * Pictures/SampleApp/photo/fileName, returning the absolute path. The API 26 requirement comes
     * from java.util.Base64.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalArgumentException::class, IOException::class)
    fun saveBase64ToFile(
        context: Context,
        base64Data: String,
        fileName: String
    ): String {
        // With no comma, substringAfter returns the whole string, so bare base64 works as well as
        // a data URL.
        val actualBase64 = base64Data.substringAfter(",")
        val imageData = try {
            // The basic decoder rejects line breaks and any character outside its alphabet; the
            // error is rethrown with a plain message and the original cause.
            Base64.getDecoder().decode(actualBase64)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid Base64 format", e)
        }

        // The same folder is the RELATIVE_PATH used by the MediaStore routes, so every route lands
        // in one album.
        val dirPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).absolutePath + File.separator + "SampleApp/photo"
        val dir = File(dirPath)
        // A failed mkdirs is reported to the caller as an IOException.
        if (!dir.exists() && !dir.mkdirs()) {

            throw IOException("Failed to create directory")
        }

        // The name is the one passed by the caller.
        val newFileName = fileName

        val imageFile = File(dir, newFileName)
        // writeBytes creates the file or overwrites one of the same name; a write error reaches
        // the caller as IOException.
        imageFile.writeBytes(imageData)

        return imageFile.absolutePath
    }

    /**
     * 保存Base64图片
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun saveBase64Image(context: Context, base64Data: String) {
        // On 10+ the result is a bottom toast with the exception text and no scan; below 10 the
        // file route reports through notifySaveResult, which also scans the new file. Both routes
        // run on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用 MediaStore
            try {
                saveBase64ToMediaStore(context, base64Data)
                ToastHelper.showBottomToast("图片保存成功")
            } catch (e: Exception) {

                // Catches decode errors, a refused insert and stream failures; any inserted row
                // has already been deleted.
                ToastHelper.showBottomToast("图片保存失败：$e")
            }
        } else {
            // Android 9 及以下 使用传统文件操作
            val fileName = "IMG_${System.currentTimeMillis()}.jpg"
            try {
                val filePath = saveBase64ToFile(context, base64Data, fileName)
                notifySaveResult(context, true, File(filePath))
            } catch (e: IllegalArgumentException) {

                LogUtils.log("Base64 格式错误：${e.message}")
                notifySaveResult(context, false, null)
            } catch (e: IOException) {

                LogUtils.log("文件写入失败：${e.message}")
                notifySaveResult(context, false, null)
            }
        }
    }

    /**
     * 将Base64图片写入媒体库
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBase64ToMediaStore(context: Context, base64Data: String): Uri? {
        // 提取纯Base64数据
        val actualBase64 = base64Data.substringAfter(",")

        // 解码Base64
        val imageData = try {
            // Decoding before the insert means malformed input never creates a media row.
            Base64.getDecoder().decode(actualBase64)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid Base64 format", e)
        }

        // 配置媒体库参数
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH files the row under Pictures/SampleApp/photo.
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "${Environment.DIRECTORY_PICTURES}/SampleApp/photo"
            )
        }

        // 插入到媒体库
        val resolver = context.contentResolver
        // A null from insert means the provider refused the row, and it is raised as IOException.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to create file")

        // 写入数据
        try {
            // A null stream throws inside the try, so that case also deletes the row.
            resolver.openOutputStream(uri)?.use { outputStream ->
                outputStream.write(imageData)
            } ?: throw IOException("Failed to open output stream")
        } catch (e: Exception) {
            // The inserted row is deleted on any write failure, so no empty entry remains, and the
            // original exception is rethrown unchanged.
            resolver.delete(uri, null, null)
            throw e
        }

        return uri
    }

    /**
     * Storage state is checked on the calling thread; the blocking Glide fetch and the copy run on
     * an IO coroutine.
     */
    fun saveImageFromPath(context: Context, path: String) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastHelper.showToastRes(R.string.not_have_external_storage)
            return;
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Int.MIN_VALUE for both sides is Glide's original-size request; get() blocks this
                // IO thread until the file is ready.
                val bitmapFile: File =
                    Glide.with(context).asFile().load(path).submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
                // The value is used as the file extension here and as the key matched against png,
                // webp and gif in copyFileToMediaStore.
                val mimeType = FileTypeUtils.getMimeType(bitmapFile.absolutePath)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    copyFileToMediaStore(context, bitmapFile, mimeType)
                } else {
                    val dirPath: String = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).absolutePath + File.separator + "SampleApp/photo"
                    val dir = File(dirPath)
                    // If the folder cannot be made, failure is reported and the coroutine ends
                    // without copying.
                    if (!dir.exists() && !dir.mkdirs()) {
                        notifySaveResult(context, false, null)

                        return@launch
                    }

                    // Gives a name of the form IMG_<millis>.<mimeType>.
                    val file =
                        File(dir, String.format("IMG_%s.%s", System.currentTimeMillis(), mimeType))

                    val copyResult = FileUtils.copyFile(bitmapFile, file)
                    // The copy's Boolean becomes the success flag; only a true result scans the
                    // new file.
                    notifySaveResult(context, copyResult, file)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt()
                notifySaveResult(context, false, null)
            } catch (e: ExecutionException) {
                e.printStackTrace()
                notifySaveResult(context, false, null)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun copyFileToMediaStore(context: Context, sourceFile: File, mimeType: String) {
        // Declared outside the first try so the copy phase can delete the inserted row if
        // streaming fails.
        var insertedUri: Uri? = null
        val outputStream = try {
            val collection: Uri
            val lowercaseMimeType = mimeType.lowercase(Locale.ROOT)
            // Example: "PNG" lowercases to "png" and gives image/png; "jpg" or any unknown value
            // gives image/jpeg.
            val imageMimeType = when (lowercaseMimeType) {
                "png" -> "image/png"
                "webp" -> "image/webp"
                "gif" -> "image/gif"
                else -> "image/jpeg"
            }

            val values = ContentValues().apply {
                // The extension keeps the caller's original case, so "PNG" gives IMG_<millis>.PNG.
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.$mimeType")
                put(MediaStore.Images.Media.MIME_TYPE, imageMimeType)
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}/SampleApp/photo"
                )
            }

            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            val resolver = context.contentResolver
            val uri = resolver.insert(collection, values)
            insertedUri = uri
            // A return inside the try expression leaves the whole function, so outputStream is
            // bound only to a non-null stream.
            if (uri == null) {
                notifySaveResult(context, false, null)
                return
            }

            val stream = resolver.openOutputStream(uri)
            if (stream == null) {
                notifySaveResult(context, false, null)
                return
            }
            stream
        } catch (e: Exception) {
            e.printStackTrace()
            notifySaveResult(context, false, null)
            return
        }

        try {
            // use closes the output and input streams even when copyTo throws.
            outputStream.use { stream ->
                FileInputStream(sourceFile).use { inputStream ->
                    inputStream.copyTo(stream)
                }
            }
            // A null file means no scan, only the success toast.
            notifySaveResult(context, true, null)
        } catch (e: Exception) {
            e.printStackTrace()
            insertedUri?.let { context.contentResolver.delete(it, null, null) }
            notifySaveResult(context, false, null)
        }
    }
}
