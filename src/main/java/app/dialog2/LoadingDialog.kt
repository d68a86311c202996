/*
 * Shows a loading dialog with a transparent window and a text line. The init block styles the
 * window, inflates the layout and caches the text view that getMessage and both setMessage
 * overloads use. The setters return the dialog for chaining and do nothing if that view was not
 * found.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.resource.getString2
import com.vellevik.lib_base.R

/**
 * 加载框
 */
public class LoadingDialog(context: Context) : Dialog(context) {

    private var messageView: TextView? = null

    init {
        try {
            // If looking up the divider throws, the error is only printed and setup still
            // continues.
            val root = findViewById<View>(context.resources.getIdentifier("android:id/titleDivider", null, null))
            root?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_custom_loading)
        messageView = findViewById(R.id.tv_text)
        setCanceledOnTouchOutside(false)
    }

    public fun getMessage(): String? {
        return messageView?.let {
           it.text?.toString()
        }
    }

    public fun setMessage(@StringRes res: Int): LoadingDialog {
        messageView?.let { it.text = getString2(res) }
        return this
    }

    public fun setMessage(msg: String?): LoadingDialog {
        messageView?.let { it.text = msg }
        return this
    }
}
