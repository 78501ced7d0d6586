/*
 * Renders one row of the home tab feed into a reused LinearLayout and reports its exposure and
 * click tracking. bindVM passes the model to buildRows, which clears the container, sets the
 * background and picks a builder by viewCode: one full-width goods card, two half-width goods
 * cards, an activity image, or an image divider. Goods cards have three click targets, leading to
 * the goods detail page, a price-raise popup started for a result, a force-update dialog, or
 * sharing. A successful raise writes the new shop status and prices back into the goods item.
 * Layout sizes are static fields computed once from the screen width, and exposure tracks are
 * built per viewCode and cached on the model.
 */
package com.quanoto.modules.main.widget.kula;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.util.ColorUtils;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JsonParser;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.share.ShareService;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.core.center.router.Router;
import com.quanoto.core.center.router.RouteRequest;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.main.controller.HomeFragment;
import com.quanoto.modules.main.model.kula.HomeNaviTabGoodsRow;
import com.quanoto.modules.main.model.kula.HomeNaviTabImageRow;
import com.quanoto.modules.main.model.kula.HomeNaviTabRowModel;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.BaseAction;
import com.quanoto.modules.track.ResponseAction;
import com.quanoto.modules.track.SkipAction;
import com.quanoto.modules.track.TrackActionMotion;
import com.allania.base.callback.RaiseCallback;
import com.allania.base.callback.ShareLinkUtils;
import com.allania.base.model.ShareGoodsData;
import com.allania.base.model.ShareGoodsTagData;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.base.service.price.ForceUpdateService;
import com.zalmefen.yiupin.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@HolderBinding(model = HomeNaviTabRowModel.class)
public class HomeNaviTabRowHolder extends BaseHolder<HomeNaviTabRowModel> {
    /**
     * Outer horizontal margin of every card, and the top or bottom margin of the first or last
     * row, in pixels; 10 dp.
     */
    private static int margin;
    /**
     * Vertical margin between adjacent rows in pixels (2.5 dp), so two neighbouring rows are
     * separated by twice this value.
     */
    private static int itemMargin;
    /**
     * 中间的间距
     */
    private static int goods2_gap;
    /**
     * Fixed height of the single-goods card, 170 dp in pixels, filled in together with the other
     * static sizes.
     */
    private static int goods1Height = 0;
    /**
     * Width of each half in a two-goods row, also used as the side of its square image; its zero
     * value marks the static sizes as not yet computed.
     */
    private static int goods2Width = 0;
    /**
     * The holder's item view, which every builder clears and refills on each bind.
     */
    private LinearLayout mRootView;
    /**
     * Width available to an activity image: the screen width minus both outer margins.
     */
    private static int activityWidth;
    private BrickAdapter mAdapter;
    private int mPosition;
    /**
     * The item view must be a LinearLayout, since it is cast here and refilled by the builders.
     */
    public HomeNaviTabRowHolder(View itemView) {
        super(itemView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list width and grows
        // with whatever the builders add.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mRootView = (LinearLayout) itemView;
        // Static sizes are computed by the first holder only and shared by all later instances.
        // For example, on a 1080 px screen where 10 dp is 30 px and 5 dp is 15 px, activityWidth
        // is 1080 - 60 = 1020 and goods2Width is (1080 - 60 - 15) / 2 = 502 after integer
        // division.
        if (goods2Width == 0) {
            final int screenWidth = ScreenUtils.getScreenWidth();

            goods1Height = ScreenUtils.dpToPx(170F);
            margin = ScreenUtils.dpToPx(10F);
            goods2_gap = ScreenUtils.dpToPx(5F);
            itemMargin = ScreenUtils.dpToPx(2.5F);

            activityWidth = screenWidth - 2 * margin;
            goods2Width = (screenWidth - 2 * margin - goods2_gap) / 2;
        }
    }

    /**
     * Supplies the layout resource the adapter inflates for this holder; its root has to be a
     * LinearLayout to match the cast in the constructor.
     */
    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.home_navi_tab_row;
        }
    }

    @Override
    public void bindVM(HomeNaviTabRowModel model, int position, BrickAdapter adapter) {
        mAdapter = adapter;
        mPosition = position;
        buildRows(model);
    }

    @Override
    protected ExposureTrack bindExposureTrack(HomeNaviTabRowModel model, int position, ExposureTrack cache) {
        ExposureTrack track = null;
        // 当前页面不是首页时不统计曝光
        final boolean currentClass = isNotCurrentClass(HomeFragment.class);
        if (currentClass) {
            return null;
        }
        // A track built earlier is reused, so rebinding the same model yields the same object and
        // does not build it again.
        if (model.exposureTrack != null) {
            return model.exposureTrack;
        }
        if (model.item != null && model.viewCode != null) {
            if ("001001".equals(model.viewCode)) {
                return buildExposureGoods1(model);
            } else if ("001002".equals(model.viewCode)) {
                return buildExposureGoods2(model);
            } else if ("001010".equals(model.viewCode)) {
                return buildExposureActivity(model);
            }
        }
        return track;
    }

    /**
     * Builds a single-entry exposure for the first goods of a one-goods row, keyed by its
     * Goods_ID. It gives null when the item is missing, is not a goods row, or has no goods.
     */
    private ExposureTrack buildExposureGoods1(HomeNaviTabRowModel model) {
        ExposureTrack track = null;
        if (model.item == null || !(model.item instanceof HomeNaviTabGoodsRow) ||
                ((HomeNaviTabGoodsRow) model.item).items.size() <= 0) {
            return track;
        }
        final int row = model.item.row;
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods = ((HomeNaviTabGoodsRow) model.item).items.get(0);
        track = new ExposureTrack();
        track.setActionType("首页商品曝光");
        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item1 = new ExposureItem();
        item1.Zone = "商品列表一排一";
        Map<String, String> map = new HashMap<>();
        map.put("Goods_ID", goods.goodsId);
        item1.extraMap = map;
        // Positions are one-based row then column: row index 0 gives "1-1".
        item1.position = String.valueOf(row + 1) + "-1";
        list.add(item1);
        track.setExContent(list);
        model.exposureTrack = track;
        return track;
    }

    /**
     * Same as the single-goods exposure but for a two-goods row: one entry for the left goods, and
     * a second entry with column 2 only when the list holds at least two goods.
     */
    private ExposureTrack buildExposureGoods2(HomeNaviTabRowModel model) {
        ExposureTrack track = null;
        if (model.item == null || !(model.item instanceof HomeNaviTabGoodsRow) ||
                ((HomeNaviTabGoodsRow) model.item).items.size() <= 0) {
            return track;
        }
        final int row = model.item.row;
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods1 = ((HomeNaviTabGoodsRow) model.item).items.get(0);
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods2 = null;
        if (((HomeNaviTabGoodsRow) model.item).items.size() > 1) {
            goods2 = ((HomeNaviTabGoodsRow) model.item).items.get(1);
        }
        track = new ExposureTrack();
        track.setActionType("首页商品曝光");
        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item1 = new ExposureItem();
        item1.Zone = "商品列表一排二";
        item1.position = String.valueOf(row + 1) + "-1";
        Map<String, String> map1 = new HashMap<>();
        map1.put("Goods_ID", goods1.goodsId);
        item1.extraMap = map1;
        list.add(item1);
        if (goods2 != null) {
            ExposureItem item2 = new ExposureItem();
            item2.Zone = "商品列表一排二";
            // Row index 3 with a second goods gives "4-2"; the left entry of the same row is
            // "4-1".
            item2.position = String.valueOf(row + 1) + "-2";
            Map<String, String> map2 = new HashMap<>();
            map2.put("Goods_ID", goods2.goodsId);
            item2.extraMap = map2;
            list.add(item2);
        }
        track.setExContent(list);
        model.exposureTrack = track;
        return track;
    }

    /**
     * Activity rows report one entry in the activity-image zone, without a goods id, and only when
     * the item is an image row.
     */
    private ExposureTrack buildExposureActivity(HomeNaviTabRowModel model) {
        ExposureTrack track = null;
        if (model.item == null || !(model.item instanceof HomeNaviTabImageRow)) {
            return track;
        }
        final int row = model.item.row;
        track = new ExposureTrack();
        track.setActionType("首页活动图曝光事件");
        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item1 = new ExposureItem();
        item1.Zone = "活动图片";
        item1.position = String.valueOf(row + 1) + "-1";
        list.add(item1);
        track.setExContent(list);
        model.exposureTrack = track;
        return track;
    }
    

    /**
     * The view holder is reused across models, so all children are dropped before a row is built.
     * A view code outside the four handled ones leaves the row empty, showing only its background
     * color.
     */
    private void buildRows(HomeNaviTabRowModel model) {
        if (model == null) {
            return;
        }
        mRootView.removeAllViews();
        // getColor adds the missing '#'. The color_F5F5F5 resource is passed as the second
        // argument to parseColor next to the model color.
        mRootView.setBackgroundColor(ColorUtils.parseColor(getColor(model), ColorUtils.getColor(R.color.color_F5F5F5)));
        if (model.viewCode != null) {
            switch (model.viewCode) {
                case "001001":
                    buildGoodsRow1(model);
                    break;
                case "001002":
                    buildGoodsRow2(model);
                    break;
                case "001010":
                    buildActivityRow(model);
                    break;
                case "001020":
                    buildDividerRow(model);
                    break;
            }
        }
    }

    /**
     * Prepends '#' to a non-empty color lacking it, e.g. "FF6600" becomes "#FF6600". Empty, null
     * or already prefixed values are returned unchanged.
     */
    private String getColor(HomeNaviTabRowModel model) {
        return !TextUtils.isEmpty(model.backgroundColor) && !model.backgroundColor.startsWith("#") ?
                "#" + model.backgroundColor : model.backgroundColor;
    }

    /**
     * Builds the full-width card. With no usable goods it inflates a placeholder layout and leaves
     * tracking empty. Otherwise it records the "row-1" position and a skip action that carries the
     * goods id, for the detail page and the raise events.
     */
    private void buildGoodsRow1(HomeNaviTabRowModel model) {
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods = null;
        View view = null;
        TrackInfo track = new TrackInfo();
        if (model.item == null || !(model.item instanceof HomeNaviTabGoodsRow) ||
                ((HomeNaviTabGoodsRow) model.item).items.size() <= 0) {
            goods = null;
        } else {
            goods = ((HomeNaviTabGoodsRow) model.item).items.get(0);
            track.skipAction = new SkipAction().startBuild().buildZone("商品列表一排一").
                    buildPosition(model.item.row + 1 + "-1").buildExtKey("Goods_ID", goods.goodsId).commit();
            track.position = model.item.row + 1 + "-1";
        }
        if (goods != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_goods1, null);

        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_goods1_none, null);
        }
        // Height is fixed at goods1Height while the width spans the row minus the side margins.
        // The first and last rows of the block get the full margin on their outer edge, and inner
        // rows get itemMargin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, goods1Height);
        params.leftMargin = margin;
        params.rightMargin = margin;

        if (model.firstItem) {
            params.topMargin = margin;
        } else {
            params.topMargin = itemMargin;
        }
        if (model.lastItem) {
            params.bottomMargin = margin;
        } else {
            params.bottomMargin = itemMargin;
        }

        view.setLayoutParams(params);
        // Passing true marks the full-width variant, which changes how the put-away control is
        // aligned once the goods is on the shelf.
        buildGoodsCommon(view, true, goods,track);
        mRootView.addView(view);
    }

    /**
     * Builds two half-width cards side by side with a goods2_gap spacer between them. Only the
     * first two goods of the list are used.
     */
    private void buildGoodsRow2(HomeNaviTabRowModel model) {
        // Orientation is set here because the two cards and the spacer must sit in one horizontal
        // line.
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods1 = null;
        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods2 = null;
        TrackInfo track1 = new TrackInfo();
        TrackInfo track2 = new TrackInfo();
        if (model.item == null || !(model.item instanceof HomeNaviTabGoodsRow) ||
                ((HomeNaviTabGoodsRow) model.item).items.size() <= 0) {
            goods1 = null;
        } else {
            goods1 = ((HomeNaviTabGoodsRow) model.item).items.get(0);
            track1.skipAction = new SkipAction().startBuild().buildZone("商品列表一排二").
                    buildPosition(model.item.row + 1 + "-1").buildExtKey("Goods_ID", goods1.goodsId).commit();
            track1.position = model.item.row + 1 + "-1";
            if (((HomeNaviTabGoodsRow) model.item).items.size() > 1) {
                goods2 = ((HomeNaviTabGoodsRow) model.item).items.get(1);
                track2.skipAction = new SkipAction().startBuild().buildZone("商品列表一排二").
                        buildPosition(model.item.row + 1 + "-2").buildExtKey("Goods_ID", goods2.goodsId).commit();
                track2.position = model.item.row + 1 + "-2";
            } else {
                goods2 = null;
            }
        }

        View goodsLeft = buildGoods2(model, goods1, 0,track1);
        mRootView.addView(goodsLeft);

        View space = new View(getContext());
        // A blank view goods2_gap wide and 1 px tall keeps the two columns apart; together with
        // the outer margins the widths add up to about the screen width.
        space.setLayoutParams(new ViewGroup.LayoutParams(goods2_gap, 1));
        mRootView.addView(space);

        // A row with only one goods gets a bare blank view on the right (type 2) instead of a
        // placeholder card. When there are no goods at all, both sides get placeholder layouts,
        // because goods2 is then also null and the right side uses type 1.
        if (goods1 != null && goods2 == null){
            View goodsRight = buildGoods2(model, null, 2,track2);
            mRootView.addView(goodsRight);
        }else {
            View goodsRight = buildGoods2(model, goods2, 1,track2);
            mRootView.addView(goodsRight);
        }
    }

    /**
     * @param type 0 -》 left 1 -》 right 2 -》 空白占位
     */
    private View buildGoods2(HomeNaviTabRowModel model, HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods, int type, TrackInfo track) {
        View view = null;
        if (goods == null) {
            if (type == 2){
                // Type 2 is an empty view that only occupies goods2Width, so no image sizing or
                // binding is done for it.
                view = new View(getContext());
            }else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_goods2_none, null);
            }
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_goods2, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(goods2Width, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (type == 0) {
            params.leftMargin = margin;
        } else {
            params.rightMargin = margin;
        }

        if (model.firstItem) {
            params.topMargin = margin;
        } else {
            params.topMargin = itemMargin;
        }
        if (model.lastItem) {
            params.bottomMargin = margin;
        } else {
            params.bottomMargin = itemMargin;
        }

        view.setLayoutParams(params);

        //图片宽高都设为列宽
        if (type!=2) {
            // The image is forced square at goods2Width per side. The findViewById null check lets
            // a layout without this id skip the sizing.
            View imageView = view.findViewById(R.id.home_goods_image);

            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = goods2Width;
                layoutParams.height = goods2Width;
                imageView.setLayoutParams(layoutParams);
            }
            buildGoodsCommon(view, false, goods,track);
        }


        return view;
    }

    /**
     * Fills a goods card from its item and wires its clicks. A null goods, as with placeholder
     * layouts, binds nothing. Hidden fields use INVISIBLE, not GONE, so the card keeps the same
     * layout whether or not a value is present.
     */
    private void buildGoodsCommon(final View view, final boolean isGoods1, final HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods,final TrackInfo track) {
        if (goods != null) {
            QuanotoImageView img1 = (QuanotoImageView) view.findViewById(R.id.home_goods_image);
            QuanotoImageView img2 = (QuanotoImageView) view.findViewById(R.id.home_goods_label_pic);
            TextView title = (TextView) view.findViewById(R.id.home_goods_title);
            TextView saleCount = (TextView) view.findViewById(R.id.home_goods_buy_count);
            TextView price = (TextView) view.findViewById(R.id.home_goods_price);
            TextView subPrice = (TextView) view.findViewById(R.id.home_goods_sub_price);
            TextView subPrice2 = (TextView) view.findViewById(R.id.home_goods_sub_price_ex);
            TextView subPrice3 = (TextView) view.findViewById(R.id.home_goods_sub_price_suffix);
            TextView addPriceButton = (TextView) view.findViewById(R.id.home_goods_action);
            final LinearLayout putAwayLin = (LinearLayout) view.findViewById(R.id.home_goods_put_away_lin);
            if (!TextUtils.isEmpty(goods.imageUrl)) {
                img1.setVisibility(View.VISIBLE);
                if (img1.getLayoutParams() != null) {
                    // The image is requested at its current layout size, which for two-goods cards
                    // is the square goods2Width set just before.
                    ImageLoader.loadImage(new ImageLoadRequest(img1, goods.imageUrl), img1.getLayoutParams().width,
                            img1.getLayoutParams().height);
                }
            } else {
                img1.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(goods.tagImageUrl)) {
                img2.setVisibility(View.VISIBLE);
                if (img2.getLayoutParams() != null) {
                    ImageLoader.loadImage(new ImageLoadRequest(img2, goods.tagImageUrl), img2.getLayoutParams().width,
                            img2.getLayoutParams().height);
                }
            } else {
                img2.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(goods.goodsName)) {
                title.setVisibility(View.VISIBLE);
                title.setText(goods.goodsName);
            } else {
                title.setVisibility(View.INVISIBLE);
            }

            // Sale counts below 10 are hidden. Larger ones go through formatSaleNumber and the
            // sale format string.
            if (goods.buyerNumber >= 10) {
                saleCount.setVisibility(View.VISIBLE);
                String saleNumber = formatSaleNumber(goods.buyerNumber);
                String saleCountStr = getContext().getResources().getString(R.string.home_goods_sale_format, saleNumber);
                saleCount.setText(saleCountStr);
            } else {
                saleCount.setVisibility(View.INVISIBLE);
            }

            // A negative platform price hides the price. Zero or more is formatted and shown.
            if (goods.platformPrice >= 0f) {
                price.setVisibility(View.VISIBLE);
                price.setText(getContext().getResources().getString(R.string.home_price_string_format,
                        StringUtils.formatPrice(goods.platformPrice)));
            } else {
                price.setVisibility(View.INVISIBLE);
            }

            // The earn line shows "赚" and the formatted earn price whenever the earn price is not
            // negative. The suffix appears only when a raise is allowed, that is, when
            // maxPlusPrice is above zero.
            if (goods.platformEarnPrice >= 0f) {
                subPrice.setVisibility(View.VISIBLE);
                subPrice2.setVisibility(View.VISIBLE);
                subPrice.setText("赚");
                subPrice2.setText(StringUtils.formatPrice(goods.platformEarnPrice));
                if (goods.maxPlusPrice > 0) {
                    subPrice3.setVisibility(View.VISIBLE);
                } else {
                    subPrice3.setVisibility(View.INVISIBLE);
                }
            } else {
                subPrice.setVisibility(View.INVISIBLE);
                subPrice2.setVisibility(View.INVISIBLE);
                subPrice3.setVisibility(View.INVISIBLE);
            }

            addPriceButton.setVisibility(View.VISIBLE);
            // The action button either opens the raise popup and then shares, opens a force-update
            // dialog, or shares at once, depending on shopGoodsStatus.
            addPriceButton.setOnClickListener(v -> {
                addPriceAndShare(goods, isGoods1, putAwayLin,track);
            });

            // Tapping anywhere else on the card opens the goods detail page with this card's
            // tracking data.
            view.setOnClickListener(v -> {
                startGoodsDetailActivity(goods.goodsId, track);
            });

            putAwayLin.setVisibility(View.VISIBLE);
            // A status of -1 shows the control as not yet on the shelf. Every other status shows
            // it as already put on line.
            if (goods.shopGoodsStatus == -1){
                setPutLineView(putAwayLin, isGoods1, false);
            }else {
                setPutLineView(putAwayLin, isGoods1, true);
            }

            putAwayLin.setOnClickListener(v -> {
                putLine(goods, isGoods1, putAwayLin,track);
            });

        }
    }

    /**
     * Switches the put-away control between its two states: text, icon visibility and the selected
     * state, which the layout can use for its look. The on-shelf state is right-aligned on the
     * full-width card and centered on half cards. Any exception, such as a missing child view, is
     * swallowed and leaves the control as it was.
     */
    private void setPutLineView(LinearLayout putAwayLin, boolean isGoods1, boolean isPutLine) {
        try {
            TextView textView = (TextView) putAwayLin.findViewById(R.id.home_goods_put_away_action);
            ImageView icon = (ImageView) putAwayLin.findViewById(R.id.home_goods_put_away_icon);
            if (isPutLine){
                textView.setText(R.string.have_put_line);
                icon.setVisibility(View.VISIBLE);
                putAwayLin.setSelected(true);
                if (isGoods1) {
                    putAwayLin.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    putAwayLin.setGravity(Gravity.CENTER);
                }
            }else {
                textView.setText(R.string.put_line);
                icon.setVisibility(View.GONE);
                putAwayLin.setSelected(false);
                putAwayLin.setGravity(Gravity.CENTER);
            }

        } catch (Exception e) {
        }
    }

    private void startGoodsDetailActivity(String goodsId,TrackInfo track) {
        // The route pattern is a regex-style string, hence the escaped dot. The goods id always
        // goes along, and the skip action is added only when the track has one.
        final RouteRequest routeRequest = Router.from(getContext()).route("/native/goods_detail\\.html").putExtra("goods_id", goodsId);
        (track.skipAction != null ? routeRequest.putExtra("com_quanoto_modules_track_skip_action", track.skipAction) : routeRequest).start();
    }

    /**
     * Only goods with status -1 react. The raise popup opens in "onShelf" mode, and the control
     * switches to the on-shelf state only after a successful result. The popup-shown event is sent
     * right away, before any result comes back.
     */
    private void putLine(final HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods, final boolean isGoods1, final LinearLayout putAwayLin,TrackInfo track) {
        if (goods.shopGoodsStatus == -1) {
            raisePricePop(goods, "onShelf", () -> {
                setPutLineView(putAwayLin, isGoods1, true);
            });
            TrackActionMotion.sendAction(getContext(), new ResponseAction().startBuild().buildActionType("上架-加价浮层出现事件").buildZone("加价浮层").buildExtKey("refer_position", track.position).buildExtKey("refer_id", goods.goodsId).commit());
        }
    }

    /**
     * Status -1 opens the raise popup in "share" mode and shares only after a successful raise.
     * Status 1 shows the force-update dialog, whose action opens the popup in "forceUpdatePrice"
     * mode without a callback. Any other status, including 0 after a successful raise, shares at
     * once.
     */
    private void addPriceAndShare(final HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods, final boolean isGoods1, final LinearLayout putLin,TrackInfo track) {
        if (goods.shopGoodsStatus == -1) {
            raisePricePop(goods, "share", () -> {
                setPutLineView(putLin, isGoods1, true);
                share(getContext(), goods, itemView);
                // Since this event is sent from the raise popup's callback, it names the raise
                // layer as its referring position instead of the card position.
                TrackActionMotion.sendAction(getContext(), new ResponseAction().startBuild().buildActionType("分享浮层出现事件").buildZone("分享浮层").buildExtKey("refer_position", "加价浮层").buildExtKey("refer_id", goods.goodsId).commit());
            });
            TrackActionMotion.sendAction(getContext(), new ResponseAction().startBuild().buildActionType("马上卖-加价浮层出现事件").buildZone("加价浮层").buildExtKey("refer_position", track.position).buildExtKey("refer_id", goods.goodsId).commit());
        } else if (goods.shopGoodsStatus == 1) {
            ServiceManager
                    .getService(ForceUpdateService.class)
                    .showForceUpdateDialog(getContext(), null, v -> raisePricePop(goods, "forceUpdatePrice", null));
        } else {
            share(getContext(), goods, itemView);
            TrackActionMotion.sendAction(getContext(), new ResponseAction().startBuild().buildActionType("分享浮层出现事件")
                    .buildZone("商品列表").buildPosition(track.position+"").buildExtKey("refer_id",goods.goodsId+"").commit());
        }
    }

    /**
     * Sends the goods prices, the allowed raise and the account id to the raise layer as JSON, and
     * starts it for a result. Only a RESULT_OK result that has parseable data changes state.
     */
    private void raisePricePop(final HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goods, String status, RaiseCallback callback) {
        RaiseModel raiseModel = new RaiseModel();
        raiseModel.mGoodsIs = goods.goodsId;
        raiseModel.mEarnPrice = goods.shopEarnPrice;
        raiseModel.mMaxRaisePrice = goods.maxPlusPrice;
        raiseModel.mPlatformEarnPrice = goods.platformEarnPrice;
        raiseModel.mPrice = goods.platformPrice;
        raiseModel.mSalePrice = goods.shopPrice;
        raiseModel.mShopId = ServiceManager.getService(KulaAccountService.class).getAccountId();
        raiseModel.mStatus = status;
        Router.from(getContext()).route("/native/raise/riaselayer").putExtra("raise_info_object", RaiseModel.toJsonString(raiseModel)).
                startForResult((requestCode, resultCode, data) -> {
                    RaiseModel model = null;
                    if (data != null) {
                        model = RaiseModel.fromJson(data.getStringExtra("raise_info_object"));
                    }
                    if (model != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            // A successful raise sets status 0 and copies back the new sale and
                            // earn prices. Later taps on the action button therefore share
                            // directly, and the put-away control no longer reacts.
                            goods.shopGoodsStatus = 0;
                            goods.shopPrice = model.mSalePrice;
                            goods.shopEarnPrice = model.mEarnPrice;
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    }
                }
                );
    }


    /**
     * Counts up to 9998 are printed as-is. Larger counts are rounded up to the next hundred and
     * shown in units of ten thousand with two decimals. For example, 12345 becomes 12400 and then
     * "1.24万", and 9999 becomes 10000 and then "1.00万".
     */
    private static String formatSaleNumber(long number) {
        if (number < 9999) {
            return String.valueOf(number);
        }
        number = (number % 100 == 0 ? number : number - number % 100 + 100);
        float value = number / 10000f;
        return String.format("%1$.2f万", value);
    }

    /**
     * Builds the activity image row. Without an image item it inflates a placeholder whose height
     * keeps the model's aspect ratio across activityWidth: width 750 and height 300 on a 1020 px
     * activity width give 300 / 750 * 1020 = 408 px.
     */
    private void buildActivityRow(HomeNaviTabRowModel model) {
        HomeNaviTabImageRow imgInfo = null;
        if (model.item != null && model.item instanceof HomeNaviTabImageRow) {
            imgInfo = (HomeNaviTabImageRow) model.item;
        }
        View view = null;
        if (imgInfo == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_activity_none, null);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_navi_tab_activity, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        if (model.firstItem) {
            params.topMargin = margin;
        } else {
            params.topMargin = itemMargin;
        }
        if (model.lastItem) {
            params.bottomMargin = margin;
        } else {
            params.bottomMargin = itemMargin;
        }

        if (imgInfo == null) {
            params.height = (int) (model.height / (float) model.width * activityWidth);
        } else {
            HorizontalImageWidget wd = (HorizontalImageWidget) view.findViewById(R.id.imgWidget);
            // With real data the widget gets the model's width and height as its aspect ratio, so
            // the height stays wrap_content.
            wd.setImageWidthHeightProportion(model.width, model.height);
            wd.setData(imgInfo);
            // A click handler is attached only when the image has a link. The skip action uses the
            // "row-1" position of this row.
            if (!TextUtils.isEmpty(imgInfo.linkUrl)) {
                final HomeNaviTabImageRow itemInfo = imgInfo;
                wd.setItemClickListener((view1, position) -> {
                    Router.from(getContext())
                            .url(itemInfo.linkUrl)
                            .putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("活动图片").buildPosition(model.item.row + 1 + "-1").commit())
                            .start();
                });
            }

        }
        view.setLayoutParams(params);
        mRootView.addView(view);
    }

    /**
     * The divider is a full-width image widget with no margins. It is sized from the model's
     * aspect ratio, and its image is set only when the item is an image row.
     */
    private void buildDividerRow(HomeNaviTabRowModel model) {
        HorizontalImageWidget wd = new HorizontalImageWidget(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wd.setImageWidthHeightProportion(model.width, model.height);
        wd.setLayoutParams(params);
        if ((model.item != null && model.item instanceof HomeNaviTabImageRow)) {
            wd.setData((HomeNaviTabImageRow) model.item);
        }
        mRootView.addView(wd);
    }


    // 通过反射读取曝光模块记录的当前页面类，与传入的类比较
    private boolean isNotCurrentClass(Class<?> clazz) {
        // Reads through reflection the static instance$delegate field of InjectorMap, then the
        // _value field of that delegate to get the instance, then that instance's currentClass. It
        // is true only when currentClass is a Class other than the one given. Any lookup failure,
        // or a non-Class value, falls through to false.
        try {
            final Class<?> aClass = Class.forName("com.quanoto.modules.track.exposure.InjectorMap");
            Field instance1 = aClass.getDeclaredField("instance$delegate");
            instance1.setAccessible(true);
            final Object o = instance1.get(aClass);
            final Field declaredField1 = o.getClass().getDeclaredField("_value");
            declaredField1.setAccessible(true);
            final Object o1 = declaredField1.get(o);
            final Field declaredField2 = aClass.getDeclaredField("currentClass");
            declaredField2.setAccessible(true);
            final Object o2 = declaredField2.get(o1);
            if (o2 instanceof Class) {
                return o2 != clazz;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds share data from the shop price, images, brand logo, original price and tags. The
     * introduce text becomes the description and, wrapped in 【】, the material content. The share
     * service gets the goods id plus the data as a JSON string.
     */
    public static void share(Context context, HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem item, View view) {
        final StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("我的售价");
        titleBuilder.append(StringUtils.getString(R.string.money_format_string, StringUtils.formatPrice(item.shopPrice)));

        final StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append("赚");
        priceBuilder.append(StringUtils.formatPrice(item.shopEarnPrice));

        ShareHelper shareHelper = new ShareHelper();
        CharSequence sb = "【" + item.introduce + "】";
        final String goodsId = "" + item.goodsId;
        final ShareGoodsData shareData = new ShareGoodsData();
        shareData.setGoodsId(goodsId);
        shareData.setTitle(item.goodsName);
        shareData.setDesc(item.introduce);
        shareData.setLinkUrl(ShareLinkUtils.getGoodsLink(String.valueOf(item.goodsId)));
        shareData.setGoodsImgUrl(item.imageUrl);
        shareData.setCurrentPrice(item.shopPrice);
        shareData.setBrandImgUrl(item.brandLogoImg);
        shareData.setOriginalPrice(item.originalPrice);
        List<ShareGoodsTagData> tagDataList = new ArrayList<>();
        // A country tag is added only when the brand origin country name is not empty, and the
        // cross-border tag only for cross-border goods, so the tag list may be empty.
        if (!TextUtils.isEmpty(item.brandOriginCountryName)) {
            ShareGoodsTagData tagData1 = new ShareGoodsTagData();
            tagData1.setTagText(item.brandOriginCountryName);
            tagData1.setTagUrl(item.brandOriginCountryFlag);
            tagDataList.add(tagData1);
        }
        if (item.crossBorder) {
            ShareGoodsTagData tagData2 = new ShareGoodsTagData();
            tagData2.setTagText("跨境商品");
            tagDataList.add(tagData2);
        }
        shareData.setTagList(tagDataList);
        shareData.setMaterialContent(sb.toString());
        final String dataStr = JsonParser.toJSONString(shareData);
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("shareData", dataStr);
        ServiceManager.getService(ShareService.class).shareGoods(context, params);
    }

    /**
     * Per-card tracking data: the skip action passed to the detail page, and the "row-column"
     * position used by the raise and share events. Both stay null for placeholder cards.
     */
    final class TrackInfo{
        BaseAction skipAction;
        String position;
    }

    static  final class ShareHelper{

    }
}
