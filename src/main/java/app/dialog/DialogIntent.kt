/*
 * Holds a float-dialog URI and its optional extras while queued.
 */
package app.dialog

import android.net.Uri
import android.os.Bundle

data class DialogIntent(
        val uri: Uri,
        val extras: Bundle?
)
