/*
 * Pairs a nullable dramaId with an episeode, both null unless given; Java callers get overloaded
 * constructors.
 */
package vzan.live.chuan_shan_jia.bean

data class UpdateRecordsBean @JvmOverloads constructor(val dramaId: Long? = null, val episeode: Int? = null)
