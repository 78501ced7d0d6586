/* Stand-in for org.android.agoo.control.AgooFactory (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package org.android.agoo.control;

public class AgooFactory {
    public void init(Object a0, Object a1, Object a2) { }
    public void msgRecevie(byte[] a0, String a1, Object a2) { }
}
