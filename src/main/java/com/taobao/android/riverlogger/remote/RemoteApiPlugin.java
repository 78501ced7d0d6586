/*
 * Handles the plugin method openRemote and returns false for any other name, which leaves the call
 * unhandled. It reads a debug target from the JSON params, opens a new DevTools client to that
 * target's URL, and sends a Dev.verify request carrying a random 32-character client token. If the
 * params do not yield a target, the callback gets an "Invalid parameter" message instead.
 */
package com.taobao.android.riverlogger.remote;

import android.text.TextUtils;

import com.taobao.android.riverlogger.DebugTarget;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.DetectorConfig;
import plugin.PluginCallback;
import plugin.PluginResponse;

public class RemoteApiPlugin extends DetectorConfig {
  @Override
  public boolean execute(String method, String params, PluginCallback callback) {
    if (TextUtils.equals(method, "openRemote")) {
      DebugTarget target = null;
      // The do-while(false) lets each failed step break out with target still null, which then
      // leads to the invalid-parameter response.
      do {
        JSONObject jsonParams;
        try {
          jsonParams = new JSONObject(params);
        } catch (JSONException e) {
          break;
        }
        // The server/id pair is tried first; only when server is absent are appWsUrl and debugId
        // read instead.
        String appWsUrl = jsonParams.optString("server", null);
        String devToolId;
        if (appWsUrl == null) {
          appWsUrl = jsonParams.optString("appWsUrl", null);
          if (appWsUrl == null) {
            break;
          } else {
            devToolId = jsonParams.optString("debugId", null);
          }
        } else {
          devToolId = jsonParams.optString("id", null);
        }
        // A URL without an id also leaves target null, so it gets the same invalid-parameter
        // response.
        if (devToolId != null) {
          target = new DebugTarget(appWsUrl, devToolId);
        }
      } while (false);

      final DevToolsClient client = RemoteBootstrap.client;
      if (target == null) {
        PluginResponse response = new PluginResponse();
        response.put("msg", "Invalid parameter");
        callback.respond(response);
        return true;
      }

      final DevToolsClient clientToProxy = new DevToolsClient(target.url);
      Random random = new SecureRandom();
      StringBuilder token = new StringBuilder();
      // nextInt(95) yields 0 to 94, and adding 32 gives codes 32 to 126, so every token character
      // is printable ASCII drawn from SecureRandom.
      for (int i = 0; i < 32; i++) {
        token.append((char) (random.nextInt(95) + 32));
      }
      JSONObject verifyParams = new JSONObject();
      try {
        verifyParams.put("clientToken", token.toString());
      } catch (JSONException ignored) {
      }
      // Passing a handler makes sendRequest assign the request an id and register the handler
      // under it.
      clientToProxy.sendRequest("Dev.verify", verifyParams, new VerifyCallback());
      // On this path the callback is never invoked; the method only reports that it handled the
      // call.
      return true;
    }
    return false;
  }
}
