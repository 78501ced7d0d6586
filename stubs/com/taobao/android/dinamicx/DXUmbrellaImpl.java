/* Stand-in for com.taobao.android.dinamicx.DXUmbrellaImpl (Alibaba-family SDK, not served to this build): DinamicX's link to
 * the Umbrella monitor; no Umbrella log instance exists in this build until the host sets one. */
package com.taobao.android.dinamicx;

import com.alibaba.android.umbrella.link.UMLinkLogInterface;

public class DXUmbrellaImpl {
    public UMLinkLogInterface umLogInstance;
}
