/*
 * Title bar that adds a drop-down menu to the message title layout when element flag bit 0x800 is
 * set. changeElementFlag loads the stored menu list, clears the bit when the list is empty, and
 * otherwise builds the popup through an async task; showMenuPop and hideMenuPop do nothing until
 * that popup exists. updateMenu rebuilds mMenuList from the stored list plus and minus JSON edits,
 * and MenuAdapter, created with the popup, reads mMenuList on each call. The parent's message
 * count appears as a badge on type 102 rows.
 */
package com.allania.base.widget.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.TitleActivity;
import com.allania.base.widget.title.MsgTitleLayout;

import app.collection.CollectionUtils;
import app.menu.MenuClickListener;
import app.widget.BasePopupWindow;
import app.task.ThreadManager;
import app.task.TaskCallback;
import app.task.callback.WeakResultCallback;
import app.ui.callback.MenuView;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
public class MenuTitleLayout extends MsgTitleLayout implements MenuView {

    /**
     * Computed once at class load: 181 dp truncated to whole pixels, used as the popup width.
     */
    private static final int MENU_WIDTH = ScreenUtils.dpToPxTruncated(181);

    /**
     * Shared by updateMenu and MenuAdapter; the adapter reads this field on every call, so changes
     * show on the next notifyDataSetChanged.
     */
    private List<MenuTitleModel> mMenuList;
    /**
     * Set only in the async onResult below; stays null while bit 0x800 is off or the stored list
     * is empty.
     */
    private MenuPopupWindow mMenuPopupWindow;

    private MenuAdapter mAdapter;

    public MenuTitleLayout(Context context) {
        super(context);
    }

    public MenuTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHintTag() {
        // 2048 is the same value as flag bit 0x800 and the tag looked up in shouldHideMsg.
        return 2048;
    }

    @Override
    public void changeElementFlag() {
        super.changeElementFlag();
        // 判断菜单按钮flag
        if ((mTitleConfig.mElementFlag & 0x800) != 0) {
            mMenuList = MenuListHelper.loadMenuList();
            if (CollectionUtils.isEmpty(mMenuList)) {
                // With nothing to show, clearing bit 0x800 turns the menu element off, which
                // shouldHideMsg also reads.
                mTitleConfig.mElementFlag = mTitleConfig.mElementFlag & ~0x800;
            } else {
                // Copied before going async so the task works from a fixed list even if updateMenu
                // clears or refills mMenuList meanwhile.
                final List<MenuTitleModel> snapshot = new ArrayList<>(mMenuList);
                ThreadManager.getInstance().executeAsyncIfAlive(new WeakResultCallback<>(
                        new TaskCallback<Object>() {

                            @Override
                            public Object compute() {
                                // 缓存图标
                                mBitmaps = new SparseArray<>(snapshot.size());
                                return null;
                            }

                            @Override
                            public void onResult(Object t) {
                                // Only after this runs can showMenuPop display anything, and
                                // updateMenu can notify an adapter.
                                mMenuPopupWindow = new MenuPopupWindow();
                            }
                        },
                        null
                ));
            }
        }
    }

    @Override
    public void showMenuPop(View v) {
        if (mMenuPopupWindow != null && !mMenuPopupWindow.isShowing()) {
            // The negative y offset of 15 dp lifts the popup over the bottom of the anchor; the
            // isShowing check keeps repeat taps from showing it twice.
            mMenuPopupWindow.showAsDropDown(v, 0, -ScreenUtils.dpToPxTruncated(15));
        }
    }

