/*
 * Builds the data for a category screen. loadCategoryTree sends a GET request for the category
 * tree: ClassifyModelParser turns the body into a model, and ClassifyNameCallback converts that
 * model into top-level menu items for the caller. loadSubCategories takes one of those items and,
 * with no network call, flattens its subtree into the shared items list through addSection. The
 * same items list is reused, so the list handed to a callback is cleared and refilled by the next
 * loadSubCategories call.
 */
package com.allania.star.classify;

import app.ui.callback.Callbacks;
import app.collection.CollectionUtils;
import app.util.StringUtils;

import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.allania.star.classify.model.ClassifyFirstData;
import com.allania.star.classify.model.ClassifyNameData;
import com.allania.star.classify.model.FrontCategoryVO;
import com.allania.star.classify.model.list.ClassifyListBaseItem;
import com.allania.star.classify.model.list.ClassifyListLineItem;
import com.allania.star.classify.model.list.ClassifyListRecyclerItem;
import com.allania.star.classify.model.list.ClassifyListTitleItem;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBrandItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ClassifyDataManager {
    /**
     * Appends one section to items: a title entry, a line entry, then one recycler row per three
     * source items, each tagged with its row index and the section title. Example: 7 items give
     * rows 0, 1 and 2 holding 3, 3 and 1 items; an empty list still adds the title and line.
     */
    public final void addSection(List<? extends ClassifyRecyclerBaseItem> items, String title, int style, String href) {
        if (StringUtils.isNotBlank(href)) {
            this.items.add(new ClassifyListTitleItem(title, style, href));
        } else {
            ArrayList arrayLists = this.items;
            // Without a non-blank link, style 1 is turned into 0, so level-two sections without a
            // link get style 0.
            if (style == 1) {
                style = 0;
            }
            arrayLists.add(new ClassifyListTitleItem(title, style));
        }

        this.items.add(new ClassifyListLineItem());
        int i = 0;

        // Split the items into rows of three
        while (i < items.size()) {
            ArrayList<ClassifyRecyclerBaseItem> sectionItem = new ArrayList<>();
            // The row gets its own list, not a view of the caller's list, and Math.min caps the
            // last row at the items that remain.
            sectionItem.addAll(items.subList(i, Math.min(i + 3, items.size())));
            this.items.add(new ClassifyListRecyclerItem(sectionItem, i / 3, title));
            i += 3;
        }

    }


    /**
     * Returns nothing; the parsed result or the error reaches listResultCallback through
     * ClassifyNameCallback.
     */
    public final void loadCategoryTree(Callbacks.ResultCallback<ClassifyNameData> listResultCallback) {
        ClassifyNameCallback callback = new ClassifyNameCallback(listResultCallback);
        RequestEngine engine = new RequestEngine();
        NetRequest request = new NetRequest<>();
        request.parser = new ClassifyModelParser();
        HashMap map = new HashMap<>();
        map.put("categoryType", "3");
        request.params = map;
        request.callback = callback;
        // The category tree is served by the gateway host.
        request.host = "http://gw.store.example";
        request.path = "/gw/bizdata/frontCategory/categoryType";
        engine.get2(request);
    }

    /**
     * Output list shared by both load paths: loadSubCategories clears it, addSection appends to
     * it, and this same instance goes to the result callback. It is a raw list, so entries are
     * cast to ClassifyListBaseItem when read.
     */
    public ArrayList items = new ArrayList();

    /**
     * Builds items from the given top-level node and reports them before returning, with cacheUsed
     * false. Each child of the node becomes an entry whose parent is the top-level id. Each
     * grandchild becomes a nested entry whose parent is that child's id, and only these nested
     * entries get a page URL.
     */
    public final void loadSubCategories(ClassifyNameItem classifyNameItem, Callbacks.ResultCallback<List<ClassifyListBaseItem>> resultCallback) {
        ClassifyFirstData mClassifyFirstData = new ClassifyFirstData();
        List<ClassifyRecyclerFirstItem> list = new ArrayList<>();
        for(FrontCategoryVO frontCategoryVO: classifyNameItem.getFrontCategoryVO().childrenNodeList) {
            ClassifyRecyclerFirstItem classifyRecyclerFirstItem = new ClassifyRecyclerFirstItem();
            classifyRecyclerFirstItem.setParentId(classifyNameItem.getFrontCategoryVO().categoryId);
            classifyRecyclerFirstItem.setCategoryId(frontCategoryVO.categoryId);
            classifyRecyclerFirstItem.setCategoryName(frontCategoryVO.categoryName);
            classifyRecyclerFirstItem.setIsLeaf(frontCategoryVO.isLeaf);
            classifyRecyclerFirstItem.setIconUrl(frontCategoryVO.appIcon);
            ArrayList<ClassifyRecyclerFirstItem> list2 = new ArrayList<>();
            classifyRecyclerFirstItem.setChildCategoryViewList(list2);
            list.add(classifyRecyclerFirstItem);
            for (FrontCategoryVO frontCategoryVO2 : frontCategoryVO.childrenNodeList) {
                ClassifyRecyclerFirstItem classifyRecyclerFirstItem2 = new ClassifyRecyclerFirstItem();
                classifyRecyclerFirstItem2.setParentId(frontCategoryVO.categoryId);
                classifyRecyclerFirstItem2.setCategoryId(frontCategoryVO2.categoryId);
                classifyRecyclerFirstItem2.setCategoryName(frontCategoryVO2.categoryName);
                classifyRecyclerFirstItem2.setIsLeaf(frontCategoryVO2.isLeaf);
                classifyRecyclerFirstItem2.setIconUrl(frontCategoryVO2.appIcon);
                classifyRecyclerFirstItem2.setCategoryPageUrl(frontCategoryVO2.appJumpURL);
                list2.add(classifyRecyclerFirstItem2);
            }
        }
        mClassifyFirstData.setLevel2CategoryList(list);
        final long categoryId = classifyNameItem.getCategoryId();
        // Clearing also empties the list a caller got from an earlier call, since it is the same
        // object.
        this.items.clear();
        if (mClassifyFirstData.getTopBanner() != null && StringUtils.isNotBlank(mClassifyFirstData.getTopBanner().getActivityPic())) {
            this.items.add(mClassifyFirstData.getTopBanner());
        }

        if (!CollectionUtils.isEmpty(mClassifyFirstData.getHotActivityList())) {
            this.addSection(mClassifyFirstData.getHotActivityList(), "热门活动", 0, null);
        }

        // Each level-two category becomes a section titled with its name, and its rows hold its
        // own children.
        if (!CollectionUtils.isEmpty(mClassifyFirstData.getLevel2CategoryList())) {
            Iterator classifyRecyclerFirstItem= mClassifyFirstData.getLevel2CategoryList().iterator();

            while(classifyRecyclerFirstItem.hasNext()) {
                ClassifyRecyclerFirstItem item = (ClassifyRecyclerFirstItem)classifyRecyclerFirstItem.next();
                this.addSection(item.getChildCategoryViewList(), item.getCategoryName(), 1, item.getHotSaleLinkUrl());
            }
        }

        if (!CollectionUtils.isEmpty(mClassifyFirstData.getBrandList())) {
            List<ClassifyRecyclerBrandItem> classifyRecyclerFirstBrandItemList = mClassifyFirstData.getBrandList();
            // An extra type-3 brand entry carrying the current category id is added to the brand
            // list itself, after the real brands, so it ends up in the last row.
            ClassifyRecyclerBrandItem item = new ClassifyRecyclerBrandItem();
            item.setType(3);
            item.setCategoryId(categoryId);
            classifyRecyclerFirstBrandItemList.add(item);
            this.addSection(classifyRecyclerFirstBrandItemList, "热门品牌", 0, null);
        }

        // Drops the final entry if its type is 0; the empty check keeps the index from becoming
        // -1.
        if (!CollectionUtils.isEmpty(this.items)) {
            int index = this.items.size() - 1;
            if (((ClassifyListBaseItem)this.items.get(index)).type == 0) {
                this.items.remove(index);
            }
        }

        resultCallback.onResult(this.items, false);
    }

}
