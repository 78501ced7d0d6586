package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.QuanotoSimpleParser;

/**
 * 保存、上架相关
 */
public class SaveManager {

    // 商品id
    public String goodsId;
    // 店铺id
    public String shopOwnerId;


    public Callback callback;

    /**
     * The raise layer's side of a save: the request went out, it succeeded for the given action
     * type, or it failed with a message.
     */
    public interface Callback {
        void onSaveStart();

        default void onSaveSuccess(String actionType) {
        }

        default void onSaveError(String msg) {
        }
    }

    public SaveManager(String shopId, String goodsId, Callback callback) {
        this.shopOwnerId = shopId;
        // Appending "" turns a null goodsId into the string "null"; shopId is stored as given.
        this.goodsId = goodsId + "";
        this.callback = callback;
    }

    public static class SaveResultParser extends QuanotoSimpleParser<Void> {

        public SaveResultParser(SaveManager saveManager) {
        }

        /**
         * The response body is not parsed, so success always carries null data.
         */
        public Void onSimpleParse(String jsonOrigin) throws Exception {
            return null;
        }

    }
}
