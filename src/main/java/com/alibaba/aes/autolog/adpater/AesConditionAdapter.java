/*
 * Renders a list of strings as single-choice rows. For each position, getView inflates a fresh
 * row, writes the item text, and reads the matching isClicks flag: true shows the check image with
 * the highlight color, and false or a null list hides it and uses the plain color. Callers fill
 * isClicks and position, and this class only reads isClicks.
 */
package com.alibaba.aes.autolog.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;

import java.util.List;

/**
 * 单选适配器（通用）
 */
public class AesConditionAdapter extends ArrayAdapter<String> {

    /**
     * One flag per item, indexed like the adapter's items; when non-null it needs an entry for
     * every position shown, or get throws.
     */
    public List<Boolean> isClicks;
    /**
     * Index of the selected row, kept for callers; getView never reads it.
     */
    public int position;

    public AesConditionAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are not
        // recycled.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.aes_item_params, null);
        TextView tvText = convertView.findViewById(R.id.tv_content);
        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
        String data = getItem(position) + "";

        tvText.setText(data);
        if (isClicks != null) {
            if (isClicks.get(position)) {
                ivSelect.setVisibility(View.VISIBLE);
                tvText.setTextColor(ContextCompat.getColor(AES.sAes.app, R.color.aes_mui_c2));
            } else {
                ivSelect.setVisibility(View.INVISIBLE);
                tvText.setTextColor(ContextCompat.getColor(AES.sAes.app, R.color.aes_mui_c3));
            }
        } else {
            // With no flags list, every row renders as unselected.
            ivSelect.setVisibility(View.INVISIBLE);
            tvText.setTextColor(ContextCompat.getColor(AES.sAes.app, R.color.aes_mui_c3));
        }
        return convertView;
    }
}
