/*
 * Gathers static helpers used around sharing. They parse the save and select image sections of a
 * share response into KulaShareParseData, build URLs with query strings, test whether a cookie
 * applies to a URL, convert values to and from kotlinx JSON primitives and Kotlin results, and
 * check the network type. The four-argument emit and drain methods form a serialized emitter for
 * RxJava Observers and reactive-streams Subscribers. Calls for one downstream must share a single
 * AtomicInteger and AtomicThrowable, so that a terminal signal arriving during onNext is delivered
 * by the thread running onNext once it returns. The class itself is a singleton implementing SPDY
 * callbacks, a cache-parameter extractor and a host provider.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import app.account.AccountService;
import cache.ParamsExtractor;
import callback.SelectionListener;
import app.check.CommonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;
import io.reactivex.plugins.RxJavaPlugins;
import shop.goodsimage.GoodsDetailImg;
import shop.goodsimage.SaveImgsContext;
import shop.goodsimage.SelectImgsContext;
import reflect.typeinfo.TypeInfo;
import io.ktor.http.Url;
import io.ktor.http.Cookie;
import io.ktor.http.IpParserKt;
import io.ktor.http.URLProtocolKt;
import io.reactivex.internal.util.AtomicThrowable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import app.json.ParamStore;
import app.json.ValueResolver;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.v_2;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.JsonLiteral;
import org.android.spdy.SpdySession;
import org.android.spdy.Spdycb;
import io.reactivex.Observer;
import request.HostProvider;
import resolver.DefaultValueResolver;
import net.rentarex.CacheResult;
import service.ServiceRouter;
import org.reactivestreams.Subscriber;

/**
 * Instance methods exist only to satisfy the implemented interfaces; every other member is static
 * and needs no instance.
 */
public class KulaShareUtils implements Spdycb, ParamsExtractor, HostProvider {

    public static String spdyHost;
    public static int retryCount;
    public static String lastSessionId;
    public static String appVersion;
    public static String deviceId;
    public static String userAgent;
    public static String channel;
    public static String traceId;

    /**
     * Created once in the static initializer, so it is ready before any caller can read it.
     */
    public static final KulaShareUtils INSTANCE;

    static {
        INSTANCE = new KulaShareUtils();
    }

    /**
     * A failed result is replaced by a CompletedExceptionally holding its exception. A successful result is wrapped
     * in v_2 only when a listener is given, and is otherwise returned unchanged.
     */
    public static final Object toSafeResult(Object obj, SelectionListener listener) {
        // A failed Result is boxed as Result.Failure; any other value is a success.
        Throwable exception = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (exception == null) {
            if (listener != null) {
                obj = new v_2(obj, listener);
            }
        } else {
            // The second argument is passed as false; unwrapResult later reads only the cause back
            // out of this wrapper.
            obj = new CompletedExceptionally(exception, false);
        }
        return obj;
    }

    /**
     * A null Boolean maps to JsonNull rather than throwing. The false flag marks the literal as
     * not a string, so it serializes unquoted, e.g. true rather than "true".
     */
    public static final JsonPrimitive booleanToJsonPrimitive(Boolean value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonLiteral(value, false, null);
    }

