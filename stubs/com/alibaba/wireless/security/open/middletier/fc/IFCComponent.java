/* Stand-in for com.alibaba.wireless.security.open.middletier.fc.IFCComponent (Security Guard SDK, not served to this build): only what this tree calls. */
package com.alibaba.wireless.security.open.middletier.fc;
import java.util.HashMap;
import android.content.Context;

public interface IFCComponent {
    default void setUp(Context a0, HashMap a1) { }
    default String getFCPluginVersion() { return null; }
    enum ResponseHeaderType { KVO }
    default boolean needFCProcessOrNot(int a0, HashMap a1, Object a2) { return false; }
    default void processFCContent(int a0, HashMap a1, IFCActionCallback a2, Object a3) { }
}
