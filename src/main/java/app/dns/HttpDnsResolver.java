package app.dns;

import android.content.Context;
import android.text.TextUtils;

import files.FileUtils;
import app.json2.JsonParser;
import app.share.AppContextHolder;

import com.quanoto.modules.net.httpdns.LocalHostManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public final class HttpDnsResolver implements Dns {

    public static LocalHostManager hostManager;

    static {
        int hostPosition = DnsConfig.getInstance().getHostPosition();
        hostManager = new LocalHostManager();
        Context context = AppContextHolder.appContext;
        LocalHostManager.HostItem hostItem = null;
        try {
            String json = FileUtils.readStream(context.getAssets().open("host/dns_switch.json"));
            hostManager.hostItemList = TextUtils.isEmpty(json) ? null
                    : JsonParser.parseList(json, LocalHostManager.HostItem.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            List<LocalHostManager.HostItem> hostItems = hostManager.hostItemList;
            if (hostItems != null && hostPosition >= 0 && hostPosition < hostItems.size()) {
                hostItem = hostManager.hostItemList.get(hostPosition);
            }
            if (hostItem != null && !TextUtils.isEmpty(hostItem.hostFile)) {
                hostManager.hostMap = hostManager.parseHost(
                        FileUtils.readStream(context.getAssets().open(hostItem.hostFile)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the IP addresses of {@code hostname}, in the order they will be attempted by OkHttp. If
     * a connection to an address fails, OkHttp will retry the connection with the next address until
     * either a connection is made, the set of IP addresses is exhausted, or a limit is exceeded.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Map hostMap = hostManager.hostMap;
        String host;
        if (hostMap != null) {
            host = (String) hostMap.get(hostname);
        } else {
            host = null;
        }
        if (!TextUtils.isEmpty(host)) {
            byte[] ipAddr = InetAddress.getByName(host).getAddress();
            ArrayList arrayList = new ArrayList();
            arrayList.add(InetAddress.getByAddress(hostname, ipAddr));
            return arrayList;
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
