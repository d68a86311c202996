// Stand-in for the scanner library's result listener (a zxing-based scanner view, not served): called
// once per decode, with a null result when nothing was recognised.
package scanner

import android.graphics.Bitmap
import scandata.ResultPoints
import scandata.ScanResult

interface BarcodeResultListener {
    fun onResult(result: ScanResult?, points: ResultPoints?, resultBitmap: Bitmap?)
}
