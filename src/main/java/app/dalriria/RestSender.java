/*
 * Holds one shared set of app credentials, a context and an optional proxy host, and sends event
 * logs over REST with them. init must run before any send: until appId, appVersion, appKey and
 * context are all set, isConfigured logs an error and both send methods give up, returning false
 * or null. sendByUrl builds a data string and hands it to the RestApi dispatch path, applying
 * per-event sampling. sendAndGetResponse builds a full request, posts it through AppContextHolder
 * and returns the response body as text.
 */
package app.dalriria;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.quanoto.modules.track.exposure.ExposureHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import a5.RandomUtil;
import app.share.AppContextHolder;
import w4.SampleRates;
import w4.SamplingSwitch;

import y4.RestApi;
import y4.RestDispatcher;
import y4.RestRequest;
import y4.RestRequestBuilder;

public final class RestSender {
	public static final RestSender instance = new RestSender();
	public String appId;
	public String appKey;
	public String appTag;
	public String appSecret;

	public String appVersion;

	public String buildId;
	public Context context;
	public String proxyHost;
	public String appSource;

	public RestSender() {
		this.appId = null;
		this.appKey = null;
		this.appVersion = null;
		this.appSecret = null;
		this.appTag = null;
		this.proxyHost = null;
		this.buildId = null;
		this.appSource = null;
		this.context = null;
		new DalriRiaExecutor();
	}

	/**
	 * appSecret, appTag and buildId are not checked here, so a send can proceed while they are
	 * still null.
	 */
	public final Boolean isConfigured() {
		if (this.appId != null && this.appVersion != null && this.appKey != null && this.context != null) {
			return Boolean.TRUE;
		}
		ExposureHelper.logError("have send args is null，you must init first. appId " + this.appId + " appVersion " + this.appVersion + " appKey " + this.appKey);
		return Boolean.FALSE;
	}

	public final Boolean sendByUrl(String url, long timestamp, String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {

		// The whole send sits behind this check, so an unconfigured sender returns false without
		// building any data.
		if (isConfigured()) {

			// The host falls back in order: the url argument, then proxyHost, then a fixed default
			// host; only a null value skips a step, so an empty url is still used as given.
			String host = url;
			if (host == null) {
				host = this.proxyHost;
				if (proxyHost == null) {
					host = "h-adashx.ut.taobao.com";
				}
			}

			String appKey = this.appKey;
			Context context = this.context;
			RestDispatcher dispatcher = RestApi.dispatcher;
			boolean sent = false;

			try {
				ExposureHelper.logInfo("RestAPI start send log by url!");
				String reqData = RestRequestBuilder.buildData(appKey, timestamp, page, eventId, arg1, arg2, arg3, args);
				if (!TextUtils.isEmpty(reqData)) {
					ExposureHelper.logInfo("RestAPI build data succ by url!");
					// Events 61006 and 1 are always sent directly, the others only when sampled
					if (eventId != 61006 && eventId != 1 && !SamplingSwitch.Holder.instance.bypassSampling) {
						// nextFloat is in [0, 1), so with no stored rate the threshold stays 1.0
						// and the event is always sent. The rate key is the event id followed by
						// the page, so eventId 2101 on page "Home" looks up "2101Home"; a stored
						// rate of 0.25 sends about one call in four. Stored rates above 1.0 are
						// capped at 1.0.
						float randomValue = RandomUtil.random.nextFloat();
						StringBuilder sb = new StringBuilder();
						sb.append(eventId);
						sb.append(page);
						String key = sb.toString();
						float sampleRate = 1.0f;
						Float f = (Float) SampleRates.Holder.instance.rates.get(key);
						if (f != null) {
							sampleRate = Math.min(f.floatValue(), sampleRate);
						}
						if (randomValue < sampleRate) {
							sent = RestApi.dispatcher.send(eventId, appKey, context, host, reqData);
						}
					} else {
						// Errors from the direct send are swallowed here, so sent stays false and
						// the method returns false instead of logging.
						try {
							sent = RestApi.send(eventId, appKey, context, host, reqData);
						} catch (Exception unused) {
						}
					}
				} else {
					ExposureHelper.logInfo("UTRestAPI build data failure by url!");
				}
			} catch (Throwable th) {
				ExposureHelper.logErrorWithCause("system error by url!", th);
			}
			return sent;
		}
		return Boolean.FALSE;
	}

	@Deprecated
	public final String sendAndGetResponse(String url, long timestamp, String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
		if (isConfigured()) {
			String appKey = this.appKey;
			Context context = this.context;
			RestDispatcher dispatcher = RestApi.dispatcher;
			try {
				ExposureHelper.logInfo("sendLogByUrl RestAPI start send log!");
				// Unlike sendByUrl, the url goes into the built request unchanged, with no proxy
				// or default host fallback and no sampling.
				RestRequest request = RestRequestBuilder.buildRequest(appKey, url, context, timestamp, page, eventId, arg1, arg2, arg3, args);
				if (request != null) {
					ExposureHelper.logInfo("sendLogByUrl RestAPI build data succ!");
					Map<String, String> postData = request.params;
					if (postData == null) {
						ExposureHelper.logInfo("sendLogByUrl postReqData is null!");
					} else {
						String reqUrl = request.url;
						if (TextUtils.isEmpty(reqUrl)) {
							ExposureHelper.logInfo("sendLogByUrl reqUrl is null!");
						} else {
							// The method returns a response only if the post yields bytes that
							// decode to a non-empty UTF-8 string; every other outcome falls
							// through to null.
							byte[] responseBytes = AppContextHolder.post(reqUrl, postData);
							if (responseBytes != null) {
								try {
									String response = new String(responseBytes, "UTF-8");
									if (!TextUtils.isEmpty(response)) {
										return response;
									}
								} catch (UnsupportedEncodingException e) {
									ExposureHelper.logErrorWithCause("sendLogByUrl result encoding UTF-8 error!", e);
								}
							}
						}
					}
				} else {
					ExposureHelper.logInfo("sendLogByUrl UTRestAPI build data failure!");
				}
			} catch (Throwable th) {
				ExposureHelper.logErrorWithCause("sendLogByUrl system error!", th);
			}
		}
		return null;
	}

	public final void init(Context context, String appId, String appKey, String appVersion, String appSecret, String appTag) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.appSecret = appSecret;
		this.appTag = appTag;
		// context must be non-null here, since its resources are read at once.
		Resources resources = context.getResources();
		String string = "unknown";
		// getIdentifier returns 0 when the app has no string resource named build_id, so buildId
		// then stays "unknown"; a lookup that throws is logged and also leaves "unknown".
		int identifier = resources.getIdentifier("build_id", "string", context.getPackageName());
		if (identifier > 0) {
			try {
				string = resources.getString(identifier);
			} catch (Exception e) {
				Log.e("SendService", e.getMessage());
			}
		}
		this.buildId = string;
	}
}
