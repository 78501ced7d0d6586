/*
 * Runs the permission request flow for one Context and turns each outcome into a call on its
 * PermissionResultHandler. requestPermissions hands one or several permissions to
 * SinglePermissionTask or MultiPermissionTask on a pool thread, and those tasks call back into
 * isPermissionDeclared, shouldShowRationale, requestPermissionsInActivity,
 * requestOverlayPermission and dispatchResult. Runtime requests use request code 2328 and overlay
 * requests 2329, and only results forwarded to onRequestPermissionsResult and onOverlayResult with
 * those codes are acted on. Each outcome is reported through dispatchResult, which posts the
 * handler call through ThreadManager paired with aliveChecker.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import com.quanoto.modules.dialog.DialogFactory;
import app.debug.DebugActionCallback;
import app.permission.tip.PermissionResultHandler;
import app.permission2.PermissionResultListener;
import app.task.ThreadManager;
import app.task.callback.Liveness;
import app.task.callback.WeakRunnable;
import app.task.callback.WeakTask;

/**
 * 负责权限申请结果回调与回调处理
 */
public final class PermissionRequester implements PermissionResultListener {

    /**
     * Result kinds understood by dispatchResult. RESULT_IGNORE marks a runtime denial whose
     * rationale can still be shown, or a refused overlay grant, and leads to the settings dialog;
     * RESULT_DENY covers denials with no rationale left, undeclared single permissions and overlay
     * settings screens that fail to open.
     */
    public static final int REQUEST_EXPLANATION = 5;
    public static final int RESULT_DENY = 4;
    public static final int RESULT_IGNORE = 3;
    public static final int RESULT_ALREADY = 2;
    public static final int RESULT_GRANT = 1;
    public static final int RESULT_NO_REQUEST = 6;
    public static final int RESULT_ERROR = 7;
    /**
     * 需要申请权限的上下文
     */
    @NonNull
    public final Context context;
    /**
     * 权限结果回调
     */
    @NonNull
    public final PermissionResultHandler resultCallback;
    /**
     * 本次权限申请是否强制申请
     */
    public boolean forceRequest;

    /**
     * Contexts that do not implement Liveness are always treated as alive; a context that does
     * implement it reports its own state. Every task and result posted by this class is wrapped
     * together with this checker.
     */
    public Liveness aliveChecker = new Liveness() {
        @Override
        public boolean isAlive() {
            return context instanceof Liveness ? ((Liveness) context).isAlive() : true;
        }
    };

    public PermissionRequester(@NonNull Context context, @NonNull PermissionResultHandler handler) {
        this.context = context;
        this.resultCallback = handler;
    }

