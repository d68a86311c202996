/*
 * Shared callback taking a dialog and its message binding; invoking it ignores both arguments and
 * does nothing.
 */
package com.vellevik.lib_base.base

import com.vellevik.lib_base.databinding.DialogMsgBinding

object NoOpBindingActionAlt : (MsgDialog, DialogMsgBinding) -> Unit {
    private fun bind(dialog: MsgDialog, binding: DialogMsgBinding) = Unit

    override fun invoke(dialog: MsgDialog, binding: DialogMsgBinding) {
        bind(dialog, binding)
    }
}
