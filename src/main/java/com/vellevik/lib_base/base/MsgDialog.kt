package com.vellevik.lib_base.base

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vellevik.lib_base.R
import com.vellevik.lib_base.databinding.DialogMsgBinding

/**
 * Message dialog with a title, a message and confirm / cancel buttons. It observes its host
 * activity's lifecycle and closes itself when the host is destroyed; the dismiss listener stops
 * that observation again.
 */
class MsgDialog(val activity: Activity) : Dialog(activity, R.style.MsgDialogThemeR16),
    DefaultLifecycleObserver {

    val binding: DialogMsgBinding = DialogMsgBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (isShowing) dismiss()
    }

    companion object {
        /**
         * Builds and shows a dialog on [activity]. Each button runs its action, then dismisses;
         * [onBinding] may adjust the views before the dialog shows; [onDismiss] runs after the
         * dialog is gone. An empty cancel text hides the cancel button.
         */
        @JvmStatic
        fun createDialog(
            activity: Activity,
            title: CharSequence?,
            message: CharSequence?,
            confirmText: CharSequence = "确定",
            cancelText: CharSequence? = "取消",
            cancelable: Boolean = true,
            onConfirm: (MsgDialog) -> Unit = NoOpDialogAction,
            onCancel: (MsgDialog) -> Unit = NoOpDialogActionAlt,
            onBinding: (MsgDialog, DialogMsgBinding) -> Unit = NoOpBindingAction,
            onDismiss: () -> Unit = NoOpAction
        ): MsgDialog {
            val dialog = MsgDialog(activity)
            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvMessage.text = message
            binding.btnConfirm.text = confirmText
            binding.btnConfirm.setOnClickListener(ActionThenDismissClick(onConfirm, dialog))
            binding.btnCancel.text = cancelText
            binding.btnCancel.visibility = if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.btnCancel.setOnClickListener(ActionThenDismissClickAlt(onCancel, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setOnShowListener(EmptyShowListener())
            val remover = DismissObserverRemover(activity, dialog)
            dialog.setOnDismissListener {
                remover.onDismiss(it)
                onDismiss()
            }
            onBinding(dialog, binding)
            (activity as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            if (!activity.isFinishing) dialog.show()
            return dialog
        }
    }
}
