// Stand-in for the zxing-based scanner view ScannerActivity lays out (its library is not served): a
// camera preview with a framed scan area and tip text, which reports decoded codes to its listener.
// The camera is an absent device here: startScan/stopScan only track the state, the frame is drawn,
// and no frame is ever decoded.
package scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: BarcodeResultListener? = null
    private var beepResource = 0
    private var tipText = ""
    private var tipTextBelowFrame = true
    private var tipTextColor = Color.WHITE
    private var formats: List<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE)
    private var autoZoom = true
    private var cornerLineWidth = 4
    private var frameWidthDp = 250
    private var frameHeightDp = 250
    private var scanLineWidth = 2
    private var frameLineColor = Color.WHITE
    private var cornerColor = Color.WHITE
    /** Set while the screen is away only for the album pick, so the scan resumes where it was. */
    private var keepState = false
    var isScanning = false
        private set

    init {
        setWillNotDraw(false)
    }

    fun setScanResultListener(l: BarcodeResultListener?) { listener = l }
    fun setBeepResource(resId: Int) { beepResource = resId }
    fun setTipText(text: String, below: Boolean) { tipText = text; tipTextBelowFrame = below; invalidate() }
    fun setTipTextColor(color: Int) { tipTextColor = color; invalidate() }
    fun setBarcodeFormats(vararg f: BarcodeFormat) { formats = f.toList() }
    fun setAutoZoom(enabled: Boolean) { autoZoom = enabled }
    fun setCornerLineWidth(width: Int) { cornerLineWidth = width; invalidate() }
    fun setFrameSize(widthDp: Int, heightDp: Int) { frameWidthDp = widthDp; frameHeightDp = heightDp; invalidate() }
    fun setScanLineWidth(width: Int) { scanLineWidth = width; invalidate() }
    fun setFrameLineColor(color: Int) { frameLineColor = color; invalidate() }
    fun setCornerColor(color: Int) { cornerColor = color; invalidate() }
    fun setCan(keep: Boolean) { keepState = keep }

    fun startScan() { isScanning = true; invalidate() }

    fun stopScan() { isScanning = keepState && isScanning; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = resources.displayMetrics.density
        val fw = frameWidthDp * d
        val fh = frameHeightDp * d
        val l = (width - fw) / 2f
        val t = (height - fh) / 2f
        paint.style = Paint.Style.STROKE
        paint.color = frameLineColor
        paint.strokeWidth = 1f * d
        canvas.drawRect(l, t, l + fw, t + fh, paint)
        paint.color = cornerColor
        paint.strokeWidth = cornerLineWidth * d
        val c = 20f * d
        canvas.drawLine(l, t, l + c, t, paint); canvas.drawLine(l, t, l, t + c, paint)
        canvas.drawLine(l + fw, t, l + fw - c, t, paint); canvas.drawLine(l + fw, t, l + fw, t + c, paint)
        canvas.drawLine(l, t + fh, l + c, t + fh, paint); canvas.drawLine(l, t + fh, l, t + fh - c, paint)
        canvas.drawLine(l + fw, t + fh, l + fw - c, t + fh, paint); canvas.drawLine(l + fw, t + fh, l + fw, t + fh - c, paint)
        if (tipText.isNotEmpty()) {
            paint.style = Paint.Style.FILL
            paint.color = tipTextColor
            paint.textSize = 14f * d
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(tipText, width / 2f, if (tipTextBelowFrame) t + fh + 30f * d else t - 16f * d, paint)
        }
    }
}
