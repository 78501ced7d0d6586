/*
 * Base activity for the verification screens, handling back navigation, status bar colour, dialog
 * display and runtime permissions. When the layout has a title bar, both setContentView overloads
 * hook its back button to back(), which onBackPressed also calls; they then colour the status bar.
 * Subclasses ask for permissions with requestSDKPermission and get the outcome through
 * onPermissionsGranted or onPermissionDenied, which do nothing by default.
 */
package com.netease.epay.verifysdk.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.netease.epay.verifysdk.R;
import com.netease.epay.verifysdk.VerifyConstants;
import com.netease.epay.verifysdk.util.AppUtil;
import com.netease.epay.verifysdk.util.PermissionUtil;
import com.netease.epay.verifysdk.util.StatusBarUtil;
import com.netease.epay.verifysdk.ui.view.ActivityTitleBar;

public class BaseActivity extends FragmentActivity {
    /**
     * Set in onDestroy and returned by isDestroyed, so that check reflects this activity's own
     * lifecycle flag.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View titleBar = findViewById(R.id.epayverify_adb);
        // A view with this id must be an ActivityTitleBar, or the cast throws.
        if (titleBar != null) {
            ((ActivityTitleBar) titleBar).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back(view);
                }
            });
        }
        setupStatusBar();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        View titleBar = findViewById(R.id.epayverify_adb);
        if (titleBar != null) {
            ((ActivityTitleBar) titleBar).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back(view);
                }
            });
        }
        setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    protected void setupStatusBar() {
        int primaryColor = VerifyConstants.statusBarColor;
        // With the default usesLightStatusBar returning true, the colour is 0. Subclasses that
        // return false get VerifyConstants.statusBarColor.
        if (usesLightStatusBar()) {
            StatusBarUtil.setStatusBarColor(this, 0);
        } else {
            StatusBarUtil.setStatusBarColor(this, primaryColor);
        }
    }


    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Returns false without showing anything when the dialog is null or when the activity or its
     * fragment manager is already destroyed. The dialog's simple class name is used as its tag.
     */
    public boolean showDialogFragment(DialogFragment dialog) {
        if (getSupportFragmentManager() == null || isDestroyed() || dialog == null) {
            return false;
        }
        if (getSupportFragmentManager().isDestroyed()) {
            return false;
        }
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        return true;
    }


    protected boolean usesLightStatusBar() {
        return true;
    }

    public void back(View view) {
        finish();
    }

    protected void onPermissionsGranted(int requestCode) {

    }

    protected void onPermissionDenied(int requestCode, String permission) {


    }

    /**
     * 获取权限被拒绝之后的提示内容
     *
     * @return 提示内容
     */
    protected String getPermissionWarning() {
        return getString(R.string.epayverify_permission_open_warming);
    }

    @Keep
    protected void requestSDKPermission(final int requestCode, String... permissions) {
        // If PermissionUtil reports the permissions as held, the grant callback runs at once,
        // inside this call. Otherwise the result arrives later in onRequestPermissionsResult.
        if (PermissionUtil.hasPermissions(this, permissions)) {
            onPermissionsGranted(requestCode);
        } else {
            PermissionUtil.requestPermissions(this, permissions, requestCode);
        }

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        // A null or empty result is reported as a denial with an empty permission name.
        if (grantResults == null || permissions == null || permissions.length <= 0 || grantResults.length <= 0) {
            onPermissionDenied(requestCode, "");
        } else {
            boolean granted = true;
            // permissions is indexed up to grantResults' length, so both arrays must be the same
            // length. Example: results GRANTED, DENIED stop the loop at index 1, report that
            // permission as denied and skip onPermissionsGranted.
            for (int i = 0; i < grantResults.length; i++) {
                final String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    // When the system would no longer show its own prompt, as after the user chose
                    // not to be asked again, a dialog points the user to app settings. The denial
                    // is then reported only after the user confirms.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        onPermissionDenied(requestCode, permission);
                    } else {
                        ConfirmDialog.newInstance("", getPermissionWarning(), "", new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(String from, String s) {
                                AppUtil.openAppSettings(BaseActivity.this);
                                onPermissionDenied(requestCode, permission);
                            }
                        }).show(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
                    }
                    break;
                }
            }
            if (granted) {
                onPermissionsGranted(requestCode);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
