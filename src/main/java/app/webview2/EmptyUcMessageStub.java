/*
 * Empty m_2 subclass, targeted at API level 23, with no added members.
 */
package app.webview2;

import android.annotation.TargetApi;

@TargetApi(23)
public final class EmptyUcMessageStub extends com.uc.webview.export.m_2 {
}
