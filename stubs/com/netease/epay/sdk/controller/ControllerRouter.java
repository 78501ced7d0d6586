// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): starts a business step by name. The steps that the tree holds (the face check
// "face", the bank-card scan "bankcardScan", the ID-card scan "idCardRecognize") are made by their class
// name with (JSONObject, ControllerCallback) and started; any other step (risk check, password reset ...)
// needs the payment server and fails at once through the callback. getSteps lists the steps started.
package com.netease.epay.sdk.controller;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ControllerRouter {
    public static final String NOT_AVAILABLE = "FC0002";

    private static final Map<String, String> classes = new HashMap<>();
    private static final Map<String, BaseController> controllers = new LinkedHashMap<>();
    private static final List<String> steps = new ArrayList<>();

    static {
        classes.put("face", "com.netease.epay.sdk.face.controller.FaceController");
        classes.put("bankcardScan", "com.netease.epay.sdk.face.controller.BankScanController");
        classes.put("idCardRecognize", "com.netease.epay.sdk.face.controller.IDCardRecognizeController");
    }

    private ControllerRouter() {
    }

    public static synchronized void route(String name, FragmentActivity activity, JSONObject params, ControllerCallback callback) {
        steps.add(name);
        BaseController controller = null;
        String className = classes.get(name);
        if (className != null) {
            try {
                controller = (BaseController) Class.forName(className).getConstructor(JSONObject.class, ControllerCallback.class)
                        .newInstance(params, callback);
            } catch (ReflectiveOperationException | ClassCastException e) {
                controller = null;
            }
        }
        if (controller == null) {
            if (callback != null) {
                callback.dealResult(new ControllerResult(NOT_AVAILABLE, "business step not available: " + name, null, activity));
            }
            return;
        }
        controllers.put(name, controller);
        controller.start(activity);
    }

    public static synchronized BaseController getController(String name) {
        return controllers.get(name);
    }

    public static synchronized void removeController(String name) {
        controllers.remove(name);
    }

    static synchronized void removeController(BaseController controller) {
        controllers.values().remove(controller);
    }

    public static synchronized void clearAllControllers() {
        controllers.clear();
        steps.clear();
    }

    public static synchronized String getSteps() {
        return String.join(",", steps);
    }
}
