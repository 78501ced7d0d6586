/*
 * Renders a product's expanded spec picker: a preview image, a price and stock block, one row of
 * option buttons per property, and an optional quantity stepper with a confirm action. setData
 * must run first, because it stores the processor, the data model and the callbacks that the other
 * methods read. It then builds the property rows from buttons the processor already holds, and it
 * draws the image and price. Option clicks go to the processor. notify later swaps in a new data
 * model and redraws from it. Confirm may put the goods on the shelf over the network, then open
 * the order page with the chosen quantity, and it posts a message on the EventBus; activity
 * results are passed on and usually close the panel.
 */
package com.allania.star.goodsdetail.modules.sku.view;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.base.ui.layout.FlowHorizontalLayout;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.bradelor.shape.ShapeLinearLayout;
import com.allania.base.model.buy.PropertyValues;
import com.allania.base.model.buy.SkuList;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.base.service.raiselayer.event.UpdateGoodsModel;
import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.base.widget.image.BannerImgPopBuilder;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;
import com.allania.star.goodsdetail.modules.sku.model.SkuPair;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.allania.star.goodsdetail.modules.detail.utils.StrokeRoundDrawable;
import app.collection.JsonUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.app.OnActivityResultListener;
import app.crop.task.AppRouter;
import app.ui.callback.Callbacks;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import service.ServiceRouter;
import app.account.AccountService;
import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import com.allania.base.event.BizEvent;
import com.allania.star.goodsdetail.modules.detail.request.ApiCallback;
import com.allania.star.goodsdetail.modules.sku.processor.SkuProcessor;
import com.allania.star.login.AccountServiceImpl;

import androidx.core.content.ContextCompat;

/**
 * 商品规格展开详情页面
 */
public class SkuExtendView extends ShapeLinearLayout implements View.OnClickListener, OnActivityResultListener {
    /**
     * Top button. Its click closes the panel only when mShowType is 1, and setData gives it the
     * close icon only in that case.
     */
    public ImageView mOpenIv;
    /**
     * 操作数据处理中介类
     */
    public SkuProcessor mSkuProcessor;
    /**
     * 规格数据实体类
     */
    public SkuDataModel mSkuDataModel;
    /**
     * 商品来自何处
     */
    public int mFromSource;
    /**
     * 规格选择框的各个sku选项容器
     */
    public LinearLayout mSelectLl;
    /**
     * 正常普通商品的view
     */
    public View mNormalView;
    /**
     * 顶部商品图片显示控件
     */
    public QuanotoImageView mSkuColorIv;
    /**
     * 用做区分当前调用方
     */
    public int mFromHashCode;
    /**
     * 当前SkuExtendView由什么控件弹出（类型）
     */
    public int mShowType;
    /**
     * Told to finish when the top button is tapped in show type 1, or after an activity result
     * that is not the invalid-goods case.
     */
    public SkuActivity.OnFinishListener mOnShowListener;
    /**
     * Receives every non-null activity result before this view decides whether to close.
     */
    public OnActivityResultListener mOnActivityResultListener;
    /**
     * Quantity stepper views. The minus and add views get click listeners only when setData is
     * called with supportBuy true.
     */
    public TextView minusTextView, numberTextView, addTextView;
    /**
     * Quantity to buy. It starts at 1, the minus button never takes it below 1, and updateNumber
     * clamps it to the current stock, so it becomes 0 when stock is 0.
     */
    public int selectNumber = 1;
    /**
     * When true, the stepper is shown and confirm tries to buy before posting its message; when
     * false, confirm only posts the message.
     */
    public boolean supportBuy = false;
    /**
     * Stepper row and the divider above it; both are shown or hidden together in setData.
     */
    public View numberLayout;
    public View numberDividerView;

    public static final String TAG = "SkuExtendView";

    public SkuExtendView(Context context) {
        this(context, null);
    }

