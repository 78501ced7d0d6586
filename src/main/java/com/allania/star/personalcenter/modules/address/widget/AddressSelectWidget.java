/*
 * A three-tab province, city and district picker built on a vertical LinearLayout. Tapping a row
 * in the one ListView moves mCurrentIndex from PROVINCE to CITY to REGION, replaces mDataList with
 * the children loaded from AddressDatabase through AddressQuery, and slides a red underline to the
 * active tab. All three levels share one adapter and one mDataList, so each load is followed by
 * notifyDataSetChanged and selectAddress, which redraw the list and scroll it to the remembered
 * choice. Choices go out through SelectListener, early when a level has no children. Attaching to
 * a window resets the tabs, and setDefaultAddress can jump straight to a stored district.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.bradelor.title.TitleLayout;
import com.allania.base.model.RefundPickUpArea;
import com.allania.star.classify.ClassifyClickListener;

import address.AddressQuery;
import app.util2.CommonUtils;
import app.address.AddressDatabase;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * 选择城市的控件
 */
public class AddressSelectWidget extends LinearLayout implements TitleLayout.TitleActionListener{

    /** 省份类型 */
    private static final int PROVINCE = 0;
    /** 市类型 */
    private static final int CITY = 1;
    /** 区域类型 */
    private static final int REGION = 2;

    /**
     * Ten dp in pixels. Three of these separate one tab's underline position from the next, and
     * the value also pads the check icon in selected rows.
     */
    private int mPadding;
    private TextView mProvinceView;
    private TextView mCityView;
    private TextView mRegionView;
    private View mUnderLineView;
    private ListView mAddresslistView;
    private AddressAdapter mAdapter;
    private SelectListener mListener;
    private AddressDatabase mDatabase;
    private TitleLayout mTitleLayout;
    /**
     * The rows of whichever level is showing. Every loader replaces the whole list, and the
     * adapter reads this field directly, so a replacement shows only after notifyDataSetChanged.
     */
    private List<AddressDatabase.AddressItem> mDataList;

    /**
     * The chosen province and city. They drive the red check in rows, the scroll target and the
     * codes passed to onAddressSelected.
     */
    private AddressDatabase.AddressItem mProvinceSelected;
    private AddressDatabase.AddressItem mCitySelected;

    /**
     * Compared only while the district level is showing. In the shown code only setDefaultAddress
     * assigns it.
     */
    private AddressDatabase.AddressItem mRegionSelected;

    /**
     * The province filter comes from setFilter. The city filter is the part of it under the chosen
     * province, taken with AddressQuery.findChildren, and narrows the district query.
     */
    private List<RefundPickUpArea> mProvinceFilter;
    private List<RefundPickUpArea> mCityFilter;
    /** 当前选择的是哪个选项 */
    private int mCurrentIndex;

    /**
     * When true, a province whose only city has the same name still shows that city as a separate
     * step instead of going straight to its districts.
     */
    private boolean isShowCitySame = false;

    public AddressSelectWidget(Context context) {
        super(context);
        init(context);
    }

