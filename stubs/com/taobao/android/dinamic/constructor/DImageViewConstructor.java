/* Stand-in for com.taobao.android.dinamic.constructor.DImageViewConstructor (Alibaba-family SDK, not served to this build):
 * the DImageView constructor of the template engine, which keeps the image loader it uses. */
package com.taobao.android.dinamic.constructor;

public class DImageViewConstructor {
    public interface DXWebImageInterface {
    }

    public Object dxWebImageInterface;
}
