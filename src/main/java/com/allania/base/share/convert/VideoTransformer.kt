package com.allania.base.share.convert

import android.content.Context

/**
 * Holds only the context; StartTransformListener uses its application context for the fallback
 * composer.
 */
class VideoTransformer(val context: Context) {

}
