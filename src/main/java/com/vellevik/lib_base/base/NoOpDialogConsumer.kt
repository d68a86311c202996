/*
 * Shared MsgDialog callback that ignores its argument and returns Unit.
 */
package com.vellevik.lib_base.base

object NoOpDialogConsumer : (MsgDialog) -> Unit {
    override fun invoke(it: MsgDialog) = Unit

}
