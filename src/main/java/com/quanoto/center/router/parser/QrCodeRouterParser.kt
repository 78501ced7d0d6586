/*
 * Matches any URI whose path ends with /native/qrCode, whatever comes before it. parse launches
 * QrCodeActivity with the given context, ignores the URI's query and the incoming intent, and
 * returns EmptyIntent.
 */
package com.quanoto.center.router.parser

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.quanoto.center.router.utils.EmptyIntent
import com.quanoto.modules.qrcode.QrCodeActivity
import com.allania.base.router.RouterParser

class QrCodeRouterParser : RouterParser {
    override fun match(uri: Uri?): Boolean {
        return uri?.path?.endsWith("/native/qrCode") == true
    }

    override fun parse(context: Context?, uri: Uri?, intent: Intent?): Intent? {
        QrCodeActivity.launch(context)
        return EmptyIntent
    }
}
