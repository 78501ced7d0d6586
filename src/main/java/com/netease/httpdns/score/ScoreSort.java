/*
 * Orders a domain's IP addresses by probing each one and scoring the results. sort loads each IP's
 * saved statistics from the score cache (or starts fresh ones), runs a speed test, records the
 * round-trip time and updates success or failure counts and times, then writes the model back to
 * the cache before ScoreManager turns the models into an ordered array. init must run before sort
 * or any cache accessor, because it creates the speed tester, cache and scorer that they use. One
 * shared instance is created lazily through a holder class.
 */
package com.netease.httpdns.score;

import android.content.Context;

import com.netease.httpdns.listener.ISort;
import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.cache.ScoreCacheManager;
import com.netease.httpdns.score.plugin.ScoreManager;
import com.netease.httpdns.score.speedtest.SpeedTestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreSort implements ISort {

    private SpeedTestManager mSpeedTestManager;

    private ScoreCacheManager mScoreCacheManager;

    private ScoreManager mScoreManager;

    private ScoreSort() {

    }

    public void init(Context context) {
        mSpeedTestManager = new SpeedTestManager();
        mSpeedTestManager.init();
        mScoreCacheManager = new ScoreCacheManager(context);
        mScoreManager = new ScoreManager();
    }

    private static class Holder {
        private static final ScoreSort INSTANCE = new ScoreSort();
    }

    public static ScoreSort getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public List<String> sort(List<String> ipList) {
        // Zero or one address needs no ordering, and returning early also skips the speed tests
        // for it.
        if (ipList == null || ipList.size() < 2) {
            return ipList;
        }

        List<IPModel> ipModels = createIPModels(ipList);

        for (IPModel ipModel : ipModels) {
            // A negative result counts as unreachable.
            int rtt = mSpeedTestManager.speedTest(ipModel.ip);
            boolean hasReachable = rtt >= 0;
            if (hasReachable) {
                ipModel.rtt = String.valueOf(rtt);
                int success = Integer.valueOf(ipModel.successNum) + 1;

                ipModel.successNum = String.valueOf(success);
                ipModel.finallySuccessTime = String.valueOf(System.currentTimeMillis());
            } else {
                // 不可达时赋予一个最大值
                ipModel.rtt = "9999";
                int err = Integer.valueOf(ipModel.errNum) + 1;

                ipModel.errNum = String.valueOf(err);
                ipModel.finallyFailTime = String.valueOf(System.currentTimeMillis());
            }

            // Saving after each probe lets the next sort continue the counts instead of starting
            // again at zero.
            mScoreCacheManager.insertModel(ipModel.ip, ipModel);
        }

        // 算分
        String[] scoreArray = mScoreManager.serverIpScore(ipModels);

        // The list is backed by the scored array, so it cannot grow or shrink.
        ipList = Arrays.asList(scoreArray);
        return ipList;
    }

    private List<IPModel> createIPModels(List<String> ipList) {
        List<IPModel> models = new ArrayList<IPModel>();

        for (int i = 0; i < ipList.size(); i++) {
            String ip = ipList.get(i);

            // Reusing the cached model carries earlier counts and times into this round.
            IPModel ipModel = mScoreCacheManager.getIPModel(ip);
            if (ipModel == null) {
                models.add(new IPModel(ip));
            } else {
                models.add(ipModel);
            }
        }
        return models;
    }

    public List<IPModel> getAllMemoryCache() {
        return mScoreCacheManager.getAllMemoryCache();
    }

    public void clearMemory() {
        mScoreCacheManager.clearMemoryCache();
    }

    public IPModel getIPModel(String ip) {
        return mScoreCacheManager.getIPModel(ip);
    }
}
