/*
 * A three-level province, city and district picker built from a tab row of three labels over one
 * list. mCurrentIndex records which level is showing, and mDataList holds that level's items,
 * refilled for each step. Tapping a row advances province to city to district. Tapping a tab goes
 * back to an earlier level while keeping the earlier choices. When a level has no children, or a
 * district is tapped, the listener receives a Contact built from the chosen items. An optional
 * province filter narrows the provinces, and the city filter derived from it narrows cities and
 * districts.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.Contact;
import com.allania.base.model.RefundPickUpArea;
import com.allania.star.personalcenter.modules.address.adapter.NewAddressSelectAdapter;

import app.address.AddressDatabase;
import app.address2.ShowAddressable;
import app.util.StringUtils;
import app.util2.CommonUtils;
import address.AddressQuery;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectView extends LinearLayout {

    /**
     * Level values stored in mCurrentIndex; the tab whose level is current is coloured red.
     */
    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int AREA = 2;

    private int mCurrentIndex;

    private List<ShowAddressable> mDataList;
    private AddressDatabase mDatabase;
    /**
     * Choices per level, matched by their address code; picking a new province clears the city and
     * district choices.
     */
    private AddressDatabase.AddressItem mProvinceSelected;
    private AddressDatabase.AddressItem mCitySelected;
    private AddressDatabase.AddressItem mAreaSelected;

    private TextView mProvince;
    private TextView mCity;
    private TextView mArea;
    private RecyclerView mListView;
    private NewAddressSelectAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private AddressQuery.AddressLoadCallback mListener;
    /**
     * Stays null until setFilter is called; mCityFilter is taken from it each time cities are
     * loaded.
     */
    private List<RefundPickUpArea> mProvinceFilter;
    private List<RefundPickUpArea> mCityFilter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The province tab reloads provinces only when another level is showing;
            // mProvinceSelected is kept, so selectAddress can scroll back to it.
            if (v.getId() == R.id.address_select_province) {
                // 回到省级列表
                if (mCurrentIndex != PROVINCE) {
                    mProvince.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                    mArea.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                    setDataList(AddressQuery.loadProvinces(mDatabase, mProvinceFilter));
                    mAdapter.notifyDataSetChanged();
                    mCurrentIndex = PROVINCE;
                    selectAddress();
                }
            } else if (v.getId() == R.id.address_select_city) {
                selectedCityList();
            } else if (v.getId() == R.id.address_select_area) {
                selectAreaList();
            }
        }
    };

    public AddressSelectView(Context context) {
        this(context, null);
    }

    public AddressSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Row-click handler that moves one level deeper. A null item is ignored.
     */
    private void onSelected(AddressDatabase.AddressItem item) {
        if (item == null) {
            return;
        }
        switch (mCurrentIndex) {
            case PROVINCE:
                mCurrentIndex = CITY;
                mProvince.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                mProvince.setText(getShortAddress(item.showAddress));
                mCity.setText(getResources().getString(R.string.search_address_select));
                mArea.setText(null);
                mProvinceSelected = item;
                mCitySelected = null;
                mAreaSelected = null;
                // May set mCitySelected and switch to AREA itself when the province has a single
                // city with the same name, so later steps can see the district level.
                getCityByCode(item.address, item.showAddress);
                selectAddress();
                // 若城市数组为空, 则直接通知结果
                if (CommonUtils.isEmpty2(mDataList)) {
                    if (mListener != null) {
                        mListener.onComplete(packSelectAddress(mProvinceSelected, mCitySelected, null));
                    }
                }
                break;
            // mAreaSelected is not cleared here, so a district code picked earlier still
            // highlights if the new list contains it.
            case CITY:
                mCurrentIndex = AREA;
                mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                mArea.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                mCity.setText(getShortAddress(item.showAddress));
                mArea.setText(getResources().getString(R.string.search_address_select));
                mCitySelected = item;
                getAreaByCode(item.address);
                selectAddress();
                // 若县区数组为空, 则直接通知结果
                if (CommonUtils.isEmpty2(mDataList)) {
                    if (mListener != null && mProvinceSelected != null) {
                        mListener.onComplete(packSelectAddress(mProvinceSelected, mCitySelected, null));
                    }
                }
                break;
            // The view stays at AREA, so each further district tap reports a new Contact.
            case AREA:
                mAreaSelected = item;
                selectAddress();
                if (mListener != null && mProvinceSelected != null && mCitySelected != null) {
                    mListener.onComplete(packSelectAddress(mProvinceSelected, mCitySelected, item));
                }
                break;
        }
    }

    /**
     * Shortens a name only when it is longer than 5 characters: a 7-character name becomes its
     * first 4 characters plus "...", while a 5-character name is shown whole.
     */
    private String getShortAddress(String address) {
        if (StringUtils.isNotBlank(address) && address.length() > 5) {
            return address.substring(0, 4) + "...";
        }
        return address;
    }

    /**
     * Copies each item's showAddress as the name and address as the code; a null item leaves that
     * level's fields unset.
     */
    private Contact packSelectAddress(AddressDatabase.AddressItem province, AddressDatabase.AddressItem city, AddressDatabase.AddressItem area) {
        Contact contact = new Contact();
        if (province != null) {
            contact.setProvinceName(province.showAddress);
            contact.setProvinceCode(province.address);
        }
        if (city != null) {
            contact.setCityName(city.showAddress);
            contact.setCityCode(city.address);
        }
        if (area != null) {
            contact.setDistrictName(area.showAddress);
            contact.setDistrictCode(area.address);
        }
        return contact;
    }

    /**
     * Tells the adapter whether a row is the current level's choice by comparing address codes. At
     * the province and city levels, a blank item code never matches.
     */
    private boolean checkSelected(AddressDatabase.AddressItem item) {
        if (item != null && !StringUtils.isBlank(item.address)) {
            if (mCurrentIndex == PROVINCE && mProvinceSelected != null && StringUtils.isNotBlank(mProvinceSelected.address)) {
                return mProvinceSelected.address.equals(item.address);
            }
            if (mCurrentIndex == CITY && mCitySelected != null && StringUtils.isNotBlank(mCitySelected.address)) {
                return mCitySelected.address.equals(item.address);
            }
        }
        if (mCurrentIndex == AREA && mAreaSelected != null && StringUtils.isNotBlank(mAreaSelected.address)) {
            return mAreaSelected.address.equals(item.address);
        }
        return false;
    }

    /**
     * Loads provinces before the adapter exists, so mDataList is non-null when it is passed in.
     * mProvinceFilter is still null at this point, so the first province list is built with a null
     * filter.
     */
    private void init(Context context) {
        mCurrentIndex = PROVINCE;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater.from(context).inflate(R.layout.address_select_view, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProvince = findViewById(R.id.address_select_province);
        mCity = findViewById(R.id.address_select_city);
        mArea = findViewById(R.id.address_select_area);
        mListView = findViewById(R.id.address_select_list);
        mDatabase = new AddressDatabase(context);
        setDataList(AddressQuery.loadProvinces(mDatabase, mProvinceFilter));
        mAdapter = new NewAddressSelectAdapter(context, mDataList, new NewAddressSelectAdapter.OnAddressSelectListener() {
            @Override
            public boolean isItemSelected(int position, ShowAddressable item) {
                return checkSelected((AddressDatabase.AddressItem) item);
            }

            @Override
            public void onItemClick(ShowAddressable item) {
                onSelected((AddressDatabase.AddressItem) item);
            }
        });
        mLayoutManager = new LinearLayoutManager(context);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);
        mProvince.setOnClickListener(mOnClickListener);
        mCity.setOnClickListener(mOnClickListener);
        mArea.setOnClickListener(mOnClickListener);
        // 拦截标签栏空白处的点击
        ((ViewGroup) mProvince.getParent()).setOnClickListener(v -> {});
    }

    /**
     * Refills the existing list instead of replacing it, so the list instance given to the adapter
     * in init is the one that gets updated.
     */
    private void setDataList(List<AddressDatabase.AddressItem> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        mDataList.addAll(list);
    }

    /**
     * Stores the filter and redraws the list with the filtered provinces; later city and district
     * loads take their filters from it.
     */
    public void setFilter(List<RefundPickUpArea> data) {
        mProvinceFilter = data;
        setDataList(AddressQuery.loadProvinces(mDatabase, mProvinceFilter));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the position of the current level's choice in mDataList and scrolls there; with no
     * match it scrolls to the top. For example, a stored city at position 3 gives step 3.
     */
    private void selectAddress() {
        if (CommonUtils.isEmpty2(mDataList)) {
            return;
        }
        boolean selected = false;
        int index = 0;
        for (ShowAddressable item : mDataList) {
            String address = ((AddressDatabase.AddressItem) item).address;
            if (mProvinceSelected != null && mCurrentIndex == PROVINCE && address.equals(mProvinceSelected.address)) {
                selected = true;
                break;
            } else if (mCitySelected != null && mCurrentIndex == CITY && address.equals(mCitySelected.address)) {
                selected = true;
                break;
            } else if (mAreaSelected != null && mCurrentIndex == AREA && address.equals(mAreaSelected.address)) {
                selected = true;
                break;
            }
            index++;
        }
        boolean finalSelected = selected;
        int finalIndex = index;
        // Posted to the list 100 ms later, so the scroll is applied after the adapter changes
        // queued by the caller.
        mListView.postDelayed(() -> {
            int step = !finalSelected ? 0 : finalIndex;
            mListView.scrollToPosition(step);
        }, 100);
    }

    /**
     * Loads the cities under a province code and filters them by the province filter's children.
     * If exactly one city exists and its name equals the province name, that city is chosen and
     * its districts are shown instead. The method then returns early because getAreaByCode already
     * refreshed the adapter.
     */
    private void getCityByCode(String code, String showAddress) {
        if (StringUtils.isNotBlank(code)) {
            mCityFilter = AddressQuery.findChildren(code, mProvinceFilter);
            setDataList(AddressQuery.loadCities(mDatabase, code, mCityFilter));
            if (mDataList != null && mDataList.size() == 1) {
                mCitySelected = (AddressDatabase.AddressItem) mDataList.get(0);
                if (StringUtils.isNotBlank(showAddress) && showAddress.equals(mCitySelected.showAddress)) {
                    mCurrentIndex = AREA;
                    getAreaByCode(mCitySelected.address);
                    return;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * District filter entries are the children of this city code within mCityFilter; a blank code
     * leaves the list unchanged.
     */
    private void getAreaByCode(String code) {
        if (StringUtils.isNotBlank(code)) {
            setDataList(AddressQuery.loadDistricts(mDatabase, code, AddressQuery.findChildren(code, mCityFilter)));
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<RefundPickUpArea> getFilter() {
        return mProvinceFilter;
    }

    /**
     * Needs a chosen province; switching to the city tab goes through getCityByCode, so the
     * single-city case ends up showing districts.
     */
    private void selectedCityList() {
        if (mCurrentIndex == CITY) {
            return;
        }
        if (mProvinceSelected == null) {
            return;
        }
        mProvince.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        mArea.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mCurrentIndex = CITY;
        getCityByCode(mProvinceSelected.address, mProvinceSelected.showAddress);
        selectAddress();
    }

    /**
     * Needs a chosen city. The district list is reloaded before mCurrentIndex changes, and
     * selectAddress then scrolls to the stored district.
     */
    private void selectAreaList() {
        if (mCurrentIndex == AREA) {
            return;
        }
        if (mCitySelected == null) {
            return;
        }
        mProvince.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
        mArea.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        getAreaByCode(mCitySelected.address);
        mCurrentIndex = AREA;
        selectAddress();
    }

    /**
     * The callback's onComplete receives the Contact when a selection finishes.
     */
    public void setSelectListener(AddressQuery.AddressLoadCallback listener) {
        mListener = listener;
    }
}
