/*
 * A camera QR-scanning screen that hands the decoded text back to its caller in the "scan_result"
 * extra. Live frames go to an inner analyzer that runs the library's WeChat scanning analyzer
 * first. When that fails, the analyzer converts the frame to NV21 and decodes the viewfinder
 * region with BitmapDecoder. Successful results reach onScanResultCallback, which stops analysis,
 * beeps and vibrates. It then finishes with a single code, or shows tappable points when there are
 * several. Picking an image from storage loads a bitmap through three fallback loaders, then tries
 * the WeChat detector and BitmapDecoder at several scales, and recycles the bitmap afterwards.
 */
package com.norvovia.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.FrameMetadata
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.util.ImageUtils
import com.king.camera.scan.util.PointUtils
import com.king.logx.LogX
import com.king.logx.logger.LogFormat
import com.king.view.viewfinderview.ViewfinderView
import com.king.wechat.qrcode.WeChatQRCodeDetector
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity
import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer
import com.norvovia.R
import decoding.BitmapDecoder
import app.util.LogUtils
import app.util.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scandata.ScanResult
import kotlin.math.max

/**
 * Supplies the layout, analyzer and result handling; previewView, viewfinderView and cameraScan
 * are inherited members used throughout.
 */
class QRCodeActivity : WeChatCameraScanActivity() {

    /**
     * Assigned in initUI; reading any of these views before initUI runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivResult: ImageView
    private lateinit var ivReturn: ImageView
    private lateinit var llPhoto: LinearLayout

    /**
     * Null before setupBeepPlayer and after onDestroy; every use goes through a safe call, so a
     * beep after release does nothing.
     */
    private var beepPlayer: MediaPlayer? = null

    /**
     * Registered in a property initializer so that registration happens during construction, as
     * the Activity Result API requires; the uri is null when the user cancels the picker, and then
     * nothing happens.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri?.let {
            // Throws when the provider grants no persistable permission; the failure is only
            // logged and decoding still proceeds with the temporary grant.
            runCatching {
                contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.onFailure { e ->
                LogUtils.error("takePersistableUriPermission failed: ${e.message}")
            }
            processImage(it)
        }
    }

    override fun getLayoutId() = R.layout.activity_wechat_qrcode

    override fun initUI() {
        // Called first so that the inherited views are set up before viewfinderView and cameraScan
        // are used below.
        super.initUI()
        ivResult = findViewById(R.id.ivResult)
        ivReturn = findViewById(R.id.iv_return)
        llPhoto = findViewById(R.id.ll_photo)

        // While result points for several codes are shown, back returns to live scanning instead
        // of closing the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (viewfinderView.isShowPoints()) {
                // Clears the frozen preview frame that onScanResultCallback placed in ivResult.
                ivResult.setImageResource(0)
                viewfinderView.showScanner()
                cameraScan.setAnalyzeImage(true)
            } else {
                finish()
            }
        }

        ivReturn.setOnClickListener { finish() }
        llPhoto.setOnClickListener { pickImage() }
        setupBeepPlayer()
    }

    /**
     * The base class calls this to obtain the frame analyzer; each call builds a fresh
     * QRCodeAnalyzer.
     */
    override fun createAnalyzer(): Analyzer<List<String>> = QRCodeAnalyzer()

