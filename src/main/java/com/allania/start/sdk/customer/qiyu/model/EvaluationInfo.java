package com.allania.start.sdk.customer.qiyu.model;

import java.io.Serializable;

/**
 * 历史服务评价: one past service evaluation of a shop; ShopSimpleInfo keeps the list as the
 * server sends it and nothing reads its fields yet.
 */
public class EvaluationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
