/*
 * Default list diff rules that use equals for both identity and contents; the companion serves as
 * a ready instance.
 */
package app.ui

/**
 * 列表项差异比较回调，默认按相等判断，不提供变更负载。
 */
interface ItemDiffCallback {

    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    fun getChangePayload(oldItem: Any, newItem: Any): Any? = null

    companion object : ItemDiffCallback
}
