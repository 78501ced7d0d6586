/*
 * Runs an Alipay payment as an Observable chain. When payOrder's result is subscribed, PayEmitter
 * calls the SDK's synchronous pay with the order string and emits the raw result. PayResultFilter
 * then decides whether it passes, NetHelper's transformer is applied, and PayResultMapper turns
 * the raw string into a PayResult2 with one of three statuses. Nothing runs until subscription.
 */
package com.allania.star.sdk.pay

import android.app.Activity
import android.text.TextUtils
import com.allania.base.net.NetHelper
import com.allania.star.sdk.pay.result.PayResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class PayTask {
    companion object {

        @JvmStatic
        fun payOrder(act: Activity, payStr: String): Observable<PayResult2> {
            return Observable.create(PayEmitter(act, payStr))
                    .filter(PayResultFilter(payStr))
                    .compose(NetHelper.applyTransformer())
                    .map(PayResultMapper)
        }

        class PayEmitter(private val act: Activity, private val payStr: String) : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                // The SDK call blocks until the payment flow returns its result string.
                val result = com.alipay.sdk.app.PayTask(act).pay(payStr, true)
                emitter.onNext(result)
            }
        }

        class PayResultFilter(private val payStr: String) : Predicate<String> {
            override fun test(it: String): Boolean {
                // The emitted value is ignored and only payStr decides. With an empty order string
                // every emission is dropped, although pay has already been called by then.
                return payStr.isNotEmpty()
            }
        }

        object PayResultMapper : Function<String, PayResult2> {
            override fun apply(payResultString: String): PayResult2 {
                val payResult = PayResponse(payResultString)
                val resultStatus = payResult.resultStatus
                // 9000 maps to 成功 and 8000 to 确认中. Any other code maps to 失败; for example, 4000
                // gives 失败 with statusCode 4000.
                return if (TextUtils.equals(resultStatus, "9000")) {
                    PayResult2(PayStatus.成功, resultStatus)
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        PayResult2(PayStatus.确认中, resultStatus)
                    } else {
                        PayResult2(PayStatus.失败, resultStatus)
                    }
                }
            }
        }
    }


    /**
     * statusCode carries the raw resultStatus next to the mapped status.
     */
    class PayResult2(val payStatus: PayStatus, val statusCode: String)
    enum class PayStatus {
        成功, 失败, 确认中
    }
}
