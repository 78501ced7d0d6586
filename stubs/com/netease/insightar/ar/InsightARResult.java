// Stand-in for com.netease.insightar.ar.InsightARResult (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): what the native AR engine reports each frame: the state and reason,
// the scene type, the camera pose, the camera parameters and the video frame. The engine is not here, so nothing fills it beyond
// its defaults.
package com.netease.insightar.ar;

import java.nio.ByteBuffer;

public class InsightARResult {
    public static class Camera {
        public float[] center_u3d = new float[3];
        public float[] quaternion_u3d = new float[4];
    }

    public static class Param {
        public int width;
        public int height;
        public float[] fov = new float[2];
    }

    public static class VideoBuffer {
        public ByteBuffer rgbaData;
    }

    public int state;
    public int reason;
    public int sceneType;
    public Camera camera = new Camera();
    public Param param = new Param();
    public VideoBuffer videoBuffer = new VideoBuffer();
}
