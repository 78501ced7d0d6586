/*
 * Data-free payload that NavigationBridge wraps in its success event.
 */
package app.bridge4

import app.crashreport.CrashPayload

class EmptyNavigationPayload : CrashPayload {

}