    public SkuExtendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuExtendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the layout straight into this LinearLayout, so the findViewById calls below
        // search this view's own children.
        inflate(getContext(), R.layout.goodsdetail_sku_extend_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mOpenIv = (ImageView) findViewById(R.id.sku_open_iv);
        // Only confirm gets its listener here. The top button, the preview image and the stepper
        // are wired in setData, after the data they need exists.
        findViewById(R.id.sku_confirm).setOnClickListener(this);
        mSkuColorIv = (QuanotoImageView) findViewById(R.id.sku_color_iv);
        mSelectLl = (LinearLayout) findViewById(R.id.sku_cascade_container);
        numberDividerView = findViewById(R.id.number_divider);
        numberLayout = findViewById(R.id.number_layout);

        minusTextView = findViewById(R.id.textView_minus);
        numberTextView = findViewById(R.id.textView_number);
        addTextView = findViewById(R.id.textView_add);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Throws away the height the parent offered and measures against a fixed AT_MOST cap, so
        // the panel wraps its content but never grows past SkuActivity.MAX_HEIGHT.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(SkuActivity.MAX_HEIGHT,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 展示sku选项设置,从上到下,包括：颜色，尺寸等等属性
     */
    private void addPropertyInfo() {
        // Builds one row per property name id, in the key-set order of the button map. Rows are
        // appended to mSelectLl and never cleared here, and rows whose value list is empty are
        // skipped.
        Map<String, List<PropertyValues>> propertyValueBtnMap = mSkuDataModel.getPropertyValueBtnMap();
        Map<String, String> nameValueMap = mSkuDataModel.getNameValueMap();
        Map<String, SkuPair<String, String>> chartMap = mSkuDataModel.getChartMap();

        for (String propertyNameId : propertyValueBtnMap.keySet()) {
            List<PropertyValues> propertyValuesList = propertyValueBtnMap.get(propertyNameId);
            if (JsonUtils.isEmpty(propertyValuesList)) {
                continue;
            }
            // 规格项名称布局
            View propertyView = LayoutInflater.from(getContext()).inflate(R.layout.goodsdetail_sku_extend_property_view, null);
            TextView propertyNameView = (TextView) propertyView.findViewById(R.id.sku_property_name);
            final TextView chartTextView = (TextView) propertyView.findViewById(R.id.sku_chart);
            // 规格项布局
            FlowHorizontalLayout propertyContainer = (FlowHorizontalLayout) propertyView.findViewById(R.id.sku_property_container);
            propertyNameView.setText(nameValueMap.get(propertyNameId));
            final SkuPair<String, String> skuPair = chartMap.get(propertyNameId);
            // The size-chart link shows only when both its label (first) and its route (second)
            // are non-empty; tapping it routes to second.
            if (skuPair != null && !StringUtils.isEmpty(skuPair.first)
                    && !StringUtils.isEmpty(skuPair.second)) {
                // 号码尺码表
                chartTextView.setVisibility(VISIBLE);
                chartTextView.setText(skuPair.first);
                chartTextView.setOnClickListener(v -> {
                    Context context = getContext();
                    new AppRouter(context).route(skuPair.second).start();
                });
            } else {
                chartTextView.setVisibility(GONE);
            }
            for (int j = 0; j < propertyValuesList.size(); j++) {
                final PropertyValues propertyValues = propertyValuesList.get(j);
                if (propertyValues == null) {
                    continue;
                }
                String propertyValueId = propertyValues.getPropertyValueId();
                // The button views are created and kept by the processor, keyed by property value
                // id; this method only places them. A value id with no stored button gets no
                // button.
                SkuBtnView skuBtnView = mSkuProcessor.skuBtnMap.containsKey(propertyValueId)
                        ? mSkuProcessor.skuBtnMap.get(propertyValueId) : null;
                // A View can have only one parent, so a button already attached somewhere is left
                // where it is rather than added again, which would throw.
                if (skuBtnView != null && skuBtnView.getParent() == null) {
                    // Hands the click to the processor with the current model, the name and value
                    // ids, the source, the caller hash and this context's hash.
                    skuBtnView.setOnClickListener(v -> mSkuProcessor.onSkuClick(mSkuDataModel, propertyValues.getPropertyNameId(), propertyValues.getPropertyValueId(), mFromSource, mFromHashCode, getContext().hashCode()));
                    propertyContainer.addView(skuBtnView);
                }
            }
            mSelectLl.addView(propertyView);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sku_open_iv) {
            // 关闭展开详情
            if (mShowType == 1) {
                if (mOnShowListener != null) {
                    mOnShowListener.onFinish();
                }
            }
        } else if (i == R.id.sku_confirm) {
            // With buying enabled and a quantity of 0 (stock 0 after clamping), the method returns
            // here, so neither a purchase nor the message below happens.
            if (supportBuy) {
                if (selectNumber <= 0) {
                    return;
                }
                selfBuy();
            }
            // Posted on every confirm that reaches this point, whether or not buying is enabled.
            QuanotoMessage msg = new QuanotoMessage();
            msg.mWhat = 937;
            EventBus.getDefault().post(msg);
        } else if (i == R.id.sku_color_iv) {
            // The tag was set by setImageInfo: either "default" or the value id whose image is
            // shown. A tag with no entry in the color image map opens nothing.
            String key = (String) mSkuColorIv.getTag();
            Map<String, SkuPair<String, Integer>> flagGoodsImgUrlMap = mSkuDataModel.getColorImageDataMap();
            if (JsonUtils.isEmpty(flagGoodsImgUrlMap)) {
                //没有提供任何数据，直接不处理
                return;
            }
            SkuPair<String, Integer> skuPair = flagGoodsImgUrlMap.get(key);
            if (skuPair == null) {
                return;
            }
            // second is the picture's index in the color image URL list. For example, a pair
            // ("url", 2) opens the full-screen gallery on the third image, with no page dots.
            int selectPosition = skuPair.second;
            BannerImgPopBuilder skuImgBuilder = new BannerImgPopBuilder(mSkuDataModel.getColorImageUrlList())
                    .setPosition(selectPosition)
                    .setShowPageIndicator(false)
                    .setImageLabelList(mSkuDataModel.getColorLabelList());
            BannerImagePopActivity.launchActivity(getContext(), skuImgBuilder);
        } else if (i == R.id.textView_minus) {
            // Decrement stops at 1. Afterwards the value is clamped again and both buttons are
            // restyled, so minus looks disabled once the value reaches 1.
            if (selectNumber <= 1) {
                return;
            }
            selectNumber--;
            updateNumber();
            updateNumberMinus();
            updateNumberAdd();
        } else if (i == R.id.textView_add) {
            // Increment is allowed only while the quantity is below stock; with stock 3 the value
            // can go 1, 2, 3 and then add turns grey.
            if (!canAdd()) {
                return;
            }
            selectNumber++;
            updateNumber();
            updateNumberMinus();
            updateNumberAdd();
        }
    }

    /**
     * Clamps into the stock range before displaying it. With stock 3 and a value of 5 it shows 3.
     * With stock 0 it shows 0, because the second check runs after the first. Without a model it
     * shows the raw value.
     */
    private void updateNumber() {
        if (mSkuDataModel != null) {
            if (selectNumber <= 0 && mSkuDataModel.getCurrStore() > 0) {
                selectNumber = 1;
            }
            if (mSkuDataModel.getCurrStore() <= selectNumber) {
                selectNumber = mSkuDataModel.getCurrStore();
            }
        }
        numberTextView.setText(String.valueOf(selectNumber));
    }

    private void updateNumberMinus() {
        // Minus looks enabled (dark text, darker fill) only when one more decrement is allowed,
        // which matches the guard in onClick.
        if (selectNumber > 1) {
            minusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333333));
            minusTextView.setBackground(createNumberDrawable(true, true));
        } else {
            minusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
            minusTextView.setBackground(createNumberDrawable(true, false));
        }
    }

    /**
     * Background for the stepper's end buttons. The fill color tells enabled from disabled, and
     * only the outer corners are rounded.
     */
    private GradientDrawable createNumberDrawable(boolean isLeft, boolean isEnable) {
        GradientDrawable drawable = new GradientDrawable();
        if (isEnable) {
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_f1f1f1));
        } else {
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        }
        float radius = UiUtils.dpToPx(2);
        if (isLeft) {
            // The radii array holds x/y pairs for top-left, top-right, bottom-right, then
            // bottom-left. The left button rounds its top-left and bottom-left corners by 2dp; the
            // right button rounds the other two.
            drawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        } else {
            drawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        }
        return drawable;
    }


    private void updateNumberAdd() {
        // Without a model the add button keeps whatever style it had before.
        if (mSkuDataModel == null) {
            return;
        }
        if (canAdd()) {
            addTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333333));
            addTextView.setBackground(createNumberDrawable(false, true));
        } else {
            addTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
            addTextView.setBackground(createNumberDrawable(false, false));
        }
    }

    private boolean canAdd() {
        if (mSkuDataModel == null) {
            return false;
        }
        // Example: quantity 2 and stock 3 gives true; quantity 3 and stock 3 gives false. Stock 0
        // always gives false.
        return selectNumber < mSkuDataModel.getCurrStore();
    }

    /**
     * 跳转自营下单页
     */
    private void openPlaceOrderPager() {
        if (mSkuDataModel != null) {
            GoodsDetail goods = mSkuDataModel.getSpringGoods();
            if (goods != null) {
                // The route query carries the goods id, the selected sku id, the goods type, the
                // chosen quantity and the current unit price of the model, plus fixed flags and
                // the goods source. It is opened through AppRouter like the size-chart link.
                String url = "https://m.shop.example/order/order_confirm.html?goodsId=" +
                        goods.goodsId +
                        "&skuId=" + mSkuDataModel.getSelectedSkuId() +
                        "&goodsType=" + goods.productType +
                        "&tempBuyAmount=" + selectNumber +
                        "&tempCurrentPrice=" + mSkuDataModel.getCurrPrice() +
                        "&selected=1" + "&isHuanGou=0" +
                        "&goodsSourceFrom=" + goods.goodsSourceFrom +
                        "&rightId=&s=2";
                Context context = getContext();
                new AppRouter(context).route(url).start();
            }
        }
    }

    /**
     * 自营购买
     */
    private void selfBuy() {
        if (mSkuDataModel != null) {
            final GoodsDetail springGoods = mSkuDataModel.getSpringGoods();
            if (springGoods != null) {
                // Goods already on the shelf go straight to the order page. Otherwise the goods
                // are first put on the shelf through the request below, and the order page opens
                // only from that request's success callback.
                if (springGoods.isOnSelves()) {
                    openPlaceOrderPager();
                } else {
                    String goodId = String.valueOf(springGoods.goodsId);
                    Callbacks.Callback2<Boolean> callback = new Callbacks.Callback2<Boolean>() {
                        @Override
                        public void onSuccess(Boolean o) {
                            //不管接口是否成功，都自营上架成功
                            BizEvent<UpdateGoods> message = new BizEvent<>(new UpdateGoods(new UpdateGoodsModel(
                                    String.valueOf(springGoods.goodsId), springGoods.platformPrice, springGoods.platformEarnPrice, 1, 1)));
                            EventBus.getDefault().post(message);
                            openPlaceOrderPager();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failure shows the raw code and message as a toast and does not
                            // open the order page.
                            ToastUtils.show("code = " + code + "msg = " + msg, Toast.LENGTH_SHORT);
                        }
                    };
                    //自营上架
                    Map<String, String> keyVal = new HashMap<>();
                    // The account service is cast to AccountServiceImpl. A null owner id is sent as
                    // an empty string, not left out.
                    String shopOwnerId = ((AccountServiceImpl) ServiceRouter.getService
                            (AccountService.class)).getShopOwnerId();
                    keyVal.put("shopOwnerId", shopOwnerId != null ? shopOwnerId : "");
                    keyVal.put("goodsId", goodId);
                    // The shelf request is sent with a plus price of 0.
                    keyVal.put("plusPrice", "0");
                    NetRequest<Boolean> apiRequest = new NetRequest<>();
                    apiRequest.host = NetUrls.baseUrl;
                    apiRequest.path = "/api/shop/goods/onShelves";
                    apiRequest.params = keyVal;
                    // The body is read as a boolean ("true" when the goods went on the shelf).
                    apiRequest.parser = new SimpleResponseParser<Boolean>() {
                        @Override
                        public Boolean parseBody(String bodyJson) {
                            return Boolean.valueOf(bodyJson);
                        }
                    };
                    apiRequest.callback = new ApiCallback<>(callback);
                    // Sent as a POST to the base host. The result arrives through ApiCallback,
                    // which wraps the callback above.
                    new RequestEngine().post(apiRequest);
                }
            }
        }
    }

    /**
     * 设置默认的图片和价格，如果用户还没有选定颜色就用默认的商品图片，如果选定了颜色就设置图片为选定颜色的图片
     */
    private void setBaseInfo() {
        // Image first, then price; both read the current mSkuDataModel, so a new model must be
        // stored before this is called.
        setImageInfo();
        setPriceInfo();
    }

    /**
     * 根据当前选择商品规格信息，设置sku默认图片，考虑到异常情况，需要做好多层考量
     * 1.判断当前是否存在被选中的皮肤
     * 2.判断这个被选中的皮肤是否有图片信息，异常问题很重要
     */
    private void setImageInfo() {
        //默认图片
        String imgUrl = mSkuDataModel.getDefaultImageUrl();
        // Reset each time so the image click reads "default" unless a selected value with an image
        // entry is found below.
        mSkuColorIv.setTag("default");
        Map<String, String> selectedMap = mSkuDataModel.getSelectedMap();
        Map<String, SkuPair<String, Integer>> flagGoodsImgUrlMap = mSkuDataModel.getColorImageDataMap();
        // A do/while(false) block, so each break jumps straight to the image load with whatever
        // URL has been chosen so far.
        do {
            if (JsonUtils.isEmpty(selectedMap)) {
                //没有被选中的sku，不处理
                break;
            }
            if (JsonUtils.isEmpty(flagGoodsImgUrlMap)) {
                //没有任何的sku规格图片或者是异常情况下，同样不处理
                break;
            }
            //有被选中的sku
            //获取到被选中的sku的valueId
            Set<String> key1 = flagGoodsImgUrlMap.keySet();
            // Keeps the selected value ids that also have an image entry. For example, with
            // selected {color: c1, size: s2} and image keys {c1}, this leaves [c1].
            List<String> key2 = new ArrayList<>(selectedMap.values());
            key2.retainAll(key1);
            for (int i = 0; i < key2.size(); i++) {
                String valueId = key2.get(i);
                // The tag moves to each matching id even when that id has no usable URL. The first
                // id with a non-empty URL wins, and if none has one the default image is shown
                // under the last id tried.
                mSkuColorIv.setTag(valueId);
                SkuPair<String, Integer> pair = flagGoodsImgUrlMap.get(valueId);
                if (pair == null) {
                    continue;
                }
                //获取到当前的图片
                String skuImgUrl = pair.first;
                if (StringUtils.isNotEmpty(skuImgUrl)) {
                    //skuImgUrl不为空，直接使用该图片
                    imgUrl = skuImgUrl;
                    break;
                }
            }
        } while (false);
        ImageLoadRequest request = new ImageLoadRequest();
        request.url = imgUrl;
        // The preview is requested at a fixed 90 by 90.
        request.width = 90;
        request.height = 90;
        request.target = mSkuColorIv;
        ImageLoader.load(request);
    }

    /**
     * 设置价格信息
     */
    private void setPriceInfo() {
        if (mNormalView != null) {
            mNormalView.setVisibility(VISIBLE);
        }
        ViewStub normalSpecsVs = (ViewStub) findViewById(R.id.viewstub_type_normal);
        // The stub is inflated only once; after inflation a ViewStub leaves the hierarchy, so
        // later calls reuse mNormalView, which the check above made visible again.
        if (mNormalView == null && normalSpecsVs != null) {
            mNormalView = normalSpecsVs.inflate();
            ViewGroup.LayoutParams params = mNormalView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = UiUtils.dipToPx(90.0F);
        }
        // Relies on mNormalView existing by now; the price views are looked up again on every
        // call.
        TextView priceTx = (TextView) mNormalView.findViewById(R.id.sku_price_tv);
        TextView priceSuffixTx = (TextView) mNormalView.findViewById(R.id.sku_price_suffix_tv);
        TextView inventoryNumTx = (TextView) mNormalView.findViewById(R.id.sku_inventory_tv);
        TextView propertyInfoTv = (TextView) mNormalView.findViewById(R.id.sku_selected_tv);
        LinearLayout labelsContainer = (LinearLayout) mNormalView.findViewById(R.id.sku_tag_container);
        // Stock text shows only when the online status is non-zero. More than 10 gives the
        // plentiful text; 1 to 10 fills the count into the "only a few" format, so 7 gives that
        // text with 7; 0 or less gives the low-stock text.
        if (mSkuDataModel.getGoodsOnlineStatus() != 0) {
            inventoryNumTx.setVisibility(VISIBLE);
            // 根据库存数量显示库存提示
            Context context = getContext();
            long currStore = mSkuDataModel.getCurrStore();
            Pair<Integer, String> colorText;
            if (currStore > 10L) {
                colorText = new Pair<>(UiUtils.getColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color),
                        context.getString(R.string.goodsdetail_store_plentiful_text));
            } else if (currStore > 0L) {
                colorText = new Pair<>(UiUtils.getColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color),
                        String.format(context.getString(R.string.goodsdetail_only_less_little), currStore));
            } else {
                colorText = new Pair<>(UiUtils.getColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color),
                        context.getString(R.string.goodsdetail_store_low_text));
            }
            inventoryNumTx.setTextColor(colorText.first);
            inventoryNumTx.setText(colorText.second);
        } else {
            inventoryNumTx.setVisibility(GONE);
        }
        // With several skus, a summary of the chosen properties is shown.
        if (mSkuDataModel.isHasMultiSku()) {
            propertyInfoTv.setText(mSkuDataModel.getSelectedPropertyStrWithOther());
            propertyInfoTv.setVisibility(VISIBLE);
        } else {
            propertyInfoTv.setVisibility(GONE);
        }
        //选择的sku
        SkuList selectedSku = mSkuDataModel.getCurrSelectedSku();
        // A time-sale price applies only if a sku is selected and its promotion is in progress
        // right now.
        boolean isHasTimePromotion = false;
        if (selectedSku != null && selectedSku.timeSalePromotions != null && selectedSku.timeSalePromotions.isInProgress()) {
            isHasTimePromotion = true;
        }
        // Price order: an active time-sale price with its optional suffix, then a non-empty text
        // price with no suffix, then the formatted numeric current price with its optional suffix.
        if (isHasTimePromotion) {
            //有秒杀信息，显示秒杀信息
            priceTx.setText(StringUtils.formatFloat(selectedSku.timeSalePromotions.activityPrice));
            priceTx.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(selectedSku.timeSalePromotions.priceSuffix)) {
                priceSuffixTx.setText(selectedSku.timeSalePromotions.priceSuffix);
                priceSuffixTx.setVisibility(VISIBLE);
            } else {
                priceSuffixTx.setVisibility(GONE);
            }
        } else {
            //不存在秒杀信息，走普通sku信息
            if (StringUtils.isNotEmpty(mSkuDataModel.getCurrStringPrice())) {
                //有字符的价格
                priceTx.setText(mSkuDataModel.getCurrStringPrice());
                priceTx.setVisibility(VISIBLE);
                priceSuffixTx.setVisibility(GONE);
            } else {
                //无秒杀信息，显示sku信息
                priceTx.setText(StringUtils.formatFloat(mSkuDataModel.getCurrPrice()));
                priceTx.setVisibility(VISIBLE);
                if (StringUtils.isNotEmpty(mSkuDataModel.getCurrPriceSuffix())) {
                    priceSuffixTx.setText(mSkuDataModel.getCurrPriceSuffix());
                    priceSuffixTx.setVisibility(VISIBLE);
                } else {
                    priceSuffixTx.setVisibility(GONE);
                }
            }
        }
        // Labels are rebuilt from scratch on each call and stay hidden if the list ends up empty.
        labelsContainer.removeAllViews();
        labelsContainer.setVisibility(GONE);
        List<String> labelsList = new ArrayList<>();
        // A selected sku uses only its own price tags. With no sku selected, the initial tags are
        // used, and an active goods-level time-sale title is put first unless it is already
        // present.
        if (selectedSku != null) {
            if (selectedSku.priceTags != null) {
                labelsList.addAll(selectedSku.priceTags);
            }
        } else {
            if (mSkuDataModel.getInitPriceTags() != null) {
                labelsList.addAll(mSkuDataModel.getInitPriceTags());
            }
            if (mSkuDataModel.getSpringGoods() != null && mSkuDataModel.getSpringGoods().timeSalePromotions != null && mSkuDataModel.getSpringGoods().timeSalePromotions.isInProgress()) {
                String limitedTimePurchaseTitle = mSkuDataModel.getSpringGoods().timeSalePromotions.limitedTimePurchaseTitle;
                if (!TextUtils.isEmpty(limitedTimePurchaseTitle) && !labelsList.contains(limitedTimePurchaseTitle)) {
                    labelsList.add(0, limitedTimePurchaseTitle);
                }
            }
        }
        if (!JsonUtils.isEmpty(labelsList)) {
            int size = labelsList.size();
            for (int i = 0; i < size; i++) {
                TextView labelText = new TextView(getContext());
                // Each label is a 15dp-high pill with 5dp left margin and 5dp side padding, a thin
                // stroked outline and 10dp text, drawn in the same accent color as its text.
                LayoutParams labelTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(15));
                labelTextParams.setMargins(UiUtils.dpToPx(5), 0, 0, 0);
                StrokeRoundDrawable shapeDrawable = new StrokeRoundDrawable(UiUtils.dipToPx(15.0F),
                        0, UiUtils.getColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color), UiUtils.dipToPx(0.5F));
                labelText.setBackground(shapeDrawable);
                labelText.setGravity(Gravity.CENTER_VERTICAL);
                labelText.setPadding(UiUtils.dpToPx(5), 0, UiUtils.dpToPx(5), 0);
                labelText.setTextColor(UiUtils.getColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color));
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                labelText.setLayoutParams(labelTextParams);
                labelText.setText(labelsList.get(i));
                labelsContainer.addView(labelText);
            }
            labelsContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 根据通知的消息更新sku展开视图
     *
     * @param message        通知的消息内容
     * @param skuDataModel skuDataModel
     */
    public void notify(QuanotoMessage message, SkuDataModel skuDataModel) {
        // Null messages or models are ignored, and the current model is left in place.
        if (message == null) {
            return;
        }
        if (skuDataModel == null) {
            return;
        }
        switch (message.mWhat) {
            // Both handled codes replace the stored model and redraw the image and price. Only 110
            // also re-clamps and restyles the stepper; only 111 passes the model to the processor
            // first.
            case 110:
                mSkuDataModel = skuDataModel;
                setBaseInfo();
                updateNumber();
                updateNumberAdd();
                updateNumberMinus();
                break;
            case 111:
                mSkuDataModel = skuDataModel;
                mSkuProcessor.updateData(mSkuDataModel);
                setBaseInfo();
                break;
            default:
                break;
        }
    }


    public void setData(SkuProcessor skuProcessor,
                        SkuDataModel skuDataModel,
                        int fromSource,
                        int showType,
                        SkuActivity.OnFinishListener listener,
                        OnActivityResultListener activityResultListener,
                        int fromHashCode,
                        boolean supportBuy) {
        // A null model returns before anything is stored, so the view stays unbound and later
        // clicks find no model.
        if (skuDataModel == null) {
            return;
        }
        // Fields must be stored before addPropertyInfo, which reads the processor, the model, the
        // source and the caller hash.
        mSkuProcessor = skuProcessor;
        mSkuDataModel = skuDataModel;
        mShowType = showType;
        mFromSource = fromSource;
        mOnShowListener = listener;
        mOnActivityResultListener = activityResultListener;
        mFromHashCode = fromHashCode;
        this.supportBuy = supportBuy;
        addPropertyInfo();
        if (mShowType == 1) {
            //顶部隐藏按钮控制显示
            mOpenIv.setImageResource(R.drawable.goods_detail_popup_close_btn_bg);
        }
        // With buying enabled, the quantity is clamped to stock and both buttons are styled before
        // their listeners are attached.
        if (supportBuy) {
            numberDividerView.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            updateNumber();
            updateNumberMinus();
            updateNumberAdd();
            minusTextView.setOnClickListener(this);
            addTextView.setOnClickListener(this);
        } else {
            numberDividerView.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
        }
        mOpenIv.setOnClickListener(this);
        mSkuColorIv.setOnClickListener(this);
        setBaseInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is neither passed on nor allowed to close the panel.
        if (data == null) {
            return;
        }
        boolean result = data.getBooleanExtra("result", false);
        String message = data.getStringExtra("message");
        // The outer listener always sees the result first, including the invalid-goods case.
        if (mOnActivityResultListener != null) {
            mOnActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        // Only a failed result whose message is "showInvalidGoodsDialog" keeps the panel open;
        // every other result closes it through the finish listener.
        if (!result && "showInvalidGoodsDialog".equals(message)) {
            // 商品无效时不关闭
        } else {
            if (mOnShowListener != null) {
                mOnShowListener.onFinish();
            }
        }
    }
}
