package sharing

import android.content.Context
import service.BridgeService

/**
 * Bridge service that opens the share editor with the given share data.
 */
interface ShareProvider : BridgeService {

    fun openShareEditor(context: Context, data: Map<String, Any?>?)
}
