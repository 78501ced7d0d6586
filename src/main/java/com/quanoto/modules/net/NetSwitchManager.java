package com.quanoto.modules.net;

import android.text.TextUtils;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.collection.CollectionUtils;
import app.dns.DnsConfig;
import net.evnodor.HttpsSwitch;
import app.json2.JsonParser;
import app.util.DebugLog;
import app.util.PreferenceUtils;

import com.zalmefen.yiupin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 管理https 和 httpdns switch
 */
public final class NetSwitchManager {
    /**
     * One NetSwitchModel per host or URL pattern. Every pass over this list synchronizes on it.
     */
    public final ArrayList models;
    public static volatile NetSwitchManager instance;

    /**
     * Double-checked locking; the volatile field makes a fully built manager visible to other
     * threads.
     */
    public static NetSwitchManager getInstance() {
        if (instance == null) {
            synchronized (NetSwitchManager.class) {
                if (NetSwitchManager.instance == null) {
                    NetSwitchManager.instance = new NetSwitchManager();
                }
            }
        }

        return instance;
    }

    /**
     * The HTTPS list loads before the DNS list. Both add to the same list, and models are keyed by
     * one string stored as both host and urlRegexp, so a string in both lists shares one model.
     */
    public NetSwitchManager() {
        DebugLog.traceEvent("---> NetSwitchManager init");
        models = new ArrayList();
        loadHttpsUrlList();
        loadHttpDnsList();
        DnsConfig dnsConfig = DnsConfig.getInstance();
        ArrayList hostList = new ArrayList();
        // Collects the non-empty hosts of all models to log their count.
        if (!CollectionUtils.isEmpty(models)) {
            synchronized (models) {
                for (NetSwitchModel model : (ArrayList<NetSwitchModel>)models) {
                    if (model == null) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(model.getHost())) {
                        hostList.add(model.getHost());
                    }
                }
            }
        }

