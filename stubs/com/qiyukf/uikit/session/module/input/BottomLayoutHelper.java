// Stand-in for the input-bar helper of the Qiyu customer-service UI kit
// (com.qiyukf.uikit.session.module.input.BottomLayoutHelper; the maker's SDK, never fetched). No chat
// screen runs here; its delayed step a has no bar to lay out.
package com.qiyukf.uikit.session.module.input;

public class BottomLayoutHelper {

    public static void a(BottomLayoutHelper helper) {
    }
}
