/*
 * Database row for a received push message, built on the oosqlite BaseTable. insert copies the
 * alert, content, message id, timestamp and title from a PushMessageBody, stores the whole body as
 * JSON in rawMessage and hands the row to insertAsync. The static query helpers read rows back by
 * message id, by a keyword match on the COLUMN_CONTENT column, or all at once.
 */
package com.allania.star.biz.push.model.push;

import com.quanoto.annotation.NotProguard;
import com.valviren.oosqlite.BaseTable;
import com.valviren.oosqlite.ColumnLength;
import com.valviren.oosqlite.PrimaryKey;
import com.allania.star.sdk.push.model.PushMessageBody;

import java.io.Serializable;
import java.util.List;

import com.allania.base.db.ICreateTable;
import app.json2.JsonParser;

public class PushMsgBundle extends BaseTable implements Serializable, NotProguard, ICreateTable {
    private static final long serialVersionUID = 2601722289856229192L;

    private static final int COLUMN_MSG_ID = 0;
    private static final int COLUMN_CONTENT = 1;
    private String alert;
    private String content;
    /**
     * msgId is the primary key, so the message id taken from the body's content identifies each
     * row.
     */
    @ColumnLength(COLUMN_MSG_ID)
    @PrimaryKey
    private String msgId;
    @ColumnLength(COLUMN_CONTENT)
    private String rawMessage;
    private long timestamp;
    private String title;

    //执行insert操作[异步]
    public static void insert(PushMessageBody pushMessageBody) {
        PushMsgBundle bundle = new PushMsgBundle();
        bundle.setAlert(pushMessageBody.getAlert());
        bundle.setContent(pushMessageBody.getContent());
        // getPushMessageBodyContent() must return non-null, because its message id is read from it
        // directly.
        bundle.setMsgId(pushMessageBody.getPushMessageBodyContent().getMsgId());
        bundle.setTimestamp(pushMessageBody.getTimestamp());
        // The whole body is serialized to JSON, so the full message can be read back from
        // rawMessage.
        bundle.setRawMessage(JsonParser.toJsonString(pushMessageBody));
        bundle.setTitle(pushMessageBody.getTitle());
        // Because no completion callback is passed, callers of insert get no result or error back.
        PushMsgBundle.insertAsync(bundle, null);
    }

    //查询msgId对应消息
    public static List<PushMsgBundle> queryByMsgId(String msgId) {
        // Filters with an equality selection on the column that COLUMN_MSG_ID picks.
        return PushMsgBundle.query(PushMsgBundle.class, BaseTable.equalSelection(PushMsgBundle.getColumn(PushMsgBundle.class, COLUMN_MSG_ID), msgId));
    }

    //模糊查询
    public static List<PushMsgBundle> queryContentObsecurely(String keyword) {
        return PushMsgBundle.query(PushMsgBundle.class,
                PushMsgBundle.likeSelection(PushMsgBundle.getColumn(PushMsgBundle.class, COLUMN_CONTENT), keyword, true, true));
    }

    @Override
    public String toString() {
        // Only rawMessage is printed.
        return "PushMsgBundle{" +
                "rawMessage='" + rawMessage + '\'' +
                '}';
    }

    //查询所有
    public static List<PushMsgBundle> queryAll() {
        // A null selection passes no filter to query.
        return PushMsgBundle.query(PushMsgBundle.class, null);
    }

    public String getAlert() {
        return alert;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
