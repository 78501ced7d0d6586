/*
 * Demo adapter header item implementing Type, whose header string stays null unless the
 * constructor sets it.
 */
package com.allania.star.modules.demo;

import com.quanoto.modules.brick.adapter.model.Type;

public class TestHeaderEntity implements Type{
    public TestHeaderEntity() {
    }

    public TestHeaderEntity(String headerTx){
        this.headerTx=headerTx;
    }

    public String headerTx;
}
