// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): the kinds of answer a request wants (second copy of the enum).
package com.meizu.cloud.pushsdk.e.b;

public enum e_2 { STRING, JSON_OBJECT, JSON_ARRAY, OK_HTTP_RESPONSE, BITMAP, PREFETCH }
