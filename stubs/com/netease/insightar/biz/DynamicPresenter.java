// Stand-in for com.netease.insightar.biz.DynamicPresenter (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the AR event models. Models are
// downloaded from NetEase's resource server, which is not reached here, so none is downloaded (a
// download request is logged and never answers); a model counts as present when its file, recorded
// under the key "<event>_<model>_path", exists; clearing deletes that file and its record.
package com.netease.insightar.biz;

import com.netease.insightar.callback.OnDownloadModelListener;
import com.netease.insightar.callback.OnGetSpecificModelCallback;
import com.netease.insightar.entity.ModelStatus;
import com.netease.insightar.utils.FileUtil;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;

import java.io.File;

public class DynamicPresenter {
    private static String key(String eventId, String modelName) {
        return eventId + "_" + modelName + "_path";
    }

    public boolean isLocalModelExisted(String eventId, String modelName) {
        String path = NPreferences.getInstance().getSettingItem(key(eventId, modelName));
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public void clearLocalResources(String eventId, String modelName) {
        String path = NPreferences.getInstance().getSettingItem(key(eventId, modelName));
        if (path != null && !path.isEmpty()) {
            FileUtil.deleteDirectory(new File(path));
        }
        NPreferences.getInstance().putSettingItem(key(eventId, modelName), null);
    }

    public void downloadEventModel(ModelStatus model, OnDownloadModelListener listener) {
        LogUtil.w("NeArInsight", "model download needs the resource server: " + (model == null ? null : model.modelName));
    }

    public void getSingleModelStatus(String eventId, String modelName, OnGetSpecificModelCallback callback) {
        LogUtil.w("NeArInsight", "model status needs the resource server: " + eventId + "/" + modelName);
    }

    public void stopModelDownloading(String eventId, String modelName) {
    }
}
