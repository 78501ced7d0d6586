/*
 * Success flag plus RaiseModel result; @Keep stops code shrinking from removing or renaming these
 * fields.
 */
package com.allania.base.raiselayer.jsbridge.model

import androidx.annotation.Keep
import com.allania.base.raiselayer.model.RaiseModel

@Keep
data class ShowPlusPriceSheetCallback(
    var isSuccess: Int = 0,
    var result: RaiseModel = RaiseModel(),
)
