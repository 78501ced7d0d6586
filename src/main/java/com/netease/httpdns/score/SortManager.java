/*
 * Chooses the IP sorter from the service options and applies it. A custom sorter takes precedence,
 * score-based sorting is used only when it is enabled, and with neither the result is null, which
 * leaves the caller's order unchanged.
 */
package com.netease.httpdns.score;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.ISort;

import java.util.List;

public class SortManager {
    public static List<String> sort(List<String> sortedIps) {
        // 获取排序实例
        ISort sortInstance = getSort();
        if (sortInstance != null) {
            return sortInstance.sort(sortedIps);
        }

        return null;
    }

    private static ISort getSort() {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        ISort sort = null;
        if (options.getCustomSort() != null) {
            sort = options.getCustomSort();
        } else if (options.isOpenScore()) {
            sort = ScoreSort.getInstance();
        }
        return sort;
    }
}
