/*
 * Full-screen popup listing image folders. The constructor inflates the list and attaches a
 * FolderAdapter and a FolderItemClickListener. A tap on the surrounding content area dismisses the
 * window. The public folders, listView and listener fields are read by the click listener when a
 * folder is tapped, and showing the window plays an unfold animation on the list.
 */
package app.picker2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;

import app.picker.FolderAdapter;
import app.util.StatusBarUtils;
import app.widget.BasePopupWindow;

import java.util.List;

/**
 * 图片文件夹弹窗
 */
public final class FolderPopupWindow extends BasePopupWindow {
    public ListView listView;
    public FolderSelectListener listener;//图片文件夹选中监听器
    /**
     * Read by FolderItemClickListener to flag the selected folder; may be null, and must follow
     * the adapter's order.
     */
    public List<MediaFolder> folders;
    public FolderAdapter adapter;

    public FolderPopupWindow(Context context) {
        super(context);

        // Inflated without a parent, so the popup's own MATCH_PARENT size, set below, defines its
        // extent.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_window_image_folder, null, false);
        Context viewContext = contentView.getContext();
        adapter = new FolderAdapter(viewContext);
        View view = contentView.findViewById(R.id.folder_list);
        {
            listView = (ListView) view;
            ListView list = listView;
            ListAdapter listAdapter = adapter;
            // The listener holds this window and reads its fields only at click time, so they may
            // be set after construction.
            AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);
            list.setAdapter(listAdapter);
            list.setOnItemClickListener(itemClickListener);
        }
        view = contentView.findViewById(R.id.image_folder_content);

        // Kind 0 of ItemClickHandler dismisses this window.
        view.setOnClickListener(new ItemClickHandler(this,0));
        // Focusable and outside-touchable, so back presses and taps outside the popup reach it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        // Black at alpha 0x90, dimming the screen behind the list.
        ColorDrawable background = new ColorDrawable(0x90000000);
        this.setBackgroundDrawable(background);

        // Android 6.0 及以上：布局延伸到状态栏并使用浅色状态栏样式
        if (StatusBarUtils.hasExtraHeight() && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View v = this.getContentView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
        // Started after the window is shown; only the list animates, not the dimmed background.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.pop_unfold_from_top);
        listView.startAnimation(animation);
    }

    /**
     * Told which folder was picked (FolderItemClickListener calls it); the picker activity loads it.
     */
    public interface FolderSelectListener {
        void onFolderSelected(MediaFolder folder, int position);
    }
}
