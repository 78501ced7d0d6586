/*
 * Exposes the order-submission and payment helpers to the script side of a Weex page. Each
 * @JSMethod takes a fastjson payload and usually a JSCallback, parses the payload into model
 * classes, shows a native dialog or launches a page, and answers the script by invoking the
 * callback with one of the MSG_* integer codes or a parameter map. Submit-order errors enter
 * through interceptSubmitOrderError, which hands the server error code to interceptSubmitOrder;
 * that method picks a dedicated dialog builder, and the real-name branch chains
 * showNameAuthDialog, submitIdentify and the force-submit helpers. State is shared through fields:
 * refresh (taken from error data) decides whether finishActivity also refreshes goods info,
 * isOrderCreat (set by startPay) stops onActivityDestroy from broadcasting an H5 pay result, and
 * mPaymentCollector is created lazily by pay and released on destroy. Cart and goods refreshes
 * travel as QuanotoMessage posts on the application event bus.
 */
package com.quanoto.modules.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.json.JsonParser;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.authentication.request.IdentifyRequest;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.widget.NameAuthDialog;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.ItemType;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.event.PayEvent;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.activity.OrderListActivity;
import com.quanoto.modules.order.model.SubmitOrderResp;
import com.quanoto.modules.pay.activity.PayPopWindowActivity;
import com.quanoto.modules.pay.holder.CustomsLimitGoodsHolder;
import com.quanoto.modules.pay.model.AppCheckLimitRegion;
import com.quanoto.modules.pay.model.AppNameAuthPrompt;
import com.quanoto.modules.pay.model.CheckLimitResult;
import com.quanoto.modules.pay.model.LaunchPayModel;
import com.quanoto.modules.pay.model.Pay20kLimit;
import com.quanoto.modules.pay.model.RedPackageModel;
import com.quanoto.modules.pay.model.refactor.ContactModel;
import com.quanoto.modules.pay.model.refactor.QuanotoBeanModel;
import com.quanoto.modules.pay.model.refactor.LogisticsModel;
import com.quanoto.modules.pay.model.refactor.LogisticsSelectModel;
import com.quanoto.modules.pay.widget.GoodsHoldUpDialog;
import com.quanoto.modules.pay.widget.OptionalLogisticView;
import com.quanoto.modules.pay.widget.OptionalLogisticsDialog;
import com.quanoto.modules.pay.widget.RedPackageDialog;
import com.quanoto.modules.pay.widget.RedPackageView;
import com.allania.base.dialog.AlertDialogs;
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.personalcenter.modules.address.activity.PayAddressActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * Weex module whose fields live as long as the module instance. mWXSDKInstance, inherited from
 * WXModule, supplies the Context for every dialog, intent and activity launch made here, so none
 * of these methods can run before the module is attached to an instance.
 */
public class PayBridger extends WXModule {
    /**
     * Passed through interceptSubmitOrder like a server code; it selects
     * showNameAuthOverTimeDialog, which only offers to pay without verification, instead of the
     * real-name form.
     */
    public static final int AUTH_FREQUENCY_LIMIT = -987;//实名失败次数上限
    public static final String TAG = "payBridger";
    public static final String RISK_APPLY_INFO = "riskApplyInfo";

    /**
     * Request codes for the two address pages. Each launch lambda checks its own code together
     * with RESULT_OK and non-null data before it answers the script, so these values must differ
     * from each other.
     */
    private static final int REQUEST_CODE_NEW_ADDRESS = 2;
    private static final int REQUEST_CODE_ADDRESS_LIST = 1;

    /**
     * Integers sent back through JSCallback.invoke so the script knows which follow-up action to
     * run. The script reads these values, so changing one changes what the script receives; note
     * that MSG_EDIT_INVOICE shares the value 2 with REQUEST_CODE_NEW_ADDRESS, but the two sets are
     * used in separate channels.
     */
    private static final int MSG_EDIT_INVOICE = 2;
    private static final int MSG_CLOSE_ACTIVITY = 1;
    private static final int MSG_NAME_AUTH_FOURCE_SUBMIT_ORDER = 3;//实名强制提交订单
    private static final int MSG_FORCE_CREAT_ORDER = 4;//强制提交订单
    private static final int MSG_OPEN_EDIT_ADDRESS = 5; //打开地址编辑
    private static final int MSG_PREVIEW_ACTION = 6;//进入预览
    private static final int MSG_CREAT_ORDER = 7;//提交订单
    private static final int FORCE_GENERAL_TRADE_CREAT_ORDER = 8;//一般贸易通关口提交订单

    /**
     * Kept as a field because submitIdentify's callbacks and forceSubmitOrderNameAuth reach the
     * dialog after showNameAuthDialog has returned. Each showNameAuthDialog call replaces it, so
     * only the latest form is dismissed or given the loading state.
     */
    private NameAuthDialog mNameAuthDialog;//实名认证的dialog
    /**
     * Copied from the refresh key of the submit-error data in interceptSubmitOrder. When it equals
     * 1, finishActivity also refreshes goods info from the launch model. Errors without the key
     * leave the earlier value in place.
     */
    private int refresh = 0;

    private QuanotoBeanModel mQuanotoBeanModel;
    /**
     * Created once and reused, so updatePayLogisticsDialog can push new data into the same dialog
     * that showPayLogisticsDialog opened.
     */
    private OptionalLogisticsDialog mOptionalLogisticsDialog;
    /**
     * Set by startPay. onActivityDestroy broadcasts a failed H5 pay result only while this is
     * still false.
     */
    private boolean isOrderCreat = false;

    /**
     * Created on the first pay call by initPayments and unregistered in onActivityDestroy.
     */
    private PaymentCollector mPaymentCollector;
    private String password = null;

    /**
     * 构建支付实例
     */
    private void initPayments() {
        // Lazy creation means repeated pay calls share one collector, bound to the context of the
        // first call.
        if (mPaymentCollector == null) {
            mPaymentCollector = new PaymentCollector(mWXSDKInstance.getContext());
        }
    }

