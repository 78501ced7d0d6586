/*
 * Builds tracking data for the order submission and payment flow. Each static helper either writes
 * keys into a BaseDotBuilder's attributeMap and then calls one of its send methods, or passes an
 * anonymous DotPropertyFiller whose fill calls super.fill first and then adds keys.
 * addQuanotoBeanInfo, addInvoiceType and addInvoiceClick return plain string maps, and several
 * helpers merge these into their own keys. PayDotHelper is itself a BaseDotBuilder, and
 * trackOrderCreatFail creates one to send its failure dot through payFailDot.
 */
package com.quanoto.modules.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.pay.model.AppOrderFormGoodsCreditsDetailView;
import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.OrderPreview;
import com.quanoto.modules.pay.model.PayWayMapEntity;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.DotBuilderProvider;
import com.quanoto.modules.statistics.DotPropertyFiller;
import com.quanoto.modules.statistics.StatisticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDotHelper extends BaseDotBuilder{

    private static final long serialVersionUID = 1312564893768515740L;

    /**
     * Key for the invoice type, shared by addInvoiceType and addInvoiceClick so both write the
     * same attribute name.
     */
    public static final String INVOICE = "invoice";
    /**
     * Page name that payFailDot passes to responseDot.
     */
    public static final String TYPE = "fail";

    /**
     * Synchronized on the instance, so two calls on one helper do not interleave the attributeMap
     * write and the send; callers put their other keys on the same map beforehand, as
     * trackOrderCreatFail does.
     */
    public synchronized void payFailDot(String statics) {
        attributeMap.put("actionType", "出现");
        responseDot(TYPE);
    }

    /**
     * Maps the order's credits cost status to a "point" value: 4 gives "2", 2 or 3 give "1", and
     * any other status gives "0". A null order yields an empty map, so callers that merge it add
     * nothing. Example: status 3 falls through case 2 and gives "1".
     */
    public static Map<String, String> addQuanotoBeanInfo(Order order){
        Map<String, String> attributeMap = new HashMap<>();
        if (ObjectUtil.isNotNull(order)){
            int beanType = order.getCreditsCostStatus();
            switch (beanType){
                case 4:
                    attributeMap.put("point","2");
                    break;
                case 2:
                case 3:
                    attributeMap.put("point","1");
                    break;
                default:
                    attributeMap.put("point","0");
                    break;
            }
        }
        return attributeMap;
    }

    /**
     * Returns an empty map when view is null, otherwise one entry holding the invoice type as
     * text, so callers can merge it even when an order has no invoice preview.
     */
    public static Map<String, String> addInvoiceType(AppOrderInvoicePreview view) {
        Map<String, String> attributeMap = new HashMap<>();
        if(ObjectUtil.isNotNull(view)){
            attributeMap.put(INVOICE, String.valueOf(view.getInvoiceType()));
        }
        return attributeMap;
    }

    /**
     * order must not be null, since getOrderInvoicePreview is called on it before any check; a
     * missing preview only leaves out the invoice key. The point entry and the fixed zone,
     * position and ID entries are always added, with name as the position.
     */
    public static Map<String, String> addInvoiceClick(Order order, String name){
        Map<String, String> attributeMap = new HashMap<>();
        if(ObjectUtil.isNotNull(order.getOrderInvoicePreview())){
            int invoiceType = order.getOrderInvoicePreview().getInvoiceType();
            attributeMap.put(INVOICE, String.valueOf(invoiceType));
        }
        attributeMap.putAll(addQuanotoBeanInfo(order));
        attributeMap.put("zone", "发票");
        attributeMap.put("position", name);
        attributeMap.put("ID", "invoiceLayer");
        return attributeMap;
    }

    /**
     * The filler holds a reference to order, and the getters run only when fill is called, so the
     * invoice, point and amount values reflect the order at send time rather than when the filler
     * was built.
     */
    public static DotPropertyFiller getSubmitLayerAction(final Order order) {
       return new DotPropertyFiller() {
            @Override
            public final void fill(Map properties) {
                super.fill(properties);
                properties.putAll(addInvoiceType(order.getOrderInvoicePreview()));
                properties.putAll(addQuanotoBeanInfo(order));
                properties.put("payamount", String.valueOf(order.getOrderPayAmount()));
                properties.put("logisticsAmount", String.valueOf(order.getLogisticsAmount()));
            }
        };
    }

    /**
     * Sends to the repayLayer page through propertyDot. status, orderId and title are stored under
     * status, ID and origin, and content carries the pay way list as JSON.
     */
    public static void trackPayFailView(final String title, BaseDotBuilder dotBuilder,
                                        final String status, String repayLayer,
                                        final String orderId, final List<PayWayMapEntity> mPayWayMapEntities) {
        dotBuilder.propertyDot(repayLayer, new DotPropertyFiller() {
            @Override
            public final void fill(Map<String, String> Map) {
                super.fill(Map);
                Map.put("status", status);
                Map.put("ID", orderId);
                Map.put("origin", title);
                Map.put("actionType", "layer");
                // With these includes the filter lets only name, activityLabel and available
                // through, so other fields of each PayWayMapEntity are left out of the JSON; the
                // empty SerializerFeature array adds no extra serializer features.
                SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
                filter.getIncludes().add("name");
                filter.getIncludes().add("activityLabel");
                filter.getIncludes().add("available");
                String value = JSON.toJSONString(mPayWayMapEntities, filter, new SerializerFeature[0]);
                Map.put("content", value);
            }
        });
    }

    /**
     * Reports a failed order creation twice: a StatisticsTracker event only when errCode1 is above
     * -9000, and a fail dot every time. Positive codes are labelled "http异常", zero and negative
     * codes "服务端异常返回". Example: 404 sends the event as "http异常"; -9500 skips the event but still
     * sends the dot as "服务端异常返回".
     */
    public static void trackOrderCreatFail(String orderId, String orderMoneyInvoice,
                                           String erroInfo, int errCode1) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("订单ID", orderId);
        dataMap.put("异常类型", String.valueOf(errCode1));
        dataMap.put("异常消息", erroInfo);
        dataMap.put("异常url", orderMoneyInvoice);
        if (errCode1 > -9000) {
            StatisticsTracker.trackEvent("支付异常", "下单",
                errCode1 > 0 ? "http异常" : "服务端异常返回", dataMap);
        }
        // A new helper gives a fresh attributeMap. The order id goes under nextUrl,
        // orderMoneyInvoice under nextType and the error message under nextId.
        PayDotHelper dotHelper = new PayDotHelper();
        dotHelper.attributeMap.put("ID", "下单");
        dotHelper.attributeMap.put("status", errCode1 > 0 ? "http异常" : "服务端异常返回");
        dotHelper.attributeMap.put("nextUrl", orderId);
        dotHelper.attributeMap.put("nextType", orderMoneyInvoice);
        dotHelper.attributeMap.put("nextId", erroInfo);
        dotHelper.attributeMap.put("actionType", "出现");
        dotHelper.payFailDot("");
    }

    /**
     * The layer is picked from style: 4 gives receiverIdentifyNEWLayer, 1 gives
     * accountIdentifyLayer, anything else receiverIdentifyLayer. This overload uses a new builder
     * with status "after" and origin "paySuccessLayer". unauth must not be null, and any value
     * outside the five handled strings sends nothing.
     */
    public static void trackAuthErro(Map map, int style, String unauth) {

            String viewpoint = "";
            BaseDotBuilder dotBuilder = new BaseDotBuilder();
            if (style == 4) {
                viewpoint = "receiverIdentifyNEWLayer";
            } else if (style == 1) {
                viewpoint = "accountIdentifyLayer";
            } else {
                viewpoint = "receiverIdentifyLayer";
            }
            dotBuilder.attributeMap.put("status", "after");
            dotBuilder.attributeMap.put("origin", "paySuccessLayer");
            // "出现" sends a flow dot for the layer, "认证通过" or "错误" send a response dot carrying the
            // error type, and "提交认证" or "先去付款" send a click dot.
            if (unauth.equals("出现")) {
                dotBuilder.flowDotByLayer(viewpoint, true);
            } else if (unauth.equals("认证通过") || unauth.equals("错误")) {
                if (ObjectUtil.isNotNull(map)){
                // The map's "错误类型" value must be a String or null; any other type makes this cast
                // throw, and the exception is not caught here.
                dotBuilder.attributeMap.put("nextType", (String) map.get("错误类型"));
                }
                dotBuilder.attributeMap.put("zone", unauth);
                dotBuilder.attributeMap.put("actionType", "出现");
                dotBuilder.responseDot(viewpoint);
            } else if (unauth.equals("提交认证") || unauth.equals("先去付款")) {
                dotBuilder.attributeMap.put("zone", unauth);
                dotBuilder.attributeMap.put("actionType", "点击");
                dotBuilder.clickDot(viewpoint);
            }

    }

    /**
     * Sends an upload-photo click on receiverIdentifyLayer from a new builder, with status "after"
     * and origin "paySuccessLayer" like the first trackAuthErro overload.
     */
    public static void trackAuthUploadPhoto() {
        BaseDotBuilder dotBuilder = new BaseDotBuilder();
        dotBuilder.clickDot("receiverIdentifyLayer", new DotPropertyFiller() {
            @Override
            public final void fill(Map map) {
                super.fill(map);
                map.put("actionType", "点击");
                map.put("status", "after");
                map.put("zone", "上传照片");
                map.put("origin", "paySuccessLayer");
            }
        });
    }

    /**
     * Branches like the other overload but on the caller's builder, with status "before" and no
     * origin. A tech log is then written whatever unauth was, and any Throwable, such as one from
     * a null unauth or a non-String error type, is caught and its stack trace printed instead of
     * being thrown.
     */
    public static void trackAuthErro(BaseDotBuilder dotBuilder, Map map, int style, String unauth) {

        try {
            String viewpoint = "";
            if (style == 4) {
                viewpoint = "receiverIdentifyNEWLayer";
            } else if (style == 1) {
                viewpoint = "accountIdentifyLayer";
            } else {
                viewpoint = "receiverIdentifyLayer";
            }
            dotBuilder.attributeMap.put("status", "before");
            // Read once, before the branches, so the tech log can use it too; when map is null or
            // has no error type, the message becomes "auth failnull".
            String nextType3 = ObjectUtil.isNotNull(map) ? (String) map.get("错误类型") : null;
            if (unauth.equals("出现")) {
                dotBuilder.flowDotByLayer(viewpoint, true);
            } else if (unauth.equals("认证通过") || unauth.equals("错误")) {
                dotBuilder.attributeMap.put("zone", unauth);
                dotBuilder.attributeMap.put("actionType", "出现");
                if (ObjectUtil.isNotNull(map)) {
                    dotBuilder.attributeMap.put("nextType", nextType3);
                }
                dotBuilder.responseDot(viewpoint);
            } else if (unauth.equals("提交认证") || unauth.equals("先去付款")) {
                dotBuilder.attributeMap.put("zone", unauth);
                dotBuilder.attributeMap.put("actionType", "点击");
                dotBuilder.clickDot(viewpoint);
            }
            // Runs even when unauth matched none of the branches.
            dotBuilder.techLogDot("auth","auth fail"+nextType3,null);
        } catch (Throwable t){
            ThrowableExtension.printStackTrace(t);
        }
    }

    /**
     * 考拉豆抵扣点击打点
     */
    public static void trackBeanClick(BaseDotBuilder dotBuilder, final AppOrderFormGoodsCreditsDetailView view,
                                   final String zone, final Order order) {
        // The keys go into the caller builder's attributeMap before clickDot, so they sit
        // alongside whatever the map already holds. view and its credits detail view must not be
        // null, and the zone parameter is the page passed to clickDot.
        dotBuilder.attributeMap.putAll(addQuanotoBeanInfo(order));
        dotBuilder.attributeMap.put("actionType", "点击");
        dotBuilder.attributeMap.put("nextType", "product");
        dotBuilder.attributeMap.put("nextId", view.getGoodsId() + "");
        // A getCreditsSelected value of 1 gives "抵扣"; any other value, 0 for example, gives
        // "取消抵扣".
        dotBuilder.attributeMap.put("zone", view.getOrderFormGoodsCreditsDetailView().getCreditsSelected() == 1 ? "抵扣" : "取消抵扣");
        dotBuilder.clickDot(zone);
    }

    /**
     * 赠品报错打点
     */
    public static void trackGiftErro(BaseDotBuilder dotBuilder, String zone, Order order, String submitLayer) {
        // Sent with clickDot on the submitLayer page, with the caller's zone and the point entry
        // from the order.
        dotBuilder.attributeMap.putAll(addQuanotoBeanInfo(order));
        dotBuilder.attributeMap.put("ID", "赠品报错");
        dotBuilder.attributeMap.put("zone", zone);
        dotBuilder.attributeMap.put("actionType", "出现");
        dotBuilder.clickDot(submitLayer);
    }

    /**
     * zone and content are used as keys and s and s1 as their values, so the caller chooses the
     * attribute names; the page is payResultLayer.
     */
    public static void trackZeroPayErro(BaseDotBuilder dotBuilder, String zone, String s, String content, String s1, String payResultLayer, Order order) {
        dotBuilder.attributeMap.putAll(addQuanotoBeanInfo(order));
        dotBuilder.attributeMap.put(zone, s);
        dotBuilder.attributeMap.put(content, s1);
        dotBuilder.attributeMap.put("actionType", "出现");
        dotBuilder.responseDot(payResultLayer);
    }

    /**
     * Same upload-photo click as trackAuthUploadPhoto, but on the caller's builder, with status
     * "before" and no origin.
     */
    public static void trackAuthPhotoUpload(BaseDotBuilder dotBuilder) {
        dotBuilder.clickDot("receiverIdentifyLayer", new DotPropertyFiller() {
            @Override
            public final void fill(Map map) {
                super.fill(map);
                map.put("actionType", "点击");
                map.put("status", "before");
                map.put("zone", "上传照片");
            }
        });
    }

    /**
     * stuc is the page passed to responseDot, and content becomes the zone.
     */
    public static void trackSubmitOrderErro(BaseDotBuilder dotBuilder, final String content,
                                            String stuc, final Order order) {
        dotBuilder.responseDot(stuc, new DotPropertyFiller() {
            @Override
            public final void fill(Map map) {
                super.fill(map);
                map.putAll(addQuanotoBeanInfo(order));
                map.put("zone", content);
                map.put("actionType", "出现");
            }
        });
    }

    /**
     * The zone argument is stored under "content", not "zone"; structure is the page.
     */
    public static void trackAddressHoldUpErro(BaseDotBuilder dotBuilder, final String zone,
                                              String structure, final Order order) {
        dotBuilder.responseDot(structure, new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.putAll(addQuanotoBeanInfo(order));
                Map.put("content", zone);
                Map.put("actionType", "出现");
            }
        });
    }

    /**
     * The zone is fixed to "去修改", and the caller's content is passed through under "content".
     */
    public static void trackAddressHoldUpClickErro(BaseDotBuilder dotBuilder, final String content,
                                                   String structure, final Order order) {
        dotBuilder.clickDot(structure, new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.putAll(addQuanotoBeanInfo(order));
                Map.put("content", content);
                Map.put("zone", "去修改");
                Map.put("actionType", "点击");
            }
        });
    }

    /**
     * Pairs with clickPayModeDisable on paywayLayer for the "公告" position; the two differ only in
     * send method and actionType.
     */
    public static void respPayModedisable(BaseDotBuilder dotBuilder) {
        dotBuilder.responseDot("paywayLayer", new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.put("actionType", "出现");
                Map.put("position", "公告");
            }
        });
    }

    public static void clickPayModeDisable(BaseDotBuilder dotBuilder) {
        dotBuilder.clickDot("paywayLayer", new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.put("actionType", "点击");
                Map.put("position", "公告");
            }
        });
    }

    /**
     * Reports that no pay way is available, with the caller's text under content.
     */
    public static void respNoPayMode(final String contetn, BaseDotBuilder dotBuilder) {
        dotBuilder.responseDot("paywayLayer", new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.put("actionType", "出现");
                Map.put("status", "暂无可用支付方式");
                Map.put("content", contetn);
            }
        });
    }

    /**
     * 打点下单报错原因
     */
    public static void trackHoldUpErrorCode(BaseDotBuilder builder, final String actionType, final int errorCode) {
        // The actionType parameter is both the page for clickDot and the Structure value, while
        // the map's actionType key is fixed to "点击". Example: errorCode 1002 gives ID "1002".
        builder.clickDot(actionType, new DotPropertyFiller() {
            @Override
            public final void fill(Map map) {
                super.fill(map);
                map.put("ID", String.valueOf(errorCode));
                map.put("Structure", actionType);
                map.put("actionType", "点击");
            }
        });
    }

    public static void trackItemShow(BaseDotBuilder dotBuilder, String structure, final String zone) {
        dotBuilder.responseDot(structure, new DotPropertyFiller() {
            @Override
            public final void fill(Map Map) {
                super.fill(Map);
                Map.put("zone", zone);
                Map.put("actionType", "出现");
            }
        });
    }

    /**
     * Sends only when orderPriview has a tax detail; isSubsidy is "1" when the order has a tax
     * label and "0" otherwise. Both order and orderPriview must not be null.
     */
    public static void dotAskMarkFee(BaseDotBuilder dotBuilder, Order order, OrderPreview orderPriview){
        if (ObjectUtil.isNotNull(order.getTaxLabel())) {
            if (ObjectUtil.isNotNull(orderPriview.getTaxDetail())) {
                dotBuilder.attributeMap.put("zone", "问号");
                dotBuilder.attributeMap.put("ID", "amountLayer");
                dotBuilder.attributeMap.put("actionType", "出现");
                dotBuilder.attributeMap.put("isSubsidy", "1");
                dotBuilder.responseDot("submitLayer");
            }
        }else {
            if (ObjectUtil.isNotNull(orderPriview.getTaxDetail())) {
                dotBuilder.attributeMap.put("zone", "问号");
                dotBuilder.attributeMap.put("ID", "amountLayer");
                dotBuilder.attributeMap.put("actionType", "出现");
                dotBuilder.attributeMap.put("isSubsidy", "0");
                dotBuilder.responseDot("submitLayer");
            }
        }
    }

    /**
     * The builder comes from context.getDotBuilder() and the page from getStatisticPageType(), and
     * statusCode is read only when fill runs.
     */
    public static void dotCouponView(DotBuilderProvider context, final int statusCode) {
        context.getDotBuilder().clickDot(context.getStatisticPageType(),
            new DotPropertyFiller() {
                @Override
                public final void fill(Map<String, String> map) {
                    super.fill(map);
                    map.put("zone", "优惠券");
                    String position = "";
                    // 0 gives "可用优惠券", 1 gives "不可用优惠券", -1 gives "确认" and -2 gives "返回"; any
                    // other code leaves position as the empty string. Example: -2 fails the first
                    // test's negation and takes the second inner branch.
                    if (statusCode != 0 && statusCode != 1) {
                        if (statusCode == -1) {
                            position = "确认";
                        } else if (statusCode == -2) {
                            position = "返回";
                        }
                    } else {
                        position = statusCode == 0 ? "可用优惠券" : "不可用优惠券";
                    }
                    map.put("position", position);
                }
            });
    }
}
