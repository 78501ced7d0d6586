/*
 * Adds chainable setters that each put one fixed key either into this instance's attributeMap
 * (build*) or into the static jumpAttributeMap shared by every instance (buildJump*), then return
 * this. attributeMap entries go out with the next BaseDotBuilder report method called on the same
 * instance, which clears them. jumpAttributeMap entries are read by getKpm and go out with the
 * next pageJumpDot(DotFiller), after which they are cleared.
 */
package com.quanoto.modules.statistics;

public class BaseDotBuilderExt extends BaseDotBuilder {
    private static final long serialVersionUID = 8877039329536118837L;

    /**
     * Put into attributeMap only, so the value waits until a report method runs on this instance.
     */
    protected BaseDotBuilderExt buildNextUrl(String nextUrl) {
        attributeMap.put("nextUrl", nextUrl);
        return this;
    }

    /**
     * Written to the static map, so it affects the next jump report of any instance and can be
     * overwritten by any of them.
     */
    protected BaseDotBuilderExt buildJumpNextUrl(String nextUrl) {
        jumpAttributeMap.put("nextUrl", nextUrl);
        return this;
    }

    protected BaseDotBuilderExt buildActionType(String actionType) {
        attributeMap.put("actionType", actionType);
        return this;
    }

    protected BaseDotBuilderExt buildJumpActionType(String actionType) {
        jumpAttributeMap.put("actionType", actionType);
        return this;
    }

    protected BaseDotBuilderExt buildNextType(String nextType) {
        attributeMap.put("nextType", nextType);
        return this;
    }


    protected BaseDotBuilderExt buildJumpNextType(String nextType) {
        jumpAttributeMap.put("nextType", nextType);
        return this;
    }

    /**
     * Public, like buildNextId, buildPosition, buildStatus and buildContent; the other setters are
     * reachable only from subclasses or this package.
     */
    public BaseDotBuilderExt buildId(String id) {
        attributeMap.put("ID", id);
        return this;
    }

    /**
     * getKpm reads this ID key, so the value becomes the second part of the kpm string.
     */
    protected BaseDotBuilderExt buildJumpId(String id) {
        jumpAttributeMap.put("ID", id);
        return this;
    }

    public BaseDotBuilderExt buildNextId(String nextId) {
        attributeMap.put("nextId", nextId);
        return this;
    }

    protected BaseDotBuilderExt buildJumpNextId(String nextId) {
        jumpAttributeMap.put("nextId", nextId);
        return this;
    }

    protected BaseDotBuilderExt buildZone(String zone) {
        attributeMap.put("zone", zone);
        return this;
    }

    /**
     * Feeds the zone part that getKpm reads.
     */
    protected BaseDotBuilderExt buildJumpZone(String zone) {
        jumpAttributeMap.put("zone", zone);
        return this;
    }

    protected BaseDotBuilderExt buildH5Page(String h5Page) {
        attributeMap.put("h5Page", h5Page);
        return this;
    }

    protected BaseDotBuilderExt buildJumpH5Page(String h5Page) {
        jumpAttributeMap.put("h5Page", h5Page);
        return this;
    }

    protected BaseDotBuilderExt buildLocation(String location) {
        attributeMap.put("location", location);
        return this;
    }

    protected BaseDotBuilderExt buildJumpLocation(String location) {
        jumpAttributeMap.put("location", location);
        return this;
    }

    public BaseDotBuilderExt buildPosition(String position) {
        attributeMap.put("position", position);
        return this;
    }

    /**
     * Feeds the position part of getKpm. A missing value there becomes "_".
     */
    protected BaseDotBuilderExt buildJumpPosition(String position) {
        jumpAttributeMap.put("position", position);
        return this;
    }

    protected BaseDotBuilderExt buildEXT(String ext) {
        attributeMap.put("EXT", ext);
        return this;
    }

