/*
 * Runs a camera barcode-scanning screen that returns the decoded text to its caller, with a
 * fallback that decodes an image picked from the gallery. initView configures the embedded scanner
 * view and registers this activity as its result listener, while onResume and onPause start and
 * stop scanning as the screen becomes visible or hidden. A live scan and a picked image both end
 * in handleResult, which finishes the activity in every case. On success it first sets RESULT_OK
 * with the text under the "scan_result" extra; on failure it shows a toast. isScanCancelled is set
 * just before the gallery opens and is handed to the scanner view around that pause and resume.
 */
package com.norvovia.ui.activity

import scanner.BarcodeResultListener
import decoding.BitmapDecoder
import com.google.zxing.BarcodeFormat
import scandata.ScanResult
import scandata.ResultPoints
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.util.ToastHelper
import app.util.UriPathUtils
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.R
import com.norvovia.databinding.ActivityScannerBinding
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class ScannerActivity : BaseActivity<BaseViewModel, ActivityScannerBinding>(), BarcodeResultListener {

    /**
     * Read from the "type" intent extra in initView, and 0 when that extra is absent.
     */
    private var scanType: Int = 0

    /**
     * Set to true only just before the gallery opens, so the pause that follows and the next
     * resume both pass true to the scanner view's setCan. It is cleared right after that resume.
     */
    var isScanCancelled: Boolean = false

    /**
     * Assigned in initData, so openGallery must not run before initData or the lateinit access
     * throws.
     */
    private lateinit var photoActivityResultLauncher: ActivityResultLauncher<Intent>

    @Override
    override fun needsLoadingView(): Boolean = false

    @Override
    fun isSlidingEnabled(): Boolean = false

    @Override
    override fun getViewModelClass() = BaseViewModel::class.java

    @Override
    override fun inflateBinding(): ActivityScannerBinding =
        ActivityScannerBinding.inflate(layoutInflater)

    @Override
    override fun initData() {
        // Results from the picker come back through onPhotoPicked.
        photoActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPhotoPicked,
        )
    }

    @Override
    override fun initView() {
        scanType = intent.getIntExtra("type", 0)
        getBinding().scannerView.setScanResultListener(this)
        getBinding().scannerView.setBeepResource(R.raw.weixin_beep)
        getBinding().scannerView.setTipText("", true)
        getBinding().scannerView.setTipTextColor(Color.WHITE)
        getBinding().scannerView.setBarcodeFormats(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39,

            BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_93,
            BarcodeFormat.EAN_13,
            BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.EAN_8,
            BarcodeFormat.EAN_13,
            BarcodeFormat.ITF,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.PDF_417,
            BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.UPC_EAN_EXTENSION,
        )
        getBinding().scannerView.setAutoZoom(false)
        getBinding().scannerView.setCornerLineWidth(6)
        getBinding().scannerView.setFrameSize(250, 250)
        getBinding().scannerView.setScanLineWidth(3)
        getBinding().scannerView.setFrameLineColor(Color.parseColor("#CCFFFFFF"))
        getBinding().scannerView.setCornerColor(Color.parseColor("#FFFFFF"))
        getBinding().btnBack.setOnClickListener(::onBackClicked)
        getBinding().btnAlbum.setOnClickListener(::onGalleryClicked)
    }

    @Override
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pads for the side and bottom system bars but keeps the top at 0, so the scanner view can
        // extend under the status bar.
        v.updatePadding(
            left = systemBars.left,
            right = systemBars.right,
            bottom = systemBars.bottom,
            top = 0,
        )
        return insets
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onGalleryClicked(view: View) {
        isScanCancelled = true
        openGallery()
    }

    @Override
    override fun onResume() {
        // Passes the flag captured before the gallery opened, then clears it so that later
        // ordinary resumes pass false.
        getBinding().scannerView.setCan(isScanCancelled)
        getBinding().scannerView.startScan()
        isScanCancelled = false
        super.onResume()
    }

    @Override
    override fun onPause() {
        getBinding().scannerView.setCan(isScanCancelled)
        getBinding().scannerView.stopScan()
        super.onPause()
    }

    @Override
    override fun onResult(result: ScanResult?, points: ResultPoints?, resultBitmap: Bitmap?) {
        // A live camera result goes straight to handleResult, which finishes the activity, so the
        // first reported scan ends the screen.
        handleResult(result)
    }

    /**
     * Turns the callback-based decoder into a suspend call: it suspends until the listener fires
     * and returns that result, which may be null.
     */
    private suspend fun decodeBitmap(bitmap: Bitmap): ScanResult? = suspendCoroutine { continuation ->
        BitmapDecoder.decodeWithListener(bitmap, object : BarcodeResultListener {
            override fun onResult(
                result: ScanResult?,
                points: ResultPoints?,
                resultBitmap: Bitmap?
            ) {
                continuation.resume(result)
            }
        })
    }

    private fun onPhotoPicked(result: ActivityResult) {
        // If the pick is cancelled or returns no data intent, nothing happens and the scanner
        // screen stays open.
        if (result.resultCode == RESULT_OK) {
            val intent = result.data ?: return
            // Path resolution, bitmap loading and decoding all run off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val path = UriPathUtils.getRealPath(intent.data)
                val sampledBitmap = BitmapDecoder.loadFromPath(path)
                // An image that cannot be loaded is reported as no result, which shows the toast
                // and finishes.
                if (sampledBitmap == null) {
                    handleResult(null)
                    return@launch
                }
                var resultObject = decodeBitmap(sampledBitmap)
                // The retry loop runs only when the first decode gives a null result or empty
                // text.
                if (resultObject?.text.isNullOrEmpty()) {
                    // Retry on transformed copies of the picked image until one decodes
                    resultObject = withContext(Dispatchers.IO) {
                        // Tries up to 15 variants, passing i * 100 to rotate (100, 200, up to
                        // 1500), and the first non-empty text wins. If all 15 fail, the result
                        // becomes null.
                        for (i in 1..15) {
                            val bitmap = BitmapDecoder.rotate(sampledBitmap, i * 100)
                            val result = decodeBitmap(bitmap!!)
                            // Each variant is recycled right after its decode attempt, so at most
                            // one extra bitmap is held at a time.
                            bitmap.recycle()
                            if (!result?.text.isNullOrEmpty()) {
                                return@withContext result
                            }
                        }
                        null
                    }
                }
                handleResult(resultObject)
            }
        }
    }

    private fun handleResult(result: ScanResult?) {
        // Only a null text counts as failure here. Empty but non-null text from a live scan is
        // returned to the caller as a success.
        if (result?.text == null) {
            ToastHelper.showShortBottomToast("未识别到信息")
            finish()
        } else {
            Log.e("TAG", "=======" + (result?.text))
            val intent = Intent()
            // The caller reads the decoded text from the "scan_result" extra.
            intent.putExtra("scan_result", result?.text)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Opens a system picker limited to image types, and the chosen image arrives in onPhotoPicked.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        photoActivityResultLauncher.launch(intent)
    }

}
