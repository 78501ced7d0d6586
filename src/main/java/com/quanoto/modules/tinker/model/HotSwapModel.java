/*
 * Serializable wrapper whose only content is one PatchModel, held in androidPatchData and exposed
 * through a plain getter and setter.
 */
package com.quanoto.modules.tinker.model;

import java.io.Serializable;

public class HotSwapModel implements Serializable {
    private static final long serialVersionUID = 6332160193168192688L;

    private PatchModel androidPatchData;

    public PatchModel getAndroidPatchData() {
        return androidPatchData;
    }

    public void setAndroidPatchData(PatchModel androidPatchData) {
        this.androidPatchData = androidPatchData;
    }
}
