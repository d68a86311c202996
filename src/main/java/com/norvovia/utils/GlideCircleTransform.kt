package com.norvovia.utils

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Crops an image to a circle for avatars (the manage settings and live home headers). Glide's own circle crop
 * does the work; the context is what callers hand over and is not needed for it.
 */
class GlideCircleTransform(context: Context) : CircleCrop()
