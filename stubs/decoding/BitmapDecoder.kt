// Stand-in for the scanner libraries' bitmap/frame decoder (zxing-lite's CodeUtils and the scanner
// view's decoder under renamed packages; neither is served). Images are turned into 8-bit luminance
// and decoded by zxing core (com.google.zxing:core, served).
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
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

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
            val source = PlanarYUVLuminanceSource(lum, w, h, 0, 0, w, h, false)
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
            val points = result.resultPoints?.filterNotNull()?.map { PointF(it.x, it.y) } ?: emptyList()
            ScanResult(result.text, ResultPoints(points))
        } catch (e: ReaderException) {
            // NotFoundException / ChecksumException / FormatException: no readable code here.
            null
        }
    }
}
