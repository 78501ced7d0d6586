/*
 * Item-click handler for the folder list in FolderPopupWindow. It flags only the tapped folder as
 * selected in the window's folders and moves the list selection to it. It then passes the
 * adapter's item at that position, cast to MediaFolder, to the window's FolderSelectListener.
 */
package app.picker2;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;

/**
 * 图片文件夹列表点击监听
 */
public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public  FolderItemClickListener(FolderPopupWindow owner){
        this.owner = owner;
    }
    public final FolderPopupWindow owner;
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderPopupWindow window = owner;
        if (window.folders != null) {
            for (int i = 0; i < window.folders.size(); i++) {
                window.folders.get(i).setSelectedStatus(position == i);//标记当前选中的图片文件夹
            }
        }
        window.listView.setSelection(position);
        FolderPopupWindow.FolderSelectListener listener = window.listener;
        // With no listener the selection still changes but no folder is loaded. The listener must
        // load the folder.
        if (listener != null) {
            // The folder comes from the adapter, while the selected flag uses window.folders, so
            // both must list folders in the same order for the flag and the callback to agree.
            Adapter adapter = parent.getAdapter();
            Object item = adapter.getItem(position);
            MediaFolder folder = (MediaFolder) item;
            listener.onFolderSelected(folder, position);
        }
    }
}