    public AddressSelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressSelectWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置title是否显示
     *
     * @param visibility
     * @return
     */
    public AddressSelectWidget buildTitleVisable(int visibility){
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(visibility);
        }
        return this;
    }

    private void init(Context context) {
        // The picker starts on the province level, and onAttachedToWindow returns it there.
        mCurrentIndex = PROVINCE;
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.address_select_widget, this);
        mPadding = ScreenUtils.dpToPxTruncated(10);
        mProvinceView = view.findViewById(R.id.address_select_province);
        mCityView = view.findViewById(R.id.address_select_city);
        mRegionView = view.findViewById(R.id.address_select_area);
        mUnderLineView = view.findViewById(R.id.address_select_selected);
        // The title bar must exist in the inflated layout, because it is dereferenced right away
        // to register this widget for title actions.
        mTitleLayout = (TitleLayout) findViewById(R.id.address_select_title);
        mTitleLayout.setOnTitleActionListener(this);

        // Looks up the title's right-hand TextView by its tag and, if it already has FrameLayout
        // params, moves it 30 dp in from the right edge.
        TextView rightView = (TextView) mTitleLayout.findViewWithTag(1048576);
        if (rightView.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) rightView.getLayoutParams()).rightMargin = ScreenUtils.dpToPxTruncated(30);
        }

        mAddresslistView = view.findViewById(R.id.address_select_list_view);
        mDatabase = new AddressDatabase(context);
        // Runs before any setFilter call, so the first province list uses the filter field's
        // initial value; setFilter reloads the list later.
        mDataList = AddressQuery.loadProvinces(mDatabase, mProvinceFilter);
        mAdapter = new AddressAdapter();
        mAddresslistView.setAdapter(mAdapter);

        mProvinceView.setOnClickListener(mOnClickListener);
        mCityView.setOnClickListener(mOnClickListener);
        mRegionView.setOnClickListener(mOnClickListener);
    }

    /**
     * Routes the three tab headers. The province tab reloads provinces here, while the city and
     * district tabs delegate to methods that check that a parent is already chosen.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.address_select_province) {
                // Tapping the tab that is already active does nothing, so the list, colors and
                // underline stay as they are.
                if (mCurrentIndex == PROVINCE) {
                    // 处于选择省份的状态下，不去重置动画
                } else {
                    mProvinceView.setTextColor(getResources().getColor(R.color.personal_red));
                    mCityView.setTextColor(getResources().getColor(R.color.black_333333));
                    mRegionView.setTextColor(getResources().getColor(R.color.black_333333));
                    // Reloads provinces, repaints, switches the level and then scrolls.
                    // selectAddress needs mCurrentIndex already set to PROVINCE to find the
                    // previously chosen province.
                    mDataList = AddressQuery.loadProvinces(mDatabase, mProvinceFilter);
                    mAdapter.notifyDataSetChanged();
                    mCurrentIndex = PROVINCE;
                    selectAddress();

                    // 设置动画，将选中的线条效果向左边回退的动画
                    transAnimation(0, getTextLength(mProvinceView) );
                }
            } else if (view.getId() == R.id.address_select_city) {
                selectedCityList();
            } else if (view.getId() == R.id.address_select_area) {
                selectRegionList();
            }
        }
    };

    /**
     * Loads the cities under preCode into mDataList. A blank code leaves the current list
     * untouched.
     */
    private void getCityByCode(String preCode, String cityName) {
        if (StringUtils.isNotBlank(preCode)) {
            mCityFilter = AddressQuery.findChildren(preCode, mProvinceFilter);
            // 获取城市数据
            mDataList = AddressQuery.loadCities(mDatabase, preCode, mCityFilter);
            // Example: a province whose one city has the province's name, with isShowCitySame
            // false. That city becomes mCitySelected, the level jumps to REGION, and its districts
            // are loaded in place of the one-row city list.
            if (mDataList != null && mDataList.size() == 1) {
                mCitySelected = mDataList.get(0);
                // 只有一个与省份同名的城市（如直辖市）时，除非设置了 isShowCitySame，否则跳过城市直接选择区
                if(StringUtils.isNotBlank(cityName) && cityName.equals(mCitySelected.showAddress) && !isShowCitySame) {
                    // 直接获取区
                    mCurrentIndex = REGION;
                    getRegionByCode(mCitySelected.address);
                    // The return skips the notify below, because getRegionByCode already notified
                    // the adapter.
                    return;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getRegionByCode(String cityCode) {
        if (StringUtils.isNotBlank(cityCode)) {
            // Narrows the city filter to this city's children before querying districts.
            List<RefundPickUpArea> regionList = AddressQuery.findChildren(cityCode, mCityFilter);
            // 获取区域数据
            mDataList = AddressQuery.loadDistricts(mDatabase, cityCode, regionList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shortens tab labels. A name longer than five characters keeps its first four plus "...", so
     * a seven-character name shows as four characters and "..."; a five-character name stays
     * whole.
     */
    private String getShortAddress(String address) {
        if (StringUtils.isNotBlank(address) && address.length() > 5) {
            return address.substring(0, 4) + "...";
        }
        return address;
    }

    /**
     * The callback is optional. It runs on every attach, after the tab labels are cleared and
     * before the list is scrolled.
     */
    public void setViewLoaderBack(ViewLoaderBack viewLoaderBack) {
        this.viewLoaderBack = viewLoaderBack;
    }

    private  ViewLoaderBack viewLoaderBack;

    public interface ViewLoaderBack{
        void onAttachedToWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // If the user left the picker on a deeper level, the province and city choices are
        // dropped, provinces are reloaded and the underline slides back to the first tab.
        if (mCurrentIndex != PROVINCE) {
            // 先还原到选择省份的状态
            mProvinceView.setTextColor(getResources().getColor(R.color.personal_red));
            mCityView.setTextColor(getResources().getColor(R.color.black_333333));
            mRegionView.setTextColor(getResources().getColor(R.color.black_333333));
            mProvinceSelected = null;
            mCitySelected = null;
            mDataList = AddressQuery.loadProvinces(mDatabase, mProvinceFilter);
            mAdapter.notifyDataSetChanged();
            mCurrentIndex = PROVINCE;

            // 设置动画，将选中的线条效果向左边回退的动画
            transAnimation(0, getTextLength(mProvinceView) );

        }
        // 要去掉原来选中的效果
        mProvinceView.setText(getResources().getString(R.string.search_address_select));
        // The tab labels are cleared on every attach, even when the level was already PROVINCE.
        mCityView.setText(null);
        mRegionView.setText(null);

        if(null != viewLoaderBack) viewLoaderBack.onAttachedToWindow();

        // 定位到焦点
        selectAddress();
    }

    @Override
    public void onTitleAction(int index) {
        // Only title action index 16 with a listener set closes the picker; other indices are
        // ignored.
        if (16 == index && null != mListener) {
           mListener.onClose();
        }
    }

    /**
     * One row type for all levels, built from code without an XML layout. It reads the outer
     * mDataList directly, so it always shows the current level.
     */
    public final class AddressAdapter extends BaseAdapter {
        public final AddressSelectWidget widget = AddressSelectWidget.this;
        public int itemPadding;

        public AddressAdapter() {
            itemPadding = ScreenUtils.dpToPxTruncated(15);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView stays empty until a level is
            // loaded.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            // Recycled rows keep their size, padding and gravity; only text, color, icon and click
            // listener are set again below.
            if (convertView == null) {
                view = new TextView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxTruncated(40)));
                view.setPadding(itemPadding, 0, itemPadding, 0);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextSize(14);
            } else {
                view = (TextView)convertView;
            }
            final AddressDatabase.AddressItem item = mDataList.get(position);
            view.setText(item.showAddress);

            // Both branches set color and icon, because a recycled row may still carry the check
            // from the item it showed before.
            if (isSelected(item)) {
                Drawable drawableRight = getResources().getDrawable(R.drawable.personal_ic_red_select);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                view.setTextColor(getResources().getColor(R.color.personal_red));
                view.setCompoundDrawables(null, null, drawableRight, null);
                view.setCompoundDrawablePadding(mPadding);
            } else {
                view.setTextColor(getResources().getColor(R.color.base_color_333333));
                view.setCompoundDrawables(null, null, null, null);
            }
            // Each bind gives the row a new ClassifyClickListener that holds this adapter and the
            // row's item.
            view.setOnClickListener(new ClassifyClickListener(this, item, 1));
            return view;
        }
    }

    /**
     * 选中省、市、区后的回调
     * @param item
     */
    public final void onSelected(AddressDatabase.AddressItem item) {
        if(item == null) {
            return;
        }
        switch(mCurrentIndex) {
        case PROVINCE:
            // The level switches before getCityByCode runs, so that method may still move it on to
            // REGION for a lone city with the province's name.
            mCurrentIndex = CITY;
            mProvinceView.setTextColor(getResources().getColor(R.color.black_333333));
            mCityView.setTextColor(getResources().getColor(R.color.personal_red));
            mProvinceView.setText(getShortAddress(item.showAddress));
            mCityView.setText(getResources().getString(R.string.search_address_select));
            mRegionView.setText(null);
            mProvinceSelected = item;
            mCitySelected = null;

            // 根据当前项Item获取其子类城市数据
            getCityByCode(item.address, item.showAddress);
            // 定位滚动的焦点
            selectAddress();
            // 当获取不到城市列表的时候，直接回调已选的省份
            if(CommonUtils.isEmpty2(mDataList) && mListener != null && mProvinceSelected != null) {
                mListener.onAddressSelected(mProvinceSelected.showAddress, mProvinceSelected.address, null, null, null,
                        null);
            }

            // 设置动画，将选中的线条效果移动到城市下方
            transAnimation( getTextLength(mProvinceView) + (3 * mPadding), getTextLength(mCityView) );

            break;
        case CITY:
            mCityView.setTextColor(getResources().getColor(R.color.black_333333));
            mRegionView.setTextColor(getResources().getColor(R.color.personal_red));
            mCityView.setText(getShortAddress(item.showAddress));
            mRegionView.setText(getResources().getString(R.string.search_address_select));

            // 根据当前项Item获取其子类区域数据
            getRegionByCode(item.address);
            // Set after the district load so that the early callback below gets this city's name
            // and code.
            mCitySelected = item;
            // 当获取不到区域列表的时候，直接回调已选的省份和城市
            if(CommonUtils.isEmpty2(mDataList) && mListener != null && mProvinceSelected != null) {
                mListener.onAddressSelected(mProvinceSelected.showAddress, mProvinceSelected.address, mCitySelected.showAddress,
                        mCitySelected.address, null, null);
            }
            mCurrentIndex = REGION;

            // 设置动画，将选中的线条效果移动到区下方
            transAnimation( ( mUnderLineView.getTranslationX() + getTextLength(mCityView) ) + (3 * mPadding), getTextLength(mRegionView) );

            // 定位滚动的焦点
            selectAddress();

            break;
        case REGION:
            // All three parts must be present before the listener runs. The level stays REGION, so
            // a second tap reports again.
            if (null != mListener && null != mProvinceSelected && null != mCitySelected) {
                mListener.onAddressSelected(mProvinceSelected.showAddress, mProvinceSelected.address,
                                            mCitySelected.showAddress, mCitySelected.address,
                                            item.showAddress, item.address);
            }
            selectAddress();
            break;
        }
    }

    /**
     * 定位滚动的焦点
     */
    private void selectAddress() {
        // Finds the position of the current level's chosen item in mDataList. An empty or null
        // list returns early without scrolling.
        if (CommonUtils.isEmpty2(mDataList)) {
            return;
        }
        boolean select = false;
        int index = 0;
        for (AddressDatabase.AddressItem addressItem : mDataList) {
            if (mProvinceSelected != null && mCurrentIndex == PROVINCE && addressItem.address.equals(mProvinceSelected.address)) {
                select = true;
                break;
            } else if (mCitySelected != null && mCurrentIndex == CITY && addressItem.address.equals(mCitySelected.address)) {
                select = true;
                break;
            } else if (mRegionSelected != null && mCurrentIndex == REGION && addressItem.address.equals(mRegionSelected.address)) {
                select = true;
                break;
            }
            // The counter stops at the first match. If nothing matches it ends equal to the list
            // size, and the flag then makes the scroll go to 0.
            index ++;
        }
        final boolean findSelectedItem = select;
        final int position = index;
        // The 100 ms post gives the ListView time to take in the new data from
        // notifyDataSetChanged before it jumps to the row.
        mAddresslistView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAddresslistView.setSelection(findSelectedItem ? position : 0);
            }
        }, 100);
    }

    /**
     * 根据 data item 决定是否是选中项
     *
     * @param data
     * @return
     */
    private boolean isSelected(AddressDatabase.AddressItem data) {
        // Province and city matching happens only when the row has a non-blank code, comparing
        // codes and not display names.
        if (data != null && !StringUtils.isBlank(data.address)) {
            if (mCurrentIndex == PROVINCE && mProvinceSelected != null && StringUtils.isNotBlank(mProvinceSelected.address)
                    && mProvinceSelected.address.equals(data.address)) {
                return true;
            } else if (mCurrentIndex == CITY && mCitySelected != null && StringUtils.isNotBlank(mCitySelected.address)
                    && mCitySelected.address.equals(data.address)) {
                return true;
            }
        }
        // The district case sits outside the blank-code guard, so it reads data.address even when
        // the row's code is blank.
        if (mCurrentIndex == REGION && mRegionSelected != null && StringUtils.isNotBlank(mRegionSelected.address)
                && mRegionSelected.address.equals(data.address)) {
            return true;
        }
        return false;
    }

    /**
     * 获取选项tab中的文字的长度
     * @param textView
     * @return float
     */
    private float getTextLength (TextView textView) {
        // A null view or blank text has length 0, which shrinks the underline to scale 0 when
        // passed to transAnimation.
        if (textView == null) {
            return 0;
        }
        if (StringUtils.isBlank(textView.getText().toString())) {
            return 0;
        }
        float result = 0;
        try {
            // Gives the drawn pixel width of the text in the view's current paint. If measuring
            // throws, it estimates 15 dp per character, so four characters count as 60 dp.
            result = textView.getPaint().measureText(textView.getText().toString());
        } catch (Exception e) {
            result = ScreenUtils.dpToPxTruncated(textView.getText().toString().length() * 15);
        }
        return result;
    }

    /**
     * 根据 默认传入的 省份、城市、区找到对应的tab
     * @param province
     * @param city
     * @param area
     */
    public void setDefaultAddress(AddressDatabase.AddressItem province, AddressDatabase.AddressItem city,
            AddressDatabase.AddressItem area) {

        // All three arguments are used without null checks. The city filter is computed from the
        // province code first so the district query is narrowed the same way as for an interactive
        // choice.
        mCityFilter = AddressQuery.findChildren(province.address, mProvinceFilter);

        mProvinceSelected = province;
        mCitySelected = city;
        mRegionSelected = area;
        // 判断是否是直辖
        if (province.showAddress.equals(city.showAddress)) {
            // 直辖市从省份开始选择
            mCurrentIndex = PROVINCE;

            onSelected(mProvinceSelected);
            mCityView.setText(area.showAddress);
        } else {
            // 省、市、区进行赋值处理
            mProvinceView.setText(getShortAddress(province.showAddress));
            mCityView.setText(getShortAddress(city.showAddress));
            mRegionView.setText(getShortAddress(area.showAddress));

            // 默认定位到区位置上
            mCurrentIndex = CITY;
            selectRegionList();
            // 设置动画，将选中的线条效果移动到区下方
            mProvinceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {

                    mProvinceView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Each tab's offset adds the earlier tabs' full widths plus 30 dp per gap.
                    // Example: tabs 100 px and 80 px wide with 30 px padding give 100 + 80 + 180 =
                    // 360 px.
                    int preLength = mProvinceView.getWidth() + mCityView.getWidth() + ( 6 * mPadding );
                    transAnimation( preLength, getTextLength(mRegionView) );

                    return true;
                }
            });
        }
    }


    /**
     * 设置过滤条件
     * @param filters
     */
    public void setFilter(List<RefundPickUpArea> filters) {
        // Stores the filter and reloads the province list with it. City filters are derived from
        // it later through findChildren.
        mProvinceFilter = filters;
        mDataList = AddressQuery.loadProvinces(mDatabase, mProvinceFilter);
    }

    /**
     * 获取过滤条件
     * @return
     */
    public List<RefundPickUpArea> getFilter() {
        return mProvinceFilter;
    }

    /**
     * 选择的市列表
     */
    private void selectedCityList() {
        // The city tab works only after a province is chosen, and a second tap on it while already
        // on CITY does nothing.
        if (mCurrentIndex != CITY && mProvinceSelected != null) {
            mProvinceView.setTextColor(getResources().getColor(R.color.black_333333));
            mCityView.setTextColor(getResources().getColor(R.color.personal_red));
            mRegionView.setTextColor(getResources().getColor(R.color.black_333333));

            // 根据当前项Item获取其子类城市数据
            mCurrentIndex = CITY;
            // mCurrentIndex is set to CITY before the load so that selectAddress looks for
            // mCitySelected; getCityByCode may still move on to REGION for a lone city with the
            // province's name.
            getCityByCode(mProvinceSelected.address, mProvinceSelected.showAddress);
            selectAddress();
            // 设置动画，将选中的线条效果移动到城市下方
            int preLength = mProvinceView.getWidth();
            transAnimation( preLength + (3 * mPadding) , getTextLength(mCityView) );
        }
    }

    /**
     * 选择区列表
     */
    private void selectRegionList() {
        // The district tab needs a chosen city and does nothing if districts are already showing.
        if (mCurrentIndex != REGION && mCitySelected != null) {
            mProvinceView.setTextColor(getResources().getColor(R.color.black_333333));
            mCityView.setTextColor(getResources().getColor(R.color.black_333333));
            mRegionView.setTextColor(getResources().getColor(R.color.personal_red));

            // 根据当前项Item获取其子类区域数据
            getRegionByCode(mCitySelected.address);
            mCurrentIndex = REGION;
            selectAddress();
            // 设置动画，将选中的线条效果移动到区下方
            int preLength = mProvinceView.getWidth() + mCityView.getWidth() + ( 6 * mPadding );
            transAnimation(preLength, getTextLength(mRegionView));
        }
    }

    /**
     * 处理线条的动画效果
     *
     * @param target
     * @param scaleFactor
     */
    private void transAnimation(final float target, final float scaleFactor) {

        // Moves the underline from its current x offset to target over 300 ms, then scales its
        // width. Equal positions return early, so the scale is not changed then either.
        final float current = mUnderLineView.getTranslationX();
        // Width factor is label width over 45 dp. Example: with 3 px per dp, a 270 px label gives
        // 270 / 135 = 2, so the line is twice its width, growing rightward from the left edge
        // because the pivot is 0.
        final float scale =  scaleFactor / ScreenUtils.dpToPxTruncated(45);

        if (target == current ) {
            return;
        }

        // TranslateAnimation only moves the drawing, by the gap target minus current. When it ends
        // the line gets the real translation, so the next call starts from the new offset.
        Animation animation = new TranslateAnimation(0, target - current, 0, 0);
        animation.setDuration(300);
        mUnderLineView.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the real translation is set; if it were kept,
                // its offset would be added again on top of the new translationX.
                mUnderLineView.clearAnimation();
                // 进行设置动画效果结束后的位置处理，用平移的x坐标位移控制
                mUnderLineView.setTranslationX(target);
                // 进行缩放的处理
                mUnderLineView.setPivotX(0);
                mUnderLineView.setScaleX(scale);
            }
        });
        animation.start();
    }

    /**
     * 设置选择监听
     * @param listener
     */
    public void setSelectListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Codes are the AddressItem.address values and names are showAddress. Parts not yet chosen are
     * passed as null.
     */
    public interface SelectListener {

        /**
         * 选择完成回调
         * @param province 省
         * @param provinceCode 省编码
         * @param city 市
         * @param cityCode 市编码
         * @param area 区
         * @param areaCode 区编码
         */
        void onAddressSelected(String province, String provinceCode, String city, String cityCode, String area, String areaCode);
        
        /**
         * 点击关闭后回调接口
         */
        void onClose();
    }

    /**
     * The flag is read only when the city list for a province has a single entry.
     */
    public boolean isShowCitySame() {
        return isShowCitySame;
    }

    public void setShowCitySame(boolean showCitySame) {
        isShowCitySame = showCitySame;
    }
}
