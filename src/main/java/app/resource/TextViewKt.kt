/*
 * Appends an InputFilter to a TextView and keeps any filters already set.
 */
package app.resource

import android.text.InputFilter
import android.widget.TextView

/**
 * 给textView添加一个[InputFilter]
 */
public fun TextView.addFilter(filter: InputFilter) {
    filters = (filters ?: arrayOf()) + filter
}