    /**
     * Same shape as the Boolean overload: null gives JsonNull, and a number such as 42 becomes an
     * unquoted literal.
     */
    public static final JsonPrimitive numberToJsonPrimitive(Number number) {
        if (number == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonLiteral(number, false, null);
    }

    /**
     * Unlike the Boolean and Number overloads, the flag is true here, so the content is treated as
     * a string and serialized with quotes.
     */
    public static final JsonPrimitive toJsonPrimitive(String s) {
        if (s == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonLiteral(s, true, null);
    }

    /**
     * Any exception while reaching the ConnectivityManager is printed and swallowed, so the result
     * is then false instead of an error.
     */
    public static boolean isWifiConnected(Context ctx) {
        android.net.NetworkInfo activeNetworkInfo = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) ctx.getSystemService("connectivity");
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile network still returns
        // false; no active network also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1;
    }

    /**
     * A new DefaultValueResolver is created reflectively on every call. If instantiation fails,
     * the stack trace is printed and an empty string is returned, so callers cannot tell failure
     * apart from an empty value.
     */
    public static String encodeWithCodec(ParamStore paramStore) {
        try {
            return ((ValueResolver) ((DefaultValueResolver.class).newInstance())).getPrimaryValue(paramStore);
        } catch (InstantiationException instantiationException) {
            instantiationException.printStackTrace();
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
        }
        return "";
    }

    /**
     * Mirrors encodeWithCodec but asks the resolver for its fallback value; the same empty-string
     * result applies on reflection failure.
     */
    public static String decodeWithCodec(ParamStore paramStore) {
        try {
            return ((ValueResolver) ((DefaultValueResolver.class).newInstance())).getFallbackValue(paramStore);
        } catch (InstantiationException instantiationException) {
            instantiationException.printStackTrace();
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
        }
        return "";
    }

    /**
     * Matching ignores case, so "TRUE" and "False" are accepted, while anything else, such as "1"
     * or "yes", yields null rather than an exception.
     */
    public static final Boolean toBooleanOrNull(JsonPrimitive jsonPrimitive) {
        CommonUtils.checkParameterNotNull(jsonPrimitive, "<this>");
        String content = jsonPrimitive.getContent();
        CommonUtils.checkParameterNotNull(content, "<this>");
        if (StringsKt.equals(content, "true", true)) {
            return Boolean.TRUE;
        }
        if (StringsKt.equals(content, "false", true)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * 113 selects the select-images context; every other value, including 0 or negatives, falls
     * through to the save-images context.
     */
    public static final List getImgsList(KulaShareParseData data, int i) {
        CommonUtils.checkParameterNotNull(data, "<this>");
        if (i == 113) {
            return data.getSelectImgsContext().goodsImgs;
        } else {
            return data.getSaveImgsContext().goodsImgs;
        }
    }

    /**
     * Uses the same 113 rule as getImgsList, so both calls with the same value read from the same
     * context.
     */
    public static final String getPasteText(KulaShareParseData data, int i) {
        CommonUtils.checkParameterNotNull(data, "<this>");
        if (i == 113) {
            return data.getSelectImgsContext().pasteText;
        } else {
            return data.getSaveImgsContext().pasteText;
        }
    }

    /**
     * Returns the last element a progression from start toward end with the given step actually
     * reaches. With start 0, end 10 and step 3, the remainders are 0 and 1, so diff is 1 and the
     * result is 9, the last of 0, 3, 6, 9. When start has already passed end, end is returned
     * unchanged.
     */
    public static final int lastProgressionValue(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endRem = end % step;
                // Java's % keeps the sign of the dividend, so -5 % 3 is -2; adding step turns it
                // into the true modulus 1, and the same correction is used for start and diff.
                int endMod = endRem < 0 ? endRem + step : endRem;
                int startRem = start % step;
                int diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            // Reached only for step <= 0, so this test isolates step == 0, the one value that
            // cannot advance.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Descending case, working on the positive magnitude of step. With start 10, end 0 and
            // step -3, startMod is 1 and endMod is 0, so diff is 1 and end becomes 1, the last of
            // 10, 7, 4, 1.
            if (start > end) {
                int negStep = -step;
                int startRem = start % negStep;
                int startMod = startRem < 0 ? startRem + negStep : startRem;
                int endRem = end % negStep;
                int diff = (startMod - (endRem < 0 ? endRem + negStep : endRem)) % negStep;
                end += diff < 0 ? diff + negStep : diff;
            }
        }
        return end;
    }

    /**
     * A missing save_imgs_context key leaves data untouched. Images are appended to the existing
     * list and nothing is cleared, so parsing the same response twice adds every image again.
     */
    public static final void parseSaveImgs(KulaShareParseData data, JSONObject jsonRes) {
        CommonUtils.checkParameterNotNull(jsonRes, "jsonRes");
        if (jsonRes.containsKey("save_imgs_context")) {
            JSONObject saveImgsJson = jsonRes.getJSONObject("save_imgs_context");
            String pasteText = saveImgsJson.getString("pasteText");
            SaveImgsContext saveImgsContext = data.getSaveImgsContext();
            // pasteText is checked before it overwrites the context's current text; a present
            // section without pasteText does not reach the assignment.
            CommonUtils.checkExpressionValueNotNull(pasteText, "pasteText");
            saveImgsContext.pasteText = pasteText;
            JSONArray jSONArray = saveImgsJson.getJSONArray("imgs");
            if (jSONArray != null) {
                if (jSONArray.size() > 0) {
                    int size = jSONArray.size();
                    for (int i = 0; i < size; i++) {
                        GoodsDetailImg goodsImg = new GoodsDetailImg();
                        JSONObject imgJson = jSONArray.getJSONObject(i);
                        // getBooleanValue and getIntValue give false and 0 when the key is absent,
                        // so a plain image needs no isQrCode field.
                        goodsImg.isQrCode = imgJson.getBooleanValue("isQrCode");
                        goodsImg.url = imgJson.getString("url");
                        String base64Data = imgJson.getString("base64Data");
                        // Inline base64 data replaces the url read just above, and isBase64 tells
                        // consumers the url field now holds data, not a link.
                        if (base64Data != null && base64Data.length() > 0) {
                            goodsImg.isBase64 = true;
                            goodsImg.url = base64Data;
                        }
                        // mediaType is assigned only when the key exists, so images without "type"
                        // keep whatever default GoodsDetailImg gives.
                        if (imgJson.containsKey("type")) {
                            goodsImg.mediaType = imgJson.getIntValue("type");
                        }
                        // QR code images go first
                        if (goodsImg.isQrCode) {
                            // Each QR image is inserted at index 0, so several QR images end up in
                            // reverse order. For imgs [A(qr), B, C(qr)], the list becomes [C, A,
                            // B].
                            data.getSaveImgsContext().goodsImgs.add(0, goodsImg);
                        } else {
                            data.getSaveImgsContext().goodsImgs.add(goodsImg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as parseSaveImgs, but for select_imgs_context, and without any base64Data
     * handling, so url is always the value of "url".
     */
    public static final void parseSelectImgs(KulaShareParseData data, JSONObject jsonRes) {
        CommonUtils.checkParameterNotNull(jsonRes, "jsonRes");
        if (jsonRes.containsKey("select_imgs_context")) {
            JSONObject selectImgsJson = jsonRes.getJSONObject("select_imgs_context");
            String pasteText = selectImgsJson.getString("pasteText");
            SelectImgsContext selectImgsContext = data.getSelectImgsContext();
            CommonUtils.checkExpressionValueNotNull(pasteText, "pasteText");
            selectImgsContext.pasteText = pasteText;
            JSONArray jSONArray = selectImgsJson.getJSONArray("imgs");
            if (jSONArray != null) {
                if (jSONArray.size() > 0) {
                    int size = jSONArray.size();
                    for (int i = 0; i < size; i++) {
                        GoodsDetailImg goodsImg = new GoodsDetailImg();
                        JSONObject imgJson = jSONArray.getJSONObject(i);
                        goodsImg.isQrCode = imgJson.getBooleanValue("isQrCode");
                        goodsImg.url = imgJson.getString("url");
                        if (imgJson.containsKey("type")) {
                            goodsImg.mediaType = imgJson.getIntValue("type");
                        }
                        // The same front-insertion rule as the save parser, so QR images lead this
                        // list too, in reverse array order.
                        if (goodsImg.isQrCode) {
                            data.getSelectImgsContext().goodsImgs.add(0, goodsImg);
                        } else {
                            data.getSelectImgsContext().goodsImgs.add(goodsImg);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null map returns str unchanged. A non-null map always adds one separator, "&" if str
     * already has a "?" and "?" otherwise, even when no entry survives. Keys are written as given
     * and only values are encoded. For example, "a?x=1" with {y="b c", z=null} gives
     * "a?x=1&y=b%20c".
     */
    public static final String appendQueryParams(final String str, final Map map) {
        StringBuilder stringBuilder = new StringBuilder(str);
        if (map != null) {
            if (str.contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            // Entries with null values are left out
            LinkedHashMap map3 = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getValue() != null) {
                    map3.put(entry.getKey(), entry.getValue());
                }
            }
            ArrayList list = new ArrayList<>(map3.size());
            for (Map.Entry entry : (Set<Map.Entry>) map3.entrySet()) {
                // String.valueOf turns non-string values such as 5 into "5" before Uri.encode
                // percent-encodes reserved characters and spaces.
                list.add(entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
            }
            // A limit of -1 disables truncation, so the "..." marker is never added.
            stringBuilder.append(CollectionsKt.joinToString(list, "&", "", "", -1, "...", null));
        }
        final String string = stringBuilder.toString();
        CommonUtils.checkExpressionValueNotNull(string, "sb.toString()");
        return string;
    }

    // Checks whether the cookie applies to the request URL's domain, path and scheme
    public static final boolean matchesCookie(final Cookie cookie, final Url requestUrl) {
        CommonUtils.checkParameterNotNull(cookie, "<this>");
        CommonUtils.checkParameterNotNull(requestUrl, "requestUrl");
        final String rawDomain = cookie.getDomain();
        if (rawDomain != null) {
            // The domain is lowercased and leading dots are removed, so ".A.B" compares as "a.b"
            // against the lowercased request host.
            final String lowerCase = app.utils.CommonUtils.toLowerCasePreservingAscii(rawDomain);
            final char[] array = { '.' };
            final int length = lowerCase.length();
            int index = 0;
            CharSequence trimmed;
            // Strip leading dots
            while (true) {
                if (index >= length) {
                    // A domain made only of dots trims to an empty string rather than failing.
                    trimmed = "";
                    break;
                }
                final char char1 = lowerCase.charAt(index);
                int index2 = 0;
                while (true) {
                    // The array holds a single '.', so this inner loop only asks whether the
                    // character is a dot; -1 means it is not, and trimming stops there.
                    if (index2 >= 1) {
                        index2 = -1;
                        break;
                    }
                    if (char1 == array[index2]) {
                        break;
                    }
                    ++index2;
                }
                if (index2 < 0) {
                    trimmed = lowerCase.subSequence(index, lowerCase.length());
                    break;
                }
                ++index;
            }
            final String domain = trimmed.toString();
            if (domain != null) {
                String path = cookie.getPath();
                if (path == null) {
                    throw new IllegalStateException("Path field should have the default value".toString());
                }
                // Both paths get a trailing slash so that prefix matching works on whole segments:
                // cookie path "/docs" becomes "/docs/", which matches "/docs/page/" but not
                // "/docsx/".
                if (!StringsKt.endsWith(path, "/", false)) {
                    path = cookie.getPath() + '/';
                }
                final String host = app.utils.CommonUtils.toLowerCasePreservingAscii(requestUrl.getHost());
                String requestPath = requestUrl.getEncodedPath();
                if (!StringsKt.endsWith(requestPath, "/", false)) {
                    requestPath = requestPath + "/";
                }
                if (!CommonUtils.areEqual(host, domain)) {
                    // A host that differs from the domain is rejected when it is an IP address or
                    // when it does not end with "." + domain.
                    if (IpParserKt.hostIsIp(host) || !host.endsWith("." + domain)) {
                        return false;
                    }
                }
                // A root path "/" accepts every request path, and the equality check covers the
                // case where the request path is exactly the cookie path.
                if (!CommonUtils.areEqual(path, "/") && !CommonUtils.areEqual(requestPath, path) && !requestPath.startsWith(path)) {
                    return false;
                }
                // When the cookie is not secure, the scheme is not checked. When it is, the
                // request's scheme must be secure.
                if (!cookie.getSecure() || URLProtocolKt.isSecure(requestUrl.getProtocol())) {
                    return true;
                }
                return false;
            }
        }
        // This is reached only when the cookie's domain is null, because domain is never null after toString.
        throw new IllegalStateException("Domain field should have the default value".toString());
    }

    /**
     * The counter is shared with emitNext. getAndIncrement returns nonzero while an onNext is
     * running, and the increment then makes emitNext deliver the terminal signal itself. Only the
     * call that finds 0 signals, so completion is delivered at most once.
     */
    public static void drainAndComplete(final Observer observer, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() != 0) {
            return;
        }
        // terminate() swaps in the terminated marker and returns any error added so far, or null
        // when none was, which selects onComplete.
        final Throwable terminate = atomicThrowable.terminate();
        if (terminate != null) {
            observer.onError(terminate);
            return;
        }
        observer.onComplete();
    }

    /**
     * Subscriber twin of drainAndComplete with the same counter and error protocol.
     */
    public static void drainAndCompleteSubscriber(final Subscriber subscriber, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() != 0) {
            return;
        }
        final Throwable terminate = atomicThrowable.terminate();
        if (terminate != null) {
            subscriber.onError(terminate);
            return;
        }
        subscriber.onComplete();
    }

    /**
     * addThrowable fails once the holder has been terminated. Such a late error cannot reach the
     * downstream, so it goes to RxJavaPlugins.onError, the global handler.
     */
    public static void emitError(final Observer observer, final Throwable t, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicThrowable.addThrowable(t)) {
            // If an onNext is in progress, only the counter is bumped. The stored error is then
            // picked up by emitNext after its decrement.
            if (atomicInteger.getAndIncrement() == 0) {
                observer.onError(atomicThrowable.terminate());
            }
            return;
        }
        RxJavaPlugins.onError(t);
    }

    /**
     * Subscriber twin of emitError.
     */
    public static void emitErrorSubscriber(final Subscriber subscriber, final Throwable t, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicThrowable.addThrowable(t)) {
            if (atomicInteger.getAndIncrement() == 0) {
                subscriber.onError(atomicThrowable.terminate());
            }
            return;
        }
        RxJavaPlugins.onError(t);
    }

    /**
     * Values are delivered only while the counter is 0. Once a terminal call has incremented it,
     * or another onNext holds it, later values are dropped rather than queued.
     */
    public static void emitNext(final Observer observer, final Object o, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            observer.onNext(o);
            // A nonzero count after the decrement means a terminal call arrived during onNext and
            // deferred to this thread. The terminal signal is sent here, with an error taking
            // precedence over completion.
            if (atomicInteger.decrementAndGet() != 0) {
                final Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    observer.onError(terminate);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Subscriber twin of emitNext with the same drop and deferral rules.
     */
    public static void emitNextSubscriber(final Subscriber subscriber, final Object o, final AtomicInteger atomicInteger, final AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            subscriber.onNext(o);
            if (atomicInteger.decrementAndGet() != 0) {
                final Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    subscriber.onError(terminate);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    /**
     * Other values are returned as they are, including a v_2 wrapper built by toSafeResult, which
     * is not unwrapped here.
     */
    public static final Object unwrapResult(Object o) {
        Object o2;
        // This reverses toSafeResult for failures. A CompletedExceptionally becomes a failed Result, and anything
        // else becomes a successful Result.
        if (o instanceof CompletedExceptionally) {
            o2 = ResultKt.createFailure(((CompletedExceptionally) o).cause);
        } else {
            // A successful Result is the value itself.
            o2 = o;
        }
        return o2;
    }

    public static void sendLoginStatusBroadcast(Activity activity) {
        // setPackage restricts delivery to receivers in this app's own package.
        Intent intent = new Intent("com.allania.ACTION_LOGIN_STATUS");
        intent.putExtra("login_status", 1);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        // The account service is refreshed only after the broadcast is sent.
        ServiceRouter.getService(AccountService.class).refreshLoginState();
    }

    @Override
    public Map extractParams(CacheResult cacheResult) {
        Object result = cacheResult.getResult();
        if (result instanceof Map) {
            Object params = ((Map<?, ?>)result).get("data");
            if (params instanceof Map) {
                return (Map) params;
            }
        }
        return null;
    }

    /**
     * The arguments are reordered for the TypeInfo constructor, with the class first and the Java
     * type second; only reifiedType is null-checked.
     */
    public static final TypeInfo createReifiedTypeInfo(Type reifiedType, kotlin.reflect.KClass typeClass, kotlin.reflect.KType typeRef) {
        CommonUtils.checkParameterNotNull(reifiedType, "reifiedType");
        return new TypeInfo(typeClass, reifiedType, typeRef);
    }

    /**
     * Integer.parseInt throws NumberFormatException for content such as "1.5", "true" or an
     * out-of-int-range number, instead of returning a default.
     */
    public static final int parseIntValue(JsonPrimitive jsonPrimitive) {
        return Integer.parseInt(jsonPrimitive.getContent());
    }

    // First index of '.' or '$' at or after startIndex, or -1
    public static int indexOfDomainSeparator(String host, int startIndex) {
        int dotIndex = host.indexOf('.', startIndex);
        int dollarIndex = host.indexOf('$', startIndex);
        if (dotIndex != -1 || dollarIndex != -1) {
            // When both separators occur, the smaller index wins: in "a$b.c" from 0, '$' at 1
            // beats '.' at 3. When only one occurs, its index is returned.
            return dotIndex == -1 ? dollarIndex : (dollarIndex == -1 ? dotIndex : (dotIndex >= dollarIndex ? dollarIndex : dotIndex));
        }
        return -1;
    }

    /**
     * Always returns the same constant, which carries no scheme.
     */
    @Override
    public String getHost() {
        return "m.app.example/dist/api";
    }

    /**
     * This callback and the three SPDY callbacks below accept their events and do nothing.
     */
    @Override
    public void onStage(String stageName, long startTime) {
    }

    @Override
    public void spdyDataRecvCallback(SpdySession session, boolean isLastData, long dataLength, int flags, Object userData) {
    }

    @Override
    public void spdyDataSendCallback(SpdySession session, boolean isLastData, long dataLength, int flags, Object userData) {
    }

    @Override
    public void spdyRequestRecvCallback(SpdySession session, long streamId, Object userData) {
    }
}
