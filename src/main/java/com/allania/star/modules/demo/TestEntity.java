/*
 * Demo adapter item implementing Type, carrying one display string that defaults to "test".
 */
package com.allania.star.modules.demo;

import com.quanoto.modules.brick.adapter.model.Type;

public class TestEntity implements Type {
    public TestEntity() {
    }

    public TestEntity(String testShowTx){
        this.testShowTx=testShowTx;
    }

    public String testShowTx="test";
}
