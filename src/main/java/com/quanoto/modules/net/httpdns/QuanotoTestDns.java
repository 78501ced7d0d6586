/*
 * Resolves host names for OkHttp from a local host table packed in the app assets, and falls back
 * to system DNS for any name not in the table. The static block runs once per class load. It reads
 * the host item list from host/dns_switch.json, picks the item at HttpDnsManager's configured
 * position, and parses that item's host file into hostMap. lookup then only reads hostMap.
 */
package com.quanoto.modules.net.httpdns;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class QuanotoTestDns implements Dns {

    public static LocalHostManager hostManager;

    static {
        // The position is read once here, so changing the setting later has no effect on this
        // class until it is loaded again.
        int position = HttpDnsManager.getInstance().getDNSHostPosition();
        hostManager = new LocalHostManager();
        Context context = AppHelper.sApplication;
        // 读取host配置列表
        try {
            String json = UrlUtils.readInputStream(context.getAssets().open("host/dns_switch.json"), "UTF_8");
            // Empty JSON leaves the list null, so the next block loads no host file and every
            // lookup goes to system DNS.
            hostManager.hostItemList = TextUtils.isEmpty(json) ? null
                    : JSON.parseArray(json, LocalHostManager.HostItem.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 按选中的位置加载对应的host文件
        try {
            LocalHostManager.HostItem item = null;
            List<LocalHostManager.HostItem> hostItemList = hostManager.hostItemList;
            // An out-of-range position, e.g. 3 when the list has 3 items, leaves item null and
            // hostMap unset.
            if (hostItemList != null && position >= 0 && position < hostItemList.size()) {
                item = hostManager.hostItemList.get(position);
            }
            if (item != null && !TextUtils.isEmpty(item.hostFile)) {
                hostManager.hostMap = hostManager.parseHost(UrlUtils.readInputStream(context.getAssets()
                        .open(item.hostFile), "UTF_8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String newIPV4 = null;
        if (null != hostManager.hostMap) {
            newIPV4 = hostManager.hostMap.get(hostname);
        }
        if (!TextUtils.isEmpty(newIPV4)) {
            byte[] bs = InetAddress.getByName(newIPV4).getAddress();
            List<InetAddress> list = new ArrayList<>();
            // getByAddress pairs the mapped address with the requested host name, so the returned
            // address still reports the original name.
            InetAddress inetAddress = InetAddress.getByAddress(hostname, bs);
            list.add(inetAddress);
            return list;
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
