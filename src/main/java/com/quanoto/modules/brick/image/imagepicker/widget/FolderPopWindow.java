/*
 * Wraps a ListView whose inner FolderAdapter reads mFolderList. The window owns that list:
 * bindFolderInfo refills it by copying and clearItems empties it, each followed by a refresh. The
 * selected position is kept apart from the rows: getSelectedFolder resolves it against the current
 * list, while each row's highlight comes from the folder's own selected status. A row tap calls
 * dismiss() before calling the listener.
 */
package com.quanoto.modules.brick.image.imagepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanoto.modules.brick.image.imagepicker.ImageFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Popup listing ImagePickerActivity's image folders by name and count, the selected one
 * highlighted. A tap closes it and reports the folder's position to selectListener.
 */
public class FolderPopWindow extends PopupWindow {
    /**
     * When set, the next folder delivery clears the list instead of binding it.
     */
    public boolean firstBind;
    public FolderSelectListener selectListener;
    public final List<ImageFolder> mFolderList = new ArrayList<>();
    public int mSelectedPosition;
    public final FolderAdapter mAdapter = new FolderAdapter();

    public FolderPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(mAdapter);
        // With no header rows, the list position is the index into mFolderList.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (selectListener != null) {
                selectListener.updateImageGridAdapter(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable with a background set lets a back press or an
        // outside touch dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Translucent black behind the list.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
    }

    public void bindFolderInfo(List<ImageFolder> folderList) {
        // The caller's list is copied, so later changes to it show only after the next bind; null
        // just empties the list.
        mFolderList.clear();
        if (folderList != null) {
            mFolderList.addAll(folderList);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void clearItems() {
        mFolderList.clear();
        mAdapter.notifyDataSetChanged();
    }

    public List<ImageFolder> getFolderList() {
        return mFolderList;
    }

    /**
     * Null when the recorded position is outside the current list.
     */
    public ImageFolder getImageFolderByPosition(int position) {
        // For example, a selected position of 5 with three folders gives null.
        return position >= 0 && position < mFolderList.size() ? mFolderList.get(position) : null;
    }

    public ImageFolder getSelectedFolder() {
        return getImageFolderByPosition(mSelectedPosition);
    }

    public void setSelectedFolderPosition(int position) {
        // Refreshes the rows, but getView colours them from each folder's selected status, not
        // from this position.
        mSelectedPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    public interface FolderSelectListener {
        void updateImageGridAdapter(int imageFolderPosition);
    }

    public class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFolderList.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getImageFolderByPosition, this does no bounds check, so a bad position
            // throws.
            return mFolderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // 16 dp in pixels: at density 3 the padding is 48 pixels.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.BLACK);
            ImageFolder folder = mFolderList.get(position);
            // A folder with no image list counts as zero.
            int count = folder.getImageList() == null ? 0 : folder.getImageList().size();
            row.setText(String.format(Locale.getDefault(), "%1$s（%2$d）", folder.getFolderName(), count));
            row.setBackgroundColor(folder.getSelectedStatus() ? Color.LTGRAY : Color.WHITE);
            return row;
        }
    }
}
