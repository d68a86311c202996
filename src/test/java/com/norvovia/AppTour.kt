package com.norvovia

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.CheckBox
import com.norvovia.ui.login.AppStartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README "Start"): boots the app from its launcher activity behind the signature check
 * (TestApp), against the stand-in server, agrees to the first-run protocol dialog, follows each screen the app
 * starts and saves a PNG of it under target/screens. Surefire runs it only when named: `-Dtest=AppTour`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {

    @Test
    fun tour() {
        val server = startServer()
        val out = File("target/screens").apply { mkdirs() }
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName("com.norvovia", AppStartActivity::class.java.name)
        var step = 0
        while (intent != null && step < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle(2000, 200)
            save(activity.window.decorView, File(out, "${++step}-${type.simpleName}.png"))
            println("screen $step: ${type.name}")
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                save(dialog.window!!.decorView, File(out, "${++step}-${type.simpleName}-${dialog.javaClass.simpleName}.png"))
                println("screen $step: ${dialog.javaClass.name}")
                dialog.findViewById<CheckBox>(R.id.mCheckBox)?.isChecked = true
                dialog.findViewById<View>(R.id.tvAgree)?.performClick()
                settle(2000, 200)
            }
            intent = shadowOf(activity).nextStartedActivity
        }
        server.stop()
    }

    private fun save(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
