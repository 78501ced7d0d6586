/* Stand-in for com.taobao.tao.image.IImageExtendedSupport (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.image;

public interface IImageExtendedSupport {
}
