package com.allania.star.goodsdetail.modules.sku.processor;

import android.content.Context;
import android.text.TextUtils;

import com.allania.base.model.buy.PropertyValues;
import com.allania.base.model.buy.SkuList;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;
import com.allania.star.goodsdetail.modules.sku.view.SkuBtnView;
import com.quanoto.base.msg.QuanotoMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * SKU selection for one goods: keeps a button per property value, turns clicks into the model's
 * selection (one value per property), works out from the SKU list which values can still be picked
 * and whether they have stock, sets the selected SKU with its price and stock on the model, and
 * posts the model as a QuanotoMessage 110 (mArg1 source, mArg2 the host's hash code, mArg3 the
 * picker's) so that the detail page and the picker refresh.
 */
public class SkuProcessor {
    public static final int MSG_SKU_CHANGED = 110;

    /**
     * property value id : its button, made once per value and reused by the picker.
     */
    public final Map<String, SkuBtnView> skuBtnMap = new HashMap<>();
    /**
     * property id : value id of the last selection, restored when a model comes back without one.
     */
    public final Map<String, String> selectedCache = new HashMap<>();

    public void init(Context context, SkuDataModel model, boolean needPostMessage, int fromSource, int fromHashCode,
                     int contextHashCode) {
        process(context, model, needPostMessage, fromSource, fromHashCode, contextHashCode);
    }

    /**
     * Makes the missing buttons for the model's values, restores the cached selection when the model
     * has none, and updates the states; posts the change when asked.
     */
    public void process(Context context, SkuDataModel model, boolean needPostMessage, int fromSource, int fromHashCode,
                        int contextHashCode) {
        if (model == null) {
            return;
        }
        List<PropertyValues> values = model.getPropertyValueBtnList();
        if (values != null && context != null) {
            for (PropertyValues value : values) {
                if (value != null && !skuBtnMap.containsKey(value.getPropertyValueId())) {
                    SkuBtnView button = new SkuBtnView(context);
                    button.setText(value.getPropertyValue());
                    skuBtnMap.put(value.getPropertyValueId(), button);
                }
            }
        }
        Map<String, String> selected = model.getSelectedMap();
        if (selected != null && selected.isEmpty() && !selectedCache.isEmpty()) {
            selected.putAll(selectedCache);
        }
        updateData(model);
        if (needPostMessage) {
            post(model, fromSource, fromHashCode, contextHashCode);
        }
    }

    /**
     * A click on a selected value clears its property; any other pickable value replaces the
     * property's selection. Values that no SKU has are ignored.
     */
    public void onSkuClick(SkuDataModel model, String propertyNameId, String propertyValueId, int fromSource,
                           int fromHashCode, int contextHashCode) {
        if (model == null || model.getSelectedMap() == null) {
            return;
        }
        SkuBtnView button = skuBtnMap.get(propertyValueId);
        if (button != null && button.getStatus() == SkuBtnView.Status.NO_SECTION) {
            return;
        }
        Map<String, String> selected = model.getSelectedMap();
        if (TextUtils.equals(selected.get(propertyNameId), propertyValueId)) {
            selected.remove(propertyNameId);
        } else {
            selected.put(propertyNameId, propertyValueId);
        }
        selectedCache.clear();
        selectedCache.putAll(selected);
        updateData(model);
        post(model, fromSource, fromHashCode, contextHashCode);
    }

    /**
     * Sets the selected SKU (when every property has a value) with its price and stock, or the
     * goods' own ones, and restyles every button.
     */
    public void updateData(SkuDataModel model) {
        if (model == null || model.getSelectedMap() == null) {
            return;
        }
        Map<String, String> selected = model.getSelectedMap();
        SkuList sku = model.isAllPropertySelected() ? findSku(model, selected) : null;
        model.setCurrSelectedSku(sku);
        if (sku != null) {
            model.mCurrPrice = sku.shopPrice;
            model.mCurrStringPrice = sku.stringPrice;
            model.mCurrStore = sku.actualStore;
        } else {
            model.mCurrPrice = model.getInitCurrPrice();
            model.mCurrStringPrice = model.getInitStringPrice();
            model.mCurrStore = model.getInitCurrStore();
            model.mCurrPriceSuffix = model.getInitPriceSuffix();
        }
        Map<String, String> valueToName = model.mValueIdAndNameId;
        for (Map.Entry<String, SkuBtnView> entry : skuBtnMap.entrySet()) {
            String valueId = entry.getKey();
            String nameId = valueToName != null ? valueToName.get(valueId) : null;
            boolean isSelected = TextUtils.equals(selected.get(nameId), valueId);
            // The value is tried together with the values chosen for the other properties.
            Map<String, String> trial = new HashMap<>(selected);
            trial.put(nameId, valueId);
            int state = stockState(model, trial);
            SkuBtnView.Status status;
            if (state < 0) {
                status = SkuBtnView.Status.NO_SECTION;
            } else if (state > 0) {
                status = isSelected ? SkuBtnView.Status.HAS_STORE_SELECTED : SkuBtnView.Status.HAS_STORE_UNSELECTED;
            } else {
                status = isSelected ? SkuBtnView.Status.NO_STORE_SELECTED : SkuBtnView.Status.NO_STORE_UNSELECTED;
            }
            entry.getValue().setStatus(status);
        }
    }

    /**
     * -1 when no SKU has all the given values, 1 when one of them has stock, else 0.
     */
    private static int stockState(SkuDataModel model, Map<String, String> values) {
        int state = -1;
        Map<String, SkuList> skus = model.getUniqueSkuMap();
        if (skus == null) {
            return state;
        }
        for (SkuList sku : skus.values()) {
            if (sku != null && sku.skuPropertyValueIdList != null && sku.skuPropertyValueIdList.containsAll(values.values())) {
                if (sku.actualStore > 0) {
                    return 1;
                }
                state = 0;
            }
        }
        return state;
    }

    private static SkuList findSku(SkuDataModel model, Map<String, String> selected) {
        Map<String, SkuList> skus = model.getUniqueSkuMap();
        if (skus == null) {
            return null;
        }
        for (SkuList sku : skus.values()) {
            if (sku != null && sku.skuPropertyValueIdList != null && sku.skuPropertyValueIdList.containsAll(selected.values())) {
                return sku;
            }
        }
        return null;
    }

    private static void post(SkuDataModel model, int fromSource, int fromHashCode, int contextHashCode) {
        QuanotoMessage message = new QuanotoMessage();
        message.mWhat = MSG_SKU_CHANGED;
        message.mObj = model;
        message.mArg1 = fromSource;
        message.mArg2 = fromHashCode;
        message.mArg3 = contextHashCode;
        EventBus.getDefault().post(message);
    }
}
