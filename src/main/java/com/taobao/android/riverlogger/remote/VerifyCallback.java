/*
 * Response handler with no members, passed along with each Dev.verify request.
 */
package com.taobao.android.riverlogger.remote;

public final class VerifyCallback implements DevToolsClient.ResponseHandler {
}
