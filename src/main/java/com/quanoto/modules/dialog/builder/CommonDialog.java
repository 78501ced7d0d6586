/*
 * Shows a DialogFragment whose content comes from the builder field. For the SYSTEM style,
 * onCreateDialog builds a platform AlertDialog in single-item mode. For the SELF_DEFINED style,
 * onCreateView inflates a common frame and fills its ViewStub with a layout chosen by the
 * builder's mode. With no builder the fragment falls back to DialogFragment's defaults. Callers
 * must set builder before show(), which adds the fragment to the builder's activity under a tag
 * taken from the caller's source file name. showTag is shared state: while set it blocks another
 * show, and it is cleared by dismissSafely, onCancel and a failed commit.
 */
package com.quanoto.modules.dialog.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.config.DialogStyle;

import app.task.ThreadManager;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 通用弹窗 DialogFragment，根据构建器的样式和模式创建内容
 */
public class CommonDialog extends DialogFragment
        implements View.OnClickListener {

    /**
     * Used as the close icon's top margin in bottom-close mode, which means zero pixels.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Supplies style, mode, texts, listener and context. When it is null, onCreate,
     * onCreateDialog, onCreateView and onStart keep plain DialogFragment behaviour, but show,
     * onClick and createButton read it directly and need it set.
     */
    public BaseDialogBuilder builder;
    /**
     * Non-empty while a show is pending or active, so show() returns early. dismissSafely,
     * onCancel and a failed commit set it back to null.
     */
    public String showTag;
    /**
     * Set by show() from the activity. dismissSafely and onCancel post their dismiss work only
     * when it is non-null, that is, after show() reached that point.
     */
    public FragmentManager fragmentManager;

    /**
     * The placeholder in dialog_common that each self-defined mode replaces with its own layout;
     * contentView keeps the view that inflation produced.
     */
    public ViewStub containerStub;
    public View contentView;

    /**
     * 通过反射设置 mShowing 后关闭 dialog
     */
    public static void forceDismiss(DialogInterface dialog, boolean showing) {
        // getDeclaredField only finds fields declared on that exact class, so this works only when
        // mShowing is declared on the dialog's direct superclass. Any lookup or access failure is
        // caught and logged, and dismiss() is then never reached.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 设置mShowing值，欺骗android系统
            field.set(dialog, !showing);
            // The field was written as the opposite of showing before this dismiss call; for
            // example, passing false leaves mShowing set to true.
            dialog.dismiss();
        } catch (Exception e) {
            DebugLog.traceMessage(e.getMessage());
        }
    }

    /**
     * 绑定title
     */
    public final void bindTitle(TextView tvTitle, BaseDialogBuilder builder) {
        // A null or empty title hides the view with GONE. Single-item mode later reads this
        // visibility to decide whether the line under the title appears.
        if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定content
     */
    public final void bindContent(TextView tvContent, TextMessageDialogBuilder builder) {
        // A null or empty message hides the view with GONE. LinkMovementMethod lets link spans
        // inside the message respond to taps.
        if (!TextUtils.isEmpty(builder.message)) {
            tvContent.setText(builder.message);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setGravity(builder.maxLines);
            if (builder.gravity != Dialog.BUTTON_POSITIVE) {
                tvContent.setTextColor(builder.gravity);
            }
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * 添加按钮
     */
    public final void addButtons(LinearLayout buttonsContainer, BaseDialogBuilder builder) {
        // With null or empty texts nothing is added, and the container keeps whatever visibility
        // its layout gives it.
        if (builder.buttonTexts == null || builder.buttonTexts.length == 0) {
            return;
        }

        int buttonNum = builder.buttonTexts.length;
        buttonsContainer.setVisibility(View.VISIBLE);
        // The weight sum equals the button count, and createButton gives each button zero width
        // and weight 1, so with three buttons each takes a third of the row.
        buttonsContainer.setWeightSum(buttonNum);
        if (buttonNum == 1) {
            TextView btn = createButton(0);
            // 单个按钮时高度包裹内容
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
            // This is the same params object createButton attached, so editing it in place before
            // addView is enough. The fixed item height becomes wrap-content for the lone button.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int smallMargin = (int) getResources().getDimension(R.dimen.common_margin_small);
            // 设置默认边距
            params.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);

            buttonsContainer.addView(btn);
        } else {
            for (int i = 0; i < buttonNum; i++) {
                TextView btn = createButton(i);
                buttonsContainer.addView(btn);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(View view) {
        // View 的 Tag 为按钮的 Index
        int btnIndex = view.getTag() == null ? Integer.MAX_VALUE : (int) view.getTag();


        // Buttons from createButton always carry an integer tag, so the Integer.MAX_VALUE fallback
        // applies only to views without one. With no listener the fragment is dismissed directly.
        // Otherwise the listener receives the index first, and dismissal goes through
        // dismissSafely, which also clears showTag.
        if (builder.listener == null) {
            dismiss();
        } else {
            builder.listener.onClick(btnIndex);
            dismissSafely();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a builder neither the style nor the cancelable flag is applied, so
        // DialogFragment defaults stay in force.
        if (builder != null) {
            int theme = R.style.quanoto_common_dialog;
            setStyle(DialogFragment.STYLE_NO_TITLE, theme);
            setCancelable(builder.cancelable);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the SYSTEM style builds an AlertDialog here. Any other style, or a missing builder,
        // uses the default Dialog, whose content then comes from onCreateView.
        if (builder == null || !builder.style.equals(DialogStyle.SYSTEM)) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = null;
        switch (builder.mode) {
            case MODE_SINGLE_ITEM:
                // 单选弹窗
                ListDialogBuilder listDialogBuilder = (ListDialogBuilder) builder;
                AlertDialog.Builder singleItemDialogBuilder = new AlertDialog.Builder(listDialogBuilder.context);
                if (!TextUtils.isEmpty(listDialogBuilder.title)) {
                    // 有Title时使用普通样式
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.quanoto_common_dialog);
                    singleItemDialogBuilder.setTitle(listDialogBuilder.title);
                } else {
                    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.quanoto_common_dialog);
                }

                // A one-element array gives ConfirmClickListener and ItemClickListener the same
                // mutable slot, starting at the builder's selected index, so a write through
                // either one is seen by the other.
                final int[] which = {listDialogBuilder.selectedIndex};
                ConfirmClickListener listener = new ConfirmClickListener(this, which);

                String[] buttonTexts = listDialogBuilder.buttonTexts;
                if (buttonTexts != null && buttonTexts.length != 0) {
                    int buttonNum = listDialogBuilder.buttonTexts.length;
                    // Texts are mapped from the end. With two texts, index 1 is positive and index
                    // 0 negative. With three or more, indexes 2, 1 and 0 become positive, neutral
                    // and negative, and texts past index 2 are never shown.
                    switch (buttonNum) {
                        case 1:
                            singleItemDialogBuilder.setPositiveButton(buttonTexts[0], listener);
                            break;
                        case 2:
                            singleItemDialogBuilder.setPositiveButton(buttonTexts[1], listener);
                            singleItemDialogBuilder.setNegativeButton(buttonTexts[0], listener);
                            break;
                        // 超过3个时 放弃剩余
                        default:
                            singleItemDialogBuilder.setPositiveButton(buttonTexts[2], listener);
                            singleItemDialogBuilder.setNeutralButton(buttonTexts[1], listener);
                            singleItemDialogBuilder.setNegativeButton(buttonTexts[0], listener);
                            break;
                    }
                }

                // 如果是Null,那么则设定为普通弹窗。
                if (listDialogBuilder.items != null && listDialogBuilder.items.length != 0) {
                    // selectedIndex is given here as the initial check mark and also seeds which,
                    // so both start out agreeing on the chosen item.
                    singleItemDialogBuilder.setSingleChoiceItems(listDialogBuilder.items,
                            listDialogBuilder.selectedIndex,
                            new ItemClickListener(this, which, listDialogBuilder, buttonTexts));
                }

                dialog = singleItemDialogBuilder.create();
                break;
        }

        return dialog;
    }

    /*
     * 自定义Dialog,重写onCreateView
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the SELF_DEFINED style inflates custom content. Other styles and a missing builder
        // get DialogFragment's default view.
        if (builder == null || !builder.style.equals(DialogStyle.SELF_DEFINED)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // 在new onCreateView的时候再创建view
        View rootView = inflater.inflate(R.layout.dialog_common, null);
        // 获取内容布局的占位容器
        containerStub = (ViewStub) rootView.findViewById(R.id.dialog_common_vs);
        // Each case sets its layout on the stub and inflates it before looking up child views,
        // because those views exist only after containerStub.inflate().
        switch (builder.mode) {
            case MODE_TEXT_MESSAGE:
                // 标题、内容、按钮都可配置的弹窗
                // 1、标题可能是有或者没有
                // 2、内容可能是有或者没有
                // 3、按钮可能是一个、两个、三个，需要添加事件
                TextMessageDialogBuilder textMessageDialogBuilder = (TextMessageDialogBuilder) builder;
                containerStub.setLayoutResource(R.layout.dialog_text_message);
                contentView = containerStub.inflate();
                bindTextMessage(contentView, textMessageDialogBuilder);
                break;
            case MODE_COMMON_MESSAGE:
                // 仅有标题和内容
                containerStub.setLayoutResource(R.layout.dialog_common_title_message);
                contentView = containerStub.inflate();
                // 防止拖到背景点击dismiss
                contentView.setOnClickListener(new EmptyClickListener());
                // The result is passed to bindContent, which takes a TextMessageDialogBuilder, so
                // this builder type has to be one.
                SimpleTextDialogBuilder mSimpleTextDialogBuilder = (SimpleTextDialogBuilder) builder;

                LinearLayout buttonsContainer = (LinearLayout) contentView.findViewById(R.id.dialog_common_title_message_ll_btns);
                // 添加按钮事件
                addButtons(buttonsContainer, mSimpleTextDialogBuilder);
                View clLayout = contentView.findViewById(R.id.common_title_message_root);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clLayout.getLayoutParams();
                // The title-and-message card gets a fixed width of 270 dp, applied by writing new
                // layout params back to its root view.
                layoutParams.width = ScreenUtils.dpToPxTruncated(270);
                clLayout.setLayoutParams(layoutParams);

                TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_common_title_message_tv_title);
                bindTitle(tvTitle, mSimpleTextDialogBuilder);

                // 添加主要内容
                TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_common_title_message_tv_content);
                bindContent(tvContent, mSimpleTextDialogBuilder);

                // 判断分割线，当title和message都不为空时，显示中间的分割线，否则隐藏
                View lineUp = contentView.findViewById(R.id.dialog_common_title_message_content_line_up);
                if (TextUtils.isEmpty(mSimpleTextDialogBuilder.title) || TextUtils.isEmpty(mSimpleTextDialogBuilder.message)) {
                    lineUp.setVisibility(View.GONE);
                } else {
                    lineUp.setVisibility(View.VISIBLE);
                }
                break;
            case MODE_SINGLE_ITEM:
                // 单选弹窗
                ListDialogBuilder listDialogBuilder = (ListDialogBuilder) builder;

                containerStub.setLayoutResource(R.layout.dialog_single_items);
                contentView = containerStub.inflate();
                // 处理标题，如果有，就显示
                TextView tvTitle_ = (TextView) contentView.findViewById(R.id.dialog_single_item_tv_title);
                bindTitle(tvTitle_, listDialogBuilder);
                // 如果存在，则设置title下的分割线可以显示
                if (tvTitle_.getVisibility() == View.VISIBLE) {
                    contentView.findViewById(R.id.dialog_single_item_content_line_up).setVisibility(View.VISIBLE);
                }
                buttonsContainer = (LinearLayout) contentView.findViewById(R.id.dialog_single_item_ll_btns);
                // 添加按钮事件
                addButtons(buttonsContainer, listDialogBuilder);
                String[] buttonTexts = listDialogBuilder.buttonTexts;
                // 分割线的处理
                if (buttonTexts != null && buttonTexts.length > 1) {
                    // The lower divider appears only with two or more buttons; a single
                    // wrap-content button stands without it.
                    contentView.findViewById(R.id.dialog_single_item_content_line_down).setVisibility(View.VISIBLE);
                }

                // 没有选项时不添加选项
                if (listDialogBuilder.items == null || listDialogBuilder.items.length == 0) {
                    break;
                }
                // 动态添加选项的LinearLayout容器，每一项都由weight进行配比。
                // 添加时，则采用addView。
                LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.dialog_items_content);
                int itemCount = listDialogBuilder.items.length;
                // Item heights are fixed at quanoto_item_height and each item has weight 1 against a
                // sum equal to the item count.
                ll.setWeightSum(itemCount);
                int selfDefinedDimensionHeight = getResources().getDimensionPixelSize(R.dimen.quanoto_item_height);
                // 单独的Item
                if (itemCount == 1) {
                    TextView itemView = (TextView) LayoutInflater.from(listDialogBuilder.context).inflate(R.layout.dialog_single_text_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            selfDefinedDimensionHeight);
                    // 等比例划分
                    params.weight = 1;
                    // 样式的设定
                    itemView.setBackgroundResource(R.drawable.selector_white_btn_bg);
                    itemView.setLayoutParams(params);
                    itemView.setText(listDialogBuilder.items[0]);
                    itemView.setSelected(true);
                    itemView.setOnClickListener(new SingleChoiceClickListener(this, listDialogBuilder));
                    // Tag 0 records the row's index, the same scheme the loop below uses for each
                    // row.
                    itemView.setTag(0);
                    ll.addView(itemView);
                } else {
                    // Backgrounds are picked by position. For three items, index 0 gets the
                    // first-item background with no margin, index 1 the middle background and
                    // index 2 the last. Every row after the first gets a 1 px top margin that
                    // leaves a gap above it.
                    for (int i = 0; i < itemCount; i++) {
                        TextView itemView = (TextView) LayoutInflater.from(listDialogBuilder.context).inflate(R.layout.dialog_single_text_item, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                selfDefinedDimensionHeight);
                        // 等比例划分
                        params.weight = 1;
                        // 样式的设定
                        if (i == 0) {
                            itemView.setBackgroundResource(R.drawable.selector_first_item_bg);
                        } else if (i == listDialogBuilder.items.length - 1) {
                            itemView.setBackgroundResource(R.drawable.selector_last_item_bg);
                            // 1px的上间距
                            params.topMargin = 1;
                        } else {
                            itemView.setBackgroundResource(R.drawable.selector_middle_item_bg);
                            params.topMargin = 1;
                        }
                        itemView.setLayoutParams(params);
                        itemView.setText(listDialogBuilder.items[i]);
                        // Only the row matching selectedIndex is marked selected; an index outside
                        // 0 to itemCount - 1 leaves every row unselected.
                        if (listDialogBuilder.selectedIndex == i) {
                            itemView.setSelected(true);
                        }

                        // Each listener receives the item container and its own index, and the tag
                        // repeats that index on the view.
                        itemView.setOnClickListener(new ChoiceItemClickListener(this, ll, listDialogBuilder, i));
                        itemView.setTag(i);
                        ll.addView(itemView);
                    }
                }
                break;

            case MODE_BOTTOM_CLOSE_UPPER_SELF_DEFINED:
                BottomCloseUpperSelfDefineDialogBuilder mCustomDialogBuilder = (BottomCloseUpperSelfDefineDialogBuilder) builder;
                // Uses the same bottom-close frame as MODE_BOTTOM_CLOSE. Here the builder supplies
                // the close icon, its top margin, the inner layout and the width.
                containerStub.setLayoutResource(R.layout.dialog_bottom_close_image);
                contentView = containerStub.inflate();

                ImageView ivPic_ = (ImageView) contentView.findViewById(R.id.dialog_close_image_iv_close);


                ivPic_.setImageResource(mCustomDialogBuilder.mCloseButtonResId);

                // The margin is written only when the icon's params support margins; otherwise the
                // builder's value is ignored.
                if (ivPic_.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // 设置上边距
                    ((ViewGroup.MarginLayoutParams) ivPic_.getLayoutParams()).topMargin = mCustomDialogBuilder.mCloseButtonMarginTopPx;
                }
                // 添加点击事件
                ivPic_.setOnClickListener(new DismissClickListener(this, mCustomDialogBuilder));

                ViewGroup mImageGroup = (ViewGroup) contentView.findViewById(R.id.dialog_close_image_root);
                // 下面进行inflate
                ViewStub mViewStub = (ViewStub) contentView.findViewById(R.id.dialog_close_image_vs_container);
                mViewStub.setLayoutResource(mCustomDialogBuilder.mLayoutResId);
                // The inflate listener has to be attached before inflate() so that it receives the
                // inflated view.
                mViewStub.setOnInflateListener(mCustomDialogBuilder.mOnInflateListener);
                mViewStub.inflate();
                // 宽度设为弹窗宽度
                ViewGroup.LayoutParams mLayoutParams = mImageGroup.getLayoutParams();
                // The params are changed in place before the view tree is attached, so the width
                // already holds at the first layout.
                mLayoutParams.width = mCustomDialogBuilder.mDialogWidth;
                break;
            case MODE_BOTTOM_CLOSE:
                containerStub.setLayoutResource(R.layout.dialog_bottom_close_image);
                contentView = containerStub.inflate();

                BottomCloseDialogBuilder mBottomCloseDialogBuilder = (BottomCloseDialogBuilder) builder;
                ImageView ivPic = (ImageView) contentView.findViewById(R.id.dialog_close_image_iv_close);

                // 背景设为透明
                View mContainer = contentView.findViewById(R.id.dialog_close_image_root);
                mContainer.setBackgroundColor(Color.TRANSPARENT);

                ivPic.setImageResource(0);
                if (ivPic.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // 设置上边距
                    ((ViewGroup.MarginLayoutParams) ivPic.getLayoutParams()).topMargin = DEFAULT_FLAG;
                }

                // 添加点击事件
                ivPic.setOnClickListener(new BottomCloseClickListener(this, mBottomCloseDialogBuilder));
                ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.dialog_close_image_vs_container);
                // 弹窗类型为空，无法填充内容
                throw new NullPointerException();

            case MODE_TOP_IMAGE:
                containerStub.setLayoutResource(R.layout.dialog_top_image);
                contentView = containerStub.inflate();
                TopImageDialogBuilder mTopImageDialogBuilder = (TopImageDialogBuilder) builder;

                ImageView ivQuanoto = (ImageView) contentView.findViewById(R.id.dialog_top_image_iv_quanoto_image);
                RelativeLayout.LayoutParams quanotoParams = (RelativeLayout.LayoutParams) ivQuanoto.getLayoutParams();
                // 清空图片
                ivQuanoto.setImageResource(0);
                ViewStub flPlace = (ViewStub) contentView.findViewById(R.id.dialog_top_image_vs_container);
                // 弹窗类型为空，无法填充内容
                throw new NullPointerException();
            case MODE_SELF_DEFINED:
                // 自定义弹窗
                // 只有一个绑定容器
                SelfDefinedDialogBuilder selfDefinedDialogBuilder = (SelfDefinedDialogBuilder) builder;
                // Both the layout and the inflate listener come from the builder. The listener is
                // attached before inflate() so it receives the custom view.
                containerStub.setLayoutResource(selfDefinedDialogBuilder.mContentViewResId);
                containerStub.setOnInflateListener(selfDefinedDialogBuilder.mOnInflateListener);
                contentView = containerStub.inflate();
                break;
        }

        // When the dialog is cancelable, a tap on the root view itself dismisses through
        // dismissSafely, which also clears showTag.
        if (builder.cancelable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSafely();
                }
            });
        }

        return rootView;
    }

    /**
     * 绑定文本信息弹窗，MODE_TEXT_MESSAGE
     */
    public final View bindTextMessage(View contentView, TextMessageDialogBuilder builder) {
        // 添加按钮事件
        LinearLayout buttonsContainer = (LinearLayout) contentView.findViewById(R.id.dialog_text_message_ll_btns);
        addButtons(buttonsContainer, builder);

        // 添加中间的分割线
        if (builder.buttonTexts != null && builder.buttonTexts.length > 1) {
            // The lower divider is only ever switched on here and never hidden, so with zero or
            // one button its visibility is whatever the layout declares.
            contentView.findViewById(R.id.dialog_text_message_content_line_down).setVisibility(View.VISIBLE);
        }
        // 标题
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_text_message_tv_title);
        bindTitle(tvTitle, builder);

        // 主要内容
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_text_message_tv_content);
        bindContent(tvContent, builder);
        // 判断分割线，当title和message都不为空时，显示中间的分割线，否则隐藏
        View lineUp = contentView.findViewById(R.id.dialog_text_message_content_line_up);
        if (TextUtils.isEmpty(builder.title) || TextUtils.isEmpty(builder.message)) {
            lineUp.setVisibility(View.GONE);
        } else {
            lineUp.setVisibility(View.VISIBLE);
        }
        // Returns the same view it was given, so callers may use or ignore the result.
        return contentView;
    }

    /**
     * onResume之前执行
     */
    @Override
    public final void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();

        // Gravity is applied only when a builder exists and the dialog has a window, and in that
        // case the dialog is always centred.
        if (dialogWindow != null && builder != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 创建按钮
     */
    public final TextView createButton(int btnIndex) {
        // 用于控制LinearLayout中每个控件的行为方式
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                0, // 宽度
                getResources().getDimensionPixelOffset(R.dimen.quanoto_item_height)); // 高度
        btnParams.weight = 1;
        // Built on the builder's context. btnIndex must be a valid index into buttonTexts, or the
        // text lookup below throws.
        Button button = new Button(builder.context);
        button.setGravity(Gravity.CENTER);

        button.setLayoutParams(btnParams);
        button.setText(builder.buttonTexts[btnIndex]);

        button.setOnClickListener(this);
        // The tag carries the index that onClick reads back and hands to the builder's listener.
        button.setTag(btnIndex);
        return button;
    }

    /**
     * 在构建器的 Activity 上展示弹窗
     */
    public final void show() {
        // Reads builder.context first, so builder must be set before calling show().
        Context context = builder.context;
        FragmentActivity activity;
        // Only a FragmentActivity context can host the fragment. An activity that ActivityStack
        // reports as not alive makes the call a silent no-op, while any other context type throws
        // below.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            // 页面已不可用时不展示
            if (!ActivityStack.isActivityAlive(activity)) {
                return;
            }
        } else {
            activity = null;
        }
        if (activity == null) {
            throw new IllegalStateException(
                    "If this dialog is not shown on an activity, please " +
                            "call CommonDialog.show(FragmentManager) instead.");
        }
        // Stored before the early return for an existing showTag, which lets later dismiss calls
        // post their work.
        this.fragmentManager = activity.getSupportFragmentManager();
        if (!TextUtils.isEmpty(showTag)) {
            DebugLog.logWarning("Dialog is showing, will not show again at " + showTag);
            return;
        }
        // 以调用方所在文件名作为 Fragment 的 Tag
        showTag = new Throwable().getStackTrace()[1].getFileName();
        // Frame 0 of the stack trace is show() itself and frame 1 is its caller. Two dialogs shown
        // from the same source file therefore share a tag, and the second one finds the first
        // through findFragmentByTag and is skipped.
        Fragment fragment = this.fragmentManager.findFragmentByTag(showTag);
        boolean activityAlive = true;
        if (builder != null && builder.context != null) {
            if (builder.context instanceof FragmentActivity) {
                activityAlive = ActivityStack.isActivityAlive((FragmentActivity) builder.context);
            }
        }
        if (!activityAlive) {
            return;
        }
        // Any sign that this fragment is already in a manager, or another fragment under the same
        // tag, stops the add and only logs a warning.
        if (fragment != null || isAdded() || isVisible() || isDetached()) {
            DebugLog.logWarning("Find fragment in manager, will not show again at " + showTag);
        } else {
            try {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state. If it throws, showTag is cleared so a later show() can try
                // again.
                FragmentTransaction ft = this.fragmentManager.beginTransaction();
                ft.add(CommonDialog.this, showTag);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                showTag = null;
            }
        }
    }

    /**
     * 安全地关闭弹窗
     */
    public final void dismissSafely() {
        // showTag is cleared first, so show() can run again even when no dismiss is posted. The
        // actual removal runs later through ThreadManager, and nothing is posted if show() never
        // set fragmentManager.
        showTag = null;
        if (fragmentManager != null) {
            try {
                ThreadManager.getInstance().post(new GuardedDismissRunnable(this));
            } catch (Exception e) {
                DebugLog.logError("catch exception when dismiss, e:" + e.getMessage());
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Works like dismissSafely but posts SafeDismissRunnable, then lets DialogFragment finish
        // its own cancel handling.
        showTag = null;
        if (fragmentManager != null) {
            try {
                ThreadManager.getInstance().post(new SafeDismissRunnable(this));
            } catch (Exception e) {
                DebugLog.logError("catch exception when remove fragment, e:" + e.getMessage());
            }
        }
        super.onCancel(dialog);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
