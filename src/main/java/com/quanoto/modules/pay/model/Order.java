/*
 * Holds an order's goods, contact, credits, invoice, VIP, deposit and display fields, and turns
 * them into an OrderPreviewJson request body. bulidOrder copies the fields needed for a preview
 * and sends only the held contact's id as the address. submitOrder builds a full AddressEntity
 * from the contact passed in, encrypts its ID number, and may clear the invoice taxpayer number
 * before copying. Both methods first run addQuanotoBean, which turns the credits detail views into
 * parameter DTOs through a JSON round trip with one renamed key. The goods list is handed to the
 * form by reference, and submitOrder can change the held invoice preview itself.
 */
package com.quanoto.modules.pay.model;

import com.alibaba.fastjson.serializer.NameFilter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JsonParser;
import com.quanoto.modules.address.model.AddressEntity;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.ShareView;
import com.allania.star.share.yiupin.newarch.model.ShareOrderInfo;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    /**
     * Boxed, so it may be null; both builders copy it as is into OrderForm.useRedPacket.
     */
    public Integer useRedPacket;

    /**
     * Starts at 1 while OrderForm's own default is 0; both builders overwrite the form's value
     * with this one, so a form built here carries 1 unless this field is changed first.
     */
    public int isRequestFirst = 1;

    /**
     * Passed through unchanged to the form by both builders.
     */
    public String extendPreviewData;

    private static final long serialVersionUID = -6293070893380862667L;

    /**
     * Defaults to an empty string rather than null, so getOrderForm returns "" until it is set.
     */
    private String orderForm = "";

    /**
     * Goods sent with the form. The builders replace the form's default list only when this one is
     * non-empty, and they hand over this same list object.
     */
    private List<GoodEntity> allOrderFormGoods;

    private String zeroPayAlertMsg;

    private String appFirstOrderReductionStr;

    private RedPackageModel appOrderRedPacket;

    private String bgLabel;

    public String getBgLabel() {
        return bgLabel;
    }

    public void setBgLabel(String bgLabel) {
        this.bgLabel = bgLabel;
    }

    public RedPackageModel getAppOrderRedPacket() {
        return appOrderRedPacket;
    }

    public void setAppOrderRedPacket(RedPackageModel appOrderRedPacket) {
        this.appOrderRedPacket = appOrderRedPacket;
    }

    public String getZeroPayAlertMsg() {
        return zeroPayAlertMsg;
    }

    public void setZeroPayAlertMsg(String zeroPayAlterMsg) {
        this.zeroPayAlertMsg = zeroPayAlterMsg;
    }

    /**
     * 跨境订单税款
     */
    private double totalTaxAmount;
    /**
     * 此处为model的地址信息
     */
    private Contact mContact = new Contact();

    /**
     * pay way
     */
    private int mPayWay;

    /**
     * A separate field from gorderId further down, with its own accessors getgOrderId and
     * setgOrderId.
     */
    private String gOrderId;

    /**
     * Defaults to 0 and is only read back through its getter.
     */
    private int gorderMerged = 0;

    private String taxLabel = "";


    private double orderActivityAmount;

    private int orderType;

    /**
     * Copied into OrderForm's field of the same name by both builders.
     */
    private String s;

    /**
     * Sent only by submitOrder; a form from bulidOrder leaves this value null.
     */
    private String confirmOrderSerialId;

    /**
     * Sent only by submitOrder, through OrderForm.setLogisticsAmount.
     */
    private double logisticsAmount;

    public boolean isNeedRealName() {
        return mNeedRealName;
    }

    public void setNeedRealName(boolean needRealName) {
        mNeedRealName = needRealName;
    }

    private boolean mNeedRealName;

    /**
     * Exposed as getCouponId and setCouponId; neither builder copies it into the form.
     */
    private String mCouponId;

    private String couponDesc;

    private double orderPayAmount;

    private int showVirtualPreview;

    private String freePostageText;

    private double weight;

    private String medicineHKDomain;

    private int zeroPayOrder;

    public AppOrderInvoicePreview getOrderInvoicePreview() {
        return orderInvoicePreview;
    }

    public void setOrderInvoicePreview(AppOrderInvoicePreview orderInvoicePreview) {
        this.orderInvoicePreview = orderInvoicePreview;
    }

    /**
     * Reaches the form as an OrderInvoiceBean by being written to JSON and parsed back, so only
     * properties whose JSON names match carry over. submitOrder may first null its taxPayerNo.
     */
    private AppOrderInvoicePreview orderInvoicePreview;

    private double orderAmount;

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Copied into the form by both builders.
     */
    private int submitFrom;
    /**
     * Where the pay page was opened from (its "from" extra), sent with the order.
     */
    private String orderSource;

    /**
     * Copied into the form by both builders.
     */
    private int previewCreditsNumber;

    /**
     * Source list for addQuanotoBean. When ObjectUtil finds it empty, the form's credits detail
     * list is left unset.
     */
    private List<AppOrderFormGoodsCreditsDetailView> creditsDetailViewList;

    public String getCreditsCostLabel() {
        return creditsCostLabel;
    }

    public void setCreditsCostLabel(String creditsCostLabel) {
        this.creditsCostLabel = creditsCostLabel;
    }

    /**
     * Sent only by bulidOrder; submitOrder does not copy it.
     */
    private double orderFormCreditsSaveAmount;

    public List<AppOrderFormGoodsCreditsDetailView> getCreditsDetailViewList() {
        return creditsDetailViewList;
    }

    public void setCreditsDetailViewList(List<AppOrderFormGoodsCreditsDetailView> creditsDetailViewList) {
        this.creditsDetailViewList = creditsDetailViewList;
    }

    public double getOrderFormCreditsSaveAmount() {
        return orderFormCreditsSaveAmount;
    }

    public void setOrderFormCreditsSaveAmount(double orderFormCreditsSaveAmount) {
        this.orderFormCreditsSaveAmount = orderFormCreditsSaveAmount;
    }

    public int getPreviewCreditsNumber() {
        return previewCreditsNumber;
    }

    public void setPreviewCreditsNumber(int previewCreditsNumber) {
        this.previewCreditsNumber = previewCreditsNumber;
    }

    /**
     * Starts at 0, with the title and label below starting as empty strings instead of null.
     */
    private int creditsCostStatus = 0;
    private String creditsCostTitle = "";
    private String creditsCostLabel = "";

    public int getCreditsCostStatus() {
        return creditsCostStatus;
    }

    public void setCreditsCostStatus(int creditsCostStatus) {
        this.creditsCostStatus = creditsCostStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsVirtualOrder() {
        return isVirtualOrder;
    }

    public void setIsVirtualOrder(int isVirtualOrder) {
        this.isVirtualOrder = isVirtualOrder;
    }

    private int isVirtualOrder;

    public List<OrderFormPostageDetail> getOrderFormPostageDetail() {
        return orderFormPostageDetail;
    }

    public void setOrderFormPostageDetail(List<OrderFormPostageDetail> orderFormPostageDetail) {
        this.orderFormPostageDetail = orderFormPostageDetail;
    }

    private List<OrderFormPostageDetail> orderFormPostageDetail;

    private String appFirstOrderDiscountLabal;

    public String getAppFirstOrderDiscountLabal() {
        return appFirstOrderDiscountLabal;
    }

    public void setAppFirstOrderDiscountLabal(String appFirstOrderDiscountLabal) {
        this.appFirstOrderDiscountLabal = appFirstOrderDiscountLabal;
    }

    public String getAppFirstOrderReductionStr() {
        return appFirstOrderReductionStr;
    }

    public void setAppFirstOrderReductionStr(String appFirstOrderReductionStr) {
        this.appFirstOrderReductionStr = appFirstOrderReductionStr;
    }

    private PayResult payResult;

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    public int getGorderMerged() {
        return gorderMerged;
    }

    public void setGorderMerged(int gorderMerged) {
        this.gorderMerged = gorderMerged;
    }

    public String getFreePostageText() {
        return freePostageText;
    }

    public void setFreePostageText(String freePostageText) {
        this.freePostageText = freePostageText;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public ShareView getShareView() {
        return shareView;
    }

    public void setShareView(ShareView shareView) {
        this.shareView = shareView;
    }

    private ShareView shareView;

    private ShareOrderInfo shareOrderInfo;

    public ShareOrderInfo getShareOrderInfo() {
        return shareOrderInfo;
    }

    public void setShareOrderInfo(ShareOrderInfo shareOrderInfo) {
        this.shareOrderInfo = shareOrderInfo;
    }

    public String getOrderForm() {
        return orderForm;
    }

    public void setOrderForm(String orderForm) {
        this.orderForm = orderForm;
    }

    public String getTaxLabel() {
        return taxLabel;
    }

    public void setTaxLabel(String taxLabel) {
        this.taxLabel = taxLabel;
    }

    public double getLogisticsAmount() {
        return logisticsAmount;
    }

    public void setLogisticsAmount(double logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        this.mCouponId = couponId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public double getOrderPayAmount() {
        return orderPayAmount;
    }

    public void setOrderPayAmount(double orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    public int getShowVirtualPreview() {
        return showVirtualPreview;
    }

    public void setShowVirtualPreview(int showVirtualPreview) {
        this.showVirtualPreview = showVirtualPreview;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getConfirmOrderSerialId() {
        return confirmOrderSerialId;
    }

    public void setConfirmOrderSerialId(String confirmOrderSerialId) {
        this.confirmOrderSerialId = confirmOrderSerialId;
    }

    public void setContact(Contact contact) {
        mContact = contact;
    }

    public Contact getContact() {
        return mContact;
    }

    public void setPayWay(int way) {
        mPayWay = way;
    }

    public int getPayWay() {
        return mPayWay;
    }

    public String getgOrderId() {
        return gOrderId;
    }

    public void setgOrderId(String gOrderId) {
        this.gOrderId = gOrderId;
    }

    public double getOrderActivityAmount() {
        return orderActivityAmount;
    }

    public void setOrderActivityAmount(double orderActivityAmount) {
        this.orderActivityAmount = orderActivityAmount;
    }

    public List<GoodEntity> getAllOrderFormGoods() {
        return allOrderFormGoods;
    }

    public void setAllOrderFormGoods(List<GoodEntity> allOrderFormGoods) {
        this.allOrderFormGoods = allOrderFormGoods;
    }

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public double getOrderGoodsPayAmount() {
        return orderGoodsPayAmount;
    }

    public void setOrderGoodsPayAmount(double orderGoodsPayAmount) {
        this.orderGoodsPayAmount = orderGoodsPayAmount;
    }

    /**
     * 订单实际所支付的商品金额 --付钱
     */
    private double orderGoodsPayAmount;

    public String getCreditsCostTitle() {
        return creditsCostTitle;
    }

    public void setCreditsCostTitle(String creditsCostTitle) {
        this.creditsCostTitle = creditsCostTitle;
    }

    private List<AmountModel> amountModelViewList;

    public List<AmountModel> getAmountModelViewList() {
        return amountModelViewList;
    }

    public void setAmountModelViewList(List<AmountModel> amountModelViewList) {
        this.amountModelViewList = amountModelViewList;
    }

    private String deliveryPackagesDesc;

    private String deliveryPackagesLabel;

    private List<Delivery> orderFormPackages;

    private AppPreviewVipInfoView vipInfoView;

    public String getDeliveryPackagesLabel() {
        return deliveryPackagesLabel;
    }

    public void setDeliveryPackagesLabel(String deliveryPackagesLabel) {
        this.deliveryPackagesLabel = deliveryPackagesLabel;
    }

    public String getDeliveryPackagesDesc() {
        return deliveryPackagesDesc;
    }

    public void setDeliveryPackagesDesc(String deliveryPackagesDesc) {
        this.deliveryPackagesDesc = deliveryPackagesDesc;
    }

    public List<Delivery> getOrderFormPackages() {
        return orderFormPackages;
    }

    public void setOrderFormPackages(List<Delivery> orderFormPackages) {
        this.orderFormPackages = orderFormPackages;
    }

    public AppPreviewVipInfoView getVipInfoView() {
        return vipInfoView;
    }

    public void setVipInfoView(AppPreviewVipInfoView vipInfoView) {
        this.vipInfoView = vipInfoView;
    }

    public String getMedicineHKDomain() {
        return medicineHKDomain;
    }

    public void setMedicineHKDomain(String medicineHKDomain) {
        this.medicineHKDomain = medicineHKDomain;
    }

    public int getZeroPayOrder() {
        return zeroPayOrder;
    }

    public void setZeroPayOrder(int zeroPayOrder) {
        this.zeroPayOrder = zeroPayOrder;
    }

    public int getSubmitFrom() {
        return submitFrom;
    }

    public void setSubmitFrom(int submitFrom) {
        this.submitFrom = submitFrom;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    private double appFirstOrderReduction;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private ShowItemInfo showItemInfo;

    public ShowItemInfo getShowItemInfo() {
        return showItemInfo;
    }

    public void setShowItemInfo(ShowItemInfo showItemInfo) {
        this.showItemInfo = showItemInfo;
    }

    public double getAppFirstOrderReduction() {
        return appFirstOrderReduction;
    }

    public void setAppFirstOrderReduction(double appFirstOrderReduction) {
        this.appFirstOrderReduction = appFirstOrderReduction;
    }

    /**
     * Copied by both builders together with depositId and gorderId.
     */
    private int depositOrderType;

    public int getDepositOrderType() {
        return depositOrderType;
    }

    public void setDepositOrderType(int depositOrderType) {
        this.depositOrderType = depositOrderType;
    }

    //定金ID
    private String depositId;


    public String getDepositId() {
        return depositId;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    //组合订单号
    private String gorderId;

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    /**
     * Static accessor for the fixed serialization id.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private String couponTips;
    private String depositAmountInfo;
    private String depositTips;
    private DepositShowInfoView depositShowInfoView;
    private List<String> depositAmountList;

    /**
     * Defaults to -1 rather than the int default of 0.
     */
    private int depositStatus = -1;

    public String getCouponTips() {
        return couponTips;
    }

    public void setCouponTips(String couponTips) {
        this.couponTips = couponTips;
    }

    public String getDepositAmountInfo() {
        return depositAmountInfo;
    }

    public void setDepositAmountInfo(String depositAmountInfo) {
        this.depositAmountInfo = depositAmountInfo;
    }

    public String getDepositTips() {
        return depositTips;
    }

    public void setDepositTips(String depositTips) {
        this.depositTips = depositTips;
    }

    public DepositShowInfoView getDepositShowInfoView() {
        return depositShowInfoView;
    }

    public void setDepositShowInfoView(DepositShowInfoView depositShowInfoView) {
        this.depositShowInfoView = depositShowInfoView;
    }

    public List<String> getDepositAmountList() {
        return depositAmountList;
    }

    public void setDepositAmountList(List<String> depositAmountList) {
        this.depositAmountList = depositAmountList;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }
    /**
     * 构建订单预览参数
     */
    public OrderPreviewJson bulidOrder() {
        // The builder reads the form from this new object and uses it without a null check, so it
        // relies on OrderPreviewJson already holding a form.
        OrderPreviewJson jsonForm = new OrderPreviewJson();
        OrderForm orderform = jsonForm.getOrderForm();
        // When ObjectUtil judges the goods list empty, the form keeps its own starting list.
        if (!ObjectUtil.isEmpty(allOrderFormGoods)) {
            jsonForm.getOrderForm().setGoods(allOrderFormGoods);
        }
        // Only sets the form's credits detail list, so its place among the setters below does not
        // change the result.
        addQuanotoBean(orderform);
        // The preview sends only an address id: addressId plus an AddressEntity carrying just that
        // id. Both are sent only when a contact is held and its id is non-empty; otherwise both
        // stay null on the form.
        AddressEntity addressEntity = new AddressEntity();
        if (mContact != null && StringUtils.isNotEmpty(mContact.getId())){
            orderform.setAddressId(mContact.getId());
            addressEntity.setAddressId(mContact.getId());
            orderform.setAddress(addressEntity);
        }
        orderform.setPreviewCreditsNumber(previewCreditsNumber);
        orderform.setOrderFormCreditsSaveAmount(orderFormCreditsSaveAmount);
        orderform.setOrderType(orderType);
        orderform.setS(s);
        orderform.setSubmitFrom(submitFrom);
        // The three public fields have no setters and are assigned directly.
        orderform.isRequestFirst = isRequestFirst;
        orderform.useRedPacket = useRedPacket;
        orderform.extendPreviewData = extendPreviewData;
        // Converts the invoice preview by serializing it and parsing the text as OrderInvoiceBean
        // instead of copying fields one by one.
        orderform.setOrderInvoiceDTO(JsonParser.parseObject(JsonParser.toJSONString(orderInvoicePreview), OrderInvoiceBean.class));
        // useVipDiscount is set only when vip info is present; otherwise the form keeps its own
        // default of -1.
        if (ObjectUtil.isNotEmpty(getVipInfoView())) {
            orderform.setUseVipDiscount(getVipInfoView().getUseVipDiscount());
        }
        // The deposit id, deposit order type and combined order id are sent the same way by both
        // builders.
        orderform.setDepositId(depositId);
        orderform.setDepositOrderType(depositOrderType);
        orderform.setGorderId(gorderId);
        return jsonForm;
    }

    /**
     * 生成下单时候的地址实体
     */
    public OrderPreviewJson submitOrder(Contact contactMark) {
        // The address for submission comes from the contact passed in, not from mContact, and the
        // form gets no separate addressId here.
        OrderPreviewJson jsonForm = new OrderPreviewJson();
        if (!ObjectUtil.isEmpty(allOrderFormGoods)) {
            jsonForm.getOrderForm().setGoods(allOrderFormGoods);
        }
        OrderForm orderform = jsonForm.getOrderForm();
        addQuanotoBean(orderform);
        // contactMark must be non-null, or the first getter call below throws a
        // NullPointerException before anything is returned.
        AddressEntity addressEntity = new AddressEntity();
        addressEntity.setProvinceCode(contactMark.getProvinceCode());
        addressEntity.setAddressId(contactMark.getId());
        addressEntity.setAddressDetail(contactMark.getAddress());
        addressEntity.setCityCode(contactMark.getCityCode());
        addressEntity.setDistrictCode(contactMark.getDistrictCode());
        addressEntity.setMobile(contactMark.getMobile());
        addressEntity.setPostcode(contactMark.getPostCode());
        addressEntity.setName(contactMark.getName());
        // The invoice value travels on the address entity here, not in the invoice bean.
        addressEntity.setInvoice(contactMark.getInvoice());
        // Unlike bulidOrder, this sends logisticsAmount and confirmOrderSerialId but not
        // orderFormCreditsSaveAmount.
        orderform.setLogisticsAmount(logisticsAmount);
        orderform.setAddress(addressEntity);
        orderform.setConfirmOrderSerialId(confirmOrderSerialId);
        orderform.setS(s);
        orderform.setSubmitFrom(submitFrom);
        orderform.setOrderType(orderType);
        orderform.isRequestFirst = isRequestFirst;
        orderform.useRedPacket = useRedPacket;
        orderform.extendPreviewData = extendPreviewData;
        orderform.setPreviewCreditsNumber(previewCreditsNumber);
        //身份证加密
        try {
            // An empty ID number is not sent at all; a non-empty one is AES-encrypted with
            // EncryptUtil.MOBILE_AES_KEY before it goes on the address.
            if (StringUtils.isNotEmpty(contactMark.getIdNum())) {
                addressEntity.setIdNum(EncryptUtil.encryptForAES(contactMark.getIdNum(), EncryptUtil.MOBILE_AES_KEY));
            }
            // If any title type is checked (1) and has type 1, the taxpayer number is cleared on
            // the held orderInvoicePreview itself, so the change stays in this Order after the
            // call. The loop stops at the first such entry.
            if (orderInvoicePreview != null && orderInvoicePreview.getTitleTypes() != null) {
                for (TitleType titleType : orderInvoicePreview.getTitleTypes()) {
                    if (titleType.getChecked() == 1 && titleType.getType() == 1) {
                        orderInvoicePreview.setTaxPayerNo(null);
                        break;
                    }
                }
            }
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        // Runs after the check above, so a cleared taxpayer number is what gets serialized into
        // the invoice bean.
        orderform.setOrderInvoiceDTO(JsonParser.parseObject(JsonParser.toJSONString(orderInvoicePreview), OrderInvoiceBean.class));
        if (ObjectUtil.isNotEmpty(getVipInfoView())) {
            orderform.setUseVipDiscount(getVipInfoView().getUseVipDiscount());
        }
        orderform.setDepositId(depositId);
        orderform.setDepositOrderType(depositOrderType);
        orderform.setGorderId(gorderId);
        return jsonForm;
    }

    /**
     * Converts creditsDetailViewList into AppOrderFormGoodsCreditsDetailParamDto objects by
     * writing the list to JSON with a NameFilter and parsing it back. The form's list is set only
     * when the parsed result is non-empty; otherwise the form is left as it was.
     */
    private void addQuanotoBean(OrderForm orderPreviewJson) {
        if (ObjectUtil.isNotEmpty(creditsDetailViewList)) {
            // Renames each property called orderFormGoodsCreditsDetailView so it lands on the DTO
            // field formGoodsCreditsDetailParamDto, and passes every other name through. For
            // example, {"orderFormGoodsCreditsDetailView":{…}} is written as
            // {"formGoodsCreditsDetailParamDto":{…}}.
            NameFilter filter = new NameFilter(){
                @Override
                public String process(Object object, String name, Object value) {
                    if (name.equals("orderFormGoodsCreditsDetailView")) {
                        return "formGoodsCreditsDetailParamDto";
                    }
                    return name;
                }
            };
            String jsonStr = JsonParser.toFilteredJSONString(creditsDetailViewList, filter);
            List<AppOrderFormGoodsCreditsDetailParamDto> formGoodsCreditsDetailParamDto =
                    JsonParser.parseArray(jsonStr, AppOrderFormGoodsCreditsDetailParamDto.class);
            // An empty parse result leaves any earlier value of the form's list in place.
            if (ObjectUtil.isNotEmpty(formGoodsCreditsDetailParamDto)) {
                orderPreviewJson.setCreditsDetailParamDtoList(formGoodsCreditsDetailParamDto);
            }
        }
    }
}
