/* Stand-in for com.taobao.android.dinamicx.expression.event.DXScrollEvent (DinamicX SDK, not served to this build): an event posted to a widget node. */
package com.taobao.android.dinamicx.expression.event;

public class DXScrollEvent extends DXEvent {
    public int offsetX;
    public int offsetY;

    public DXScrollEvent(long eventId) { super(eventId); }
}
