/*
 * Shared callback taking a dialog that ignores its argument and does nothing.
 */
package com.vellevik.lib_base.base

object NoOpDialogActionAlt : (MsgDialog) -> Unit {
    private fun accept(dialog: MsgDialog) = Unit

    override fun invoke(dialog: MsgDialog) {
        accept(dialog)
    }
}
