// Stand-in for com.netease.insightar.entity.UnityMessage (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the resource list handed to the 3D scene (written as JSON).
package com.netease.insightar.entity;

import java.util.List;

public class UnityMessage {
    private final List<UnityResource> resources;

    public UnityMessage(List<UnityResource> resources) {
        this.resources = resources;
    }

    public List<UnityResource> getResources() { return resources; }
}
