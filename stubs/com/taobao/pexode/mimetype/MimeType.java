/* Stand-in for com.taobao.pexode.mimetype.MimeType (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.mimetype;

public class MimeType {
}
