/* Stand-in for com.taobao.android.dinamicx.expression.event.DXRecyclerEvent (DinamicX SDK, not served to this build): an event posted to a widget node. */
package com.taobao.android.dinamicx.expression.event;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRecyclerEvent extends DXScrollEvent {
    public int deltaX;
    public int deltaY;
    public String userId;
    public DXWidgetNode selfWidget;

    public DXRecyclerEvent(long eventId) { super(eventId); }
}
