// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): the kinds of answer a request wants.
package com.meizu.cloud.pushsdk.e.b;

public enum e { STRING, JSON_OBJECT, JSON_ARRAY, OK_HTTP_RESPONSE, BITMAP, PREFETCH }
