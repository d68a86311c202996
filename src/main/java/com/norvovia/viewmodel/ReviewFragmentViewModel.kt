package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

/**
 * Holds review text in a mutable property that starts empty.
 */
class ReviewFragmentViewModel : BaseViewModel() {
    var content: String = ""
}
