/*
 * A second shared MsgDialog callback that ignores the dialog completely.
 */
package com.vellevik.lib_base.base

object NoOpDialogConsumer2 : (MsgDialog) -> Unit {
    override fun invoke(it: MsgDialog) = Unit

}
