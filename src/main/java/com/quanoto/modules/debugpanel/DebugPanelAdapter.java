/*
 * Builds a fixed, ordered list of DebugItem rows once, in the constructor, and shows them in a
 * RecyclerView. The list index is the adapter position, and each item's itemType picks the row
 * kind. Type 1 is a header TextView styled in code. Type 2 inflates a layout with a title, an
 * optional switch and an optional message line. A tap on the title calls the item's execute, and a
 * switch change calls its onToggle. Both pass the shared DebugPanelCallback, which lets an item
 * show a result or ask for a full rebind through updateAdapter.
 */
package com.quanoto.modules.debugpanel;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.app.ChannelUtils;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.modules.dialog.AppDialog;
import com.quanoto.modules.dialog.DialogFactory;

import app.debug.AgooEnvItem;
import app.debug.AppInfoItem;
import app.debug.ButtonStyleItem;
import app.debug.CrashTestItem;
import app.debug.DebugItem;
import app.debug.DemoActivityItem;
import debugitems.ExtraCrashTestItem;
import app.debug.ForbidWeexUpdateItem;
import app.debug.GatewayEnvItem;
import app.debug.GlobalLogItem;
import app.debug.HttpDnsSwitchItem;
import app.debug.HttpEnvItem;
import app.debug.HttpsSwitchItem;
import app.debug.ImageSizeSwitchItem;
import app.debug.JsonDebugSwitchItem;
import app.debug.LabelItem;
import app.debug.NetworkRequestTestItem;
import app.debug.OkHttpLogItem;
import app.debug.OpenMiniProgramItem;
import app.debug.PushMessageTestItem;
import app.debug.PushMsgQueryItem;
import app.debug.QrCodeItem;
import app.debug.RestartAppItem;
import app.debug.SecurityTestItem;
import app.debug.ServerEnvItem;
import app.debug.SharedPrefItem;
import app.debug.ShareDeviceInfoItem;
import app.debug.ShareTestItem;
import app.debug.TrackDebugItem;
import app.debug.UploadTlogItem;
import app.debug.UpgradeTestItem;
import app.debug.WebViewConsoleItem;
import app.debug.WebViewCookieSwitchItem;
import app.debug.WebViewDebugSwitchItem;
import app.debug.WebViewTestItem;
import app.debug.WebWhitelistItem;
import app.debug.WeexDebugItem;
import app.debug.WeexDegradeItem;
import app.debug.WeexHotSwapItem;
import app.debug.WindvaneConfigItem;

import java.util.ArrayList;

import app.util.ScreenUtils;
import app.util.StringUtils;

