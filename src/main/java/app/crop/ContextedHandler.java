/*
 * Holds three untyped values whose meaning depends on which of its three interfaces is invoked,
 * and each callback casts them to the types it expects. As a permission callback it carries an
 * InvokeRunnable, a GaiaResponse and a Context, and it launches the activity when the permission
 * request reports back. As a debug-panel item click it switches the stored DNS host index and
 * schedules an app restart. As an Observable source it posts a network request with the emitter
 * wrapped as that request's callback.
 */
package app.crop;

import android.content.Context;

import app.check.CommonUtils;
import app.crop.task.RouterRegistry;
import app.debug.HttpEnvItem;
import app.dns.DnsConfig;
import app.permission2.PermissionResultCallback;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.tinker.service.RestartService;

import net.NetParamsProvider;
import netresponse.AuthErrorHandler;
import netresponse.QuanotoResultParser;
import callback.ItemClickCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ContextedHandler implements PermissionResultCallback, ObservableOnSubscribe<Object>, ItemClickCallback {
    /**
     * The creator decides what first, second and third hold; if they do not match the callback
     * that is invoked, the casts there throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ContextedHandler(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onPermissionsResult(Context context, String[] permissions) {
        RealInvoker.InvokeRunnable invokeRunnable = (RealInvoker.InvokeRunnable) this.first;
        GaiaResponse gaiaResponse = (GaiaResponse) this.second;
        Context context2 = (Context) this.third;
        // The launcher needs the outer RealInvoker for its request code and its
        // ActivityResultCallback.
        RealInvoker invoker = invokeRunnable.outer;
        Objects.requireNonNull(invoker);
        ActivityLauncher launcher = new ActivityLauncher(invoker, context2, gaiaResponse);
        ConcurrentHashMap routes = RouterRegistry.routes;
        launcher.run();
    }

    @Override
    public final void onItemClick(int position) {
        HttpEnvItem httpEnvItem = (HttpEnvItem) this.first;
        DebugPanelAdapter.DebugPanelCallback debugPanelCallback = (DebugPanelAdapter.DebugPanelCallback) this.second;
        Context context = (Context) this.third;
        // Tapping the host that is already active shows a toast and returns, so nothing is saved
        // and no restart is scheduled.
        if (httpEnvItem.getCurrentEnvIndex() == position) {
            ToastUtils.showToast("请不要重复点击", 0);
            return;
        }
        ToastUtils.showToast("当前是" + httpEnvItem.getHostName(position) + "，即将自动重启", 0);
        // Throws before anything is saved if there is no DnsConfig instance.
        Objects.requireNonNull(DnsConfig.getInstance());
        // The index is persisted before restartAppLater is called, so it is already stored when
        // the restart is scheduled; the title and adapter update only refresh the visible panel.
        PreferenceUtils.putIntWithContext("dns_host_position", position);
        httpEnvItem.title = "http环境切换 -> 当前环境：" + httpEnvItem.getHostName(position);
        debugPanelCallback.updateAdapter();
        RestartService.restartAppLater(context);
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> subscriber) {
        String api = (String) this.first;
        Object paramData = this.second;
        Class parseCLz = (Class) this.third;
        CommonUtils.checkParameterNotNull(api, "$api");
        CommonUtils.checkParameterNotNull(paramData, "$paramData");
        CommonUtils.checkParameterNotNull(parseCLz, "$parseCLz");
        QuanotoRequestEngine quanotoRequestEngine = new QuanotoRequestEngine();
        NetRequest<Object> netRequest = new NetRequest<>();
        // Posts api on the base host. The tag (the body) is set only when paramData implements
        // NetParamsProvider.
        netRequest.url = NetUrls.baseUrl;
        netRequest.cacheKey = api;
        if (paramData instanceof NetParamsProvider) {
            netRequest.tag = ((NetParamsProvider) paramData).obtainNetParams();
        }
        // The response is parsed into parseCLz, and the emitter is wrapped by AuthErrorHandler, so
        // whatever reaches the subscriber passes through that handler.
        netRequest.parser = new QuanotoResultParser(parseCLz);
        netRequest.callback = new AuthErrorHandler<>(subscriber);
        quanotoRequestEngine.post(netRequest);
    }
}
