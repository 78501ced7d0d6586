// Stand-in for Meizu push SDK's SubAliasStatus: a status report that the push service hands to receivers (no service here).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
