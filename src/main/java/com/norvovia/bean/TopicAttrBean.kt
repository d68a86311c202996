/*
 * Holds an id, type code, attribute value and state, each nullable and null by default.
 */
package com.norvovia.bean

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data  class TopicAttrBean(
     val zbId: Long? = null,
     val type: Int? = null,
     val attrVal: String? = null,
     val state: Int? = null
)
