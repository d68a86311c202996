/*
 * Writes a 5×3 opaque single-colour PNG to the cache folder and decodes it with
 * ImageUtils.decodeScaledBitmap. Each odd side drops to the even number below it, so 5×3 becomes
 * 4×2. The result must be mutable and unpremultiplied and must keep the source colour.
 */
package app.util

import android.graphics.Bitmap
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A picture decoded for pixel work comes back writable, unpremultiplied and with even sides. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    @Test
    fun anOddSizedPngIsCroppedToEvenSidesAndKeepsItsPixels() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "odd.png")
        // With full alpha, premultiplied and straight values are equal, so the pixel check does
        // not depend on how alpha is stored.
        val source = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff336699.toInt()) }
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val bitmap = ImageUtils.decodeScaledBitmap(app, Uri.fromFile(file))!!
        assertEquals(4 to 2, bitmap.width to bitmap.height)
        assertTrue(bitmap.isMutable)
        assertFalse(bitmap.isPremultiplied)
        assertEquals(0xff336699.toInt(), bitmap.getPixel(0, 0))
    }
}
