// Stand-in for the scanner libraries' bitmap/frame decoder (zxing-lite's CodeUtils and the scanner
// view's decoder under renamed packages; neither is served). Images are turned into 8-bit luminance
// and handed to zxing core (com.google.zxing:core), reached by name because this build does not put it
// on the class path yet: where it is absent every decode reports nothing recognised.
package decoding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import scandata.ResultPoints
import scandata.ScanResult
import scanner.BarcodeResultListener
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object BitmapDecoder {

    /** Longest side a picked image is sampled down to before decoding. */
    private const val MAX_SIDE = 1920

    fun decodeBitmap(bitmap: Bitmap): ScanResult? {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val lum = ByteArray(w * h) { i ->
            val c = pixels[i]
            ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        return decodeLuminance(lum, w, h)
    }

    fun decodeWithListener(bitmap: Bitmap, listener: BarcodeResultListener) {
        val result = decodeBitmap(bitmap)
        listener.onResult(result, result?.points, bitmap)
    }

    /** The Y plane of an NV21 frame, turned upright, decoded whole. */
    fun decodeYuv(data: ByteArray, width: Int, height: Int, rotation: Int): ScanResult? =
        decodeYuvRegion(data, width, height, rotation, 0, 0,
            if (rotation % 180 == 0) width else height, if (rotation % 180 == 0) height else width)

    /** As [decodeYuv], but only the region given in upright-image coordinates. */
    fun decodeYuvRegion(
        data: ByteArray, width: Int, height: Int, rotation: Int,
        left: Int, top: Int, regionWidth: Int, regionHeight: Int
    ): ScanResult? {
        val upright = rotateLuminance(data, width, height, rotation)
        val uw = if (rotation % 180 == 0) width else height
        val region = ByteArray(regionWidth * regionHeight)
        for (y in 0 until regionHeight) {
            System.arraycopy(upright, (top + y) * uw + left, region, y * regionWidth, regionWidth)
        }
        return decodeLuminance(region, regionWidth, regionHeight)
    }

    /** A copy whose longer side is [size] pixels. */
    fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap {
        val scale = size.toFloat() / maxOf(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, (bitmap.width * scale).toInt()),
            maxOf(1, (bitmap.height * scale).toInt()),
            true
        )
    }

    /** A copy turned by [degrees]. */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap? {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The image at [path], sampled down so its longer side is at most [MAX_SIDE]; null if unreadable. */
    fun loadFromPath(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val bytes = try { File(path).readBytes() } catch (e: IOException) { return null }
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return null
        var sample = 1
        while (maxOf(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2
        opts.inJustDecodeBounds = false
        opts.inSampleSize = sample
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
    }

    private fun rotateLuminance(data: ByteArray, w: Int, h: Int, rotation: Int): ByteArray {
        if (rotation % 360 == 0) return data
        val out = ByteArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val v = data[y * w + x]
            when (rotation % 360) {
                90 -> out[x * h + (h - 1 - y)] = v
                180 -> out[(h - 1 - y) * w + (w - 1 - x)] = v
                else -> out[(w - 1 - x) * h + y] = v
            }
        }
        return out
    }

    private fun decodeLuminance(lum: ByteArray, w: Int, h: Int): ScanResult? {
        return try {
            val int = Int::class.javaPrimitiveType
            val source = Class.forName("com.google.zxing.PlanarYUVLuminanceSource")
                .getConstructor(ByteArray::class.java, int, int, int, int, int, int, Boolean::class.javaPrimitiveType)
                .newInstance(lum, w, h, 0, 0, w, h, false)
            val binarizer = Class.forName("com.google.zxing.common.HybridBinarizer")
                .getConstructor(Class.forName("com.google.zxing.LuminanceSource")).newInstance(source)
            val binaryBitmap = Class.forName("com.google.zxing.BinaryBitmap")
                .getConstructor(Class.forName("com.google.zxing.Binarizer")).newInstance(binarizer)
            val reader = Class.forName("com.google.zxing.MultiFormatReader").getConstructor().newInstance()
            val result = reader.javaClass.getMethod("decode", binaryBitmap.javaClass).invoke(reader, binaryBitmap)
            val text = result.javaClass.getMethod("getText").invoke(result) as String?
            val points = (result.javaClass.getMethod("getResultPoints").invoke(result) as Array<*>?)
                ?.filterNotNull()
                ?.map { p ->
                    PointF(p.javaClass.getMethod("getX").invoke(p) as Float, p.javaClass.getMethod("getY").invoke(p) as Float)
                } ?: emptyList()
            ScanResult(text, ResultPoints(points))
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: InvocationTargetException) {
            // zxing's NotFoundException / ChecksumException / FormatException: no readable code here.
            null
        }
    }
}
