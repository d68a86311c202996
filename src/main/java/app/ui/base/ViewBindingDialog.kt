/*
 * Generic dialog whose layout comes from a caller-supplied binding factory, with optional ready,
 * close and dismiss callbacks registered through chainable with* methods. Each slot holds one
 * callback, so a second registration replaces the first.
 */
package app.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.norvovia.R

/**
 * 支持ViewBinding的通用Dialog
 */
class ViewBindingDialog<T : ViewBinding>(
    context: Context,
    val bindingFactory: (inflater: LayoutInflater, container: ViewGroup?) -> T,
    val style: Int = R.style.BaseDialogStyle
) : BaseBindingDialog<T>(context, style) {



    private var onReady: ((T) -> Unit)? = null
    private var onClose: ((T) -> Unit)? = null
    private  var onDismiss: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        return bindingFactory.invoke(inflater, container)
    }

    /**
     * The dismiss callback fires after the base dismissal, and only through this method.
     */
    override fun dismissSafely() {
        super.dismissSafely()
        onDismiss?.invoke()
    }

    override fun onCloseInternal() {
        onClose?.invoke(binding)
    }

    override fun onOpenInternal() {
        // Setting a listener makes the root clickable, so taps on it are consumed here; the
        // handler does nothing.
        binding.root.setOnClickListener{
            onRootClick(it)
        }
        onReady?.invoke(binding)
    }


    fun withDismissCallback(onDismiss: () -> Unit) = apply {
        this.onDismiss = onDismiss
    }

    fun withReadyCallback(onReady: ((T) -> Unit)) = apply {
        this.onReady = onReady
    }

    fun withCloseCallback(onClose: ((T) -> Unit)) = apply {
        this.onClose = onClose
    }



    companion object {
        fun onRootClick(it: View?) {
            //点击空白处
        }
    }
}
