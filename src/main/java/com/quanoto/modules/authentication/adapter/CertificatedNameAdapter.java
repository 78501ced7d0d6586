/*
 * Binds a list of real-name authentication records to list rows, showing each record's name,
 * masked ID number, verification state and whether it is the default. setAuthList stores the list
 * and remembers its first default entry in defaultAuth. getView inflates or reuses a row through
 * ViewHolder and attaches per-row click listeners from app.auth.ui, each of which receives this
 * adapter and the row's record or position.
 */
package com.quanoto.modules.authentication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.authentication.model.NameAuthApi;

import app.support2.AesHelper;
import app.auth.ui.ClassifyItemClickListener;
import app.auth.ui.DeleteClickListener;
import app.auth.ui.SetDefaultClickListener;
import app.auth.ui.SetDefaultLayoutClickListener;
import app.auth.ui.UpdateClickListener;
import app.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实名认证列表信息适配器
 */
public final class CertificatedNameAdapter extends BaseAdapter {
    /**
     * Created once from the activity in the constructor and reused by every getView call.
     */
    public final LayoutInflater inflater;
    public Activity activity;
    public List<NameAuthApi> authList;
    public NameAuthApi defaultAuth;
    public ItemActionListener listener;
    public OnTypeClickListener onTypeClickListener;

    /**
     * The actions a row reports through OnTypeClickListener.onAction.
     */
    public enum Type {
        DELETE,
        SET_DEFAULT,
        UPDATE;
    }

    public CertificatedNameAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The list starts empty, so getCount returns 0 before setAuthList runs.
        authList = new ArrayList<>();
    }

    public final void setAuthList(List<NameAuthApi> authList) {
        this.authList = authList;
        // The list is shown before the default lookup runs. The loop stops at the first record
        // whose isDefault is true, so when several records are default only the earliest becomes
        // defaultAuth.
        notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(this.authList)) {
            Iterator<NameAuthApi> iterator = this.authList.iterator();
            while (iterator.hasNext()) {
                NameAuthApi next = iterator.next();
                if (next.isDefault()) {
                    this.defaultAuth = next;
                    return;
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return CollectionUtils.isEmpty(this.authList) ? 0 : this.authList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null while the list is empty instead of indexing into it; otherwise position
        // must be within the list.
        return CollectionUtils.isEmpty(this.authList) ? null : this.authList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they shift when records are removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row whose holder is flagged stale is discarded and a fresh one is inflated,
        // so a stale row is never rebound in place.
        if (convertView == null || ((ViewHolder) convertView.getTag()).stale) {
            // Inflated with no parent, so the layout root's own layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_certificated_name, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_certificated_name_rl_container);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_certificated_name_tv_name);
            holder.identifyText = (TextView) convertView.findViewById(R.id.item_certificated_name_tv_identify);
            holder.radio = (CheckBox) convertView.findViewById(R.id.item_certificated_name_cb_radio);
            holder.deleteText = (TextView) convertView.findViewById(R.id.item_certificated_name_delete_tv);
            holder.setDefaultLayout = (LinearLayout) convertView.findViewById(R.id.item_certificated_name_ll_set_default);
            holder.noPassText = (TextView) convertView.findViewById(R.id.item_certificated_no_pass);
            holder.inReviewText = (TextView) convertView.findViewById(R.id.item_certificated_in_review);
            holder.authenticatedText = (TextView) convertView.findViewById(R.id.item_certificated_authenticated);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NameAuthApi nameAuthApi = this.authList.get(position);
        if (nameAuthApi != null) {
            // Cleared here so the reused holder counts as current again once it is bound to a
            // record.
            holder.stale = false;
            holder.nameText.setText(nameAuthApi.getRealName());
            int verifyStatus = nameAuthApi.getVerifyStatus();
            // Status 2 shows the authenticated label, 1 shows the not-passed label and 0 shows the
            // in-review label; each branch hides the other two.
            if (verifyStatus == 2) {
                holder.authenticatedText.setVisibility(View.VISIBLE);
                holder.noPassText.setVisibility(View.GONE);
                holder.inReviewText.setVisibility(View.GONE);
            } else if (verifyStatus == 1) {
                holder.noPassText.setVisibility(View.VISIBLE);
                holder.inReviewText.setVisibility(View.GONE);
                holder.authenticatedText.setVisibility(View.GONE);
                // Only not-passed rows get a click handler on their label, a
                // ClassifyItemClickListener with mode 0.
                ClassifyItemClickListener actionClickListener = new ClassifyItemClickListener(this, nameAuthApi, 0);
                holder.noPassText.setOnClickListener(actionClickListener);
            } else if (verifyStatus == 0) {
                holder.inReviewText.setVisibility(View.VISIBLE);
                holder.authenticatedText.setVisibility(View.GONE);
                holder.noPassText.setVisibility(View.GONE);
            }
            // The ID card number is shown only in masked form.
            holder.identifyText.setText(AesHelper.maskSensitive(nameAuthApi.getIdCardNum()));
            // The default record is checked and its clicks are removed. A not-passed record is
            // unchecked and disabled so it cannot be chosen. Any other record is unchecked, and
            // both its radio and the surrounding layout get listeners for setting it as default.
            if (nameAuthApi.isDefault()) {
                holder.radio.setEnabled(true);
                holder.radio.setChecked(true);
                // Listeners are cleared explicitly because a recycled holder may still carry ones
                // set for an earlier record.
                holder.radio.setOnClickListener(null);
                holder.setDefaultLayout.setOnClickListener(null);
            } else if (nameAuthApi.getVerifyStatus() == 1) {
                holder.radio.setChecked(false);
                holder.radio.setEnabled(false);
                holder.radio.setOnClickListener(null);
                holder.setDefaultLayout.setOnClickListener(null);
            } else {
                holder.radio.setEnabled(true);
                holder.radio.setChecked(false);
                SetDefaultClickListener setDefaultClickListener = new SetDefaultClickListener(this, holder, nameAuthApi);
                holder.radio.setOnClickListener(setDefaultClickListener);
                holder.setDefaultLayout.setOnClickListener(new SetDefaultLayoutClickListener(this, holder, nameAuthApi));
            }
            holder.container.setOnClickListener(new UpdateClickListener(this, holder, nameAuthApi));
        }
        // Bound even when the record at this position is null, and given the row view and position
        // rather than the record.
        holder.deleteText.setOnClickListener(new DeleteClickListener(this, holder, convertView, position));
        return convertView;
    }

    public static final class ViewHolder {
        public TextView authenticatedText;
        public RelativeLayout container;
        public TextView deleteText;
        public LinearLayout setDefaultLayout;
        public TextView identifyText;
        public TextView inReviewText;
        public TextView nameText;
        public TextView noPassText;
        public CheckBox radio;
        /**
         * When true, getView inflates a new row instead of reusing this one; getView sets it back
         * to false on each bind with a record.
         */
        public boolean stale;

        public ViewHolder() {
        }
    }

    public interface ItemActionListener {
    }

    /**
     * Told which action a row asks for (the clicked view, its record and the action); set by
     * CertificatedNameActivity as onTypeClickListener.
     */
    public interface OnTypeClickListener {
        void onAction(View view, NameAuthApi model, Type type);
    }
}
