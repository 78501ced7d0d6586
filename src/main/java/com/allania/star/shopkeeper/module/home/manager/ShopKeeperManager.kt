/*
 * Keeps the shopkeeper profile in two places. One is a process-wide in-memory Store cache in the
 * companion object. The other is a set of key-value entries that this ShopkeeperService
 * implementation saves through AppHelper and reads back in getShopkeeperInfo. The companion's
 * update methods write the cache first. They then forward nickname, description, logo, background
 * and signage flag to whichever ShopkeeperService ServiceManager returns. The WeChat name, QR code
 * and config info only ever reach the cache.
 */
package com.allania.star.shopkeeper.module.home.manager

import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.allania.base.service.shopkeeper.ShopkeeperInfo
import com.allania.base.service.shopkeeper.ShopkeeperService
import com.allania.star.shopkeeper.module.home.model.rsp.Store
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo

class ShopKeeperManager : ShopkeeperService {
    companion object {
        /**
         * Null until updateStore runs. Before that, the cache writes in updateShopkeeperInfo are
         * skipped by the safe calls, but the forwarded values are still persisted.
         */
        var mStoreData: Store? = null

        /**
         * 更新店主信息设置
         * @param nickName  昵称
         * @param storeDesc 店铺描述
         * @param storeLogo 头像
         * @param storeBackgroundImage  背景信息
         */
        fun updateShopkeeperInfo(
            nickName: String?,
            storeDesc: String?,
            storeLogo: String?,
            storeBackgroundImage: String?,
            showSignage: Boolean?,
            info: StoreConfigInfo?,
            wxName: String?,
            wxQrCode: String?,
        ) {
            // Only non-null arguments are applied, so null means keep the current value. For
            // example, passing only nickName = "A" changes nickName and nothing else.
            nickName?.let {
                mStoreData?.storeBaseInfo?.nickName = it
            }
            storeDesc?.let {
                mStoreData?.storeBaseInfo?.storeDesc = it
            }
            storeLogo?.let {
                mStoreData?.storeBaseInfo?.storeLogo = it
            }
            storeBackgroundImage?.let {
                mStoreData?.storeBaseInfo?.storeBackgroundImage = it
            }
            showSignage?.let {
                mStoreData?.storeBaseInfo?.showSignage = it
            }
            wxName?.let {
                mStoreData?.storeBaseInfo?.wxName = it
            }
            wxQrCode?.let {
                mStoreData?.storeBaseInfo?.wxQrCode = it
            }
            // Config changes are merged through Store's own method rather than assigned field by
            // field.
            info?.let {
                mStoreData?.updateStoreConfigInfo(it)
            }
            // Only these five values are forwarded, so wxName, wxQrCode and info are lost once the
            // cache is replaced or the process ends.
            ServiceManager.getService(ShopkeeperService::class.java)
                .updateShopkeeperInfo(nickName, storeDesc, storeLogo, storeBackgroundImage, showSignage)
        }

        /**
         * 更新店铺数据
         */
        fun updateStore(store: Store) {
            // The whole cached Store is replaced before its base fields are persisted.
            mStoreData = store
            ServiceManager.getService(ShopkeeperService::class.java)
                .updateShopkeeperInfo(
                    store.storeBaseInfo.nickName,
                    store.storeBaseInfo.storeDesc,
                    store.storeBaseInfo.storeLogo,
                    store.storeBaseInfo.storeBackgroundImage,
                    store.storeBaseInfo.showSignage
                )
        }
    }

    /**
     * Keys that were never saved come back as an empty string or false.
     */
    override fun getShopkeeperInfo(): ShopkeeperInfo = ShopkeeperInfo().apply {
        name = AppHelper.getString("shopkeeper_name", "")
        desc = AppHelper.getString("shopkeeper_desc", "")
        logo = AppHelper.getString("shopkeeper_logo", "")
        storeBg = AppHelper.getString("shopkeeper_storeBg", "")
        showSignage = AppHelper.getBoolean("shopkeeper_showSignage", false)
    }

    override fun updateShopkeeperInfo(
        nickName: String?,
        storeDesc: String?,
        storeLogo: String?,
        storeBg: String?,
        showSignage: Boolean?
    ) {
        // A null argument skips its write, so the previously stored value survives.
        nickName?.let {
            AppHelper.saveString("shopkeeper_name", it)
        }
        storeDesc?.let {
            AppHelper.saveString("shopkeeper_desc", it)
        }
        storeLogo?.let {
            AppHelper.saveString("shopkeeper_logo", it)
        }
        storeBg?.let {
            AppHelper.saveString("shopkeeper_storeBg", it)
        }
        showSignage?.let {
            AppHelper.saveBoolean("shopkeeper_showSignage", it)
        }
    }
}
