package com.quanoto.modules.cartkula.contract;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.pay.model.GoodEntity;

import java.util.List;

/**
 * What the cart presenter asks of the cart screen.
 */
public interface CartView {
    void showLoading();

    void showNoNetWork();

    void hideLoading();

    /**
     * isOk: whether select-all can be used (there are valid goods); isCheckAll: whether all are
     * selected.
     */
    void onCheckAllSelectState(boolean isOk, boolean isCheckAll);

    void showBottomBar(boolean showBottomBar);

    void onBottomBarDataChange(float totalTaxAmount, float totalOrderAmount, int selectCount);

    void onShowBottomTips(String tipText, String tipUrl);

    void onShowDeleteDialog(int selectCount);

    void onCartDataRefreshSuccess(List<AdapterModel> cartData);

    void onCartDataRefreshSuccess(List<AdapterModel> cartData, int scrollTo);

    void onCartDataRefreshFailed(int errorCode, String msg);

    void onShowTopDelete(boolean isSelectd, boolean canDelete);

    void onCartIsFull(boolean isCartFull);

    void onStartPayActivity(List<GoodEntity> goodsList);
}
