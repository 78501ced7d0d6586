/*
 * Parses a response body as JSON into an UpgradeProgress object.
 */
package shopkeeper.upgrade

import app.json2.JsonParser
import com.quanoto.modules.net.SimpleResponseParser
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class UpgradeProgressParser : SimpleResponseParser<UpgradeProgress?>() {

    override fun parseBody(body: String): UpgradeProgress {
        // The whole body string is read as a single UpgradeProgress object.
        return JsonParser.parseObject(body, UpgradeProgress::class.java)
    }
}