    override fun onScanResultCallback(result: AnalyzeResult<List<String>>) {
        // Analysis stops first so that no further frames produce callbacks while the result is
        // handled or points are shown; the back handler turns it on again.
        cameraScan.setAnalyzeImage(false)
        playBeep()
        vibrate()
        LogUtils.info(result.getResult().toString())

        // Size of the analyzed image, used as the source space when mapping code centers onto the
        // viewfinder.
        val w = result.getImageWidth()
        val h = result.getImageHeight()

        // Only the WeChat analyzer's result carries corner points; results built by analyzeImage
        // are plain AnalyzeResult objects and take the else branch.
        if (result is WeChatScanningAnalyzer.QRCodeAnalyzeResult<*>) {
            // Freezes the current preview behind the result points.
            ivResult.setImageBitmap(previewView.getBitmap())
            val paddingPoints = mutableListOf<Point>()
            @Suppress("UNCHECKED_CAST")
            val qrResult = result as WeChatScanningAnalyzer.QRCodeAnalyzeResult<List<String>>
            // Each entry is a matrix with one row per corner (0 to 3) and columns x and y;
            // get(row, col) returns an array whose first element is the coordinate.
            qrResult.getPoints()?.forEach { info ->
                LogX.format(LogFormat.PLAIN).d("point0: ${info.get(0, 0).get(0)}, ${info.get(0, 1).get(0)}")
                LogX.format(LogFormat.PLAIN).d("point1: ${info.get(1, 0).get(0)}, ${info.get(1, 1).get(0)}")
                LogX.format(LogFormat.PLAIN).d("point2: ${info.get(2, 0).get(0)}, ${info.get(2, 1).get(0)}")
                LogX.format(LogFormat.PLAIN).d("point3: ${info.get(3, 0).get(0)}, ${info.get(3, 1).get(0)}")

                val p0 = Point(info.get(0, 0).get(0).toInt(), info.get(0, 1).get(0).toInt())
                val p1 = Point(info.get(1, 0).get(0).toInt(), info.get(1, 1).get(0).toInt())
                val p2 = Point(info.get(2, 0).get(0).toInt(), info.get(2, 1).get(0).toInt())
                val p3 = Point(info.get(3, 0).get(0).toInt(), info.get(3, 1).get(0).toInt())

                // Integer mean of the four corners; for example, corners (100,100), (200,100),
                // (200,200) and (100,200) give a center of (150,150).
                val centerX = (p0.x + p1.x + p2.x + p3.x) / 4
                val centerY = (p0.y + p1.y + p2.y + p3.y) / 4

                // Maps the center from the w×h image onto the viewfinder's pixel size so that the
                // marker lands on the code on screen.
                paddingPoints.add(PointUtils.transform(
                    centerX, centerY, w, h,
                    viewfinderView.getWidth(), viewfinderView.getHeight()
                ))
            }

            // The tapped position indexes the results in the order the points were added;
            // getOrNull turns an out-of-range index into null, which finishWithScanResult treats
            // as nothing found.
            viewfinderView.setOnItemClickListener { position ->
                finishWithScanResult(qrResult.getResult().getOrNull(position))
            }
            viewfinderView.showResultPoints(paddingPoints)

            // A single code finishes at once, even though its point was just shown; with several
            // codes, the screen waits for a tap.
            if (qrResult.getResult().size == 1) {
                finishWithScanResult(qrResult.getResult()[0])
            }
        } else {
            // Results from the fallback path hold exactly one string, so index 0 always exists for
            // them.
            finishWithScanResult(result.getResult()[0])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super; releasing frees the native player, and nulling makes later safe
        // calls no-ops.
        beepPlayer?.release()
        beepPlayer = null
    }

    private fun setupBeepPlayer() {
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // directly.
        beepPlayer = MediaPlayer.create(this, R.raw.weixin_beep).apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
            // Rewinds after each play so the next start plays from the beginning.
            setOnCompletionListener { seekTo(0) }
        }
    }

    private fun playBeep() {
        // A playing MediaPlayer that is stopped must be prepared again before start is legal;
        // prepare here is synchronous.
        if (beepPlayer?.isPlaying == true) {
            beepPlayer?.stop()
            beepPlayer?.prepare()
        }
        beepPlayer?.start()
    }

