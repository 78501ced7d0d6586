/*
 * Serializable wrapper around a list of payment-method entries, each described by the nested
 * PayMethodViewListBean. The outer class only holds the list; the per-method image, id, notice
 * texts, selection and enable flags and disabled notice live in each entry. Entries also implement
 * AdapterModel, so the same objects can be passed to code that takes that type.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;
import java.util.List;

/**
 * 优化版支付方式实体类
 */
public class PaymentsModel implements Serializable {
    private static final long serialVersionUID = -2662083989066349379L;


    /**
     * Null until set; the getter returns this same list without copying.
     */
    private List<PayMethodViewListBean> payMethodViewList;

    public List<PayMethodViewListBean> getPayMethodViewList() {
        return payMethodViewList;
    }

    public void setPayMethodViewList(List<PayMethodViewListBean> payMethodViewList) {
        this.payMethodViewList = payMethodViewList;
    }

    /**
     * Static nested, so an entry holds no reference to an outer PaymentsModel and serializes on
     * its own.
     */
    public static class PayMethodViewListBean implements AdapterModel, Serializable {
        private static final long serialVersionUID = -2767735915245173277L;
        //支付方式图标
        private String payImageUrl;
        //支付方式标识
        private int payWay;
        //支付提示的文本信息
        private String payNoticeStr;
        /**
         * Stored separately from payNoticeStr; nothing here ties the two together.
         */
        private String payNoticeStrLink;


        //支付方式选中状态
        private int selected;
        //是否可用
        private int enable;
        //该支付方式不可用的提示信息
        private String disableNotice;

        private String payWayDesStr;

        public String getPayImageUrl() {
            return payImageUrl;
        }

        public void setPayImageUrl(String payImageUrl) {
            this.payImageUrl = payImageUrl;
        }

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public String getPayNoticeStr() {
            return payNoticeStr;
        }

        public void setPayNoticeStr(String payNoticeStr) {
            this.payNoticeStr = payNoticeStr;
        }

        public String getPayNoticeStrLink() {
            return payNoticeStrLink;
        }

        public void setPayNoticeStrLink(String payNoticeStrLink) {
            this.payNoticeStrLink = payNoticeStrLink;
        }

        /**
         * Returns the int exactly as stored; it defaults to 0 and no value range is enforced.
         */
        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        /**
         * Like selected, an int with no enforced range, kept independently of disableNotice.
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getDisableNotice() {
            return disableNotice;
        }

        public void setDisableNotice(String disableNotice) {
            this.disableNotice = disableNotice;
        }

        public String getPayWayDesStr() {
            return payWayDesStr;
        }

        public void setPayWayDesStr(String payWayDesStr) {
            this.payWayDesStr = payWayDesStr;
        }
    }
}
