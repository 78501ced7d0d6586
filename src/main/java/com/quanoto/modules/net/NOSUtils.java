/*
 * Recognises URLs whose host begins with one of a fixed list of CDN host prefixes. For those URLs
 * only, it records three CDN response header values as one text block in a small shared LRU map
 * keyed by the URL. addCDNHeader uses checkNOS as its gate, so it drops the headers of any other
 * URL.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.collections.LruLinkedHashMap;

import java.util.Map;

public class NOSUtils {
    /**
     * Shared across threads; writers lock on the map itself, so a reader should hold the same
     * lock.
     */
    public static final LruLinkedHashMap<String, String> sCDNHeaderMap = new LruLinkedHashMap<>(5,10);

    public static void addCDNHeader(String sourceUrl,Map<String, String> headerMap){
        if(checkNOS(sourceUrl) && !UrlUtils.isEmpty(headerMap)){
            StringBuilder stringBuilder=new StringBuilder();
            String cdnIp="cdn-ip";
            String cdnSource="cdn-source";
            String cdnUserIp="cdn-user-ip";
            stringBuilder.append(cdnIp).append(" = ").append(headerMap.get(cdnIp)).append("\n").append(cdnSource).append(" = ").append(headerMap.get(cdnSource)).append("\n").append(cdnUserIp).append(" = ").append(headerMap.get(cdnUserIp));
            synchronized (sCDNHeaderMap) {
                sCDNHeaderMap.put(sourceUrl, stringBuilder.toString());
            }
        }
    }

    public static boolean checkNOS(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        String host= UrlUtils.getHost(url);
        if(TextUtils.isEmpty(host)){
            return false;
        }
        // Matches on a prefix of the host alone; scheme, path and query play no part, and a host
        // that is not one of these prefixes falls through to false.
        if(host.startsWith("img5.cdn.example")){
            return true;
        }
        if(host.startsWith("img4.cdn.example")){
            return true;
        }
        if(host.startsWith("img3.cdn.example")){
            return true;
        }
        if(host.startsWith("img2.cdn.example")){
            return true;
        }
        if(host.startsWith("img1.cdn.example")){
            return true;
        }
        if(host.startsWith("vendor-img.cdn.example")){
            return true;
        }
        if(host.startsWith("media.mail.example")){
            return true;
        }
        if(host.startsWith("static.assets.example")){
            return true;
        }
        if(host.startsWith("storage.origin.example")){
            return true;
        } else {
            return false;
        }
    }
}
