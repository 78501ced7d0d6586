/*
 * Evaluates DinamicX subData and parentSubData expressions against runtime contexts built by hand.
 * The first test puts a nested JSON tree in the context's subData and reads paths made of
 * dot-separated keys and bracketed list indexes. It expects the whole subData when there are no
 * arguments, and null for an out-of-range or non-numeric index, a key asked of a non-object, a
 * missing key, two arguments, or a non-string argument. The second test builds a three-level
 * widget chain to show which ancestor parentSubData reads.
 */
package com.taobao.android.dinamicx.expression.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import java.lang.ref.WeakReference;
import org.junit.Test;

/** subData('a.b[2].c') walks the widget's sub data by keys and list indexes; any miss gives null. */
public class DXSubDataParserTest {
    @Test
    public void walksPathThroughSubData() {
        // The tree is root {"a":{"b":[1,2,{"c":"x"}]}}.
        JSONObject leaf = new JSONObject();
        leaf.put("c", "x");
        JSONArray list = new JSONArray();
        list.add(1);
        list.add(2);
        list.add(leaf);
        JSONObject a = new JSONObject();
        a.put("b", list);
        JSONObject root = new JSONObject();
        root.put("a", a);
        DXRuntimeContext context = new DXRuntimeContext();
        context.subData = root;
        DXSubDataParser parser = new DXSubDataParser();

        // Trace: a gives the object, b gives the list, [2] gives the leaf, and c gives "x".
        assertEquals("x", parser.evalWithArgs(new Object[] {"a.b[2].c"}, context));
        // A path may end on a list element: a.b[1] is the number 2.
        assertEquals(2, parser.evalWithArgs(new Object[] {"a.b[1]"}, context));
        assertSame(root, parser.evalWithArgs(new Object[0], context));
        assertNull(parser.evalWithArgs(new Object[] {"a.b[9]"}, context));
        assertNull(parser.evalWithArgs(new Object[] {"a.b[x]"}, context));
        // a.b[1] is the number 2, which has no key c, so the walk gives null rather than failing.
        assertNull(parser.evalWithArgs(new Object[] {"a.b[1].c"}, context));
        assertNull(parser.evalWithArgs(new Object[] {"a.z.c"}, context));
        assertNull(parser.evalWithArgs(new Object[] {"a", "b"}, context));
        assertNull(parser.evalWithArgs(new Object[] {7}, context));
    }

    /** parentSubData() reads the nearest ancestor that holds its own sub data (flag 2), skipping the others. */
    @Test
    public void parentSubDataSkipsAncestorsWithoutOwnData() {
        // top sets flag 2 and holds its own sub data {"t":"top"}.
        JSONObject own = new JSONObject();
        own.put("t", "top");
        DXLayout top = new DXLayout();
        top.propertyInitFlag = 2;
        top.dXRuntimeContext = new DXRuntimeContext();
        top.dXRuntimeContext.subData = own;
        // middle has sub data but no flag 2, so the walk passes it by even though its value isn't
        // null.
        DXLayout middle = new DXLayout();
        middle.parentWidget = top;
        middle.dXRuntimeContext = new DXRuntimeContext();
        middle.dXRuntimeContext.subData = "inherited";
        middle.dXRuntimeContext.widgetNode = new WeakReference<>(middle);
        // leaf is reached only through the context's widgetNode, and the search climbs from its
        // parentWidget.
        DXWidgetNode leaf = new DXWidgetNode();
        leaf.parentWidget = middle;
        DXRuntimeContext context = new DXRuntimeContext();
        context.widgetNode = new WeakReference<>(leaf);

        // Reading t gives "top", so middle's "inherited" data is skipped.
        assertEquals("top", new DXParentSubDataParser().evalWithArgs(new Object[] {"t"}, context));
    }
}
