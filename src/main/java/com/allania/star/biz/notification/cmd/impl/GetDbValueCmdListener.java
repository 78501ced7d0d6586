/*
 * Command listener that parses a JSON message into GetDbModel and looks up the string preference
 * stored under each listed key through PreferenceUtils, with null as the default.
 */
package com.allania.star.biz.notification.cmd.impl;

import android.text.TextUtils;

import app.collection.CollectionUtils;
import app.json2.JsonParser;
import app.notification.command.CommandListener;
import app.util.PreferenceUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：获取sharedpreference配置信息
 */
public final class GetDbValueCmdListener implements CommandListener {

    @Override
    public final void handle(String message) throws Exception {
        // An empty or null message returns before any JSON parsing is attempted.
        if(TextUtils.isEmpty(message)){
            return;
        }

        GetDbModel model = JsonParser.parseObject(message, GetDbModel.class);
        List<String> keys = model.getKeys();
        if (!CollectionUtils.isEmpty(keys)) {
            for (String key : keys) {
                // Blank entries are skipped, so they are never used as preference keys.
                if (!TextUtils.isEmpty(key)) {
                    String value = PreferenceUtils.getStringOrDefault(key, null);
                    if(TextUtils.isEmpty(value)){
                        continue;
                    }
                }
            }
        }
    }

    /**
     * SharedPrefrences数据模型
     */
    public static class GetDbModel implements Serializable{

        private List<String> keys;

        /**
         * Private, so code outside GetDbValueCmdListener cannot construct a GetDbModel directly;
         * handle gets its instance from JsonParser.parseObject.
         */
        private GetDbModel() {
        }

        public List<String> getKeys() {
            return keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
    }
}
