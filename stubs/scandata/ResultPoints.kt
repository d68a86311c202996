// Stand-in for the scanner library's result points (not served): the corners/finder patterns of a
// decoded code, in image pixels.
package scandata

import android.graphics.PointF

class ResultPoints(val points: List<PointF>)