public class DebugPanelAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every item's execute call and used to build all row and dialog views.
     */
    public final Context              context;
    public final DebugPanelCallback   callback;
    /**
     * The display order is the order of the add calls below. The adapter never adds or removes an
     * item after the constructor, so a position captured at bind time stays valid.
     */
    public final ArrayList<DebugItem> items;

    public DebugPanelAdapter(final Context context, final DebugPanelCallback callback){
        this.context = context;
        this.callback = callback;
        items = new ArrayList<>();
        items.add(new ShareTestItem()); // 分享测试
        items.add(new OpenMiniProgramItem());
        items.add(new LabelItem("H5测试开关")); // h5 测试开关
        items.add(new QrCodeItem());
        items.add(new WebViewDebugSwitchItem());
        items.add(new WebViewCookieSwitchItem());
        // WebWhitelistItem is added only when the channel reports itself debuggable, so every
        // later item sits one position lower in those builds.
        if (ChannelUtils.isDebuggable(context)) {
            items.add(new WebWhitelistItem());
        }

        items.add(new WebViewTestItem());
        items.add(new WindvaneConfigItem());
        items.add(new WebViewConsoleItem());
        items.add(new LabelItem("app基本操作")); // app基本操作
        items.add(new AgooEnvItem());
        items.add(new AppInfoItem(context));
        items.add(new ShareDeviceInfoItem());
        items.add(new SharedPrefItem());
        items.add(new RestartAppItem());
        // Loaded by reflection; the class may be absent from the build
        try {
            // Catching Throwable means a missing class, a failing constructor or any linkage error
            // leaves this row out and does not stop the panel from opening.
            Class<?> commonDialogItem = Class.forName("com.quanoto.modules.debugpanel.items.CommonDialogItem");
            // newInstance needs an accessible no-argument constructor. The instanceof check below
            // drops any object that is not a DebugItem instead of throwing a ClassCastException.
            Object instance = commonDialogItem.newInstance();
            if (instance instanceof DebugItem) {
                items.add((DebugItem) instance);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        items.add(new DemoActivityItem());
        items.add(new ButtonStyleItem());
        items.add(new UpgradeTestItem(context));
        items.add(new GlobalLogItem());
        items.add(new JsonDebugSwitchItem());
        items.add(new ImageSizeSwitchItem(context));
        items.add(new TrackDebugItem());
        items.add(new PushMsgQueryItem());
        items.add(new PushMessageTestItem());
        items.add(new ServerEnvItem());
        items.add(new SecurityTestItem());
        items.add(new UploadTlogItem());
        items.add(new LabelItem("网络相关开关"));
        items.add(new OkHttpLogItem(context));
        items.add(new GatewayEnvItem());
        items.add(new HttpEnvItem());
        items.add(new HttpsSwitchItem());
        items.add(new HttpDnsSwitchItem());
        items.add(new NetworkRequestTestItem(context));
        items.add(new LabelItem("weex相关开关"));
        items.add(new WeexHotSwapItem());
        items.add(new WeexDebugItem());
        items.add(new WeexDegradeItem());
        items.add(new ForbidWeexUpdateItem());
        items.add(new LabelItem("crash相关测试"));
        items.add(new CrashTestItem());
        items.add(new ExtraCrashTestItem());
    }

    @Override
    public int getItemViewType(int position) {
        // The item itself decides the row kind. onCreateViewHolder and onBindViewHolder only
        // handle values 1 and 2.
        return items.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1 and 2 get a holder. Any other value reaches the null return at the
        // end.
        switch (viewType) {
            case 1:
                // Header rows need no layout file. TextViewHolder2 sets the padding, background,
                // text size and width on the bare TextView.
                TextViewHolder2 textViewHolder = new TextViewHolder2(new TextView(context));
                return textViewHolder;
            case 2:
                SwitchItemHolder switchItemHolder = new SwitchItemHolder(LayoutInflater.from(context).inflate(R.layout.debug_panel_tv_with_switch_btn_layout, null));
                return switchItemHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read again from the item at this position, so the cast below matches the
        // holder that onCreateViewHolder made for the same type.
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                TextViewHolder2 textViewHolder = (TextViewHolder2) holder;
                TextView textView = textViewHolder.textView;
                // A null title leaves the TextView's current text unchanged.
                if (items.get(position).title != null) {
                    textView.setText(items.get(position).title);
                }
                break;
            case 2:
                SwitchItemHolder switchItemHolder = (SwitchItemHolder) holder;
                switchItemHolder.titleText.setText(items.get(position).title);
                // The listener captures this position and looks up the item when the tap happens,
                // passing the adapter's context and callback to execute.
                switchItemHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        items.get(position).execute(context, callback);
                    }
                });

                // The checkable flag decides whether the switch is shown at all. Non-checkable
                // rows hide it with GONE, so it takes no space.
                if (items.get(position).checkable) {
                    switchItemHolder.switchButton.setVisibility(View.VISIBLE);
                    // The item's stored checked state is applied before this position's listener
                    // is attached.
                    switchItemHolder.switchButton.setCheckedNoEvent(items.get(position).checked);
                    switchItemHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The new state is handed to the item together with the callback, so
                            // the item can report a result or call updateAdapter to refresh the
                            // list.
                            items.get(position).onToggle(isChecked, callback);
                        }
                    });
                } else {
                    switchItemHolder.switchButton.setVisibility(View.GONE);
                }
                // Descriptions that fail StringUtils.isValid hide the message line entirely.
                if (StringUtils.isValid(items.get(position).description)) {
                    // The short line shows the description. A tap on it opens the full text in a
                    // dialog.
                    switchItemHolder.msgText.setVisibility(View.VISIBLE);
                    switchItemHolder.msgText.setText(items.get(position).description);
                    switchItemHolder.msgText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is read when the tap happens, not when the row is bound.
                            DebugItem item = items.get(position);
                            // Show the full description in a scrollable, selectable dialog
                            ScrollView scrollView = new ScrollView(context);
                            TextView descriptionView = new TextView(context);
                            // Selectable text lets the user copy the description out of the
                            // dialog.
                            descriptionView.setTextIsSelectable(true);
                            descriptionView.setText(item.description);
                            scrollView.addView(descriptionView);
                            AppDialog dialog = DialogFactory.getInstance()
                                    .createCustomDialog(context, "信息展示", "", scrollView, "", "确定");
                            // The content height is set to 230 dp, converted to whole pixels, and
                            // the ScrollView scrolls any text taller than that.
                            dialog.setContentHeight(ScreenUtils.dpToPxTruncated(230));
                            dialog.show();
                        }
                    });
                } else {
                    switchItemHolder.msgText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of rows added in the constructor, including any reflective or
        // debuggable-only rows that were added.
        return items.size();
    }

    /**
     * Styles a bare TextView as a full-width section header. It uses 10 dp of horizontal padding,
     * 20 dp of vertical padding, the color_f0f0f0 background and 20 dp text.
     */
    public final class TextViewHolder2 extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder2(View itemView) {
            super(itemView);
            textView = (TextView)itemView;
            // The padding is in left, top, right, bottom order, with each dp value converted to
            // whole pixels.
            textView.setPadding(ScreenUtils.dpToPxTruncated(10), ScreenUtils.dpToPxTruncated(20),
                                ScreenUtils.dpToPxTruncated(10), ScreenUtils.dpToPxTruncated(20));
            textView.setBackgroundColor(context.getResources().getColor(R.color.color_f0f0f0));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            // MATCH_PARENT width makes the header span the whole row, so the background fills the
            // row rather than just the text.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the three views of a switch row. The inflated layout must contain all three ids,
     * because onBindViewHolder uses each of them without a null check.
     */
    public final class SwitchItemHolder extends RecyclerView.ViewHolder {
        public TextView     titleText;
        public SwitchButton switchButton;
        public TextView msgText;

        public SwitchItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.debug_panel_title_tv);
            switchButton = (SwitchButton) itemView.findViewById(R.id.debug_panel_switch_btn);
            msgText = (TextView) itemView.findViewById(R.id.show_short_msg_tv);
        }
    }

    /**
     * The activity implements this interface. reqSuccessCallback shows a title and message pair,
     * and updateAdapter rebinds all rows.
     */
    public interface DebugPanelCallback {
        void reqSuccessCallback(String title, String msg);
        void updateAdapter();
    }

    /** The rows of com.quanoto.modules.debugpanel.items take the same callback under this name. */
    public interface DebugPanelListener extends DebugPanelCallback {
    }
}
