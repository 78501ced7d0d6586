/* Stand-in for com.taobao.analysis.scene.SceneIdentifier (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.analysis.scene;

public class SceneIdentifier {
    public static Object getDeviceLevel() { return null; }
}
