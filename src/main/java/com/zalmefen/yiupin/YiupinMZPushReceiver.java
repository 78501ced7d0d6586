/*
 * Subclasses the imported push receiver without adding members, so all behavior comes from its
 * base.
 */
package com.zalmefen.yiupin;

import org.android.agoo.mezu.MeizuPushReceiver;

public class YiupinMZPushReceiver extends MeizuPushReceiver {
}
