// Stand-in for Meizu push SDK's MzPushMessage: a message that the push service delivers (none is delivered here).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
