/* Stand-in for com.taobao.pexode.mimetype.DefaultMimeTypes (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.mimetype;

public class DefaultMimeTypes {
    public static final String ALL_EXTENSION_TYPES = "all_extension_types";
}
