package com.quanoto.modules.net.httpdns;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The test environments of the debug DNS: hostItemList names each environment and its hosts file
 * (assets/host/dns_switch.json); hostMap holds the chosen file's host-to-address entries.
 */
public class LocalHostManager {
    public List<HostItem> hostItemList;
    public HashMap<String, String> hostMap;

    /** One environment: its name and the assets path of its hosts file. */
    public static class HostItem {
        public String name;
        public String hostFile;
    }

    /**
     * Reads a hosts file: one "address host [host...]" entry a line, '#' starting a comment; the map
     * sends each host to its address.
     */
    public HashMap<String, String> parseHost(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        for (String line : text.split("\n")) {
            int comment = line.indexOf('#');
            String entry = (comment >= 0 ? line.substring(0, comment) : line).trim();
            String[] parts = entry.split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                map.put(parts[i], parts[0]);
            }
        }
        return map;
    }
}
