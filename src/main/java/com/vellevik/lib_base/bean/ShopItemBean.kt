/*
 * Wraps a single nullable id, so data-class equality compares only that id.
 */
package com.vellevik.lib_base.bean

data class ShopItemBean(val id: String?)
