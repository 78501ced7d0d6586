// Stand-in for the Qiyu customer-service SDK's RequestPermissionEventEntry (the maker's SDK, never fetched): the permissions that the SDK asks the app to request.
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {
    private List<String> permissionList;
    private int scenesType;

    public List<String> getPermissionList() { return permissionList; }
    public void setPermissionList(List<String> v) { permissionList = v; }
    public int getScenesType() { return scenesType; }
    public void setScenesType(int v) { scenesType = v; }
}
