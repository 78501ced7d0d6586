/*
 * Converts the category-tree response into a ClassifyNameData and passes it to a callback supplied
 * by the caller. Errors are forwarded through onValue. A successful model yields one menu item per
 * top-level category, and each item keeps its whole FrontCategoryVO so that loadSubCategories can
 * later build the lower levels without another request.
 */
package com.allania.star.classify;

import app.ui.callback.Callbacks;

import com.quanoto.modules.net.RequestEngine;
import com.allania.star.classify.model.ClassifyNameData;
import com.allania.star.classify.model.FrontCategoryVO;
import com.allania.star.classify.model.KulaClassifyModel;
import com.allania.star.classify.model.list.ClassifyNameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载一级类目
 */
public final class ClassifyNameCallback extends RequestEngine.ResponseCallback {
    private final Callbacks.ResultCallback resultCallback;
    public ClassifyNameCallback(Callbacks.ResultCallback listResultCallback) {
        this.resultCallback = listResultCallback;
    }

    @Override
    public final void handleError(int errorCode, String errorMsg, Object cancel, boolean cacheUsed) {
        // The error code is not forwarded; only the message, the cancel object and the cache flag
        // reach the wrapped callback.
        this.resultCallback.onValue(errorMsg, cancel, cacheUsed);
    }

    @Override
    public final void handleSuccess(Object responseData, boolean cacheUsed) {
        ClassifyNameData classifyNameData;
        KulaClassifyModel kulaClassifyModel = (KulaClassifyModel)responseData;
        // A null model is reported as a null result rather than as an error, so callers must check
        // the data for null.
        if (kulaClassifyModel == null) {
            this.resultCallback.onResult(null, cacheUsed);
        } else {
            classifyNameData = new ClassifyNameData();
            List<ClassifyNameItem> mClassifyNameItemList = new ArrayList<>();
            classifyNameData.setCategoryTreeMenuList(mClassifyNameItemList);
            for (FrontCategoryVO frontCategoryVO: kulaClassifyModel.topLevelFrontCategoryVOList) {
                ClassifyNameItem item = new ClassifyNameItem();
                item.setTitle(frontCategoryVO.categoryName);
                item.setCategoryId(frontCategoryVO.categoryId);
                // Every top-level menu item is tagged type 2.
                item.setType(2);
                item.setFrontCategoryVO(frontCategoryVO);
                mClassifyNameItemList.add(item);
            }
            this.resultCallback.onResult(classifyNameData, cacheUsed);
        }
    }

}
