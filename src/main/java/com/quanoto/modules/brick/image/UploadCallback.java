/*
 * Implements ResultCallback with a String result and declares no members of its own.
 */
package com.quanoto.modules.brick.image;

import shared.app.base.util.callback.ResultCallback;

public class UploadCallback implements ResultCallback<String> {
}