    protected BaseDotBuilderExt buildJumpEXT(String ext) {
        jumpAttributeMap.put("EXT", ext);
        return this;
    }

    protected BaseDotBuilderExt buildNextEXT(String nextExt) {
        attributeMap.put("nextEXT", nextExt);
        return this;
    }

    protected BaseDotBuilderExt buildJumpNextEXT(String nextExt) {
        jumpAttributeMap.put("nextEXT", nextExt);
        return this;
    }

    public BaseDotBuilderExt buildStatus(String status) {
        attributeMap.put("status", status);
        return this;
    }

    protected BaseDotBuilderExt buildJumpStatus(String status) {
        jumpAttributeMap.put("status", status);
        return this;
    }

    /**
     * The key is "Structure" with a capital S, unlike most keys here.
     */
    protected BaseDotBuilderExt buildStructure(String structure) {
        attributeMap.put("Structure", structure);
        return this;
    }

    protected BaseDotBuilderExt buildJumpStructure(String structure) {
        jumpAttributeMap.put("Structure", structure);
        return this;
    }

    public BaseDotBuilderExt buildContent(String content) {
        attributeMap.put("content", content);
        return this;
    }

    protected BaseDotBuilderExt buildJumpContent(String content) {
        jumpAttributeMap.put("content", content);
        return this;
    }

    protected BaseDotBuilderExt buildOrigin(String origin) {
        attributeMap.put("origin", origin);
        return this;
    }

    protected BaseDotBuilderExt buildJumpOrigin(String origin) {
        jumpAttributeMap.put("origin", origin);
        return this;
    }

    /**
     * The key is lowercase "trackid", which differs from the method name.
     */
    protected BaseDotBuilderExt buildTrackId(String trackId) {
        attributeMap.put("trackid", trackId);
        return this;
    }

    protected BaseDotBuilderExt buildJumpTrackId(String trackId) {
        jumpAttributeMap.put("trackid", trackId);
        return this;
    }

    protected BaseDotBuilderExt buildExTag(String exTag) {
        attributeMap.put("exTag", exTag);
        return this;
    }

    protected BaseDotBuilderExt buildJumpExTag(String exTag) {
        jumpAttributeMap.put("exTag", exTag);
        return this;
    }

    protected BaseDotBuilderExt buildExNum(String exNum) {
        attributeMap.put("exNum", exNum);
        return this;
    }

    protected BaseDotBuilderExt buildJumpExNum(String exNum) {
        jumpAttributeMap.put("exNum", exNum);
        return this;
    }

    protected BaseDotBuilderExt buildResId(String resId) {
        attributeMap.put("resId", resId);
        return this;
    }

    /**
     * The deprecated pageViewDot copies this resId into its pageView report.
     */
    protected BaseDotBuilderExt buildJumpResId(String resId) {
        jumpAttributeMap.put("resId", resId);
        return this;
    }

    protected BaseDotBuilderExt buildBackId(String backId) {
        attributeMap.put("backId", backId);
        return this;
    }

    protected BaseDotBuilderExt buildJumpBackId(String backId) {
        jumpAttributeMap.put("backId", backId);
        return this;
    }

    protected BaseDotBuilderExt buildBackNextId(String backNextId) {
        attributeMap.put("backNextId", backNextId);
        return this;
    }

    protected BaseDotBuilderExt buildJumpBackNextId(String backNextId) {
        jumpAttributeMap.put("backNextId", backNextId);
        return this;
    }

    protected BaseDotBuilderExt buildTrackType(String trackType) {
        attributeMap.put("trackType", trackType);
        return this;
    }

    /**
     * Like the other jump setters, it has no effect after flowDotByPage or pageJumpDot(DotFiller)
     * clears the shared map, so call it before pageFlowDot.
     */
    protected BaseDotBuilderExt buildJumpTrackType(String trackType) {
        jumpAttributeMap.put("trackType", trackType);
        return this;
    }

}