    /**
     * Sets the hosting activity's result to RESULT_OK and does nothing when the Weex context is
     * not an Activity. A later pay call overwrites it with RESULT_CANCELED.
     */
    @JSMethod
    public void addActivityLifeCycle() {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_OK);
        }

    }


    /**
     * 联系信息不完善拦截
     *
     * @param object
     */
    @JSMethod
    public void interceptContactError(final JSONObject object, final JSCallback jsCallback) {
        // A null payload shows nothing and never invokes the callback.
        if (object != null) {
            // The whole payload is parsed as a ContactModel only to read the mismatch message.
            // That message is rendered through Html.fromHtml, so markup in it is shown as
            // formatting; an empty message leaves the layout's default text.
            String contactNotMatchedMsg = JsonParser.parseObject(object.toJSONString(), ContactModel.class).getContactNotMatchedMsg();
            LayoutInflater inflater = LayoutInflater.from(mWXSDKInstance.getContext());
            // Inflates the shared message layout with a null parent, so it carries no root layout
            // params. The gift-shortage and seckill dialogs reuse the same layout and TextView id.
            View view = inflater.inflate(R.layout.dh, null);
            TextView contactMsgView = (TextView) view.findViewById(R.id.r1);
            if (ObjectUtil.isNotEmpty(contactNotMatchedMsg)) {
                contactMsgView.setText(Html.fromHtml(contactNotMatchedMsg));
            }

            // Every DialogFactory.create in this class is preceded by DialogFactory.init; keep
            // that pairing when adding dialogs.
            DialogFactory.init();
            AlertDialog alertDialog = DialogFactory.create(mWXSDKInstance.getContext(),
                    "", "", view, mWXSDKInstance.getContext().getString(R.string.cz), "");
            // Non-cancelable, so the right button is the only way out. It tells the script to
            // close the page (MSG_CLOSE_ACTIVITY, 1).
            alertDialog.setCancelable(false);

            alertDialog.onRightClick(() -> jsCallback.invoke(MSG_CLOSE_ACTIVITY)).show();
        }
    }

    /**
     * 预处理支付的dialog
     *
     * @param deposTip
     * @param deposTitle
     */
    @JSMethod
    public void showPrePayDealDialog(String deposTip, String deposTitle, final JSCallback jsCallback) {
        // Builds a two-part styled message: the title on its own line at size 14 with color a2,
        // then the tip wrapped in newlines at size 12 with color f4. Both parts are joined in one
        // SpannableStringBuilder.
        Spannable yubaoReuslt = StringUtils.buildSpannable(mWXSDKInstance.getContext(), "\n" + deposTitle, R.color.a2, 14);
        String tipString = "\n" + deposTip + "\n";

        Spannable failedText = StringUtils.buildSpannable(mWXSDKInstance.getContext(), tipString, R.color.f4, 12);
        SpannableStringBuilder spanText = new SpannableStringBuilder(yubaoReuslt);
        spanText.append(failedText);

        DialogFactory.init();
        // Uses getUIContext rather than getContext, unlike the other dialogs here. The left button
        // reports 0 and the right button reports 1.
        AlertDialog alertDialog = DialogFactory.create(mWXSDKInstance.getUIContext(),
                spanText, "", "", "");
        alertDialog.onLeftClick(() -> {
            jsCallback.invoke(0);
        }).onRightClick(() -> {
            jsCallback.invoke(1);
        }).show();
    }

    /**
     * 20k小票金额拦截
     *
     * @param object
     */
    @JSMethod
    public void show20kLimitInterceptDialog(JSONObject object, final JSCallback jsCallback) {
        // If the payload parses to an empty Pay20kLimit, no dialog is shown and the callback is
        // never invoked.
        Pay20kLimit pay20kLimit = JsonParser.parseObject(object.toJSONString(), Pay20kLimit.class);
        if (ObjectUtil.isNotEmpty(pay20kLimit)) {
            DialogFactory.init();
            // Combines the limit title, the policy text, the goods grid built by
            // get20kLimitInterceptView and the two button labels from the server into one dialog.
            AlertDialog dialog = DialogFactory.create(mWXSDKInstance.getContext(),
                    pay20kLimit.getLimitTitle(),
                    pay20kLimit.getPolicyDesc(),
                    get20kLimitInterceptView(pay20kLimit),
                    pay20kLimit.leftButtonDesc,
                    pay20kLimit.rightButtonDesc);
            dialog.onLeftClick(() -> {
                jsCallback.invoke(0);
            }).onRightClick(() -> {
                jsCallback.invoke(1);
            });
            // Touching outside the dialog does not close it, so the choice has to come from a
            // button.
            dialog.setCanceledOnTouchOutside(false);
            // Adds a third, force-pay button that reports 2. The script therefore receives 0 for
            // left, 1 for right and 2 for force pay. addButton returns the dialog, whose
            // forcePayView then gets a trailing drawable before showing.
            AlertDialog dl = dialog.addButton(pay20kLimit.getForcePayDesc(), v -> jsCallback.invoke(2));
            dl.forcePayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zx, 0);
            dl.show();
        }
    }


    /**
     * 该dialog是后台对于各种异常情况的拦截
     *
     * @param object
     */
    @JSMethod
    public void interceptSubmitOrderError(JSONObject object, final JSCallback jsCallback) {
        if (object != null) {
            // Reads errorCode and errorMsg from the nested res object. The data object under res
            // carries the details for each error.
            JSONObject res = object.getJSONObject("res");
            int errorCode = res.getInteger("errorCode");
            String errMsg = res.getString("errorMsg");

            // Only a negative code with a working network gets code-specific handling. A
            // non-negative code or no network posts a cart refresh and shows the generic network
            // dialog, which closes the page. Example: -917 while online goes to
            // interceptSubmitOrder, while -917 offline goes to showDialog.
            if (errorCode < 0 && NetworkUtil.isNetworkAvailable()) {
                //-2007：保税仓存不足
                switch (errorCode) {
                    // Every case, including -2007 and -600, reaches the same interceptSubmitOrder
                    // call; the choice per code is made there.
                    case -2007:
                    case -600:
                        //实名
                    default:
                        // Passes res.data as jsonObject and the whole payload as dataJson.
                        // Handlers read their details from data, while the -600 and -2007 branches
                        // read contactId, contactName and gorderId from the top-level payload.
                        interceptSubmitOrder(
                                mWXSDKInstance.getContext(),
                                errorCode, errMsg,
                                res != null ? res.getJSONObject("data") : null,
                                jsCallback,
                                object);
                        break;
                }
            } else {
                // Posts a cart refresh with mWhat 3 and mArg1 9900 before showing the network
                // dialog.
                refreshCartEvent(9900, 3);
                showDialog(mWXSDKInstance.getContext(), jsCallback);
            }
        }
    }


    /**
     * 提交订单需要拦截的
     *
     * @param code
     * @param msg
     * @param jsonObject
     */
    private void interceptSubmitOrder(final Context context, final int code, final String msg,
                                      final JSONObject jsonObject,
                                      final JSCallback jsCallback, JSONObject dataJson) {
        // refresh is overwritten only when the data object exists and contains the key; otherwise
        // the previous value carries over into finishActivity.
        if (ObjectUtil.isNotEmpty(jsonObject)) {
            if (jsonObject.containsKey("refresh")) {
                refresh = jsonObject.getInteger("refresh");
            }
        }
        // Dispatches on the server error code. Each branch either shows a dialog whose buttons
        // later invoke jsCallback, or, for the order-excess codes, answers the script at once.
        switch (code) {

            /**
             * 实名
             */
            case -600:
                // Requires data.authPrompt; the parsed prompt drives the real-name form and its
                // required verification level.
                AppNameAuthPrompt appNameAuthPrompt = JSON.parseObject(jsonObject.getJSONObject("authPrompt").toJSONString(), AppNameAuthPrompt.class);
                // contactId and contactName come from the top-level payload and stay null when it
                // is absent. showNameAuthDialog attaches them to the identity submission.
                String contactId = null, contactName = null;
                if (dataJson != null) {
                    contactId = dataJson.getString("contactId");
                    contactName = dataJson.getString("contactName");
                }
                showNameAuthDialog(context, appNameAuthPrompt, jsCallback, contactId, contactName);
                break;
            case AUTH_FREQUENCY_LIMIT:
                showNameAuthOverTimeDialog(context, msg, jsCallback);
                break;
            /**
             * 普通交易关口也要单独处理
             */
            case -1504:
                // -1504 shows a two-button dialog whose right button reports
                // FORCE_GENERAL_TRADE_CREAT_ORDER (8).
                showGeneralTradeFreeDialog(context, msg, jsCallback);
                break;
            /**
             * 订单超额
             */
            case -1081:
            case -1080:
            case -1082: {
                // No dialog is shown here: the script is told to enter preview (6) straight away.
                // With a null callback nothing happens at all.
                if (jsCallback != null) {
                    jsCallback.invoke(MSG_PREVIEW_ACTION);
                }
                break;
            }
            /**
             * 库存不足
             */
            case -917:
                // -917 shows the server message with one button that refreshes the cart and closes
                // the page.
                showDialog(context, msg, true, context.getString(R.string.k_), jsCallback);
                break;
            /**
             * 秒杀被抢的商品
             */
            case -916:
                // Seckill loss shows the message plus the data's content text, with a right button
                // that opens the goods detail page.
                showSeckillGoodsDialog(context, jsCallback, msg, jsonObject);
                break;
            /**
             * 商品不存在或下架了
             */
            case -904:
                // -904 shares the hold-up dialog with the limit codes, but inside it gets only a
                // left button, which reports MSG_PREVIEW_ACTION.
                showGoodHoldUpDialog(context, jsonObject, code, jsCallback, msg);
                break;
            /**
             * 赠品赠送不足
             */
            case -913:
                // Gift shortage lets the user force order creation or just dismiss.
                showGiftLackDialog(context, jsCallback, msg);
                break;
            /**
             * 限购品单独处理
             * -1245 现有库存不足(不能满足赠品下限)
             * -1708 限购全部结束
             * -1707 限购
             * -1706 限购 部分积压
             * -1705 限购 ,全部积压结束
             */
            case -1245:
            case -1708:
            case -1707:
            case -1706:
            case -1705:
                // The limit codes all build the same hold-up dialog; showGoodHoldUpDialog chooses
                // different buttons and follow-ups for each code.
                showGoodHoldUpDialog(context, jsonObject, code, jsCallback, msg);
                break;
            /**
             * 身份证、电话拦截
             */
            case -1401: {
                // -1401 either reopens address editing or forces order creation, depending on
                // data.expandAddress.
                showAddressInterceptDialog(context, msg, jsonObject, jsCallback);
                break;
            }
            /**
             * 发票异常拦截
             */
            case -1301:
                // -1301 asks the script to open invoice editing (2) when the right button is
                // pressed.
                showInvoiceErroDialog(context, msg, jsCallback);
                break;
            case -942:
                // -942 is the member-exclusive case. Passing true makes the single-goods variant
                // close the page after its button.
                showViewGoodsDialog(msg, true, jsonObject, context, jsCallback);
                break;
            /**
             *保税仓存不足，刷新订单状态后继续弹出提示
             */
            case -2007:
                // Having no break lets -2007 continue into the default dialog after asking for an
                // order-status refresh of gorderId with argument 12. dataJson must be non-null on
                // this path.
                OrderEvent.refreshOrderStatus(dataJson.getString("gorderId"), 12);
            default: {
                // Any code not listed shows the server message, and its button refreshes the cart
                // and closes the page.
                showDialog(context, msg, true, context.getString(R.string.k_), jsCallback);
                break;
            }
        }

    }

    /**
     * 支付
     */
    @JSMethod
    public void startPay(JSONObject object, final JSCallback jsCallback) {
        if (object != null) {
            // Set first, so that once an order exists onActivityDestroy will not report the H5
            // payment as unfinished.
            isOrderCreat = true;
            refreshCartEvent(9900, 3);
            SubmitOrderResp submitOrderResp = JsonParser.parseObject(object.toJSONString(), SubmitOrderResp.class);
            // Hands the parsed order response to PayPopWindowActivity, which carries the payment
            // from here.
            PayPopWindowActivity.launchActivity(mWXSDKInstance.getContext(), submitOrderResp);
        }
    }

    /**
     * 启动收获地址列表
     */
    @JSMethod
    public void startPayAddressListPage(JSONObject object, final JSCallback jsCallback) {
        if (object != null) {
            // Requires a contact object in the payload, which the address list opens with. The
            // chosen contact comes back in the launch lambda and is sent to the script as a map
            // with a contact entry. A cancelled return or one without data invokes nothing.
            Contact contact = JsonParser.parseObject(object.getJSONObject("contact").toJSONString(), Contact.class);
            PayAddressActivity.launch(mWXSDKInstance.getContext(), contact, REQUEST_CODE_ADDRESS_LIST, (requestCode, resultCode, data) -> {
                if (requestCode == REQUEST_CODE_ADDRESS_LIST && resultCode == Activity.RESULT_OK && data != null) {
                    if (jsCallback != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("contact", data.getSerializableExtra("contact"));
                        jsCallback.invoke(params);
                    }
                }
            });
        }
    }

    /**
     * 启动创建新的收获地址
     *
     * @param object
     * @param jsCallback
     */
    @JSMethod
    public void startNewAddressPage(JSONObject object, final JSCallback jsCallback) {
        if (object != null) {
            Contact contact = JsonParser.parseObject(object.getJSONObject("contact").toJSONString(), Contact.class);
            // from, edit and openAddressComp fall back to 0 or false when absent, because
            // getIntValue and getBooleanValue return primitive defaults.
            int from = object.getIntValue("from");
            boolean isEdit = object.getBooleanValue("edit");
            boolean immediate = object.getBooleanValue("openAddressComp");
            NewAddressActivity.launch(mWXSDKInstance.getContext(), from, isEdit, contact, immediate, REQUEST_CODE_NEW_ADDRESS, false, (requestCode, resultCode, data) -> {
                // Same result check as the address list: the code, RESULT_OK and non-null data
                // must all hold before the script receives the saved contact.
                if (requestCode == REQUEST_CODE_NEW_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
                    if (jsCallback != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("contact", data.getSerializableExtra("contact"));
                        jsCallback.invoke(params);
                    }
                }
            });
        }
    }


    /**
     * 当网络不好的时候
     *
     * @param context
     * @param jsCallback
     */
    @JSMethod
    public void showDialog(final Context context, final JSCallback jsCallback) {
        // Used when the network is down or the error code is not negative. Its single
        // non-cancelable button posts a cart refresh (mWhat 11, mArg1 9901), dismisses the dialog
        // and asks the script to close the page through finishActivity.
        AlertDialog alertDialog = AlertDialogs.build(context, context.getString(R.string.n3), "", null);
        alertDialog.setCancelable(false);
        alertDialog.setRightButton("", view -> {
            refreshCartEvent(9901, 11);
            alertDialog.dismiss();
            finishActivity(context, jsCallback);
        });
        alertDialog.show();
    }


    /**
     * 展示对话框
     *
     * @param context
     * @param message
     * @param jsCallback
     */
    @JSMethod
    public void showDialog(final Context context, final String message,
                           final boolean isFinishActivity, final String buttonString,
                           final JSCallback jsCallback) {

        // Same flow as the network dialog, but with the caller's message and button label. The
        // cart refresh always happens on click, while closing the page depends on
        // isFinishActivity.
        final AlertDialog alertDialog = AlertDialogs.build(context, message, "", null);
        alertDialog.setCancelable(false);
        alertDialog.setRightButton(buttonString, view -> {
            refreshCartEvent(9901, 11);
            alertDialog.dismiss();
            if (isFinishActivity) {
                finishActivity(context, jsCallback);
            }
        });
        alertDialog.show();
    }



    /**
     * 限购，暂时无保的
     *
     * @param context
     * @param jsonObject
     * @param code
     * @param jsCallback
     */
    public void showGoodHoldUpDialog(final Context context, JSONObject jsonObject, final int code,
                                     final JSCallback jsCallback, String v) {
        // Null data shows nothing and leaves the callback uninvoked.
        if (jsonObject != null) {
            // Requires data.appCheckLimitRegions. When any region exists, the first region's
            // errMsg becomes the dialog message; all regions are handed to the dialog for display.
            final List<AppCheckLimitRegion> limitRegions = JSON.parseArray(jsonObject.getJSONArray("appCheckLimitRegions").toString(), AppCheckLimitRegion.class);
            final GoodsHoldUpDialog goodsHoldUpDialog = new GoodsHoldUpDialog(context);
            goodsHoldUpDialog.setRegions(limitRegions);
            if (ObjectUtil.isNotEmpty(limitRegions)) {
                goodsHoldUpDialog.setMessage(limitRegions.get(0).getErrMsg());
            }
            switch (code) {

                case -1245:         //现有库存不足(不能满足赠品下限)
                case -1708:         //全部结束
                case -1707:
                case -1705:         //该订单内的商品限购全部结束  ,全部积压结束


                    // Single right button for the terminal limit cases. On click, -1245 and -1708
                    // refresh the cart and close the page, and -1705 closes the page and
                    // broadcasts the limit regions through PayEvent. -1707 only dismisses the
                    // dialog and leaves the page open.
                    goodsHoldUpDialog.setRightButton(context.getString(R.string.ow), view -> {
                        DialogUtil.dismiss(goodsHoldUpDialog);
                        switch (code) {
                            case -1245:
                            case -1708:
                                refreshCartEvent(9901, 11);
                                finishActivity(context, jsCallback);
                                break;
                            case -1705:
                                finishActivity(context, jsCallback);
                                PayEvent.sendOrderCompartLimiEvent(limitRegions);
                                break;
                        }
                    });
                    break;
                case -1706:         //某些商品限购结束，提交订单，取消按钮.
                    // -1706 offers a choice: the left button closes the page, and the right button
                    // reports MSG_FORCE_CREAT_ORDER (4) before dismissing, so the order goes ahead
                    // without the ended items.
                    goodsHoldUpDialog.setLeftButton(context.getString(R.string.ov), view -> {
                        DialogUtil.dismiss(goodsHoldUpDialog);
                        finishActivity(context, jsCallback);
                    })
                            .setRightButton(context.getString(R.string.ox),
                                    view -> {
                                        forceCreatOrder(context, jsCallback);
                                        DialogUtil.dismiss(goodsHoldUpDialog);
                                    });
                    break;
                case -904:          //已下架或不存在的商品
                    // -904 dismisses and asks the script to enter preview (6), where the
                    // unavailable goods can be reviewed.
                    goodsHoldUpDialog.setLeftButton("", v1 -> {
                        DialogUtil.dismiss(goodsHoldUpDialog);
                        jsCallback.invoke(MSG_PREVIEW_ACTION);
                    });
                    break;
                default:
                    break;
            }

            // Shown only after the buttons have been set for the code.
            DialogUtil.show(goodsHoldUpDialog);
        }
    }

    /**
     * 展示实名认证dialog，
     */
    public void showNameAuthDialog(final Context context,
                                   final AppNameAuthPrompt authPrompt,
                                   final JSCallback jsCallback,
                                   final String contactId, final String contactName) {

        if (!ObjectUtil.isEmpty(authPrompt)) {
            // A verify level of 2 turns on the ID-photo check in onSubmit. The level is also
            // copied onto hasAuthInfo as both needVerifyLevel and authType before the dialog is
            // built from the prompt.
            final boolean needPhoto = authPrompt.getNeedVerifyLevel() == 2;
            authPrompt.getHasAuthInfo().setNeedVerifyLevel(authPrompt.getNeedVerifyLevel());
            authPrompt.getHasAuthInfo().authType = authPrompt.getNeedVerifyLevel();
            mNameAuthDialog = new NameAuthDialog(context, authPrompt, new NameAuthDialog.NameAuthListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onSkip() {

                }

                @Override
                public void onSubmit(NameAuthApi nameAuthApi) {
                    // Submission goes ahead when photos are not needed or when checkNeedPhoto
                    // finds both photo URLs present. If one is missing, checkNeedPhoto shows its
                    // own prompt and returns true, which stops the submission here.
                    if (!needPhoto || !checkNeedPhoto(nameAuthApi, context, jsCallback)) {
                        // Only 15- or 18-character ID numbers are sent. Any other length opens a
                        // failure dialog that offers to pay first. Example: a 17-character entry
                        // never reaches submitIdentify.
                        if (nameAuthApi.getIdCardNum().length() == 15 || nameAuthApi.getIdCardNum().length() == 18) {
                            if (ObjectUtil.isNotEmpty(contactId)) {
                                try {
                                    // A non-numeric contactId is logged and the submission
                                    // continues without a contact id.
                                    nameAuthApi.setContactId(Integer.valueOf(contactId));
                                } catch (Exception e) {
                                    LogUtil.e(TAG, e);
                                }
                            }

                            nameAuthApi.setContactName(contactName);
                            try {
                                // The ID number is AES-encrypted with EncryptUtil before upload.
                                // If encryption throws, the stack trace is printed and the
                                // submission still goes ahead.
                                nameAuthApi.setIdCardNum(EncryptUtil.encryptForAES(nameAuthApi.getIdCardNum(), EncryptUtil.MOBILE_AES_KEY));
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            //提交实名
                            submitIdentify(nameAuthApi, context, jsCallback);
                        } else {
                            DialogFactory.init();
                            // The failure dialog is given its pay-first button by
                            // showTryAndPayDialog before it is shown.
                            AlertDialog identifyFailedDialog = DialogFactory.create(context, context.getString(R.string.vt), "", "", "");
                            showTryAndPayDialog(identifyFailedDialog, nameAuthApi.getNeedVerifyLevel(), context, jsCallback);
                            identifyFailedDialog.show();
                        }
                    }
                }
            });
            // Cancelling the form sends nothing to the script; the order stays on its current
            // page.
            mNameAuthDialog.setOnCancelListener(dialog -> {
                // 取消时不做处理
            });
            // setNeedPhoto returns the dialog, and its reason field receives the prompt's
            // authReason before it is shown.
            NameAuthDialog nameAuthDialog = mNameAuthDialog.setNeedPhoto(needPhoto);
            nameAuthDialog.reason = authPrompt.getAuthReason();
            DialogUtil.show(mNameAuthDialog);
        }
    }

    /**
     * Builds a prompt whose added button skips verification and force-submits the order. The
     * prompt is shown only when the front photo URL, or failing that the back one, is empty, and
     * the method returns true exactly when it showed it. The front check comes first: with both
     * photos missing, only the front-photo message appears.
     */
    private boolean checkNeedPhoto(NameAuthApi nameAuthApi, final Context context, final JSCallback jsCallback) {
        boolean needPhoto = false;
        //检查身份证正反面是否上传
        DialogFactory.init();
        AlertDialog identifyFailedDialog = DialogFactory.create(context, "", "", "", "");
        identifyFailedDialog.addButton(context.getString(R.string.kf), (View v) -> {
            DialogUtil.dismiss(identifyFailedDialog);
            forceSubmitOrderNameAuth(context, jsCallback);
        });

        if (ObjectUtil.isEmpty(nameAuthApi.getIdCardFrontUrl())) {
            needPhoto = true;
            identifyFailedDialog.setTitle("请上传身份证正面照片，若身份证不在身边，可先付款，再去订单中心认证");
            identifyFailedDialog.show();
        } else if (ObjectUtil.isEmpty(nameAuthApi.getIdCardOppositeUrl())) {
            needPhoto = true;
            identifyFailedDialog.setTitle("请上传身份证反面照片，若身份证不在身边，可先付款，再去订单中心认证");
            identifyFailedDialog.show();
        }

        return needPhoto;
    }

    /**
     * Sets the right-hand text of an existing failure dialog and adds a button that dismisses it
     * and force-submits through forceSubmitOrderNameAuth. The caller is responsible for showing
     * it.
     */
    private void showTryAndPayDialog(AlertDialog identifyFailedDialog, int authType, final Context context, final JSCallback jsCallback) {
        identifyFailedDialog.setRightText(context.getString(R.string.iw));
        identifyFailedDialog.addButton(context.getString(R.string.kf), (View v) -> {
            DialogUtil.dismiss(identifyFailedDialog);
            forceSubmitOrderNameAuth(context, jsCallback);
        });
    }

    private void submitIdentify(final NameAuthApi nameAuthApi, final Context context, final JSCallback jsCallback) {
        // The form shows loading while the request runs; both success and the three-argument
        // failure hide it again.
        mNameAuthDialog.showLoading();
        final int authType = nameAuthApi.getNeedVerifyLevel();
        IdentifyRequest identifyRequest = new IdentifyRequest();
        identifyRequest.submit(nameAuthApi, new BrickCallbacks.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                mNameAuthDialog.hideLoading();
                // The form is dismissed and the order submitted (MSG_CREAT_ORDER, 7) only once
                // loading is off.
                if (!mNameAuthDialog.isLoading()) {
                    mNameAuthDialog.dismiss();
                    ToastUtils.showToast("实名信息提交成功");
                    submitOrder(context, jsCallback);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, boolean needPhoto) {
                //network is ok
                mNameAuthDialog.hideLoading();
                // With a working network and a code other than -90006, the failure gets a dialog
                // chosen by error code. No network, or -90006, only shows a toast.
                if (NetworkUtil.isNetworkAvailable() && errorCode != -90006) {
                    DialogFactory.init();
                    AlertDialog identifyFailedDialog = DialogFactory.create(context, message, "", "", "");
                    switch (errorCode) {
                        // For -992 and -993 the right button retries the same request with
                        // forceSubmitPhoto set, by calling submitIdentify again with the same api
                        // object.
                        case -992:
                        case -993: {
                            identifyFailedDialog.setLeftText(context.getString(R.string.er)).onRightClick(new BaseDialog.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    nameAuthApi.setForceSubmitPhoto(true);
                                    submitIdentify(nameAuthApi, context, jsCallback);
                                }
                            }).setRightText(context.getString(R.string.iw));
                            break;
                        }
                        // -9971 replaces the title. If the server reported needPhoto, the right
                        // button retries with forced photo submission; otherwise it force-submits
                        // the order without verification.
                        case -9971: {
                            identifyFailedDialog.setTitle(context.getString(R.string.cf));
                            if (needPhoto) {
                                identifyFailedDialog
                                        .setLeftText(context.getString(R.string.er))
                                        .onRightClick(new BaseDialog.DialogClickListener() {
                                            @Override
                                            public void onClick() {
                                                nameAuthApi.setForceSubmitPhoto(true);
                                                submitIdentify(nameAuthApi, context, jsCallback);
                                            }
                                        }).setRightText(context.getString(R.string.iw));
                            } else {
                                identifyFailedDialog.setLeftText(context.getString(R.string.kf))
                                        .onRightClick(new BaseDialog.DialogClickListener() {
                                            @Override
                                            public void onClick() {
                                                forceSubmitOrderNameAuth(context, jsCallback);
                                            }
                                        }).setRightText(context.getString(R.string.iw));
                            }
                            break;
                        }
                        case -985:      //验证失败
                        case -986:      //认证状态不一致
                        // These codes reuse showTryAndPayDialog to add the pay-first button to the
                        // message dialog.
                        case -980: {
                            showTryAndPayDialog(identifyFailedDialog, authType, context, jsCallback);
                            break;
                        }
                        // -9972 replaces the title, and its right button force-submits the order.
                        case -9972: {
                            identifyFailedDialog.setTitle(context.getString(R.string.cg));
                            identifyFailedDialog.setLeftText(context.getString(R.string.kf))
                                    .onRightClick(new BaseDialog.DialogClickListener() {
                                        @Override
                                        public void onClick() {
                                            forceSubmitOrderNameAuth(context, jsCallback);
                                        }
                                    }).setRightText(context.getString(R.string.iw));
                            break;
                        }
                        default: {
                            // Any other code gets a right button that force-submits the order.
                            identifyFailedDialog.setRightText(context.getString(R.string.kf)).
                                    onRightClick(new BaseDialog.DialogClickListener() {
                                        @Override
                                        public void onClick() {
                                            forceSubmitOrderNameAuth(context, jsCallback);
                                        }
                                    });
                            break;
                        }
                    }
                    // Non-cancelable, so one of the configured buttons always decides the next
                    // step.
                    identifyFailedDialog.setCancelable(false);
                    identifyFailedDialog.show();
                } else {
                    ToastUtils.show(context.getString(R.string.n3));
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    /**
     * Single-action dialog for the auth attempt limit. Its callback dismisses any open real-name
     * form and force-submits the order (3).
     */
    private void showNameAuthOverTimeDialog(final Context context, String msg, final JSCallback jsCallback) {
        AlertDialog identifyFailedDialog = AlertDialogs.build(context, msg, context.getString(R.string.kf), new AlertDialogs.IDialogCallback() {

            @Override
            public void callback() {
                forceSubmitOrderNameAuth(context, jsCallback);
            }
        });
        identifyFailedDialog.setCancelable(false);
        identifyFailedDialog.show();
    }

    /**
     * 会员专享商品拦截：多个商品时展示商品列表，单个商品时只展示提示
     */
    private void showViewGoodsDialog(final String message, final boolean isFinishActivity,
                                     JSONObject jsonObject, final Context context,
                                     final JSCallback jsCallback) {
        // When singleGoods is false, every member-exclusive result is listed and the left button
        // closes the page without a cart refresh. When it is true, only the message is shown, and
        // its button refreshes the cart before closing.
        if (!jsonObject.getBoolean("singleGoods")) {
            List<CheckLimitResult> limitResults = JSON.parseArray(jsonObject.getJSONArray("memberExclusiveResult").toString(), CheckLimitResult.class);
            final GoodsHoldUpDialog goodsHoldUpDialog = new GoodsHoldUpDialog(context);
            goodsHoldUpDialog.setLeftButton(context.getString(R.string.k_), view -> {
                goodsHoldUpDialog.dismiss();
                finishActivity(context, jsCallback);
            }).setResults(limitResults).setMessage(message);
            DialogUtil.show(goodsHoldUpDialog);
        } else {
            final AlertDialog alertDialog = AlertDialogs.build(context, message, "", null);
            alertDialog.setCancelable(false);
            alertDialog.setRightButton(context.getString(R.string.k_), view -> {
                refreshCartEvent(9901, 11);
                alertDialog.dismiss();
                if (isFinishActivity) {
                    finishActivity(context, jsCallback);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 展示礼品库存不足
     */
    private void showGiftLackDialog(final Context context,
                                    final JSCallback jsCallback, String msg) {
        // Reuses the shared message layout. The right button forces order creation (4); the left
        // button only closes the dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dh, null);
        TextView tv = (TextView) view.findViewById(R.id.r1);
        tv.setText(msg);
        DialogFactory.init();
        AlertDialog alertDialog = DialogFactory.create(context, "", "", view, context.getString(R.string.cq),
                context.getString(R.string.iy));
        alertDialog.onRightClick(() -> {
            forceCreatOrder(context, jsCallback);
        }).onLeftClick(() -> {
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 秒杀商品被抢
     *
     * @param context
     * @param jsCallback
     * @param msg
     * @param jsonObject
     */
    private void showSeckillGoodsDialog(final Context context, final JSCallback jsCallback, String msg, JSONObject jsonObject) {

        if (jsonObject != null) {
            // Reads the data object as a map to get content and goodsId. The text shown is msg
            // followed by content.
            final Map<String, String> map = JSON.parseObject(jsonObject.toString(), Map.class);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dh, null);
            TextView tv = (TextView) view.findViewById(R.id.r1);
            tv.setText(msg + map.get("content"));
            DialogFactory.init();
            AlertDialog alertDialog = DialogFactory.create(context, "", "", view, "",
                    "");
            // The right button opens the goods detail page with goods_id. The close request goes
            // to the script right after the dialog is shown, not on click.
            alertDialog.onRightClick(() -> {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", map.get("goodsId").toString());
                context.startActivity(intent);
            }).show();
            finishActivity(context, jsCallback);
        }
    }

    //地址拦截和身份证拦截
    private void showAddressInterceptDialog(final Context context, String msg, final JSONObject jsonObject,
                                            final JSCallback jsCallback) {

        // expandAddress is read only when data exists and defaults to 0. On confirm, 1 asks the
        // script to open address editing (5); any other value forces order creation (4).
        final int expandValue = ObjectUtil.isNotEmpty(jsonObject)
                ? jsonObject.getInteger("expandAddress") : 0;
        AlertDialogs.build(context, msg, expandValue == 0 ? "" : "",
                new AlertDialogs.IDialogCallback() {
                    @Override
                    public void callback() {
                        if (expandValue == 1) {
                            if (jsCallback != null) {
                                jsCallback.invoke(MSG_OPEN_EDIT_ADDRESS);
                            }
                        } else {
                            forceCreatOrder(context, jsCallback);
                        }
                    }
                }).show();
    }

    private void showGeneralTradeFreeDialog(final Context context, final String msg,
                                            final JSCallback jsCallback) {
        DialogFactory.init();
        // The left button does nothing besides closing; the right button reports
        // FORCE_GENERAL_TRADE_CREAT_ORDER (8).
        AlertDialog alertDialog = DialogFactory.create(context, msg, "",
                context.getString(R.string.pg), context.getString(R.string.pf));
        alertDialog.onLeftClick(() -> {

        }).onRightClick(() -> {
            forceGeneralTradeCreatOrder(context, jsCallback);
        }).show();
    }

    /**
     * 发票异常警告
     */
    private void showInvoiceErroDialog(final Context context, final String errorMsg,
                                       final JSCallback jsCallback) {
        DialogFactory.init();
        AlertDialog alertDialog = DialogFactory.create(context, errorMsg, "", "",
                "");
        // The right button asks for invoice editing. A null callback makes the click do nothing.
        alertDialog.onRightClick(() -> {
            if (jsCallback != null) {
                jsCallback.invoke(MSG_EDIT_INVOICE);
            }
        }).show();
    }

    //实名拦截后强制提交订单
    private void forceSubmitOrderNameAuth(Context context, final JSCallback jsCallback) {
        // Closes the real-name form first, so it does not stay on top while the script continues
        // with a forced submission (3).
        if (mNameAuthDialog != null) {
            DialogUtil.dismiss(mNameAuthDialog);
        }
        if (jsCallback != null) {
            jsCallback.invoke(MSG_NAME_AUTH_FOURCE_SUBMIT_ORDER);
        }
    }

    /**
     * Tells the script to close (1). When refresh is 1 and the launch model holds goods, it also
     * refreshes goods info for the first goods item. With a null callback nothing happens, refresh
     * included.
     */
    public void finishActivity(Context context, final JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(MSG_CLOSE_ACTIVITY);
            if (refresh == 1 && getIntent() != null) {
                LaunchPayModel model = (LaunchPayModel) getIntent().getSerializableExtra("lanuchModel");
                if (model != null && ObjectUtil.isNotEmpty(model.getGoods())) {
                    updateGoodsInfo(model.getGoods().get(0).getGoodsId(), model.getFrom());
                }
            }
        }
    }

    /**
     * Returns the hosting Activity's intent, or null when the instance is gone or its context is
     * not an Activity; callers null-check the result.
     */
    public Intent getIntent() {

        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            return ((Activity) mWXSDKInstance.getContext()).getIntent();
        }
        return null;
    }

    private void forceCreatOrder(Context context, final JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(MSG_FORCE_CREAT_ORDER);
        }
    }

    private void forceGeneralTradeCreatOrder(Context context, final JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(FORCE_GENERAL_TRADE_CREAT_ORDER);
        }
    }

    private void submitOrder(Context context, final JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(MSG_CREAT_ORDER);
        }
    }


    /**
     * Packs the two ints into a QuanotoMessage, with the second argument as mWhat and the first as
     * mArg1. Example: refreshCartEvent(9900, 3) posts mWhat 3 and mArg1 9900.
     */
    private void refreshCartEvent(int msg, int refeshCartList) {
        QuanotoMessage km = new QuanotoMessage();
        km.mWhat = refeshCartList;
        km.mArg1 = msg;
        HTApplication.getEventBus().post(km);
    }


    /**
     * Posts the goods event, which is only sent when form is 2, and then the cart event with mWhat
     * 3 and mArg1 9900.
     */
    private void updateGoodsInfo(String goodsID, int form) {
        sendSubmitErroEvent(goodsID, form);
        refreshCartEvent(9900, 3);
    }

    /**
     * 预览报错处理
     *
     * @param object
     */
    @JSMethod
    public void interceptPreviewError(JSONObject object, final JSCallback jsCallback) {
        // Reads res.errorMsg, res.errorCode and the optional lanuchPayModel. Any exception, such
        // as from a missing res, is logged, and then nothing is shown.
        if (object != null) {
            try {
                JSONObject res = object.getJSONObject("res");
                String failError = res.getString("errorMsg");
                int errorCode = res.getInteger("errorCode");
                JSONObject modelJson = object.getJSONObject("lanuchPayModel");

                // A negative code while online refreshes goods info for the first goods of the
                // launch model, then shows the error message with a button that closes the page.
                // Otherwise the network dialog is shown.
                if (errorCode < 0 && NetworkUtil.isNetworkAvailable()) {
                    if (modelJson != null) {
                        LaunchPayModel launchPayModel = JsonParser.parseObject(modelJson.toJSONString(), LaunchPayModel.class);
                        if (launchPayModel != null && ObjectUtil.isNotEmpty(launchPayModel.getGoods())) {
                            updateGoodsInfo(launchPayModel.getGoods().get(0).getGoodsId(), launchPayModel.getFrom());
                        }
                    }
                    showDialog(mWXSDKInstance.getContext(), failError, true, "", jsCallback);
                } else {
                    showDialog(mWXSDKInstance.getContext(), jsCallback);
                }

            } catch (Throwable t) {
                LogUtil.e(TAG, t);
            }
        }
    }

    /**
     * 通知美好页面加载数据
     *
     * @param goodsId
     */
    private void sendSubmitErroEvent(String goodsId, int form) {
        // Posts only when goodsId is non-null and form is 2, as a message with mWhat 5 and the
        // goods id in mObj.
        if (goodsId != null && form == 2) {
            QuanotoMessage km = new QuanotoMessage();
            km.mWhat = 5;
            km.mObj = goodsId;
            HTApplication.getEventBus().post(km);
        }
    }


    /**
     * 支付物流兼容接口：兼容之前同类型商品的物流选择
     *
     * @param object
     */
    @JSMethod
    public void showPayLogisticsDialog(final JSONObject object, final JSCallback jsCallback) {
        if (ObjectUtil.isNotEmpty(object)) {
            // A non-empty payload shows or updates the logistics dialog; an empty one dismisses it
            // if it is showing.
            LogisticsModel logisticsModel = JsonParser.parseObject(object.toJSONString(), LogisticsModel.class);
            if (mOptionalLogisticsDialog == null) {
                mOptionalLogisticsDialog = new OptionalLogisticsDialog(mWXSDKInstance.getContext());
            }
            mOptionalLogisticsDialog.setData(logisticsModel);
            // The callback is replaced on every call so the newest jsCallback gets the selections.
            // invokeAndKeepAlive keeps it usable for repeated selections.
            mOptionalLogisticsDialog.logisticView.setCallback(new OptionalLogisticView.LogisticSelectCallback() {

                @Override
                public void onLogisticSelected(LogisticsSelectModel selectModel) {
                    Map<String, Object> params = new HashMap<>(2);
                    params.put("logisticsSelectModel", selectModel);
                    jsCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void close() {
                    if (mOptionalLogisticsDialog != null) {
                        mOptionalLogisticsDialog.dismiss();
                    }
                }
            });
            // Skips show when the dialog is already on screen, so a repeat call only refreshes its
            // data.
            if (!mOptionalLogisticsDialog.isShowing()) {
                mOptionalLogisticsDialog.show();
            }
        } else {
            if (mOptionalLogisticsDialog != null && mOptionalLogisticsDialog.isShowing()) {
                mOptionalLogisticsDialog.dismiss();
            }
        }
    }


    /**
     * 支付物流兼容接口：更新数据
     *
     * @param object
     */
    @JSMethod
    public void updatePayLogisticsDialog(final JSONObject object) {
        // Updates only a dialog that already exists. An empty payload dismisses it without
        // checking isShowing.
        if (ObjectUtil.isNotEmpty(object)) {
            LogisticsModel model = JsonParser.parseObject(object.toJSONString(), LogisticsModel.class);
            if (mOptionalLogisticsDialog != null) {
                mOptionalLogisticsDialog.setData(model);
            }
        } else {
            if (mOptionalLogisticsDialog != null) {
                mOptionalLogisticsDialog.dismiss();
            }
        }
    }


    @JSMethod
    public void showRedEnvelopeDialog(Map<String, String> params, JSCallback jsCallback) {
        // appOrderRedPacket holds a JSON string, which is parsed directly rather than converted
        // from a nested object.
        if (ObjectUtil.isNotEmpty(params) && params.containsKey("appOrderRedPacket")) {
            RedPackageModel redPackageModel = JsonParser.parseObject(params.get("appOrderRedPacket"), RedPackageModel.class);
            if (redPackageModel != null) {
                // A one-element array lets the listener lambdas change the switch state. It starts
                // at 1 when redPacketStatus is 1, and at 0 otherwise.
                int[] selectedStatus = new int[]{redPackageModel.getRedPacketStatus() == 1 ? 1 : 0};
                RedPackageDialog redPackageDialog = new RedPackageDialog(mWXSDKInstance.getContext());
                redPackageDialog.setData(redPackageModel, new RedPackageView.RedPackageCloseListener() {
                    @Override
                    public void onSwitchChanged(boolean isSelected) {
                        if (ObjectUtil.isNotEmpty(selectedStatus)) {
                            selectedStatus[0] = isSelected ? 1 : 0;
                        }
                    }

                    @Override
                    public void onClose(boolean isSelected) {
                        // onClose reports the selection as 1 or 0 and dismisses the dialog.
                        if (jsCallback != null) {
                            jsCallback.invoke(isSelected ? 1 : 0);
                        }
                        redPackageDialog.dismiss();
                    }
                });

                // The dismiss listener reports the last switch state that onSwitchChanged
                // recorded.
                redPackageDialog.onDismissListener = dialog -> {
                    if (jsCallback != null && ObjectUtil.isNotEmpty(selectedStatus)) {
                        jsCallback.invoke(selectedStatus[0]);
                    }
                };
                redPackageDialog.show();
            }
        }
    }


    /**
     * Broadcasts com.quanoto.pay.result only within this app's package, with payState 2 and
     * orderResult false.
     */
    public void sendH5PayResult() {
        Intent intent = new Intent();
        intent.putExtra("payState", 2);
        intent.putExtra("orderResult", false);
        intent.setAction("com.quanoto.pay.result");
        intent.setPackage(mWXSDKInstance.getContext().getPackageName());
        mWXSDKInstance.getContext().sendBroadcast(intent);
    }

    @Override
    public void onActivityDestroy() {
        // Reports an H5 pay result only for the pay-main-page bundle, with an H5 launch model, and
        // only when no order was created. The payment collector is then released before super
        // runs.
        if (getIntent() != null) {
            LaunchPayModel model = (LaunchPayModel) getIntent().getSerializableExtra("lanuchModel");
            if ("pay-main-page".equals(getIntent().getStringExtra("bundleId")) &&
                    ObjectUtil.isNotEmpty(model) &&
                    model.isH5 &&
                    !isOrderCreat) {
                sendH5PayResult();
            }
        }

        if (mPaymentCollector != null) {
            mPaymentCollector.unregister();
        }



        super.onActivityDestroy();
    }

    //兼容事件刷新,主要兼容限购和积压
    @JSMethod
    public void setupRefreshStatus(JSONObject object, final JSCallback jsCallback) {
        if (object != null) {
            try {
                // needRefreshCart 1 broadcasts checkLimitRegionList as limit regions through
                // PayEvent.
                if (object.getIntValue("needRefreshCart") == 1) {
                    JSONArray array = object.getJSONArray("checkLimitRegionList");
                    PayEvent.sendOrderCompartLimiEvent(JSON.parseArray(array.toString(), AppCheckLimitRegion.class));
                }

                // needRefreshGoods 1 with a goodsId refreshes goods info, using the from value of
                // the launch model; without a launch model nothing is refreshed. Exceptions are
                // logged.
                if (object.getIntValue("needRefreshGoods") == 1) {
                    if (object.containsKey("goodsId")) {
                        LaunchPayModel launchPayModel = null;
                        Intent intent = getIntent();
                        if (intent != null) {
                            launchPayModel = (LaunchPayModel) getIntent().getSerializableExtra("lanuchModel");
                        }

                        if (launchPayModel != null) {
                            updateGoodsInfo(object.getString("goodsId"), launchPayModel.getFrom());
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, t);
            }
        }
    }

    /**
     * Inflates the 20k-limit layout. When all goods are limited, the grid is hidden and the
     * description keeps its layout default. Otherwise a three-column grid shows the
     * customs-limited goods through CustomsLimitGoodsHolder, and the description appears only when
     * resolveLimitDesc is non-empty.
     */
    private View get20kLimitInterceptView(Pay20kLimit pay20kLimit) {
        View view = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.dj, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.r6);
        TextView decView = (TextView) view.findViewById(R.id.r7);

        if (pay20kLimit.isAllGoodsLimit()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mWXSDKInstance.getContext(), 3));
            ItemType itemType = new AdapterConfig().register(CustomsLimitGoodsHolder.class);
            DefaultBrickAdapter adapter3 = new DefaultBrickAdapter(new ArrayList<>(pay20kLimit.getCustomsLimitGoodsViewList()), itemType);
            recyclerView.setAdapter(adapter3);
            if (ObjectUtil.isNotEmpty(pay20kLimit.getResolveLimitDesc())) {
                decView.setVisibility(View.VISIBLE);
                decView.setText(pay20kLimit.getResolveLimitDesc());
            } else {
                decView.setVisibility(View.GONE);
            }
        }
        return view;
    }


    @JSMethod
    public void pay(JSONObject object) {
        if (object != null) {
            // The activity result becomes RESULT_CANCELED, replacing any RESULT_OK set by
            // addActivityLifeCycle, and a cart refresh is posted before collecting.
            if (mWXSDKInstance.getContext() instanceof Activity) {
                ((Activity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_CANCELED);
            }
            refreshCartEvent(9900, 3);
            final String payUrl = object.getString("payUrl");
            final int payWay = object.getInteger("payWay");
            final String payResultUrl = object.getString("payResultUrl");
            final boolean isAbroadOrDomastic = object.getBooleanValue("isAbroadOrDomestic");
            initPayments();

            if (mPaymentCollector != null) {
                // Each outcome opens a page and then finishes the activity. Success routes to
                // payResultUrl, while error and cancel both open the order list with argument 1.
                // All three listeners return false.
                mPaymentCollector.collect(payWay, payUrl, isAbroadOrDomastic, new PaymentCollector.PayResultListener() {
                    @Override
                    public boolean onPaySuccess(int type) {
                        Router.with(mWXSDKInstance.getContext()).url(payResultUrl).start();
                        finishActivity();
                        return false;
                    }

                    @Override
                    public boolean onPayError(int type, int errorCode, String errorMsg) {
                        OrderListActivity.launch(mWXSDKInstance.getContext(), 1);
                        finishActivity();
                        return false;
                    }

                    @Override
                    public boolean onPayCancel(int type) {
                        OrderListActivity.launch(mWXSDKInstance.getContext(), 1);
                        finishActivity();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Finishes the Activity directly, unlike finishActivity(Context, JSCallback), which only asks
     * the script to close.
     */
    private void finishActivity() {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
    }
}
