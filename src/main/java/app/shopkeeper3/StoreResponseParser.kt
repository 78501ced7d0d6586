/*
 * Turns the response body JSON into a Store through JsonParser; StoreRequestCallback casts the
 * result back to Store.
 */
package app.shopkeeper3

import app.json2.JsonParser
import com.quanoto.modules.net.SimpleResponseParser
import com.allania.star.shopkeeper.module.home.model.rsp.Store

class StoreResponseParser :SimpleResponseParser<Any?>(){

    override fun parseBody(r: String): Any? {
        return JsonParser.parseObject(r, Store::class.java)
    }
}
