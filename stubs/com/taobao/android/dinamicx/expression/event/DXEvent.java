/* Stand-in for com.taobao.android.dinamicx.expression.event.DXEvent (DinamicX SDK, not served to this build): an event posted to a widget node. */
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    public long eventId;
    public boolean isPrepareBind;

    public DXEvent(long eventId) { this.eventId = eventId; }
}
