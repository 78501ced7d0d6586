/*
 * Value pair of a dialog route URI and its optional extras.
 */
package com.quanoto.center.router.parser

import android.net.Uri
import android.os.Bundle

data class DialogIntent(
    val uri: Uri,
    val extras: Bundle?
)
