/*
 * Builds and holds the SKU-selection state for one goods detail from a GoodsDetail.
 * notifyBySpringGoods stores the goods, then reset clears the derived data. It then fills, in
 * order: base price, stock and image; property buttons, name lookups and color image lists; the
 * mXiangouMap entries; the multi-SKU flag; and the skuId map with summed stock. The user's choice
 * lives in mSelectedMap, keyed by property name id with value id values. The text helpers compare
 * it against mPropertyValueBtnMap to report what is chosen or still missing. Current price, stock
 * and SKU change only through the setters after loading.
 */
package com.allania.star.goodsdetail.modules.sku.model;

import com.allania.base.model.buy.GoodsPropertyList;
import com.allania.base.model.buy.PropertyValues;
import com.allania.base.model.buy.SkuList;
import com.allania.star.goodsdetail.modules.buy.model.GoodsXiangouMap;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.CollectionUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JsonParser;
import com.quanoto.core.thread.DuplexTask;
import com.quanoto.core.thread.ThreadCore;
import com.allania.star.goodsdetail.R;
import app.text.StringBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDataModel implements Serializable {

    public static final long serialVersionUID = 1949743732254776914L;

    /**
     * 属性value 按钮数据
     */
    public Map<String, List<PropertyValues>> mPropertyValueBtnMap;
    /**
     * 属性value 按钮数据
     */
    public List<PropertyValues> mPropertyValueBtnList;
    /**
     * 属性 [id:属性值]
     * 包括属性id和属性中文名
     */
    public Map<String, String> mNameValueMap;
    /**
     * valueId : proprtyId
     */
    public Map<String, String> mValueIdAndNameId;

    /**
     * Keyed by each top-level key of mSpringGoods.xiangouMap. Values arrive later on the main
     * thread, so the map can be partly filled right after a load.
     */
    public Map<String, GoodsXiangouMap> mXiangouMap;
    /**
     * skuId : sku
     */
    public Map<String, SkuList> mUniqueSkuMap;
    /**
     * 是否存在多个sku
     */
    public boolean mHasMultiSku;
    /**
     * 商品上下架状态
     */
    public int mGoodsOnlineStatus;

    /**
     * Source object for every init step; replaced at the start of each notifyBySpringGoods call
     * and not cleared by reset.
     */
    public GoodsDetail mSpringGoods;
    /**
     * 默认图片
     */
    public String mDefaultImageUrl;

    /**
     * 初始化的价格
     */
    public float mInitCurrPrice;
    /**
     * 初始化的库存
     */
    public int mInitCurrStore;
    /**
     * 价格属性的文案tag
     */
    public List<String> mInitPriceTags;
    /**
     * 初始化的浮点价格字符串
     */
    public String mInitStringPrice;

    /**
     * Copied from priceSuffix at load; mCurrPriceSuffix starts with the same value.
     */
    public String mInitPriceSuffix;

    /**
     * 当前显示的库存
     */
    public int mCurrStore;

    /**
     * 当前的价格
     */
    public float mCurrPrice;

    /**
     * 当前显示的金额字符串
     */
    public String mCurrStringPrice;

    /**
     * Stays 0 after reset when the goods object is null.
     */
    public long mGoodsId;

    /**
     * 通过选择规格得到的sku对象
     */
    public SkuList mCurrSelectedSku;

    /**
     * Only changed after load through setCurrPriceSuffix; reset sets it to null.
     */
    public String mCurrPriceSuffix;

    /**
     * Property name id to selected value id, kept in insertion order; it survives reset when
     * clearSelected is false.
     */
    public Map<String, String> mSelectedMap;
    /**
     * Color value id, or "default" for the banner image, mapped to its image URL and its index in
     * mColorImageUrlList.
     */
    public Map<String, SkuPair<String, Integer>> mColorImageDataMap;
    /**
     * Parallel to mColorImageUrlList: the same index holds the label and the URL of one color
     * entry.
     */
    public ArrayList<String> mColorLabelList;
    public ArrayList<String> mColorImageUrlList;
    /**
     * Property name id mapped to that property's chart text and chart URL.
     */
    public Map<String, SkuPair<String, String>> mChartMap;
    /**
     * Only changed through setSkuHasInit; reset leaves it untouched.
     */
    public boolean mSkuHasInit;

    /**
     * Transient, so it is not serialized. reset increments it, and pending parse tasks compare it
     * with the value they captured.
     */
    private transient int mXiangouGeneration;

    /**
     * The button map and the selection map are linked maps, so the text helpers list properties in
     * the order they were loaded.
     */
    public SkuDataModel() {
        mPropertyValueBtnMap = new LinkedHashMap<>();
        mPropertyValueBtnList = new ArrayList<>();
        mNameValueMap = new HashMap<>();
        mValueIdAndNameId = new HashMap<>();
        mXiangouMap = new HashMap<>();
        mUniqueSkuMap = new LinkedHashMap<>();
        mSelectedMap = new LinkedHashMap<>();
        mColorImageDataMap = new LinkedHashMap<>();
        mColorLabelList = new ArrayList<>();
        mColorImageUrlList = new ArrayList<>();
        mChartMap = new HashMap<>();
    }

    /**
     * Must run before initProperty, which reads mDefaultImageUrl to decide whether a default color
     * entry is added.
     */
    private void initBaseBySpringGoods() {
        if (mSpringGoods == null) {
            return;
        }
        mGoodsId = mSpringGoods.goodsId;

        // Uses the first banner image, or null when there are no banners, in which case no default
        // color entry is created.
        mDefaultImageUrl = !CollectionUtils.isEmpty(mSpringGoods.bannerImgUrlList) ? mSpringGoods.bannerImgUrlList.get(0) : null;
        mInitCurrPrice = mCurrPrice = mSpringGoods.shopPrice;
        mInitStringPrice = mCurrStringPrice = mSpringGoods.stringPrice;
        mInitPriceSuffix = mCurrPriceSuffix = mSpringGoods.priceSuffix;
        // Holds the goods object's own list reference rather than a new list.
        mInitPriceTags = mSpringGoods.priceTags;
        mGoodsOnlineStatus = mSpringGoods.onlineStatus;
    }

    /**
     * The order matters: initSkuList reads mHasMultiSku, so initMultiSkuBySpringGoods must run
     * before it.
     */
    private void initBySpringGoods() {
        initBaseBySpringGoods();
        initPropertyBySpringGoods();
        initXiangouBySpringGoods();
        initMultiSkuBySpringGoods();
        initSkuListBySpringGoods();
    }

    private void initMultiSkuBySpringGoods() {
        if (mSpringGoods == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(mSpringGoods.skuGoodsPropertyList)) {
            // Becomes true only when the property list has entries; otherwise it keeps the false
            // that reset set.
            mHasMultiSku = !CollectionUtils.isEmpty(mSpringGoods.skuGoodsPropertyList);
        }
    }

    private void initProperty(List<GoodsPropertyList> propertyList) {
        if (CollectionUtils.isEmpty(propertyList)) {
            return;
        }

        // Position of each color value in mColorImageUrlList across all color properties. With a default image,
        // default is 0 and colors get 1, 2, …, matching their positions in mColorImageUrlList.
        int j = 0;
        // 计算颜色列表和颜色数据集合、默认颜色图片地址
        if (StringUtils.isNotEmpty(mDefaultImageUrl)) {
            SkuPair<String, Integer> data = new SkuPair<>(mDefaultImageUrl, 0);
            mColorImageUrlList.add(mDefaultImageUrl);
            mColorLabelList.add("商品款式"); // 默认颜色图片，title为商品款式
            mColorImageDataMap.put("default", data);
        }
        for (int i = 0; i < propertyList.size(); i++) {
            GoodsPropertyList goodsPropertyList = propertyList.get(i);
            if (goodsPropertyList != null) {
                // Property name ids and value ids share this one map, so the same lookup returns a
                // property's name or a value's text.
                mNameValueMap.put(goodsPropertyList.getPropertyNameId(), goodsPropertyList.getPropertyNameCn());
                //计算商品属性规格图集合
                SkuPair<String, String> data = new SkuPair<>(goodsPropertyList.getPropertyChartStr(), goodsPropertyList.getPropertyChartUrl());
                mChartMap.put(goodsPropertyList.getPropertyNameId(), data);

                List<PropertyValues> propertyValues = goodsPropertyList.getPropertyValues();
                if (!CollectionUtils.isEmpty(propertyValues)) {
                    List<PropertyValues> propertyValuesList = new ArrayList<>();
                    // Only properties whose isColor equals 1 add entries to the color lists and
                    // map.
                    boolean isColorProperty = goodsPropertyList.getIsColor() == 1;
                    for (int k = 0; k < propertyValues.size(); k++) {
                        PropertyValues propertyValues1 = propertyValues.get(k);
                        if (propertyValues1 != null) {
                            //计算商品款式列表和商品款式数据集合
                            if (isColorProperty) {
                                // For example, with a default image and two colors, the colors get
                                // indexes 1 and 2. A repeated value id overwrites its map entry,
                                // but both the label and the URL stay in the lists.
                                j = mColorImageUrlList.size();
                                SkuPair<String, Integer> data1 = new SkuPair<>(propertyValues1.getImageUrl(), j);
                                mColorImageUrlList.add(propertyValues1.getImageUrl());
                                mColorLabelList.add(propertyValues1.getPropertyValue());
                                mColorImageDataMap.put(propertyValues1.getPropertyValueId(), data1);
                            }

                            mPropertyValueBtnList.add(propertyValues1);
                            propertyValuesList.add(propertyValues1);
                            mNameValueMap.put(propertyValues1.getPropertyValueId(), propertyValues1.getPropertyValue());
                            mValueIdAndNameId.put(propertyValues1.getPropertyValueId(), propertyValues1.getPropertyNameId());
                        }
                    }
                    // An entry is added only when the property has a non-empty value list, so a
                    // property without values is not counted by isAllPropertySelected.
                    mPropertyValueBtnMap.put(goodsPropertyList.getPropertyNameId(), propertyValuesList);
                }
            }
        }
    }

    private void initPropertyBySpringGoods() {
        if (mSpringGoods == null) {
            return;
        }
        List<GoodsPropertyList> propertyList = mSpringGoods.skuGoodsPropertyList;
        initProperty(propertyList);
    }

    /**
     * Adds up actualStore over the non-null entries, so stores of 3 and 5 give an initial stock of
     * 8. A repeated skuId replaces its map entry, but its stock is still added.
     */
    private void initSkuList(List<SkuList> skuLists) {
        if (CollectionUtils.isEmpty(skuLists)) {
            return;
        }
        for (int i = 0; i < skuLists.size(); i++) {
            SkuList skuList = skuLists.get(i);
            if (skuList != null) {
                mUniqueSkuMap.put(skuList.skuId, skuList);
                mInitCurrStore += skuList.actualStore;
            }
        }

        // With no property list there is nothing to choose from, so the first raw entry becomes
        // the selection.
        if (!mHasMultiSku) {// 没有多规格属性时直接选中第一个sku
            mCurrSelectedSku = skuLists.get(0);
        }
        // The current stock starts as the summed total until a caller sets it through
        // setCurrStore.
        mCurrStore = mInitCurrStore;
    }

    private void initSkuListBySpringGoods() {
        if (mSpringGoods == null) {
            return;
        }
        List<SkuList> skuLists = mSpringGoods.skuList;
        initSkuList(skuLists);
    }

    /**
     * Each top-level key is parsed on ThreadCore and stored in doOnMainThread, so mXiangouMap can
     * still be filling after notifyBySpringGoods returns. Only the JSONObject constructor can
     * throw here, so malformed input leaves the map empty.
     */
    private void initXiangou(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            final Iterator<String> keys = jsonObject.keys();
            // Captures the generation at parse time, so results from a load that reset has since
            // replaced are dropped.
            final int generation = mXiangouGeneration;
            while (keys.hasNext()) {
                final String key = keys.next();

                ThreadCore.getInstance().postDuplex(new DuplexTask<GoodsXiangouMap>() {

                    @Override
                    public GoodsXiangouMap doInBackground() {
                        // Each key's value is read back as a string and parsed separately into a
                        // GoodsXiangouMap.
                        return JsonParser.parseObject(jsonObject.optString(key), GoodsXiangouMap.class);
                    }

                    @Override
                    public void doOnMainThread(GoodsXiangouMap goodsXiangouMap) {
                        if (generation == mXiangouGeneration) {
                            mXiangouMap.put(key, goodsXiangouMap);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initXiangouBySpringGoods() {
        if (mSpringGoods == null) {
            return;
        }
        String xiangouMap = mSpringGoods.xiangouMap;
        initXiangou(xiangouMap);
    }

    /**
     * Clears all derived data before a reload. mSpringGoods, mSkuHasInit and, when clearSelected
     * is false, mSelectedMap keep their values.
     */
    private void reset(boolean clearSelected) {
        mPropertyValueBtnMap.clear();
        mPropertyValueBtnList.clear();
        mNameValueMap.clear();
        mValueIdAndNameId.clear();
        mXiangouMap.clear();
        // Invalidates any parse tasks still in flight from the previous load.
        mXiangouGeneration++;
        mUniqueSkuMap.clear();
        mHasMultiSku = false;
        // The online status defaults to 1, and that value stays when the goods object is null.
        mGoodsOnlineStatus = 1;
        mColorImageDataMap.clear();
        mColorLabelList.clear();
        mColorImageUrlList.clear();
        mChartMap.clear();
        mDefaultImageUrl = null;
        mGoodsId = 0;
        mInitPriceTags = null;
        mInitCurrStore = 0;
        mInitCurrPrice = 0;
        mInitStringPrice = null;
        mInitPriceSuffix = null;

        mCurrStore = 0;
        mCurrPrice = 0;
        mCurrStringPrice = null;
        mCurrSelectedSku = null;
        mCurrPriceSuffix = null;

        // Passing false keeps the user's previous choices across a reload.
        if (clearSelected) {
            mSelectedMap.clear();
        }

    }

    public void notifyBySpringGoods(GoodsDetail springGoods) {
        // Reloads and also discards the current selection.
        notifyBySpringGoods(springGoods, true);
    }

    public void notifyBySpringGoods(GoodsDetail springGoods, boolean clearSelected) {
        mSpringGoods = springGoods;
        reset(clearSelected);
        initBySpringGoods();
    }

    /**
     * Preselects the properties of selectedSkuId. Each of its value ids is mapped to its property
     * name id; for example, values [v1, v2] belonging to p1 and p2 give {p1: v1, p2: v2}.
     */
    public void notifySpringGoodsBySelectedSkuId(GoodsDetail springGoods, boolean clearSelected, String selectedSkuId) {
        notifyBySpringGoods(springGoods, clearSelected);

        if (StringUtils.isEmpty(selectedSkuId)) {
            return;
        }

        SkuList skuList = mUniqueSkuMap.get(selectedSkuId);
        if (skuList == null) {
            return;
        }

        // When the previous selection was kept, it takes priority over selectedSkuId.
        if (!clearSelected) {
            return;
        }

        List<String> valueIds = skuList.skuPropertyValueIdList;
        if (CollectionUtils.isEmpty(valueIds)) {
            return;
        }

        for (int i = 0; i < valueIds.size(); i++) {
            String valueId = valueIds.get(i);
            // A value id that is not among the loaded properties yields a null key here.
            String propertyNameId = mValueIdAndNameId.get(valueId);

            mSelectedMap.put(propertyNameId, valueId);
        }
    }

    public boolean isSkuHasInit() {
        return mSkuHasInit;
    }

    public void setSkuHasInit(boolean skuHasInit) {
        mSkuHasInit = skuHasInit;
    }

    //=============================================Get/Set======================================================//


    public int getGoodsOnlineStatus() {
        return mGoodsOnlineStatus;
    }

    public List<String> getInitPriceTags() {
        return mInitPriceTags;
    }

    public float getInitCurrPrice() {
        return mInitCurrPrice;
    }

    public String getInitStringPrice() {
        return mInitStringPrice;
    }

    public String getInitPriceSuffix() {
        return mInitPriceSuffix;
    }

    public float getCurrPrice() {
        return mCurrPrice;
    }

    public String getCurrStringPrice() {
        return mCurrStringPrice;
    }

    public String getCurrPriceSuffix() {
        return mCurrPriceSuffix;
    }

    public int getInitCurrStore() {
        return mInitCurrStore;
    }

    public int getCurrStore() {
        return mCurrStore;
    }

    public void setCurrStore(int currStore) {
        mCurrStore = currStore;
    }

    public SkuList getCurrSelectedSku() {
        return mCurrSelectedSku;
    }

    /**
     * getSelectedSkuId reads this field, so the caller must set it once the selection matches a
     * SKU.
     */
    public void setCurrSelectedSku(SkuList currSelectedSku) {
        mCurrSelectedSku = currSelectedSku;
    }

    public long getGoodsId() {
        return mGoodsId;
    }

    public String getDefaultImageUrl() {
        return mDefaultImageUrl;
    }

    public void setCurrStringPrice(String currStringPrice) {
        mCurrStringPrice = currStringPrice;
    }

    public void setCurrPrice(float currPrice) {
        mCurrPrice = currPrice;
    }

    public void setCurrPriceSuffix(String currPriceSuffix) {
        mCurrPriceSuffix = currPriceSuffix;
    }

    /**
     * Returns the live map, so any change a caller makes alters this model.
     */
    public Map<String, List<PropertyValues>> getPropertyValueBtnMap() {
        return mPropertyValueBtnMap;
    }

    public List<PropertyValues> getPropertyValueBtnList() {
        return mPropertyValueBtnList;
    }

    public Map<String, String> getNameValueMap() {
        return mNameValueMap;
    }

    /**
     * Callers record the user's choices by writing into this live map.
     */
    public Map<String, String> getSelectedMap() {
        return mSelectedMap;
    }

    public Map<String, SkuPair<String, Integer>> getColorImageDataMap() {
        return mColorImageDataMap;
    }

    public ArrayList<String> getColorLabelList() {
        return mColorLabelList;
    }

    public ArrayList<String> getColorImageUrlList() {
        return mColorImageUrlList;
    }

    public Map<String, SkuPair<String, String>> getChartMap() {
        return mChartMap;
    }

    public Map<String, GoodsXiangouMap> getXiangouMap() {
        return mXiangouMap;
    }

    public Map<String, SkuList> getUniqueSkuMap() {
        return mUniqueSkuMap;
    }

    public boolean isHasMultiSku() {
        return mHasMultiSku;
    }

    public GoodsDetail getSpringGoods() {
        return mSpringGoods;
    }

    // ============================================= Logic methods ==================================================== //

    /**
     * 是否选择了所有属性
     */
    public boolean isAllPropertySelected() {
        // Compares only the counts. For example, two properties with two chosen entries gives
        // true.
        return mSelectedMap.size() == mPropertyValueBtnMap.size();
    }

    /**
     * 获取选中的属性值组合，以“、”分隔，如 “银色、256G”
     */
    public String getSelectedPropertyStr() {
        // Properties are visited in load order. An unselected property gives a null value id, its
        // lookup finds nothing, and it is skipped, so with no choices the result is "".
        Set<String> strings = mPropertyValueBtnMap.keySet();

        String propertyStr = "";

        int size = 0;
        for (String key : strings) {
            String valueId = mSelectedMap.get(key);
            String value = mNameValueMap.get(valueId);
            if (StringUtils.isNotBlank(value)) {
                size++;
                // The separator is added only from the second value onward.
                propertyStr = (size == 1) ?
                        StringBuilderFactory.concat(propertyStr, value) : StringBuilderFactory.concat(propertyStr, "、", value);
            }
        }
        return propertyStr;
    }

    /**
     * 获取选中的属性组合，并带上文案
     */
    public String getSelectedPropertyStrWithOther() {
        String defaultText;
        if (isAllPropertySelected()) {
            // Joins a string resource and a full-width colon to either the chosen values or the
            // missing property names.
            defaultText = StringUtils.getString(R.string.goodsdetail_already_select_sku_extends_text)
                    + "：" + getSelectedPropertyStr();
        } else {
            defaultText = StringUtils.getString(R.string.goodsdetail_please_select_sku_extends_text)
                    + "：" + getLackPropertyStr();
        }
        return defaultText;
    }

    /**
     * 获取没选择的属性名称，以“、”分隔
     */
    public String getLackPropertyStr() {
        if (isAllPropertySelected()) {//属性已经全部选择
            return "";
        }

        Set<String> strings = mPropertyValueBtnMap.keySet();

        String lackPropertyStr = "";

        int size = 0;
        for (String key : strings) {
            if (!mSelectedMap.containsKey(key)) {//没有选择当前属性
                // Looking up a property name id in the shared map returns the property's display
                // name.
                String value = mNameValueMap.get(key);
                if (StringUtils.isNotBlank(value)) {//属性有值
                    size++;
                    lackPropertyStr = (size == 1) ? StringBuilderFactory.concat(lackPropertyStr, value) :
                            StringBuilderFactory.concat(lackPropertyStr, "、", value);
                }
            }
        }
        return lackPropertyStr;
    }

    /**
     * 获取当前选择的sku对应的sku id
     */
    public String getSelectedSkuId() {
        // Returns an empty string, never null, when the selection is incomplete or no SKU has been
        // set.
        if (!isAllPropertySelected()) {
            return "";
        }

        if (mCurrSelectedSku == null) {
            return "";
        }

        return mCurrSelectedSku.skuId;
    }
}