        Objects.requireNonNull(dnsConfig);
        DebugLog.traceEvent("pre resolve host start -- > hostList.size = " + hostList.size());
        CollectionUtils.isEmpty(hostList);
    }

    /**
     * Updates the first model whose host equals host, else appends a new one. fromServer selects
     * the server slot. A new model's other slot is 4, so it defers to the server value. A null or
     * empty host does nothing.
     */
    public final void updateDnsSwitch(String host, int localSwitch, boolean fromServer) {
        if (!TextUtils.isEmpty(host)) {
            synchronized (models) {
                for (NetSwitchModel model : (ArrayList<NetSwitchModel>)models) {
                    if (model != null && host.equals(model.getHost())) {
                        if (fromServer) {
                            model.setDnsServerSwitch(localSwitch);
                        }
                        else {
                            model.setDnsLocalSwitch(localSwitch);
                        }

                        return;
                    }
                }

                NetSwitchModel model = new NetSwitchModel();
                if (fromServer) {
                    model.initDnsSwitch(host, 4, localSwitch);
                }
                else {
                    model.initDnsSwitch(host, localSwitch, 4);
                }

                models.add(model);
            }
        }
    }

    /**
     * A null or empty array does nothing; each host is set as a local switch.
     */
    public final void updateDnsLocalSwitch(int localSwitch, String... hostList) {
        if (hostList != null && hostList.length != 0) {
            String[] hosts = hostList;
            int length = hostList.length;

            for (int i = 0; i < length; ++i) {
                String host = hosts[i];
                this.updateDnsSwitch(host, localSwitch, false);
            }
        }
    }

    /**
     * Same flow as updateDnsSwitch, but keyed on urlRegexp and changing only the HTTPS pair.
     */
    public final void updateHttpsSwitch(String url, int localSwitch, boolean fromServer) {
        if (!TextUtils.isEmpty(url)) {
            synchronized (models) {
                for (NetSwitchModel model : (ArrayList<NetSwitchModel>)models) {
                    if (model != null && url.equals(model.getUrlRegexp())) {
                        if (fromServer) {
                            model.setHttpsServerSwitch(localSwitch);
                        }
                        else {
                            model.setHttpsLocalSwitch(localSwitch);
                        }

                        return;
                    }
                }

                NetSwitchModel model = new NetSwitchModel();
                if (fromServer) {
                    model.initHttpsSwitch(url, 4, localSwitch);
                } else {
                    model.initHttpsSwitch(url, localSwitch, 4);
                }

                models.add(model);
            }

        }
    }

    public final void updateHttpsLocalSwitch(int localSwitch, String... urls) {
        if (urls != null && urls.length != 0) {
            String[] urlArray = urls;
            int length = urls.length;

            for (int i = 0; i < length; ++i) {
                String url = urlArray[i];
                updateHttpsSwitch(url, localSwitch, false);
            }
        }
    }

    /**
     * The saved preference string is used first. The bundled resource is used only when it is
     * empty and the global switch is on. The text must be a JSON array of strings; a parse failure
     * is reported and no model changes.
     */
    public final void loadHttpDnsList() {
        boolean on = DnsConfig.getInstance().httpDnsSwitch;
        String listString = PreferenceUtils.getStringOrDefault("http_dns_list_string", (String)null);
        if (TextUtils.isEmpty(listString)) {
            if (on) {
                listString = AppContextHolder.appContext.getString(R.string.httpdns_url);
            }

            if (TextUtils.isEmpty(listString)) {
                return;
            }
        }

        try {
            List hostList = JsonParser.parseList(listString, String.class);
            if (!CollectionUtils.isEmpty(hostList)) {
                String[] arr = (String[])hostList.toArray(new String[hostList.size()]);
                // Written as the server value: on gives 0, off gives 1, and existing local values
                // stay. Example: switch on, list ["a.com"] gives a new model with local 4 and
                // server 0, so matchDns("a.com") is true.
                int localSwitch = 1;
                if (on) {
                    localSwitch = 0;
                }

                if (arr != null && arr.length != 0) {
                    String[] hosts = arr;
                    int length = arr.length;

                    for (int i = 0; i < length; ++i) {
                        String host = hosts[i];
                        this.updateDnsSwitch(host, localSwitch, true);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.report(ex);
        }
    }

    public final void loadHttpsUrlList() {
        // Same flow as loadHttpDnsList, for the HTTPS URL list and switch.
        boolean on = HttpsSwitch.getInstance().httpsServerSwitch;
        String listString = PreferenceUtils.getStringOrDefault("https_url_list_string", (String)null);
        if (TextUtils.isEmpty(listString)) {
            if (on) {
                listString = AppContextHolder.appContext.getString(R.string.https_url);
            }

            if (TextUtils.isEmpty(listString)) {
                return;
            }
        }

        try {
            List urls = JsonParser.parseList(listString, String.class);
            if (CollectionUtils.isEmpty(urls)) {
                return;
            }

            String[] arr = (String[])urls.toArray(new String[urls.size()]);
            int localSwitch = 1;
            if (on) {
                localSwitch = 0;
            }

            if (arr != null && arr.length != 0) {
                String[] urlArray = arr;
                int length = arr.length;

                for (int i = 0; i < length; ++i) {
                    String url = urlArray[i];
                    this.updateHttpsSwitch(url, localSwitch, true);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.report(ex);
        }
    }

    /**
     * 匹配https
     */
    public final boolean matchesHttps(String url) {
        // True only if some model both matches the URL and has HTTPS enabled. A null or empty URL,
        // or no models, gives false.
        if (!TextUtils.isEmpty(url) && !CollectionUtils.isEmpty(models)) {
            synchronized (models) {
                for (NetSwitchModel model : (ArrayList<NetSwitchModel>)models) {
                    if (model != null && model.matchHttps(url)) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    public static class NetSwitchModel implements Serializable {
        private static final long serialVersionUID = -733262750814216332L;
        private String host;
        private String urlRegexp;
        private int httpsLocalSwitch = 4;
        private int httpsServerSwitch = 4;
        private int dnsLocalSwitch = 4;
        private int dnsServerSwitch = 4;

        public void initHttpsSwitch(String reg, int localSwitch, int serverSwitch) {
            this.host = reg;
            this.urlRegexp = reg;
            this.httpsLocalSwitch = localSwitch;
            this.httpsServerSwitch = serverSwitch;
        }

        public void initDnsSwitch(String host, int localSwitch, int serverSwitch) {
            this.host = host;
            this.urlRegexp = host;
            this.dnsLocalSwitch = localSwitch;
            this.dnsServerSwitch = serverSwitch;
        }

        /**
         * The local value wins: 0 is on and 1 is off. 4 defers to the server value, which counts
         * only when 0. Any other local value is off. Example: local 4 with server 1 gives false;
         * local 0 with server 1 gives true.
         */
        private boolean match(int localSwitch, int serverSwitch) {
            switch(localSwitch) {
                case 0:
                    return true;
                case 1:
                    return false;
                case 4:
                    return serverSwitch == 0;
                default:
                    return false;
            }
        }

        public boolean matchHttps(String url) {
            if (TextUtils.isEmpty(this.urlRegexp)) {
                return false;
            }
            boolean match = false;

            try {
                // find() accepts a match anywhere in the URL, not just the whole string. The
                // pattern is compiled on every call. An invalid pattern is caught and counts as no
                // match.
                match = Pattern.compile(this.urlRegexp).matcher(url).find();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A model created from the DNS list keeps HTTPS switches at 4 and 4, so it never
            // matches here unless updated.
            return match && this.match(this.httpsLocalSwitch, this.httpsServerSwitch);
        }

        public boolean matchDns(String host) {
            // Exact string comparison; no pattern is used.
            return !TextUtils.isEmpty(this.host) && this.host.equals(host) && this.match(this.dnsLocalSwitch, this.dnsServerSwitch);
        }

        public int getDnsLocalSwitch() {
            return dnsLocalSwitch;
        }

        public int getDnsServerSwitch() {
            return dnsServerSwitch;
        }

        public String getHost() {
            return host;
        }

        public int getHttpsLocalSwitch() {
            return httpsLocalSwitch;
        }

        public int getHttpsServerSwitch() {
            return httpsServerSwitch;
        }

        public String getUrlRegexp() {
            return urlRegexp;
        }

        public void setDnsLocalSwitch(int dnsLocalSwitch) {
            this.dnsLocalSwitch = dnsLocalSwitch;
        }

        public void setDnsServerSwitch(int dnsServerSwitch) {
            this.dnsServerSwitch = dnsServerSwitch;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setHttpsLocalSwitch(int httpsLocalSwitch) {
            this.httpsLocalSwitch = httpsLocalSwitch;
        }

        public void setHttpsServerSwitch(int httpsServerSwitch) {
            this.httpsServerSwitch = httpsServerSwitch;
        }

        public void setUrlRegexp(String urlRegexp) {
            this.urlRegexp = urlRegexp;
        }
    }

}
