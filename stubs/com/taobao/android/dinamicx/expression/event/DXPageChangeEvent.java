/* Stand-in for com.taobao.android.dinamicx.expression.event.DXPageChangeEvent (DinamicX SDK, not served to this build): an event posted to a widget node. */
package com.taobao.android.dinamicx.expression.event;

public class DXPageChangeEvent extends DXEvent {
    public int pageIndex;

    public DXPageChangeEvent(long eventId) { super(eventId); }
}
