/*
 * Shows media folders in a full-screen, dimmed popup list, marks the tapped folder as the only
 * selected one and passes that folder and its position to mListener. The constructor inflates the
 * layout and wires the clicks, and showAtLocation plays an unfold animation on the list each time
 * the popup appears. The constructor leaves mFolderList null, so selection flags change only once
 * it has been assigned from outside.
 */
package com.quanoto.modules.brick.image.imagepicker.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.modules.brick.image.imagepicker.adapter.MediaFolderAdapter;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.allania.base.widget.BaseWhiteBgPopupWindow;

import java.util.List;

public class MediaFolderPopWindow extends BaseWhiteBgPopupWindow {
    public MediaFolderAdapter mAdapter;
    public ListView mListView;
    public List<MediaFolder> mFolderList;
    public OnFolderClickListener mListener;

    public MediaFolderPopWindow(Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.hu, null,false);
        mAdapter = new MediaFolderAdapter(view.getContext(), null);
        mListView = (ListView) view.findViewById(R.id.nd);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Setting each flag to position == i clears every other folder and selects only the
            // tapped one. If mFolderList is null, no flag changes, but the listener still fires.
            if (mFolderList != null) {
                for (int i = 0; i < mFolderList.size(); i++) {
                    mFolderList.get(i).setSelectedStatus(position == i);
                }
            }
            mListView.setSelection(position);
            if (null != mListener) {
                // The folder comes from the adapter, not from mFolderList, so both must hold
                // folders in the same order for pos to match the flag set above.
                mListener.onFolderClick((MediaFolder) parent.getAdapter().getItem(position), position);
            }
        });
        FrameLayout mFlPopParent = (FrameLayout) view.findViewById(R.id.r8);
        // Tapping the parent frame, which lies outside the list, closes the popup.
        mFlPopParent.setOnClickListener(v -> dismiss());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // The semi-transparent black background dims the screen behind the list.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        // When the immersive title is on, API 23 and above lay the content out behind the status
        // bar and draw that bar's icons dark.
        if (StatusBarUtils.isImmersiveTitle() && Build.VERSION.SDK_INT >= 23) {
            getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        mListView.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), R.anim.pop_unfold_from_top));
    }

    public interface OnFolderClickListener {
        void onFolderClick(MediaFolder folder, int pos);
    }
}
