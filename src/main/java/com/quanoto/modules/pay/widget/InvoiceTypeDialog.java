/*
 * Bottom sheet holding a white ListView; the caller sets typeAdapter and selectListener through
 * the public fields. On a tap, the row position is shifted past any header views and checked
 * against the adapter. It is then stored as selectedPos and reported together with the type name
 * before the dialog closes.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.modules.pay.adapter.InvoiceTypeAdapter;

/**
 * A bottom list of invoice types; a tap checks the type, tells selectListener and closes.
 */
public class InvoiceTypeDialog extends Dialog {
    public final Context mContext;
    public final ListView mListView;
    public InvoiceTypeAdapter typeAdapter;
    public InvoiceTypeAdapter.SelectListener selectListener;

    public InvoiceTypeDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mListView = new ListView(context);
        mListView.setBackgroundColor(0xffffffff);
        setContentView(mListView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first positions, so with one header a tap at position 3 is
                // adapter item 2.
                int pos = position - mListView.getHeaderViewsCount();
                // A missing adapter, or a tap on a header or footer row, returns without selecting
                // anything or closing.
                if (typeAdapter == null || pos < 0 || pos >= typeAdapter.getCount()) {
                    return;
                }
                typeAdapter.selectedPos = pos;
                // Tells the list that the data changed so the rows redraw with the new
                // selectedPos.
                typeAdapter.notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.changePos(pos, typeAdapter.getItem(pos).getTypeName());
                }
                dismiss();
            }
        });
    }
}
