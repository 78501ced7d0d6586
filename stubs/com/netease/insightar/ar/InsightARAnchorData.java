// Stand-in for com.netease.insightar.ar.InsightARAnchorData (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): an anchor that the native AR engine found: its id, type, whether it
// came from a hit test, its 4x4 transform and its size.
package com.netease.insightar.ar;

public class InsightARAnchorData {
    public String identifier;
    public int type;
    public int isValid;
    public float[] transform = new float[16];
    public float[] extent = new float[3];
}