    @Override
    public void hideMenuPop() {
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            mMenuPopupWindow.dismiss();
        }
    }

    @Override
    public void updateMenu(String addMenus, String removeMenus) {
        // Each call restarts from the stored list, so edits from an earlier updateMenu are not
        // carried over; clear reuses the existing list object.
        if (CollectionUtils.isEmpty(mMenuList)) {
            mMenuList = new ArrayList<>();
        } else {
            mMenuList.clear();
        }

        mMenuList.addAll(MenuListHelper.loadMenuList());

        MenuTitleModel menu;
        // 添加菜单
        if (!StringUtils.isEmpty(addMenus)) {
            List<MenuTitleModel> addMenuList = JSON.parseArray(addMenus, MenuTitleModel.class);
            if(!CollectionUtils.isEmpty(addMenuList)) {
                for (int i = 0; i < addMenuList.size(); i++) {
                    menu = addMenuList.get(i);

                    // Untitled entries are skipped. Type 201 needs a link, other types must be 101
                    // to 107, and duplicates are dropped; since mMenuList grows as entries are
                    // added, a repeat inside addMenus is caught too, so [{103},{103}] adds one
                    // 103.
                    if(!StringUtils.isEmpty(menu.getTitle())) {
                        if(menu.getType() == 201 && StringUtils.isEmpty(menu.getLink())) {
                            // 自定义菜单无 url 则不添加
                            continue;
                        } else if(menu.getType() != 201 &&
                                menu.getType() != 101 &&
                                menu.getType() != 102 &&
                                menu.getType() != 103 &&
                                menu.getType() != 104 &&
                                menu.getType() != 105 &&
                                menu.getType() != 106 &&
                                menu.getType() != 107) {
                            // 非上述类型不添加
                            continue;
                        } else if(MenuListHelper.containsMenuType(menu.getType(), menu.getLink(), mMenuList)) {
                            // 存在相同菜单不添加
                            continue;
                        }
                        mMenuList.add(menu);
                    }
                }
            }
        }

        // 删除菜单
        if(!StringUtils.isEmpty(removeMenus)) {
            List<MenuTitleModel> removeMenuList = JSON.parseArray(removeMenus, MenuTitleModel.class);
            if(!CollectionUtils.isEmpty(removeMenuList)) {
                for (int j = 0; j < removeMenuList.size(); j++) {
                    menu = removeMenuList.get(j);
                    if(menu == null) {
                        continue;
                    }
                    int removeType = menu.getType();
                    String removeUrl = menu.getLink();
                    if(!CollectionUtils.isEmpty(mMenuList)) {
                        // k-- after each removal keeps the index on the element that slid into
                        // slot k. Example: [101,103,101] minus type 101: k=0 removes, recheck slot
                        // 0 finds 103, k=1 removes, leaving [103].
                        for (int k = 0; k < mMenuList.size(); k++) {
                            MenuTitleModel originalMenu = mMenuList.get(k);
                            // Type 201 removes only type 201 entries whose link equals a non-empty
                            // removeUrl; any other type removes every entry of that type.
                            if(removeType == 201 || removeType != originalMenu.getType()) {
                                if(removeType == 201 && removeType == originalMenu.getType() && !StringUtils.isEmpty(removeUrl) && removeUrl.equals(originalMenu.getLink())) {
                                    mMenuList.remove(k--);
                                }
                            } else {
                                mMenuList.remove(k--);
                            }
                        }
                    }
                }
            }
        }

        if (mAdapter != null) {
            // Without a popup there is no adapter yet; the new list is read once the adapter is
            // created.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void seWebtMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public MenuListener menuListener;
    public interface MenuListener {

    }

    // 缓存图标
    public SparseArray<Bitmap> mBitmaps;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the bitmap cache on detach; the SparseArray itself is kept and can be refilled.
        if (mBitmaps != null) {
            mBitmaps.clear();
        }
    }

    @Override
    public boolean shouldHideMsg() {
        // Returns false only when bit 0x800 is set, the view tagged 2048 is visible and the stored
        // list has a type 102 entry, the row that carries the message badge; otherwise true. The
        // && chain stops early, so the tag lookup runs only with the bit set.
        return !((mTitleConfig.mElementFlag & 0x800) != 0 && findViewWithTag(2048).getVisibility() == View.VISIBLE &&
                MenuListHelper.containsMenuType(102, null, MenuListHelper.loadMenuList()));
    }

    public final class MenuPopupWindow extends BasePopupWindow {
        public MenuPopupWindow() {
            final ListView listView = (ListView) View.inflate(getContext(), R.layout.title_menu_layout, null);
            setContentView(listView);
            setWidth(MENU_WIDTH);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so this background draws transparent while still
            // giving the window a background drawable.
            setBackgroundDrawable(new ColorDrawable(0xffffff));
            // Under an immersive title on a device with extra status bar height, the content asks
            // for light status bar and full-screen layout.
            if (getContext() instanceof TitleActivity && ((TitleActivity) getContext()).isImmersiveTitle() &&
                    StatusBarUtils.hasExtraHeight()) {
                getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Stored in the outer field so updateMenu's notify refreshes this popup's list.
            mAdapter = new MenuAdapter();
            listView.setAdapter(mAdapter);
        }
    }

    public final class MenuAdapter extends BaseAdapter {
        public final MenuTitleLayout menuTitleLayout = MenuTitleLayout.this;

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(mMenuList) ? 0 : mMenuList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns a blank model instead of indexing an empty list; getCount reports 0 in that
            // case.
            return CollectionUtils.isEmpty(mMenuList) ? new MenuTitleModel() : mMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder kept in the tag, so findViewById runs only on first
            // inflation.
            if (view == null) {
                view = inflate(getContext(), R.layout.title_menu_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.title_menu_item_icon);
                holder.title = (TextView) view.findViewById(R.id.title_menu_item_text);
                holder.line = view.findViewById(R.id.title_menu_item_line);
                holder.msg = (TextView) view.findViewById(R.id.title_menu_item_msg);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            final MenuTitleModel menuTitleModel = (MenuTitleModel) getItem(position);
            holder.title.setText(menuTitleModel.getTitle());
            // A cached bitmap for the menu type wins; otherwise a built-in drawable is chosen by
            // type, and any type outside 101 to 107, such as 201, gets the diy drawable.
            if (mBitmaps != null && mBitmaps.get(menuTitleModel.getType()) != null) {
                holder.icon.setImageBitmap(mBitmaps.get(menuTitleModel.getType()));
            } else {
                int resId;
                switch (menuTitleModel.getType()) {
                    case 101:
                        resId = R.drawable.title_menu_home;
                        break;
                    case 103:
                        resId = R.drawable.title_menu_search;
                        break;
                    case 102:
                        resId = R.drawable.title_menu_message;
                        break;
                    case 104:
                        resId = R.drawable.title_menu_footprint;
                        break;
                    case 106:
                        resId = R.drawable.title_menu_cart;
                        break;
                    case 105:
                        resId = R.drawable.title_menu_collect;
                        break;
                    case 107:
                        resId = R.drawable.title_menu_quanoto;
                        break;
                    default:
                        resId = R.drawable.title_menu_diy;
                        break;
                }
                holder.icon.setImageResource(resId);
            }

            // A positive count shows text capped at "9+" (3 shows "3", 12 shows "9+") in a 15 dp
            // tall pill; a negative count shows an empty 8 dp dot; zero hides it. Size and padding
            // are reset each bind because recycled rows switch between these forms.
            if (menuTitleModel.getType() == 102 && getMsgNum() != 0) {
                holder.msg.setVisibility(View.VISIBLE);
                if (getMsgNum() > 0) {
                    holder.msg.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.msg.getLayoutParams().height = ScreenUtils.dpToPxTruncated(15);
                    holder.msg.setPadding(ScreenUtils.dpToPxTruncated(5), 0, ScreenUtils.dpToPxTruncated(5), 0);
                    holder.msg.setText(getMsgNum() > 9 ? "9+" : String.valueOf(getMsgNum()));
                } else {
                    holder.msg.getLayoutParams().width = ScreenUtils.dpToPxTruncated(8);
                    holder.msg.getLayoutParams().height = ScreenUtils.dpToPxTruncated(8);
                    holder.msg.setPadding(0, 0, 0, 0);
                    holder.msg.setText("");
                }
            } else {
                holder.msg.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled row acts on its current model and position.
            view.setOnClickListener(new MenuClickListener(this, menuTitleModel, position, 0));
            return view;
        }

        public final class ViewHolder {
            public ImageView icon;
            public TextView title;
            public View line;
            public TextView msg;
        }
    }
}