    /**
     * 申请系统弹框权限
     */
    public static void requestOverlayPermission(PermissionRequester requester) {

        // Before API 23, drawing overlays needs no runtime grant, so it is reported as already
        // granted. If launching the settings screen throws, the permission is reported as denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The settings screen is opened only while overlays are not yet allowed; its outcome
            // comes back through onOverlayResult, matched on request code 2329.
            try {
                Context context = requester.context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !Settings.canDrawOverlays(context) : false) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 2329);
                    } else {
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, and this path asks for no result back.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    requester.dispatchResult(RESULT_ALREADY, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
                }
            } catch (Exception e) {
                requester.dispatchResult(RESULT_DENY, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
            }
        } else {
            requester.dispatchResult(RESULT_ALREADY, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
        }
    }

    /**
     * 用户针对某个权限之前是否点击过「拒绝」+「不再询问」
     * 如果点击过，该方法会返回 false
     */
    public final boolean shouldShowRationale(@NonNull String permission) {
        // A non-Activity context always yields false, which the callers read as no rationale to
        // show.
        Context context = this.context;
        return context instanceof Activity && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    @Override
    public final void onOverlayResult(int requestCode) {

        // result starts true so that, below API 23 where canDrawOverlays is unavailable, a
        // matching request code counts as granted; other request codes are ignored.
        boolean result = true;
        if (requestCode == 2329) {
            boolean supportsOverlayCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (supportsOverlayCheck) {
                result = Settings.canDrawOverlays(this.context);
            }
            if (result) {
                // 授权了系统弹窗权限
                dispatchResult(RESULT_GRANT, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
            } else {
                // 拒绝了系统弹窗权限
                dispatchResult(RESULT_IGNORE, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code that requestPermissionsInActivity sends is handled. The actor view shown
        // there is closed first, whatever the outcome.
        if (requestCode == 2328) {
            ((PermissionTarget) this.resultCallback.actor).close();
            boolean granted = false;

            int index = 0;
            // granted becomes true only when grantResults is non-empty and every entry is 0
            // (PackageManager.PERMISSION_GRANTED); an empty array, as delivered for an interrupted
            // request, counts as not granted.
            if (grantResults.length >= 1) {
                int length = grantResults.length;
                while (true) {
                    if (index >= length) {
                        granted = true;
                        break;
                    } else if (grantResults[index] != 0) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (granted) {
                dispatchResult(RESULT_GRANT, permissions); // 直接授权成功
            } else {
                // 部分授权成功
                // 1.找出授权失败的权限
                ArrayList<String> permissionsNotGranted = new ArrayList<>();
                // Grant state is re-read from the checker rather than taken from grantResults, and
                // undeclared entries are dropped. Example: [CAMERA, RECORD_AUDIO] with results [0,
                // -1] leaves only RECORD_AUDIO; if its rationale can still be shown the outcome is
                // RESULT_IGNORE with [RECORD_AUDIO], otherwise RESULT_DENY.
                for (String permission : permissions) {
                    if (isPermissionDeclared(permission) && !PermissionHelper.areGranted(this.context, permission)) {
                        permissionsNotGranted.add(permission);
                    }
                }
                // 2.筛选出授权失败中用户设置了 “拒绝且不提示” 的权限
                String[] permissionsNotGrantedArray = permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]);
                ArrayList<String> permissionsMaybeDeniedPermanently = new ArrayList<>();
                for (String permission : permissionsNotGrantedArray) {
                    // Not granted and no rationale is taken as a permanent denial; if even one
                    // permission qualifies, only those are reported, as RESULT_DENY, and the
                    // others are left out of the callback.
                    if (!PermissionHelper.areGranted(this.context, permission) && !shouldShowRationale(permission)) {
                        permissionsMaybeDeniedPermanently.add(permission);
                    }
                }
                if (permissionsMaybeDeniedPermanently.size() == 0) {
                    // “拒绝且不提示”权限为空，及无权限被之前被设置过“拒绝且不提示”
                    dispatchResult(RESULT_IGNORE, permissionsNotGrantedArray);
                } else {
                    // “拒绝且不提示”权限不为空，回调权限申请被之前被设置过“拒绝且不提示”
                    dispatchResult(RESULT_DENY, permissionsMaybeDeniedPermanently.toArray(new String[permissionsMaybeDeniedPermanently.size()]));
                }
            }
        }
    }

    /**
     * 同步检测
     *
     * @param permission 权限
     * @return 是否在App的 "AndroidManifest.xml" 添加 "permission"；
     */
    public final boolean isPermissionDeclared(@NonNull String permission) {

        try {
            Context context = this.context;
            // Reads the app's own requested-permission list on every call; a lookup failure is
            // logged and treated as not declared, as is a package that requests no permissions.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] array = info.requestedPermissions;
            if (array != null) {
                for (String text : array) {
                    if (text.equals(permission)) {
                        return true;
                    }
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 权限申请任务入口
     *
     * @param force       是否强制申请：
     *                    true - 需要强制申请权限；
     *                    false - 如果权限是未授权状态，并且没设置“拒绝且不提示”，就弹出说明弹框；
     * @param permissions 申请权限, size == 0, 无权限申请；size == 1，单个权限申请；size > 1，多个权限申请
     */
    public final void requestPermissions(boolean force, @NonNull String... permissions) {

        // An empty request is answered as RESULT_NO_REQUEST with a null array, which
        // dispatchResult turns into a granted callback with an empty array. Otherwise the chosen
        // task runs on the thread pool, paired with aliveChecker.
        if (permissions.length == 0) {
            // 无权限需要申请
            dispatchResult(RESULT_NO_REQUEST, null);
        } else if (permissions.length == 1) {
            // 单个权限申请
            String permission = permissions[0];
            ThreadManager.getInstance().executeOnPool(new WeakTask(new SinglePermissionTask(this, permission, force), aliveChecker));
        } else {
            // 多个权限申请
            ThreadManager.getInstance().executeOnPool(new WeakTask(new MultiPermissionTask(this, permissions, force), aliveChecker));
        }
    }


    public final void requestPermissionsInActivity(String[] permissions) {

        Context context = this.context;
        // Only an Activity can host the system dialog. The actor's view is shown before the
        // request and closed in onRequestPermissionsResult when code 2328 returns.
        if (context instanceof Activity) {
            PermissionResultHandler handler = resultCallback;
            PermissionLog.logInfo("onPermissionDialogResponse: " + Arrays.toString(permissions));
            ((PermissionTarget) handler.actor).show(context, permissions);
            ActivityCompat.requestPermissions((Activity) context, permissions, 2328);
        } else {
            // The error text travels as the single array element, which the RESULT_ERROR branch
            // passes to logRequestError.
            dispatchResult(RESULT_ERROR, new String[]{"Context is not an instance of Activity."});
        }
    }

    public final void dispatchResult(int kind, String[] permissions) {
        // Handler calls are posted through ThreadManager rather than made on the calling thread,
        // so pool tasks never invoke the handler directly; unknown kinds are ignored.
        ThreadManager.getInstance().postTask(new WeakRunnable(new Runnable() {
            @Override
            public final void run() {
                switch (kind) {
                    case PermissionRequester.RESULT_GRANT:
                        PermissionLog.logInfo("onPermissionGrantedJustNow: " + Arrays.toString(permissions));
                        resultCallback.notifyGranted(context, permissions);
                        return;
                    case PermissionRequester.RESULT_ALREADY:
                        try {
                            PermissionLog.logInfo("onPermissionGrantedAlready: " + Arrays.toString(permissions));
                            resultCallback.notifyGranted(context, permissions);
                        } catch (SecurityException unused) {
                            resultCallback.onDeniedPermanently(context, permissions);
                        }
                        return;
                    case PermissionRequester.RESULT_IGNORE:
                        PermissionLog.logInfo("onPermissionDeniedTemporarily: " + Arrays.toString(permissions));
                        resultCallback.showSettingsDialog(context, permissions);
                        return;
                    case PermissionRequester.RESULT_DENY:
                        resultCallback.onDeniedPermanently(context, permissions);
                        return;
                    case PermissionRequester.REQUEST_EXPLANATION:
                        PermissionResultHandler handler = resultCallback;
                        Context context = PermissionRequester.this.context;
                        String[] perms = permissions;
                        Objects.requireNonNull(handler);
                        PermissionLog.logInfo("onPermissionNeedExplanation: " + Arrays.toString(perms));
                        // With no explanation message the request is repeated at once as forced,
                        // so the explanation step is not reached again; otherwise a dialog shows
                        // the message and DebugActionCallback receives the permissions. Without an
                        // actor only a warning is logged.
                        if (TextUtils.isEmpty(handler.getDeniedDialogMessage(context, perms))) {
                            requestPermissions(true, perms);
                        } else if (handler.actor != null) {
                            DialogFactory.create(context, handler.getDeniedDialogMessage(context, perms), new DebugActionCallback(PermissionRequester.this, perms)).show();
                        } else {
                            PermissionLog.logWarning("No actor for permission result.");
                        }
                        return;
                    case PermissionRequester.RESULT_NO_REQUEST:
                        PermissionResultHandler handler4 = resultCallback;
                        Context context4 = PermissionRequester.this.context;
                        Objects.requireNonNull(handler4);
                        PermissionLog.logInfo("onNoPermissionNeeded.");
                        // No permissions were needed, so the handler is told that an empty set was
                        // granted.
                        handler4.notifyGranted(context4, new String[0]);
                        return;
                    case PermissionRequester.RESULT_ERROR:
                        resultCallback.logRequestError(permissions[0]);
                        return;
                    default:
                        return;
                }
            }
        }, aliveChecker));
    }
}
