/*
 * Extends the JS observer contract for handlers that also receive activity results, matched
 * through getRequestCode. The constants are the request codes such handlers use.
 */
package com.allania.star.sdk.jsbridge.listener;

import android.content.Intent;

public interface JsResultObserver extends JsObserver {
    int LOGIN_CODE = 100;
    int SHOP_KEEPER_SUBMIT = 101;
    int SHOP_KEEPER_BACK = 102;
    int AUTH_PHOTO = 1;
    int GET_COUPON = 200;
    int START_IMAGE_SELECT = 300;
    int UPLOAD_IMAGE = 400;
    int ADD_CART = 700;
    int JS_LOGIN_CODE = 800;
    int VERIFY_PHONE = 900;
    int REQUEST_CODE_CANCEL_ORDER = 2001;

    int getRequestCode();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