    private fun vibrate() {
        // API 31 and later obtain the vibrator from VibratorManager; older versions use the
        // deprecated service.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        // VibrationEffect exists from API 26; both branches vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(
                100,
                VibrationEffect.DEFAULT_AMPLITUDE
            ))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }

    private fun finishWithScanResult(result: String?) {
        // Null or empty text shows a toast and finishes without setting a result, so the caller
        // receives the default RESULT_CANCELED.
        if (!result.isNullOrEmpty()) {
            Log.e("TAG", "=======" + result)
            val data = Intent()
            // The caller reads the decoded text under this key.
            data.putExtra("scan_result", result)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            ToastHelper.showShortBottomToast("未识别到信息")
            finish()
        }
    }

    private fun pickImage() {
        // OpenDocument takes MIME types; this filter offers only images.
        pickImageLauncher.launch(arrayOf("image/*"))
    }

    private fun processImage(uri: Uri) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed;
        // decoding runs on IO, while toasts and finishing run back on the main thread.
        lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    loadBitmap(uri)
                }
                LogUtils.debug("======bitmap==" + bitmap)
                LogUtils.debug("======bitmap==" + bitmap?.height + "=====" + bitmap?.width)

                // Null only when all three loaders in loadBitmap fail.
                if (bitmap == null) {
                    ToastHelper.showShortBottomToast("图片读取失败，请重新选择图片")
                    return@launch
                }

                try {
                    val wechatResults = withContext(Dispatchers.IO) {
                        detectQrCodes(bitmap)
                    }
                    // The WeChat detector is tried first; when it finds several codes, only the
                    // first is returned.
                    if (wechatResults.isNotEmpty()) {
                        wechatResults.forEachIndexed { index, result ->
                            LogUtils.info("result$index:$result")
                        }
                        finishWithScanResult(wechatResults[0])
                    } else {
                        // Reached only when the WeChat detector finds nothing at every scale.
                        val zxingResult = withContext(Dispatchers.IO) {
                            decodeWithScales(bitmap)
                        }
                        if (!zxingResult.isNullOrEmpty()) {
                            finishWithScanResult(zxingResult)
                        } else {
                            LogUtils.info("result = null")
                            ToastHelper.showShortBottomToast("未识别到信息，请换一张更清晰的图片")
                        }
                    }
                } finally {
                    // The bitmap is recycled after both strategies, whatever the outcome,
                    // including after finishWithScanResult; the check avoids recycling it twice.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from loading or detection and reports them in a toast instead
                // of crashing.
                LogUtils.error(e)
                ToastHelper.showBottomToast("识别失败：$e")
            }
        }
    }

    /**
     * Each loader returns null on any exception, so the elvis chain moves on: file descriptor,
     * then stream, then Glide.
     */
    private fun loadBitmap(uri: Uri): Bitmap? {
        return decodeFromDescriptor(uri)
            ?: decodeFromStream(uri)
            ?: decodeWithGlide(uri)
    }

    /**
     * Two passes: a bounds-only decode reads the size without allocating pixels, then the real
     * decode applies a sample size; `use` closes the first descriptor, so a second one is opened.
     */
    private fun decodeFromDescriptor(uri: Uri): Bitmap? {
        return try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            (contentResolver.openFileDescriptor(uri, "r") ?: return null).use { pfd ->
                BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor, null, opts)
            }

            // A bounds-only decode returns no bitmap; failure shows in the reported size
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return null

            // Inside apply, outWidth and outHeight are the option fields filled by the first pass.
            opts.apply {
                inJustDecodeBounds = false
                inSampleSize = calculateSampleSize(outWidth, outHeight)
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor, null, opts)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same two passes as decodeFromDescriptor, but over streams; the first pass consumes its
     * stream, so the second decode opens a new one.
     */
    private fun decodeFromStream(uri: Uri): Bitmap? {
        return try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            (contentResolver.openInputStream(uri) ?: return null).use { stream ->
                BitmapFactory.decodeStream(stream, null, opts)
            }

            // A bounds-only decode returns no bitmap; failure shows in the reported size
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return null

            opts.apply {
                inJustDecodeBounds = false
                inSampleSize = calculateSampleSize(outWidth, outHeight)
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, opts)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun decodeWithGlide(uri: Uri): Bitmap? {
        return try {
            // Glide's blocking get must not run on the main thread; it runs here on
            // Dispatchers.IO. SIZE_ORIGINAL loads at full resolution, with no sampling.
            Glide.with(applicationContext)
                .asBitmap()
                .load(uri)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        } catch (e: Exception) {
            null
        }
    }

    private fun calculateSampleSize(width: Int, height: Int): Int {
        // For example, 4000 px gives 4000/1920 = 2, and 2500 px gives 1, raised to 2;
        // BitmapFactory rounds down to a power of two, so 6000 px gives 3, which is applied as 2.
        // Sizes up to 1920 give 1.
        val maxDim = maxOf(width, height)
        return if (maxDim > 1920) (maxDim / 1920).coerceAtLeast(2) else 1
    }

    /**
     * Strategy 1: WeChat QR detector on original + scaled versions.
     */
    private fun detectQrCodes(bitmap: Bitmap): List<String> {
        try {
            // Throwable is caught so that native errors from the detector do not abort the
            // enlarged retries.
            val result = WeChatQRCodeDetector.detectAndDecode(bitmap)
            if (result.isNotEmpty()) return result
        } catch (e: Throwable) {
            LogUtils.error(e)
        }

        // Retry on enlarged copies of the image
        val scales = intArrayOf(150, 200, 300, 400)
        // Scales are percentages: at 150, a 1000×800 image becomes 1500×1200.
        for (scale in scales) {
            val scaled = try {
                Bitmap.createScaledBitmap(
                    bitmap,
                    bitmap.width * scale / 100,
                    bitmap.height * scale / 100,
                    false
                )
            } catch (e: Throwable) {
                // An enlarged copy of a big photo can exceed the heap; OutOfMemoryError skips it too.
                LogUtils.error("scale bitmap failed: $e")
                // The enlarged copy for this scale is skipped, and the loop goes on to the next
                // scale.
                continue
            }
            try {
                val result = WeChatQRCodeDetector.detectAndDecode(scaled)
                if (!result.isNullOrEmpty()) {
                    return result
                }
            } catch (e: Throwable) {
                LogUtils.error("WeChat detect failed at scale $scale: $e")
            } finally {
                // createScaledBitmap can return its input when the size is unchanged; the guard
                // keeps the caller's bitmap, which processImage recycles later.
                if (scaled != bitmap) scaled.recycle()
            }
        }

        return emptyList()
    }

    /**
     * Decode at the original size, then at increasing target sizes.
     */
    private suspend fun decodeWithScales(originalBitmap: Bitmap): String? {
        // The original size is tried before any scaled copy.
        decodeSingle(originalBitmap)?.text?.let { if (it.isNotEmpty()) return it }

        // Passes 100, 200, … 1500 to scaleBitmap; each copy is recycled right after decoding, and
        // only its text is kept.
        for (scale in 1..15) {
            val scaled = BitmapDecoder.scaleBitmap(originalBitmap, scale * 100)
            val text = decodeSingle(scaled)?.text
            scaled.recycle()
            if (!text.isNullOrEmpty()) return text
        }

        return null
    }

    private suspend fun decodeSingle(bitmap: Bitmap): ScanResult? {
        return BitmapDecoder.decodeBitmap(bitmap)
    }

    /**
     * Inner so that it can read the activity's previewView and viewfinderView for the fallback
     * crop.
     */
    private inner class QRCodeAnalyzer : Analyzer<List<String>> {
        private val scanner = WeChatScanningAnalyzer(true)

        override fun analyze(
            imageProxy: ImageProxy,
            listener: Analyzer.OnAnalyzeListener<List<String>>
        ) {
            // Successes pass through unchanged; a failure triggers the fallback decode on the same
            // frame.
            scanner.analyze(
                imageProxy,
                object : Analyzer.OnAnalyzeListener<List<String>> {
                    override fun onSuccess(
                        result: AnalyzeResult<List<String>>
                    ) {
                        listener.onSuccess(result)
                    }

                    override fun onFailure(e: Exception?) {
                        // The original exception is kept, so the listener receives it if the
                        // fallback also finds nothing.
                        analyzeImage(imageProxy, listener, e)
                    }
                }
            )
        }

        /**
         * Compute crop region in source image coords from viewfinder frame.
         */
        private fun computeCropRect(
            imageWidth: Int, imageHeight: Int, rotationDegrees: Int
        ): Rect? {
            // Null when the frame can't be read or is empty; analyzeImage then decodes the whole
            // image.
            val frame = getViewfinderFrame() ?: return null
            val vw = previewView.width
            val vh = previewView.height
            // Until the preview is measured, its size is zero and no mapping is possible.
            if (vw <= 0 || vh <= 0) return null

            // For rotation 90/270, source image dimensions are swapped
            val srcW = if (rotationDegrees == 90 || rotationDegrees == 270) imageHeight else imageWidth
            val srcH = if (rotationDegrees == 90 || rotationDegrees == 270) imageWidth else imageHeight

            // Center-crop scale: preview canvas to source bitmap
            val scale = max(vw.toFloat() / srcW, vh.toFloat() / srcH)
            val offX = (srcW * scale - vw) / 2f
            val offY = (srcH * scale - vh) / 2f

            // Viewfinder frame -> source image coords
            val srcLeft = ((frame.left + offX) / scale).toInt().coerceIn(0, srcW - 1)
            val srcTop = ((frame.top + offY) / scale).toInt().coerceIn(0, srcH - 1)
            val srcRight = ((frame.right + offX) / scale).toInt().coerceIn(0, srcW)
            val srcBottom = ((frame.bottom + offY) / scale).toInt().coerceIn(0, srcH)

            return if (srcRight - srcLeft > 0 && srcBottom - srcTop > 0) {
                Rect(srcLeft, srcTop, srcRight, srcBottom)
            } else null
        }

        private fun getViewfinderFrame(): RectF? {
            return try {
                // Reads the view's private "frame" field by reflection; any failure, such as a
                // missing field, is logged and returns null.
                val field = ViewfinderView::class.java.getDeclaredField("frame")
                field.isAccessible = true
                (field.get(viewfinderView) as? RectF)?.takeIf { !it.isEmpty }
            } catch (e: Exception) {
                LogUtils.error("Failed to get ViewfinderView frame: ${e.message}")
                null
            }
        }

        /**
         * Fallback: decode the viewfinder region if known, else the full image.
         */
        private fun analyzeImage(
            imageProxy: ImageProxy,
            listener: Analyzer.OnAnalyzeListener<List<String>>,
            originalException: Exception?
        ) {
            try {
                // The NV21 buffer is the Y plane plus half as many interleaved chroma bytes; for
                // 640×480, that is 307200 + 2×76800 = 460800 bytes.
                val imageSize = imageProxy.getWidth() * imageProxy.getHeight()
                val data = ByteArray(imageSize + 2 * (imageSize / 4))
                ImageUtils.yuv_420_888toNv21(imageProxy, data)
                val rotation = imageProxy.getImageInfo().getRotationDegrees()

                val cropRect = computeCropRect(
                    imageProxy.getWidth(), imageProxy.getHeight(),
                    rotation
                )
                // Decodes only the viewfinder region when it is known, otherwise the full frame.
                val result = if (cropRect != null) {
                    BitmapDecoder.decodeYuvRegion(
                        data,
                        imageProxy.getWidth(), imageProxy.getHeight(),
                        rotation, cropRect.left, cropRect.top,
                        cropRect.width(), cropRect.height()
                    )
                } else {
                    BitmapDecoder.decodeYuv(
                        data,
                        imageProxy.getWidth(), imageProxy.getHeight(),
                        rotation
                    )
                }

                val first = result?.text
                if (!first.isNullOrEmpty()) {
                    // The result carries the NV21 data and a one-element list but no points, so
                    // onScanResultCallback takes its else branch.
                    val matrix = FrameMetadata(
                        imageProxy.getWidth(),
                        imageProxy.getHeight(),
                        rotation
                    )
                    listener.onSuccess(
                        AnalyzeResult(
                            data, ImageFormat.NV21, matrix,
                            mutableListOf(first)
                        )
                    )
                } else {
                    // Nothing was decoded, so the WeChat analyzer's exception is forwarded
                    // unchanged.
                    listener.onFailure(originalException)
                }
            } catch (e: Exception) {
                // Conversion or decoding errors are reported as failure, in place of the original
                // exception.
                listener.onFailure(e)
            }
        }
    }
}
