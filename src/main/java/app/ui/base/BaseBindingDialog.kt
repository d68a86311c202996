package app.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.norvovia.R

/**
 * Dialog whose content is a view binding. On creation it runs onPreInit, inflates the binding,
 * sizes the window and runs setupViews; onOpenInternal runs each time it is shown and
 * onCloseInternal each time it is dismissed.
 */
abstract class BaseBindingDialog<T : ViewBinding>(
    protected val mContext: Context,
    style: Int = R.style.BaseDialogStyle,
    private val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : Dialog(mContext, style) {

    lateinit var binding: T
        private set

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /** Runs before the content view is set. */
    open fun onPreInit() {}

    /** Runs once, right after the binding is the dialog's content. */
    open fun setupViews() {}

    open fun onOpenInternal() {}

    open fun onCloseInternal() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreInit()
        binding = createBinding(layoutInflater, null)
        setContentView(binding.root)
        window?.setLayout(width, height)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        onOpenInternal()
    }

    fun setBackCancelable(cancelable: Boolean) = setCancelable(cancelable)

    fun setTouchOutsideCancelable(cancelable: Boolean) = setCanceledOnTouchOutside(cancelable)

    fun setDialogCancelable(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    /** Dismisses when showing; a dismiss after the window is gone is ignored. */
    open fun dismissSafely() {
        if (!isShowing) return
        if (::binding.isInitialized) onCloseInternal()
        runCatching { super.dismiss() }
    }

    fun dismissDialog() = dismissSafely()

    override fun dismiss() = dismissSafely()
}
