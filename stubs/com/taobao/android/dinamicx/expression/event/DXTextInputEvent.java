/* Stand-in for com.taobao.android.dinamicx.expression.event.DXTextInputEvent (DinamicX SDK, not served to this build): an event posted to a widget node. */
package com.taobao.android.dinamicx.expression.event;

public class DXTextInputEvent extends DXEvent {
    public CharSequence text;

    public DXTextInputEvent(long eventId) { super(eventId); }
}
