// Stand-in for com.netease.insightar.entity.UnityResource (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): one resource handed to the 3D scene: its type and local path.
package com.netease.insightar.entity;

public class UnityResource {
    private String sourceType;
    private String sourcePath;

    public String getSourceType() { return sourceType; }

    public void setSourceType(String sourceType) { this.sourceType = sourceType; }

    public String getSourcePath() { return sourcePath; }

    public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }
}
