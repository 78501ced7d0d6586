/*
 * Turns a GET request into an Observable source. Each subscription converts the parameter object
 * into a string map through a JSON round trip and builds a NetRequest keyed by the API name. The
 * parsed result or error is then passed to the emitter through SubscriberCallback. The three
 * constructor values are untyped and are cast when used.
 */
package network

import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetRequest
import app.json2.JsonParser
import net.callback.SubscriberCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.bravavo.ResponseParser
import com.qiyukf.nimlib.push.net.lbs.a_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

/**
 * @description 网络请求任务
 */
class ApiRequestTask(private val api: Any, private val paramData: Any, private val parseClz: Any) : ObservableOnSubscribe<Any>, a_2.a_3 {
    override fun subscribe(subscriber: ObservableEmitter<Any>) {
        val apiName = api as String
        val params = paramData
        @Suppress("UNCHECKED_CAST")
        val parseClass = parseClz as Class<Any>
        val engine = QuanotoRequestEngine()
        // Serializing the parameters and parsing them back as a Map turns any parameter object
        // into key-value pairs; the next line treats the values as Strings without checking.
        val parsed = JsonParser.parseObject(JsonParser.toJsonString(params), Map::class.java)
        val map=parsed as Map<String,String>
        val request=NetRequest<Any>()
        request.cacheKey=apiName
        request.headers=map
        request.parser=ResponseParser<Any>(parseClass)
        request.callback=SubscriberCallback(subscriber)
        engine.getWithBaseHost(request)
    }

    override fun onObtainedSupportive(supported: Boolean?) {
        a_2.c(api as Array<Boolean>,paramData as CountDownLatch,parseClz as Semaphore,supported)
    }
}
