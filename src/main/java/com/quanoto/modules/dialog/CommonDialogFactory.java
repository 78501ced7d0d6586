/*
 * Creates common dialogs from two layouts through one lazily built shared instance. The black
 * style has a close icon, a title and a grey centered message; the custom style has a content area
 * that can hold a caller's view. Both builders finish by wiring the negative and positive buttons,
 * so an empty button text hides that button. A static helper handles a close click by optionally
 * passing a key to WebCookieManager.dotUTClick, running a callback and dismissing.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppHelper;
import com.quanoto.base.R;
import com.quanoto.base.util.SimpleCallback;
import com.quanoto.modules.net.cookie.WebCookieManager;

/**
 * Builds the app's QuanotoCommonDialog variants. Each method sets the layout, then binds a view
 * field, then calls its setter. The dialog's setters do nothing while their field is null.
 */
public class CommonDialogFactory {
    /**
     * Created on the first getInstance call, which is synchronized so that concurrent first calls
     * share one instance.
     */
    public static CommonDialogFactory instance;

    /**
     * 获取Dialog工厂的单例对象
     *
     * @return CommonDialogFactory
     */
    public static synchronized CommonDialogFactory getInstance() {
        if (instance == null) {
            instance = new CommonDialogFactory();
        }

        return instance;
    }

    /**
     * The title text is set directly, so a null or empty title leaves a visible but blank view
     * rather than hiding it. The message is hidden only when null, and each button shows only when
     * its text is non-empty.
     */
    public QuanotoCommonDialog createOneOrTwoBlackButtonsWithTitle(Context context, String title, CharSequence message, final String leftBtnText, final String rightBtnText) {
        final QuanotoCommonDialog dialog = new QuanotoCommonDialog(context);

        dialog.setContentView(R.layout.dialog_quanoto_black_style);

        //关闭按钮
        dialog.closeBtn = (ImageView) dialog.findViewById(R.id.common_dialog_black_close);
        dialog.titleView = (TextView) dialog.findViewById(R.id.common_dialog_black_title);
        dialog.titleView.setText(title);

        dialog.messageView = (TextView) dialog.findViewById(R.id.common_dialog_black_message);
        dialog.messageView.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_2));
        dialog.setMessageView(message, Gravity.CENTER);

        dialog.negativeBtn = (Button) dialog.findViewById(R.id.common_dialog_black_neg_button);
        dialog.setLeftButton(leftBtnText);
        dialog.positiveBtn = (Button) dialog.findViewById(R.id.common_dialog_black_pos_button);
        dialog.setRightButton(rightBtnText);
        return dialog;
    }

    /**
     * Same as the custom-view builder with no content view, so the content area is collapsed.
     */
    public QuanotoCommonDialog createOneOrTwoButtonsDialog(Context context, CharSequence title, CharSequence message, final String leftBtnText, final String rightBtnText) {
        return createOneOrTwoButtonsWithCustomView(context, title, message, null, leftBtnText, rightBtnText);
    }

    /**
     * 创建带有两个按钮且中间部分为自定义的对话框
     *
     * @param context      当前context
     * @param title        对话框标题
     * @param message      对话框内容
     * @param contentView  内容区域的自定义view，在这种情况上，message有可能为null
     * @param leftBtnText  左侧按钮文本
     * @param rightBtnText 右侧按钮文本
     * @return 构建出一个dialog对象
     */
    public QuanotoCommonDialog createOneOrTwoButtonsWithCustomView(Context context, CharSequence title, CharSequence message,
                                                                 View contentView, String leftBtnText, String rightBtnText) {
        QuanotoCommonDialog dialog = new QuanotoCommonDialog(context);

        dialog.setContentView(R.layout.dialog_quanoto_custom_style);
        dialog.titleView = (TextView) dialog.findViewById(R.id.common_dialog_title);
        dialog.setTitle(title);

        dialog.messageView = (TextView) dialog.findViewById(R.id.common_dialog_message);
        // Skipped when the layout has no message view; an empty or null message collapses the view
        // so only custom content shows.
        if (dialog.messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                dialog.messageView.setVisibility(View.VISIBLE);
                dialog.messageView.setText(message);
                // The line count is known only after layout, so the alignment is posted: wrapped
                // text aligns left, a single line is centered.
                dialog.messageView.post(() -> {
                    if (dialog.messageView.getLineCount() > 1) {
                        dialog.messageView.setGravity(Gravity.LEFT);
                    } else {
                        dialog.messageView.setGravity(Gravity.CENTER);
                    }
                });
            } else {
                //对于只有自定义的View需要将message置为gone
                dialog.messageView.setVisibility(View.GONE);
            }
        }
        dialog.findViewById(R.id.common_dialog_divider_top);
        dialog.findViewById(R.id.common_dialog_divider_bottom);
        dialog.negativeBtn = (Button) dialog.findViewById(R.id.common_dialog_neg_button);
        dialog.setLeftButton(leftBtnText);
        dialog.positiveBtn = (Button) dialog.findViewById(R.id.common_dialog_pos_button);
        dialog.setRightButton(rightBtnText);
        dialog.contentLayout = (LinearLayout) dialog.findViewById(R.id.common_dialog_content);
        // Without a content view, the empty container is set to GONE so it takes no space.
        if (contentView == null) {
            dialog.contentLayout.setVisibility(View.GONE);
        } else {
            dialog.contentLayout.addView(contentView);
        }
        TextView bottomTipView = (TextView) dialog.findViewById(R.id.common_dialog_bottom_tip);
        return dialog;
    }

    /**
     * 优品弹框新样式关闭按钮的点击事件
     */
    public static void onYpNewActionCloseClick(SimpleCallback callback, String key, Context context, QuanotoCommonDialog dialog, View view) {
        if (callback != null) {
            if (key != null) {
                WebCookieManager.dotUTClick(context, key, "close");
            }
            callback.onCall();
        }
        AppHelper.dismissDialogSafely(dialog);
    }
}
