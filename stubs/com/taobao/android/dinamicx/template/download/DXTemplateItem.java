/* Stand-in for com.taobao.android.dinamicx.template.download.DXTemplateItem (DinamicX SDK, not served to this build): names one template version and where to download it. */
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version;
    public String templateUrl;

    public String getIdentifier() { return name + "_" + version; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DXTemplateItem)) return false;
        DXTemplateItem t = (DXTemplateItem) o;
        return version == t.version && (name == null ? t.name == null : name.equals(t.name));
    }

    @Override
    public int hashCode() { return (name == null ? 0 : name.hashCode()) * 31 + (int) version; }
}
