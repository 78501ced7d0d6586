// Stand-in for com.netease.insightar.entity.response.ProductsRespParam (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the products of a reply: the product id, its resource files and when it was last updated.
package com.netease.insightar.entity.response;

import com.netease.insightar.entity.ProductMaterial;

import java.util.ArrayList;
import java.util.List;

public class ProductsRespParam {
    private String pid;
    private List<ProductMaterial> materials = new ArrayList<>();
    private long updateTime;

    public String getPid() { return pid; }

    public List<ProductMaterial> getMaterials() { return materials; }

    public long getUpdateTime() { return updateTime; }
}
