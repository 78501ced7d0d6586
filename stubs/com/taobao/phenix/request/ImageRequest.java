/* Stand-in for com.taobao.phenix.request.ImageRequest (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.request;

public class ImageRequest {
    public int mId;
    public String mModuleName;
    public MImageUriInfoType mImageUriInfo;
    public static class MImageUriInfoType {
        public String mRequestPath;
    }
    private final ImageStatistics statistics = new ImageStatistics();

    public ImageStatistics getStatistics() { return statistics; }

    /** The request's trace. */
    public static class ImageStatistics {
        public String mFullTraceId;
    }
}
