/* Stand-in for com.taobao.phenix.request.ImageRequest (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.request;

public class ImageRequest {
    public Object mId;
    public Object mModuleName;
    public MImageUriInfoType mImageUriInfo;
    public static class MImageUriInfoType {
        public Object mRequestPath;
    }
    public Object getStatistics() { return null; }
}
