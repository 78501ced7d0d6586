/*
 * Adds a two-dimensional host string array to the base switch config. The array is stored and
 * returned as the same reference, with no check on its shape.
 */
package com.allania.star.config.yiupin.app.model;

/**
 * @description H5免流配置, FreeTrafficConfigModel 依赖于{@link BaseConfigModel}
 */
public class FreeTrafficConfigModel extends BaseConfigModel {
    private static final long serialVersionUID = -5454652588078306751L;

    private String[][] hostMapArray;

    public String[][] getHostMapArray() {
        return hostMapArray;
    }

    public void setHostMapArray(String[][] hostMapArray) {
        this.hostMapArray = hostMapArray;
    }
}
