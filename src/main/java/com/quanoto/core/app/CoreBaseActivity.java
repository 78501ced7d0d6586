package com.quanoto.core.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quanoto.core.async.Lifeful;
import com.quanoto.core.permission.result.IRequestPermissionsResult;
import com.quanoto.core.permission.result.PermissionCallbackRequester;

import app.activity.ActivityResultCallback;
import app.activity.ActivityResultStarter;
import app.permission2.PermissionCallbackHolder;
import app.permission2.PermissionResultListener;
import permission.PermissionRequester;

/**
 * Root of the app's activities. It keeps the result listener of each request code that the two
 * routers start with and hands the result back to it once, and it passes the answers of a
 * permission request to the requester that asked.
 */
public abstract class CoreBaseActivity extends AppCompatActivity implements Lifeful,
        OnActivityResultListenerCaller, ActivityResultStarter, PermissionCallbackHolder, PermissionCallbackRequester {

    private final SparseArray<OnActivityResultListener> mResultListeners = new SparseArray<>();

    private final SparseArray<ActivityResultCallback> mResultCallbacks = new SparseArray<>();

    /**
     * The requester of the last permission request made through app.permission.PermissionRequester.
     */
    private PermissionResultListener mPermissionResultListener;

    /**
     * The handler of the last request made through UrlUtils.requestPermissions.
     */
    private IRequestPermissionsResult mIRequestPermissionsResult;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, OnActivityResultListener listener) {
        if (listener != null) {
            mResultListeners.put(requestCode, listener);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (callback != null) {
            mResultCallbacks.put(requestCode, callback);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRequestPermissionResultCallback(PermissionResultListener listener) {
        mPermissionResultListener = listener;
    }

    @Override
    public void setRequestPermissionResultCallback(IRequestPermissionsResult callback) {
        mIRequestPermissionsResult = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResultListener listener = mResultListeners.get(requestCode);
        if (listener != null) {
            mResultListeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
        ActivityResultCallback callback = mResultCallbacks.get(requestCode);
        if (callback != null) {
            mResultCallbacks.remove(requestCode);
            callback.onActivityResult(requestCode, resultCode, data);
        }
        // The overlay settings screen answers here rather than in onRequestPermissionsResult.
        if (mPermissionResultListener != null) {
            ((PermissionRequester) mPermissionResultListener).onOverlayResult(requestCode);
        }
        if (mIRequestPermissionsResult != null) {
            mIRequestPermissionsResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each requester ignores request codes that are not its own.
        if (mPermissionResultListener != null) {
            ((PermissionRequester) mPermissionResultListener).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mIRequestPermissionsResult != null) {
            mIRequestPermissionsResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
