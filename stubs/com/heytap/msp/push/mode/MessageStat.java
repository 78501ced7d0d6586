// Stand-in for OPPO (HeyTap) push SDK's MessageStat: one message statistic, sent to the push service as JSON.
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    private int type;
    private final String appPackage, messageId, taskID, eventId, property, statisticsExtra, dataExtra;

    public MessageStat(String appPackage, String eventId) {
        this(4096, appPackage, null, null, eventId, null, null, null);
    }

    public MessageStat(int type, String appPackage, String messageId, String taskID, String eventId, String property,
                       String statisticsExtra, String dataExtra) {
        this.type = type;
        this.appPackage = appPackage;
        this.messageId = messageId;
        this.taskID = taskID;
        this.eventId = eventId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", type);
            json.putOpt("appPackage", appPackage);
            json.putOpt("messageID", messageId);
            json.putOpt("taskID", taskID);
            json.putOpt("eventID", eventId);
            json.putOpt("property", property);
            json.putOpt("statistics_extra", statisticsExtra);
            json.putOpt("data_extra", dataExtra);
            json.putOpt("eventTime", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
