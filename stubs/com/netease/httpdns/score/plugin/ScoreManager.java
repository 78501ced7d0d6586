// Stand-in for com.netease.httpdns.score.plugin.ScoreManager (NetEase HTTP DNS SDK; the maker's package, never fetched): scores the tested addresses and
// orders them best first. The score (kept in IPModel.grade) is the share of successful tests times 1000,
// less the last round-trip time in milliseconds.
package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreManager {

    public String[] serverIpScore(List<IPModel> models) {
        List<IPModel> sorted = new ArrayList<>(models);
        for (IPModel model : sorted) {
            float success = parse(model.successNum);
            float errors = parse(model.errNum);
            float share = success + errors == 0 ? 0 : success / (success + errors);
            model.grade = share * 1000f - parse(model.rtt);
        }
        Collections.sort(sorted, (a, b) -> Float.compare(b.grade, a.grade));
        String[] ips = new String[sorted.size()];
        for (int i = 0; i < ips.length; i++) {
            ips[i] = sorted.get(i).ip;
        }
        return ips;
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
