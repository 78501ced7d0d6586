/*
 * Service contract for storing the app install time and whether image sizes are shown.
 */
package com.quanoto.base.service.initial

import com.quanoto.base.service.IService

interface InitialService : IService {
     fun getAppInstallTime(): Long

     fun isShowImageSize(): Boolean

     fun recordAppInstallTime(first: Long)

     fun saveShowImageSizeStatus(showImageSize: Boolean)

}
