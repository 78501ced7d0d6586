/* Stand-in for com.taobao.analysis.scene.SceneIdentifier (Alibaba-family SDK, not served to this build): the device level
 * that the SDK's scene analysis rates (1 high, 2 middle, 3 low); the analysis does not run here, so it is 0, unknown. */
package com.taobao.analysis.scene;

public class SceneIdentifier {
    public static int getDeviceLevel() { return 0; }
}
