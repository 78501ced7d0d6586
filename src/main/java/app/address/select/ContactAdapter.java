/*
 * Backs a contact-picking list: each row shows one contact's name, phone, region and address, plus
 * a selected or unselected icon taken from that contact's own select flag. The adapter keeps the
 * caller's list by reference and remembers the chosen row in selectedIndex. Every bind gives the
 * row's edit button and select area a new EditClickListener and a new ItemClickListener, each
 * holding the adapter and the row position. ItemClickListener then moves the selection, redraws
 * the list and reports the chosen contact through listener.
 */
package app.address.select;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.Contact;

import app.addressedit.EditClickListener;
import app.span.RoundedTagSpan;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据源：接收传入的联系人列表，标记默认 tag，选中高亮。
 */
public final class ContactAdapter extends BaseAdapter {

    public List<Contact> contacts = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public ContactSelectListener listener;
    /** -1 = 尚无选中 */
    public int selectedIndex = -1;

    /**
     * contacts must not be null. The first contact whose select flag is set becomes selectedIndex,
     * so flags false, true, true give 1. An empty list, or one with nothing selected, leaves
     * selectedIndex at -1.
     */
    public ContactAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isSelect()) {
                selectedIndex = i;
                break;
            }
        }
    }

    public final class ViewHolder {
        public TextView addressView;
        public TextView nameView;
        public TextView phoneView;
        public TextView regionView;
        public ImageView editButton;
        public ImageView selectedIcon;
        public View selectLayout;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so after the list changes, the same id can name a different
        // contact.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A row is inflated only when there is no view to reuse. Its looked-up views are stored as
        // the view's tag, so a reused row gets them back without any findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.item_address_select, null);
            holder.addressView = (TextView) view.findViewById(R.id.address_select_address);
            holder.nameView = (TextView) view.findViewById(R.id.address_select_name);
            holder.phoneView = (TextView) view.findViewById(R.id.address_select_phone);
            holder.regionView = (TextView) view.findViewById(R.id.address_select_region);
            holder.editButton = (ImageView) view.findViewById(R.id.btn_edit);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_address_selected);
            holder.selectLayout = view.findViewById(R.id.select_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Contact contact = contacts.get(position);
        holder.phoneView.setText(contact.getMobile());
        holder.nameView.setText(contact.getName());

        // Default contacts (flag 1) get a rounded tag span over the first character of the region
        // text. Only a region with at least one character gets the span, since setSpan needs one.
        if (contact.getDefaultFlag() == 1 && !TextUtils.isEmpty(contact.getRegion())) {
            SpannableString spannable = new SpannableString(contact.getRegion());
            int size = ScreenUtils.dpToPxTruncated(10);
            // For a region "Shanghai" the span covers only index 0 to 1, the letter S. Its size is
            // 10 dp converted to whole pixels.
            spannable.setSpan(new RoundedTagSpan(context, size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.regionView.setText(spannable);
        } else {
            holder.regionView.setText(contact.getRegion());
        }

        holder.addressView.setText(contact.getAddress());
        // The icon follows each contact's isSelect flag, not selectedIndex, so the flags must stay
        // in step with selectedIndex, as ItemClickListener keeps them.
        holder.selectedIcon.setImageResource(
                contact.isSelect()
                        ? R.drawable.personal_ic_red_select
                        : R.drawable.personal_ic_gray_unselect);

        // New listeners are set on every bind because a reused row may now show another position;
        // old ones would act on the wrong contact.
        holder.editButton.setOnClickListener(new EditClickListener(this, position));
        holder.selectLayout.setOnClickListener(new ItemClickListener(this, position));

        return view;
    }

    /**
     * 选中与编辑的通知回调。
     */
    public interface ContactSelectListener {
        void onSelect(Contact contact);

        void onEdit(Contact contact);
    }
}
