/*
 * Dialog with an optional title, message, content container, close icon and two buttons, whose
 * view fields are bound from outside after setContentView, for instance by CommonDialogFactory.
 * Text setters hide a view when given empty text. Button setters install a listener that cancels
 * with index 1 for left or 2 for right, and the later On...ClickListener calls replace that
 * listener. Most setters return this for chaining.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * 考拉的对话框
 */
public class QuanotoCommonDialog extends QuanotoBaseDialog {
    public TextView titleView;

    public TextView messageView;

    public Button negativeBtn;

    public Button positiveBtn;
    /**
     * 关闭按钮
     */
    public ImageView closeBtn;
    /**
     * 被添加内容View的容器
     */
    public LinearLayout contentLayout;

    public QuanotoCommonDialog(@NonNull Context context) {
        super(context, R.style.Quanoto_Dialog_Common);
    }

    /**
     * Goes through the base dismiss, so nothing happens when the context is no longer alive.
     */
    public final void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Needs a bound messageView and is meaningful only after layout, when the line count is known.
     */
    public final void alignMessageLinkText() {
        if (messageView.getLineCount() > 1) {
            messageView.setGravity(Gravity.LEFT);
        } else {
            messageView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置对话框的标题
     *
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            // A null or empty title hides the view.
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                // Posted because the line count is known only after layout; a wrapped title aligns
                // left, a single line is centered.
                titleView.post(() -> {
                    if (titleView.getLineCount() > 1) {
                        titleView.setGravity(Gravity.LEFT);
                    } else {
                        titleView.setGravity(Gravity.CENTER);
                    }
                });
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same preconditions as alignMessageLinkText.
     */
    final void alignMessageText() {
        if (messageView.getLineCount() > 1) {
            messageView.setGravity(Gravity.LEFT);
        } else {
            messageView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置自定义View的最大高度限制,目前仅限于通过{@link CommonDialogFactory#createOneOrTwoButtonsWithCustomView(Context, CharSequence, CharSequence, View, String, String)}
     * 方法创建出来的弹框调用
     *
     * @param limitMaxHeight 限制自定义View最大显示的高度
     * @return 返回{@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setCustomViewHeightLimit(final int limitMaxHeight) {
        if (contentLayout != null) {
            // Runs once on the next layout. Taller content is clamped, so 900 with a limit of 600
            // becomes 600, while shorter content keeps its natural height.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    //用于获取view的宽高只能获取一次
                    contentLayout.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    int height = contentLayout.getHeight();
                    int limit = limitMaxHeight;
                    if (height > limit) {
                        contentLayout.getLayoutParams().height = limit;
                        contentLayout.requestLayout();
                    }
                }
            });
        }
        return this;
    }

    /**
     * 设置左侧按钮的文本
     *
     * @param left 文本
     * @return 返回{@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setLeftButton(String left) {
        if (negativeBtn != null) {
            // Null or empty text hides the button; otherwise a click cancels with index 1,
            // replacing any earlier listener.
            if (!TextUtils.isEmpty(left)) {
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setText(left);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(1);
                    }
                });
            } else {
                negativeBtn.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置对话框的内容
     *
     * @param message 文本
     * @return 返回{@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setMessageView(CharSequence message, final int gravity) {
        if (messageView != null) {
            // The scrolling movement method lets a long message scroll inside its view.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Only null hides the message; an empty string leaves a visible, empty view.
            if (message != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setGravity(gravity);
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 只有设置了setLeftButton()才能调用这个方法
     *
     * @param click 左侧按钮点击事件的回调
     * @return {@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setOnLeftButtonClickListener(final QuanotoBaseDialog.OnButtonClick click) {
        if (negativeBtn != null) {
            // Replaces the listener from setLeftButton; the callback runs first, then the dialog
            // cancels, and a null callback just cancels.
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onClick();
                    }
                    cancel(1);
                }
            });
        }
        return this;
    }

    /**
     * 只有设置了setRightButton()才能调用这个方法
     *
     * @param click 右侧按钮点击事件的回调
     * @return {@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setOnRightButtonClickListener(final QuanotoBaseDialog.OnButtonClick click) {
        if (positiveBtn != null) {
            // Same as the left variant, but cancels with index 2.
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onClick();
                    }
                    cancel(2);
                }
            });
        }
        return this;
    }

    /**
     * 只有设置了setRightButton()才能调用这个方法
     *
     * @param listener 右侧按钮点击事件的监听器
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        if (positiveBtn != null) {
            // Replaces the listener entirely, so the dialog stays open unless the listener closes
            // it.
            positiveBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧按钮的文本
     *
     * @param right 文本
     * @return 返回{@link QuanotoCommonDialog}
     */
    public QuanotoCommonDialog setRightButton(String right) {
        if (positiveBtn != null) {
            // Null or empty text hides the button; otherwise a click cancels with index 2.
            if (!TextUtils.isEmpty(right)) {
                positiveBtn.setVisibility(View.VISIBLE);
                positiveBtn.setText(right);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(2);
                    }
                });
            } else {
                positiveBtn.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
