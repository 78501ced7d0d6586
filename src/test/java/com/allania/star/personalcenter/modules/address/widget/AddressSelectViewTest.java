package com.allania.star.personalcenter.modules.address.widget;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.address.model.Contact;
import com.zalmefen.yiupin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region picker: choosing province, city and district hands the chosen address to the listener. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectViewTest {
    private static void tapFirst(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
    }

    @Test
    public void chosenDistrictReachesListener() {
        AddressSelectView view = new AddressSelectView(RuntimeEnvironment.getApplication());
        List<Contact> chosen = new ArrayList<>();
        view.setSelectListener(chosen::add);
        RecyclerView list = view.findViewById(R.id.address_select_list);
        tapFirst(list); // the province; its one city of the same name is taken at once
        tapFirst(list); // the district
        assertEquals(1, chosen.size());
        assertEquals("110000", chosen.get(0).getProvinceCode());
        assertEquals("110100", chosen.get(0).getCityCode());
        assertEquals("110101", chosen.get(0).getDistrictCode());
    }
}
