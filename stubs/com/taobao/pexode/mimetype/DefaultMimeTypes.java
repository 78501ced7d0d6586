/* Stand-in for com.taobao.pexode.mimetype.DefaultMimeTypes (pexode image decoder (Alibaba-family SDK, not served to this build)): the image formats known beyond the built-in ones; decoders add theirs. */
package com.taobao.pexode.mimetype;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultMimeTypes {
    public static final List<MimeType> ALL_EXTENSION_TYPES = new CopyOnWriteArrayList<>();
}
