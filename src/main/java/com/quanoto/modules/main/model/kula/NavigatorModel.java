/*
 * Home-list row listing flash-sale sessions with the index of the current one. getCurrentFlashSale
 * resolves flashSaleField to a session only when it lies inside the list, and
 * getCurrentFlashSaleStatus reads that session's status, falling back to the have-started code
 * when there is none.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;
import java.util.List;

import app.collection.CollectionUtils;
public class NavigatorModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = -7091075491010988224L;
    public int flashSaleField;
    public List<ItemModel> flashSaleItemList;

    public int getCurrentFlashSaleStatus() {
        ItemModel t = getCurrentFlashSale();
        // With no valid current session, for example an empty list or index 5 in a list of three,
        // this returns FLASH_STATUS_HAVE_STARTED (1).
        return t == null ? ItemModel.FLASH_STATUS_HAVE_STARTED : t.status;
    }

    public ItemModel getCurrentFlashSale() {
        ItemModel t = null;
        if (!CollectionUtils.isEmpty(flashSaleItemList)) {
            // Out-of-range indexes, including negatives, give null instead of throwing.
            if (flashSaleField >= 0 && flashSaleField < flashSaleItemList.size()) {
                t = flashSaleItemList.get(flashSaleField);
            }
        }
        return t;
    }

    /**
     * One flash-sale session with id, title, start and end times, milliseconds until start and a
     * status code.
     */
    public static class ItemModel implements Serializable {

        private static final long serialVersionUID = -958361094512357279L;

        public static final int FLASH_STATUS_YESTERDAY = 0;
        public static final int FLASH_STATUS_HAVE_STARTED = 1;
        public static final int FLASH_STATUS_RUNNING = 2;
        public static final int FLASH_STATUS_GOING_START = 3;
        public static final int FLASH_STATUS_TOMORROW_START = 4;

        /**
         * 闪购ID
         */
        public String flashSaleId;
        /**
         * 闪购标题
         */
        public String flashSaleTitle;
        /**
         * 专场开始时间
         */
        public long startTime;
        /**
         * 专场结束时间
         */
        public long endTime;
        /**
         * 距离开场毫秒数
         */
        public long nextTimerMs;
        public int status;
    }
}
