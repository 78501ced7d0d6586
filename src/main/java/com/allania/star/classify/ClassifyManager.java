/*
 * Builds the data for a category screen from a front-category tree. getClassifyNameData posts a
 * cached POST request whose parser reads the "frontCategorySceneCategoryStyleVO" field into a
 * KulaClassifyModel, and turns each top-level category into a name item of type 2 that carries its
 * full VO. getFrontCategoryData takes one of those items, copies its two child levels into first
 * and second items, and flattens them into rows in the shared mClassifyBaseList. parserList turns
 * each section into a title row, a line row and rows of at most three items. The list is cleared
 * on each call and handed to the callback as-is, so callers hold a reference that the next call
 * rewrites.
 */
package com.allania.star.classify;

import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.quanoto.modules.net.NetConfig;
import com.allania.star.classify.model.ClassifyFirstData;
import com.allania.star.classify.model.ClassifyNameData;
import com.allania.star.classify.model.FrontCategoryVO;
import com.allania.star.classify.model.KulaClassifyModel;
import com.allania.star.classify.model.list.ClassifyListBaseItem;
import com.allania.star.classify.model.list.ClassifyListLineItem;
import com.allania.star.classify.model.list.ClassifyListRecyclerItem;
import com.allania.star.classify.model.list.ClassifyListTitleItem;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBrandItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyManager {
    /**
     * Flat row list shared by every call; getFrontCategoryData clears it first, and parserList
     * only appends to it.
     */
    public List<ClassifyListBaseItem> mClassifyBaseList;

    public ClassifyManager() {
        mClassifyBaseList = new ArrayList<>();
    }

    /**
     * The listener may be called more than once, and the isCache flag tells the caller whether the
     * data came from cache or from the network.
     */
    public void getClassifyNameData(final BaseManager.UIWithCacheCallBack<ClassifyNameData> callBack) {
        QuanotoRequestEngine.OnResponseWithCacheListener listener = new QuanotoRequestEngine.OnResponseWithCacheListener() {
            @Override
            public void onResponseFailure(int errorCode, String errorMessage, Object response, boolean isCache) {
                callBack.onFail(errorCode, errorMessage, response, isCache);
            }

            @Override
            public void onResponseSuccess(Object response, boolean isCache) {
                KulaClassifyModel classifyModel = (KulaClassifyModel) response;
                // A null parse result is passed on as null data with the same cache flag.
                if (classifyModel == null) {
                    callBack.onSuccess(null, isCache);
                    return;
                }
                ClassifyNameData classifyData = new ClassifyNameData();
                List<ClassifyNameItem> nameItemList = new ArrayList<>();
                classifyData.setCategoryTreeMenuList(nameItemList);
                for (FrontCategoryVO vo : classifyModel.topLevelFrontCategoryVOList) {
                    ClassifyNameItem nameItem = new ClassifyNameItem();
                    nameItem.setTitle(vo.categoryName);
                    nameItem.setCategoryId(vo.categoryId);
                    // Every top-level name item gets type 2 and keeps its VO, so
                    // getFrontCategoryData can later read the children from it.
                    nameItem.setType(2);
                    nameItem.setFrontCategoryVO(vo);
                    nameItemList.add(nameItem);
                }
                callBack.onSuccess(classifyData, isCache);
            }
        };

        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        QuanotoRequestBuilder<KulaClassifyModel> builder = new QuanotoRequestBuilder<>();
        // Caching is turned on so the with-cache listener can also report cached responses.
        builder.cache = true;
        builder.parser = new QuanotoSimpleParser<KulaClassifyModel>() {
            @Override
            public KulaClassifyModel onSimpleParse(String response) throws Exception {
                KulaClassifyModel classifyModel = null;
                JSONObject jsonObject = new JSONObject(response);
                // Only the object under this key is mapped to KulaClassifyModel; the rest of the
                // response is ignored.
                String str = jsonObject.optString("frontCategorySceneCategoryStyleVO");
                classifyModel = JSON.parseObject(str, KulaClassifyModel.class);
                return classifyModel;
            }
        };
        Map<String, Object> params = new HashMap<>();
        // The request body asks for category type 3.
        params.put("categoryType", 3);
        builder.body = params;
        builder.listener = listener;
        NetConfig.getDistGwHost();
        builder.host = "http://gw.example";
        builder.path = "/gw/bizdata/frontCategory/categoryType";
        engine.addRequestMethod(builder, "POST");
        engine.executeOkHttpRequest(builder);
    }

    /**
     * Builds the rows for one top-level name item; the item must carry the FrontCategoryVO set by
     * getClassifyNameData, since its child list is read directly.
     */
    public void getFrontCategoryData(ClassifyNameItem item, final BaseManager.UIWithCacheCallBack<List<ClassifyListBaseItem>> callBack) {
        ClassifyFirstData classifyData = new ClassifyFirstData();
        List<ClassifyRecyclerFirstItem> firstItemList = new ArrayList<>();
        for (FrontCategoryVO firstLevelData : item.getFrontCategoryVO().childrenNodeList) {
            ClassifyRecyclerFirstItem firstItem = new ClassifyRecyclerFirstItem();
            firstItem.setParentId(item.getFrontCategoryVO().categoryId);
            firstItem.setCategoryId(firstLevelData.categoryId);
            firstItem.setCategoryName(firstLevelData.categoryName);
            firstItem.setIsLeaf(firstLevelData.isLeaf);
            firstItem.setIconUrl(firstLevelData.appIcon);
            // Second-level items go into their parent's child list, and only they carry a category
            // page URL, taken from appJumpURL.
            List<ClassifyRecyclerFirstItem> secondItemList = new ArrayList<>();
            firstItem.setChildCategoryViewList(secondItemList);
            firstItemList.add(firstItem);
            for (FrontCategoryVO secondLevelData : firstLevelData.childrenNodeList) {
                ClassifyRecyclerFirstItem secondItem = new ClassifyRecyclerFirstItem();
                secondItem.setParentId(firstLevelData.categoryId);
                secondItem.setCategoryId(secondLevelData.categoryId);
                secondItem.setCategoryName(secondLevelData.categoryName);
                secondItem.setIsLeaf(secondLevelData.isLeaf);
                secondItem.setIconUrl(secondLevelData.appIcon);
                secondItem.setCategoryPageUrl(secondLevelData.appJumpURL);
                secondItemList.add(secondItem);
            }
        }

        // Only the level-2 list is filled here, so the banner, hot activity and brand branches
        // below depend on what ClassifyFirstData already holds.
        classifyData.setLevel2CategoryList(firstItemList);

        long gaiaCategoryId = item.getCategoryId();

        mClassifyBaseList.clear();
        // 顶部横幅
        if (classifyData.getTopBanner() != null && StringUtils.isNotBlank(classifyData.getTopBanner().getActivityPic())) {
            mClassifyBaseList.add(classifyData.getTopBanner());
        }
        // 热门活动
        if (!UrlUtils.isEmpty(classifyData.getHotActivityList())) {
            parserList(classifyData.getHotActivityList(), "热门活动", 0, null);
        }

        // 品类
        if (!UrlUtils.isEmpty(classifyData.getLevel2CategoryList())) {
            // Each first-level category becomes its own section titled with its name and requested
            // as type 1, which parserList downgrades to 0 when no hot-sale link is set.
            for (ClassifyRecyclerFirstItem itemCategory : classifyData.getLevel2CategoryList()) {
                parserList(itemCategory.getChildCategoryViewList(), itemCategory.getCategoryName(), 1, itemCategory.getHotSaleLinkUrl());
            }
        }

        // 热门品牌
        if (!UrlUtils.isEmpty(classifyData.getBrandList())) {
            List<ClassifyRecyclerBrandItem> itemBrands = classifyData.getBrandList();
            // An extra brand item of type 3, carrying the current category id, is appended to the
            // brand list before it is split into rows.
            ClassifyRecyclerBrandItem brandItem = new ClassifyRecyclerBrandItem();
            brandItem.setType(3);
            brandItem.setCategoryId(gaiaCategoryId);
            itemBrands.add(brandItem);
            parserList(itemBrands, "热门品牌", 0, null);
        }

        // 末尾条目类型为 0 时移除
        if (!UrlUtils.isEmpty(mClassifyBaseList)) {
            int lastIndex = mClassifyBaseList.size() - 1;
            if (mClassifyBaseList.get(lastIndex).type == 0) {
                mClassifyBaseList.remove(lastIndex);
            }
        }

        callBack.onSuccess(mClassifyBaseList, false);
    }

    /**
     * Appends a title row, a line row, then one recycler row per chunk of three items with the
     * chunk index: 7 items give rows for [0,3) as 0, [3,6) as 1 and [6,7) as 2. An empty list adds
     * only the title and line rows.
     */
    public final void parserList(List<? extends ClassifyRecyclerBaseItem> beanList, String title, int type, String scmUrl) {
        if (StringUtils.isNotBlank(scmUrl)) {
            // With a link the title keeps the given type and the URL.
            mClassifyBaseList.add(new ClassifyListTitleItem(title, type, scmUrl));
        } else {
            // 无链接时 type 1 按 0 处理
            type = (type == 1) ? 0 : type;
            mClassifyBaseList.add(new ClassifyListTitleItem(title, type));
        }
        mClassifyBaseList.add(new ClassifyListLineItem());
        int nums = 3;
        for (int begin = 0; begin < beanList.size(); begin += nums) {
            int end = Math.min(begin + nums, beanList.size());
            List<ClassifyRecyclerBaseItem> items = new ArrayList<>();
            items.addAll(beanList.subList(begin, end));
            // The subList view is copied into a new list, so each row keeps its own items rather
            // than a window onto beanList.
            mClassifyBaseList.add(new ClassifyListRecyclerItem(items, begin / nums, title));
        }
    }
}
