/*
 * A serializable holder for a real-name list: the authentication records, a reason text and a
 * photo illustration URL, exposed through plain getters and setters.
 */
package com.quanoto.modules.authentication.model;

import java.io.Serializable;
import java.util.List;

public class NameAuthList implements Serializable {
    private String authReason;
    private List<NameAuthApi> nameAuthViewList;
    private String photoIllustrateUrl;
    /**
     * Fixed explicitly so that serialized copies stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2918968189733709910L;

    public String getAuthReason() {
        return this.authReason;
    }

    public List<NameAuthApi> getNameAuthViewList() {
        return this.nameAuthViewList;
    }

    public String getPhotoIllustrateUrl() {
        return this.photoIllustrateUrl;
    }

    public void setAuthReason(String authReason) {
        this.authReason = authReason;
    }

    public void setNameAuthViewList(List<NameAuthApi> nameAuthViewList) {
        this.nameAuthViewList = nameAuthViewList;
    }

    public void setPhotoIllustrateUrl(String photoIllustrateUrl) {
        this.photoIllustrateUrl = photoIllustrateUrl;
    }
}
