/*
 * Builds and shows confirm/cancel message dialogs from a companion object, so callers use
 * showDialog or showColoredDialog without an instance. Each entry point creates a
 * ViewBindingDialog over the same DialogMessageBinding layout and sets cancelability. It then
 * registers a ready callback that fills the binding, and calls show(). The bind helpers set the
 * title, the HTML message and the button texts, and wire both buttons to handlers that dismiss the
 * dialog before running the optional caller callback. showColoredDialog also applies color
 * resources to both buttons and can hide the cancel button.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resource.getColor2
import app.ui.base.ViewBindingDialog
import com.norvovia.R
import com.norvovia.databinding.DialogMessageBinding

/**
 * Holds no state of its own; every call to an entry point builds a fresh dialog, so nothing
 * carries over between dialogs.
 */
class MessageDialog {
    companion object {
        /**
         * 显示带确定和取消按钮的对话框
         * @param context 上下文
         * @param title 标题（可选）
         * @param message 消息内容（支持HTML格式）
         * @param confirmText 确定按钮文本
         * @param cancelText 取消按钮文本
         * @param onConfirm 确定按钮点击回调
         * @param onCancel 取消按钮点击回调
         * @param cancelable 是否可取消
         */
        fun showDialog(
            context: Context,
            title: String? = null,
            message: String,
            confirmText: String = "确定",
            cancelText: String = "取消",
            onConfirm: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            cancelable: Boolean = false
        ) {
            // Both entry points pass factories that inflate the same DialogMessageBinding layout,
            // so the two dialog kinds differ only in what their bind helper sets on it.
            val dialog = ViewBindingDialog(
                context,
                bindingFactory = ::inflateSingleButtonBinding
            )
            // cancelable defaults to false, which leaves the two buttons as the dismissal path
            // this code wires up unless a caller opts in.
            dialog.setDialogCancelable(cancelable)
            
            // Filling the views waits for the ready callback, which receives the binding built by
            // inflateSingleButtonBinding. The callback is registered before show() is called.
            dialog.withReadyCallback { binding ->
                bindSingleButton(title, message, confirmText, cancelText, dialog, onConfirm, onCancel, binding)
            }
            
            dialog.show()
        }
        
        /**
         * 显示带有自定义按钮颜色的对话框
         * @param context 上下文
         * @param title 标题（可选）
         * @param message 消息内容（支持HTML格式）
         * @param confirmText 确定按钮文本
         * @param cancelText 取消按钮文本
         * @param confirmBgColor 确定按钮背景色
         * @param cancelBgColor 取消按钮背景色
         * @param confirmTextColor 确定按钮文字颜色
         * @param cancelTextColor 取消按钮文字颜色
         * @param onConfirm 确定按钮点击回调
         * @param onCancel 取消按钮点击回调
         * @param cancelable 是否可取消
         * @param showCancelButton 是否显示取消按钮
         */
        fun showColoredDialog(
            context: Context,
            title: String? = null,
            message: String,
            confirmText: String = "确定",
            cancelText: String = "取消",
            confirmBgColor: Int = R.color.checkout_confirm_bg_color,
            cancelBgColor: Int = R.color.checkout_cancel_bg_color,
            confirmTextColor: Int = R.color.white, // 默认白色
            cancelTextColor: Int = R.color.text_title,
            onConfirm: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            cancelable: Boolean = false,
            showCancelButton: Boolean = true // 控制是否显示取消按钮
        ) {
            // The four color parameters are color resource IDs, matching their R.color defaults,
            // not ARGB values. bindDoubleButton resolves them through getColor2.
            val dialog = ViewBindingDialog(
                context,
                bindingFactory = ::inflateDoubleButtonBinding
            )
            dialog.setDialogCancelable(cancelable)

            dialog.withReadyCallback { binding ->
                bindDoubleButton(
                    title,
                    message,
                    confirmText,
                    cancelText,
                    confirmTextColor,
                    cancelTextColor,
                    confirmBgColor,
                    cancelBgColor,
                    showCancelButton,
                    dialog,
                    onConfirm,
                    onCancel,
                    binding
                )
            }

            dialog.show()
        }

        // 创建对话框的 ViewBinding
        private fun inflateSingleButtonBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogMessageBinding {
            // attachToParent is false, so the inflated root is returned unattached and the dialog
            // decides where it is placed.
            return DialogMessageBinding.inflate(inflater, parent, false)
        }

        // 填充对话框内容并设置按钮监听
        private fun bindSingleButton(
            title: String?,
            message: String,
            confirmText: String,
            cancelText: String,
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onConfirm: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            binding: DialogMessageBinding
        ) {
            // 设置标题
            if (title != null) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the title takes no space. Only null hides it; an
                // empty string still leaves a visible, blank title view.
                binding.tvTitle.visibility = View.GONE
            }
            
            // 设置消息内容
            binding.tvMessage.text = Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            binding.btnConfirm.text = confirmText
            binding.btnCancel.text = cancelText
            
            // 确定按钮监听
            binding.btnConfirm.setOnClickListener { onSingleConfirmClick(dialog, onConfirm, it) }
            
            // 取消按钮监听
            binding.btnCancel.setOnClickListener { onSingleCancelClick(dialog, onCancel, it) }
        }

