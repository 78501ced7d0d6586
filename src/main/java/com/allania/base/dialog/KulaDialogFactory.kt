package com.allania.base.dialog

import android.content.Context
import com.quanoto.base.R
import com.quanoto.modules.dialog.CommonDialogFactory
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.dialog.QuanotoCommonDialog

/**
 * 封装一些常用对话框
 */
class KulaDialogFactory {
    companion object {
        @JvmStatic
        fun createIKnowDialog(context: Context, message: CharSequence, click: QuanotoBaseDialog.OnButtonClick?): QuanotoCommonDialog {
            return createIKnowDialog(context, "", message, click)
        }

        @JvmStatic
        fun createIKnowDialog(context: Context, title: CharSequence, message: CharSequence, click: QuanotoBaseDialog.OnButtonClick?): QuanotoCommonDialog {
            return createOneButtonDialog(context, title, message, context.getString(R.string.i_know), click)
        }

        fun createOneButtonDialog(context: Context, message: CharSequence, rightButton: String, click: QuanotoBaseDialog.OnButtonClick?): QuanotoCommonDialog {
            return createOneButtonDialog(context, "", message, rightButton, click)
        }

        fun createOneButtonDialog(context: Context, title: CharSequence, message: CharSequence, rightButton: String, click: QuanotoBaseDialog.OnButtonClick?): QuanotoCommonDialog {
            // Passes a null custom view and an empty left button label. Only the right button gets
            // the text and the click listener.
            val dialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(context, title, message, null, "", rightButton)
            dialog.setOnRightButtonClickListener(click)
            return dialog
        }
    }
}
