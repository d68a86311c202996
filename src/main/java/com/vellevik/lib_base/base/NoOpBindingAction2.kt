package com.vellevik.lib_base.base

import com.vellevik.lib_base.databinding.DialogMsgBinding

/** 空实现的 binding 回调占位，用作 createDialog 的默认 binding 回调。 */
private object NoOpBindingAction2 : Function2<MsgDialog, DialogMsgBinding, Unit> {
    /**
     * Both arguments are ignored, so the binding is not touched here.
     */
    override fun invoke(dialog: MsgDialog, binding: DialogMsgBinding) {}
}
