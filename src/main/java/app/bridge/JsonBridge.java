/*
 * Bridges JSON parameters from a JS call into a routed page launch, then returns that page's
 * result to the JS side. fillParams and writeResult copy each entry of a fastjson JSONObject into
 * a RouterRequestBuilder as an extra, converting each value through toSerializable. writeResult
 * then launches the page, for a result when a JsCallback is given. ActivityResultCallback turns
 * the returned Intent's extras back into a JSONObject, adds the request and result codes as
 * strings, and hands it to the callback.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.collection.CollectionUtils;
import app.collection.JsonUtils;
import app.crop.task.RouterRequestBuilder;
import app.crop.task.RouterUtils;
import app.json2.JsonParser;

public final class JsonBridge {

    /**
     * 把params逐项填充到httpPack
     *
     * @return httpPack
     */
    @SuppressWarnings({"unchecked"})
    public static RouterRequestBuilder fillParams(RouterRequestBuilder httpPack, JSONObject params) {
        // When params is empty the builder is returned as it came in, so callers can still chain
        // on it.
        if (!JsonUtils.isEmpty(params)) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                httpPack.putExtra(entry.getKey(),
                        JsonUtils.isEmpty(params) ? null : toSerializable(params.get(entry.getKey())));
            }
        }
        return httpPack;
    }

    /**
     * Conversion rule: null stays null. A boxed primitive becomes its text, e.g. Integer 5 becomes
     * "5" and Boolean true becomes "true". Any other Serializable passes through as is, and
     * anything else is written out as a JSON string.
     */
    public static <Value> Serializable toSerializable(Value value) {
        if (value == null) {
            return null;
        }
        if (RouterUtils.isBoxedPrimitive(value)) {
            return String.valueOf(value);

        }
        if (value instanceof Serializable) {
            return (Serializable) value;
        }
        return JsonParser.toJsonString(value);
    }

    @SuppressWarnings({"unchecked"})
    public static void writeResult(final JSONObject params,
                                   final JsCallback jsCallback,
                                   final RouterRequestBuilder httpPack) {
        // Unlike fillParams there is no emptiness guard here, so params must be non-null. An empty
        // map just launches the page with no extras.
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            httpPack.putExtra(key, JsonUtils.isEmpty(params) ? null : toSerializable(params.get(key)));
        }

        // 回调
        if (jsCallback != null) {
            // 1001 is the request code given to the launch, while the callback stores -10 and a
            // null context. Those stored values, not 1001, are what onCallback receives as its
            // context and request code.
            httpPack.startForResult(1001, new ActivityResultCallback(null, -10, jsCallback));
        } else {
            httpPack.start();
        }
    }

    /**
     * 把目标页面返回的数据回调给JsCallback
     */
    public static final class ActivityResultCallback implements app.activity.ActivityResultCallback {
        // 上下文
        public Context context;

        // 请求id
        public int requestCode;

        public JsCallback callback;

        /**
         * 传递必要信息
         *
         * @param context     @see {context}
         * @param requestCode @see @{requestCode}
         * @param callback    @see @{callback}
         */
        public ActivityResultCallback(Context context, int requestCode, JsCallback callback) {
            this.context = context;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        /**
         * 数据回调
         *
         * @param resultCode 结果码
         * @param intent     目标Activity传递的数据
         */
        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Each extra is converted with toSerializable, so primitives arrive as strings. A null
            // intent or bundle still produces a callback carrying only the two code entries.
            final JSONObject param = new JSONObject();
            if (intent != null) {
                BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    Set<String> keySet = bundle.keySet();
                    if (!CollectionUtils.isEmpty(keySet)) {
                        for (String key : keySet) {
                            param.put(key, JsonBridge.toSerializable(bundle.get(key)));
                        }
                    }
                }
            }

            // Written after the extras, so an extra named requestCode or resultCode is overwritten
            // by these values.
            param.put("requestCode", String.valueOf(requestCode));
            param.put("resultCode", String.valueOf(resultCode));

            // 回调
            if (callback != null) {
                callback.onCallback(context, this.requestCode, param);
            }
        }
    }
}
