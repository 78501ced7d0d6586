/*
 * Holds one tracking event as two string maps and an event id. The inner ActionBuilder fills them:
 * most setters write one key into values (the build... methods) or utValues (the buildUT... and
 * builderUT... methods), then return the same builder so calls chain. commit returns the enclosing
 * action. The getters return the live maps themselves, so anything a caller puts into them changes
 * the action.
 */
package com.quanoto.modules.track;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A tracking event. values hold the event's own fields (zone, position, spmb/spmc/spmd, ...);
 * utValues hold the properties sent with the UT event, utEventId picks how it is sent (2101 click,
 * 2201 exposure, anything else a custom event). Fields are filled through startBuild().
 */
public class BaseAction implements Serializable {
    private static final long serialVersionUID = 6411312722624786391L;

    /**
     * A later build of the same key replaces the earlier value, as HashMap.put does. A null value
     * is stored like any other, so building a key with null overwrites what was there.
     */
    protected Map<String, String> values = new HashMap<>();
    protected Map<String, String> utValues = new HashMap<>();
    /**
     * Stays 0 unless the int constructor or builderUTEventId sets it.
     */
    protected int utEventId;
    /**
     * The plain constructor creates the builder at once, so subclasses can preset their category.
     * The event-id constructor leaves it to startBuild, which a subclass may override to make its
     * own builder type.
     */
    protected ActionBuilder actionBuilder;

    public BaseAction() {
        actionBuilder = new ActionBuilder();
    }

    public BaseAction(int utEventId) {
        this.utEventId = utEventId;
    }

    /**
     * Creates the builder only on the first call. Repeated calls return the same builder, so every
     * chain writes into the same two maps.
     */
    public ActionBuilder startBuild() {
        if (actionBuilder == null) {
            actionBuilder = new ActionBuilder();
        }
        return actionBuilder;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public Map<String, String> getUTValues() {
        return utValues;
    }

    /**
     * Null when "spm" was never put into utValues through buildUTSpm, buildUTKey or buildUTKeys.
     */
    public String getSpm() {
        return utValues.get("spm");
    }

    public int getUtEventId() {
        return utEventId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventId=" + utEventId + ", values=" + values + ", utValues=" + utValues + "}";
    }

    /**
     * Non-static, so each builder writes straight into the maps and event id of the action that
     * created it.
     */
    public class ActionBuilder implements Serializable {
        private static final long serialVersionUID = -2516207785658553405L;

        /**
         * A null key is skipped and the chain goes on without error.
         */
        public ActionBuilder buildExtKey(String key, String value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }

        public ActionBuilder buildCategory(String category) {
            return buildExtKey("category", category);
        }

        public ActionBuilder buildActionType(String actionType) {
            return buildExtKey("actionType", actionType);
        }

        public ActionBuilder buildZone(String zone) {
            return buildExtKey("zone", zone);
        }

        public ActionBuilder buildPosition(String position) {
            return buildExtKey("position", position);
        }

        public ActionBuilder buildContent(String content) {
            return buildExtKey("content", content);
        }

        public ActionBuilder buildCurrentPage(String currentPage) {
            return buildExtKey("currentPage", currentPage);
        }

        public ActionBuilder buildID(String id) {
            return buildExtKey("ID", id);
        }

        public ActionBuilder buildNextId(String nextId) {
            return buildExtKey("nextId", nextId);
        }

        public ActionBuilder buildStatus(String status) {
            return buildExtKey("status", status);
        }

        public ActionBuilder buildSpmB(String spmb) {
            return buildExtKey("spmb", spmb);
        }

        public ActionBuilder buildSpmC(String spmc) {
            return buildExtKey("spmc", spmc);
        }

        public ActionBuilder buildSpmD(String spmd) {
            return buildExtKey("spmd", spmd);
        }

        public ActionBuilder buildUTKey(String key, String value) {
            if (key != null) {
                utValues.put(key, value);
            }
            return this;
        }

        /**
         * Keys already in utValues are overwritten by the map's values; a null map leaves utValues
         * unchanged.
         */
        public ActionBuilder buildUTKeys(Map<String, String> map) {
            if (map != null) {
                utValues.putAll(map);
            }
            return this;
        }

        public ActionBuilder buildUTSpm(String spm) {
            return buildUTKey("spm", spm);
        }

        public ActionBuilder buildUTScm(String scm) {
            return buildUTKey("scm", scm);
        }

        public ActionBuilder buildUTBlock(String block) {
            return buildUTKey("block", block);
        }

        public ActionBuilder buildUTGoodsId(String goodsId) {
            return buildUTKey("goodsId", goodsId);
        }

        /**
         * Writes "position" into utValues, unlike buildPosition, which writes the same key name
         * into values.
         */
        public ActionBuilder builderUTPosition(String position) {
            return buildUTKey("position", position);
        }

        public ActionBuilder builderUTEventId(int eventId) {
            utEventId = eventId;
            return this;
        }

        /**
         * "2201" sets utEventId to 2201. Integer.parseInt throws NumberFormatException for null or
         * non-numeric text such as "2201a", which ends the chain.
         */
        public ActionBuilder builderUTEventId(String eventId) {
            return builderUTEventId(Integer.parseInt(eventId));
        }

        /**
         * Returns the action that owns this builder, the same object startBuild was called on.
         */
        public BaseAction commit() {
            return BaseAction.this;
        }
    }
}
