/* Stand-in for com.taobao.android.dinamicx.DXError (DinamicX SDK, not served to this build): the errors of one engine call. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import java.util.ArrayList;
import java.util.List;

public class DXError {
    public String biztype;
    public DXTemplateItem dxTemplateItem;
    public List<DXErrorInfo> dxErrorInfoList = new ArrayList<>();

    public DXError(String bizType) { biztype = bizType; }

    public void setDxTemplateItem(DXTemplateItem item) { dxTemplateItem = item; }

    public static class DXErrorInfo {
        public String serviceId;
        public String featureType;
        public int code;
        public String reason;
        /** Extra render settings that the error report carries. */
        public java.util.Map<String, String> extraParams;

        public DXErrorInfo(String serviceId, String featureType, int code) {
            this.serviceId = serviceId;
            this.featureType = featureType;
            this.code = code;
        }

        public DXErrorInfo(String serviceId, String featureType, int code, String reason) {
            this(serviceId, featureType, code);
            this.reason = reason;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DXError{biz=").append(biztype);
        for (DXErrorInfo i : dxErrorInfoList) sb.append(", ").append(i.featureType).append('/').append(i.code).append(':').append(i.reason);
        return sb.append('}').toString();
    }
}