        // 确定按钮点击：关闭对话框并回调
        private fun onSingleConfirmClick(
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onConfirm: (() -> Unit)?,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // The dialog is dismissed before onConfirm runs, so the callback sees it already
            // closed. A null callback just closes the dialog.
            dialog.dismissDialog()
            onConfirm?.invoke()
        }

        // 取消按钮点击：关闭对话框并回调
        private fun onSingleCancelClick(
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onCancel: (() -> Unit)?,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // Same order as confirm: close first, then run onCancel if one was given.
            dialog.dismissDialog()
            onCancel?.invoke()
        }

        // 创建对话框的 ViewBinding
        private fun inflateDoubleButtonBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogMessageBinding {
            return DialogMessageBinding.inflate(inflater, parent, false)
        }

        // 填充对话框内容、按钮颜色并设置按钮监听
        private fun bindDoubleButton(
            title: String?,
            message: String,
            confirmText: String,
            cancelText: String,
            confirmTextColor: Int,
            cancelTextColor: Int,
            confirmBgColor: Int,
            cancelBgColor: Int,
            showCancelButton: Boolean,
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onConfirm: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            binding: DialogMessageBinding
        ) {
            // 设置标题
            if (title != null) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                binding.tvTitle.visibility = View.GONE
            }
            
            // 设置消息内容
            binding.tvMessage.text = Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            binding.btnConfirm.text = confirmText
            binding.btnCancel.text = cancelText
            
            // 设置按钮文字颜色
            binding.btnConfirm.setTextColor(getColor2(confirmTextColor))
            // Each text color Int goes through getColor2 before use. With the defaults, confirm
            // gets white text and cancel gets text_title.
            binding.btnCancel.setTextColor(getColor2(cancelTextColor))
            
            // 设置按钮背景颜色
            binding.btnConfirm.setSolidColor(getColor2(confirmBgColor))
            binding.btnCancel.setSolidColor(getColor2(cancelBgColor))
            
            // 刷新按钮背景
            binding.btnConfirm.refresh()
            // Both refresh calls come after both solid colors are set, so each button redraws with
            // its new background already in place.
            binding.btnCancel.refresh()

            // 控制取消按钮的显示
            if (showCancelButton) {
                binding.btnCancel.visibility = View.VISIBLE
            } else {
                // GONE leaves no gap beside the confirm button. The cancel listener is still
                // attached below, but a gone view cannot be tapped.
                binding.btnCancel.visibility = View.GONE
            }

            // 确定按钮监听
            binding.btnConfirm.setOnClickListener { onDoubleConfirmClick(dialog, onConfirm, it) }

            // 取消按钮监听
            binding.btnCancel.setOnClickListener { onDoubleCancelClick(dialog, onCancel, it) }
        }

        // 确定按钮点击：关闭对话框并回调
        private fun onDoubleConfirmClick(
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onConfirm: (() -> Unit)?,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // Dismisses first, then invokes onConfirm, so a null callback simply closes the
            // colored dialog.
            dialog.dismissDialog()
            onConfirm?.invoke()
        }

        // 取消按钮点击：关闭对话框并回调
        private fun onDoubleCancelClick(
            dialog: ViewBindingDialog<DialogMessageBinding>,
            onCancel: (() -> Unit)?,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // Mirrors the confirm handler: dismiss, then the optional onCancel.
            dialog.dismissDialog()
            onCancel?.invoke()
        }
    }
}
