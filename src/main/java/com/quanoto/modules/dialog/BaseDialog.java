/*
 * Two-button message dialog built on layout dialog_quanoto_custom_style. The constructor looks up
 * the title, message, buttons, close view, content area and footer, then calls fill with all nulls
 * so every optional part starts hidden. Text setters show a view only for non-empty text.
 * bindButton wires a shown button to click, which runs that side's DialogClickListener, records
 * dismissReason (1 left, 2 right) and dismisses. The dismiss listener reports that reason to
 * dismissCallback and resets it to 0. The View.OnClickListener setters replace a button's
 * handling, so neither a reason nor a dismiss follows.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * The app's two-button message dialog (layout dialog_quanoto_custom_style): title, message, an
 * optional custom view and footer, a left (negative) and a right (positive) button. A button
 * with empty text is hidden; a click runs that side's listener, then dismisses the dialog.
 */
public class BaseDialog extends QuanotoBaseDialog {

    /**
     * 按钮点击回调
     */
    public interface DialogClickListener {
        void onClick();
    }

    public interface OnClickListener extends DialogClickListener {
    }

    public interface ClickListener extends DialogClickListener {
    }

    /**
     * Told why the dialog went away: 1 the left button, 2 the right one, 0 anything else.
     */
    public interface OnDismissCallback {
        void onDismiss(int reason);
    }

    public Context mContext;
    public TextView titleView;
    public TextView messageView;
    public Button negButton;
    public Button posButton;
    public View closeButton;
    public LinearLayout contentLayout;
    public TextView footerView;
    /**
     * Read by click just before dismissing; when null, that button only closes the dialog.
     */
    public DialogClickListener leftListener;
    public DialogClickListener rightListener;
    public OnDismissCallback dismissCallback;
    /**
     * Why the dialog is being dismissed, as {@link OnDismissCallback} reports it.
     */
    public int dismissReason;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Quanoto_Dialog_Common);
    }

    /**
     * A lookup gives null when the layout lacks that id. The setters below check for null, so a
     * missing part is skipped instead of failing.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.dialog_quanoto_custom_style);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_message);
        negButton = (Button) findViewById(R.id.common_dialog_neg_button);
        posButton = (Button) findViewById(R.id.common_dialog_pos_button);
        closeButton = findViewById(R.id.common_dialog_close);
        contentLayout = (LinearLayout) findViewById(R.id.common_dialog_content);
        footerView = (TextView) findViewById(R.id.common_dialog_bottom_tip);
        if (closeButton != null) {
            // The close view dismisses without going through click, so the reported reason stays
            // 0.
            closeButton.setOnClickListener(v -> dismiss());
        }
        // Runs before any caller setter, so title, message, content area and both buttons stay
        // hidden until given content or text.
        fill(null, null, null, null, null);
        setOnDismissListener(d -> {
            if (dismissCallback != null) {
                dismissCallback.onDismiss(dismissReason);
            }
            // Reset after reporting, so a later dismiss that comes from neither button does not
            // repeat the old reason.
            dismissReason = 0;
        });
    }

    /**
     * Fills the standard layout; empty texts hide their views and a null content view hides the
     * custom area.
     */
    public BaseDialog fill(CharSequence title, CharSequence message, View content, String left, String right) {
        setTitle(title);
        setMessage(message);
        setContentView2(content);
        setNegativeText(left);
        setPositiveText(right);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
        }
    }

    public BaseDialog setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    /**
     * Puts a custom view into the content area (a null view hides it).
     */
    public BaseDialog setContentView2(View content) {
        if (contentLayout != null) {
            // Any earlier custom view is removed first, so the area holds at most one view.
            contentLayout.removeAllViews();
            if (content == null) {
                contentLayout.setVisibility(View.GONE);
            } else {
                // A view that still has a parent cannot be added; detaching it lets the same view
                // move in from another container.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.addView(content);
            }
        }
        return this;
    }

    public BaseDialog setContentHeight(int height) {
        if (contentLayout != null) {
            // Assumes the content area already has layout params from the dialog's layout.
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = height;
            contentLayout.setLayoutParams(params);
        }
        return this;
    }

    public BaseDialog setNegativeText(String text) {
        bindButton(negButton, text, true);
        return this;
    }

    public BaseDialog setPositiveText(String text) {
        bindButton(posButton, text, false);
        return this;
    }

    /**
     * left picks which listener click reads. Non-empty text sets the click handler again,
     * replacing any View.OnClickListener set earlier; empty text only hides the button and keeps
     * its handler.
     */
    private void bindButton(Button button, String text, final boolean left) {
        if (button == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> click(left));
    }

    /**
     * Runs the listener of one side, then dismisses the dialog.
     */
    public void click(boolean left) {
        // The listener runs before dismissReason is set and before dismiss, so it sees the dialog
        // still showing.
        DialogClickListener listener = left ? leftListener : rightListener;
        if (listener != null) {
            listener.onClick();
        }
        dismissReason = left ? 1 : 2;
        dismiss();
    }

    public BaseDialog setNegativeListener(DialogClickListener listener) {
        leftListener = listener;
        return this;
    }

    public BaseDialog setPositiveListener(DialogClickListener listener) {
        rightListener = listener;
        return this;
    }

    public BaseDialog setLeftListener(DialogClickListener listener) {
        return setNegativeListener(listener);
    }

    public BaseDialog setRightListener(DialogClickListener listener) {
        return setPositiveListener(listener);
    }

    public BaseDialog setCancelListener(DialogClickListener listener) {
        return setNegativeListener(listener);
    }

    public BaseDialog setConfirmListener(DialogClickListener listener) {
        return setPositiveListener(listener);
    }

    public BaseDialog setOnConfirmListener(DialogClickListener listener) {
        return setPositiveListener(listener);
    }

    /**
     * The listener of the confirming (right) button, or of the only button shown.
     */
    public BaseDialog setClickListener(DialogClickListener listener) {
        // Goes to the left side only when the left button is shown and the right is not, e.g. a
        // dialog given just left text "OK". Any other case, including both or neither shown, goes
        // to the right.
        if (posButton != null && posButton.getVisibility() != View.VISIBLE && negButton != null
                && negButton.getVisibility() == View.VISIBLE) {
            return setNegativeListener(listener);
        }
        return setPositiveListener(listener);
    }

    public void setOnLeftClickListener(DialogClickListener listener) {
        setNegativeListener(listener);
    }

    public void setOnRightClickListener(DialogClickListener listener) {
        setPositiveListener(listener);
    }

    /**
     * Replaces the right button's click handling: the dialog stays open unless the listener
     * closes it.
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        // Takes over from the handler bindButton set; a later setPositiveText with non-empty text
        // puts click back.
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        setOnLeftClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        setOnRightClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setOnRightClickListener(listener);
    }

    public BaseDialog setWidth(int width) {
        if (getWindow() != null) {
            // Height stays wrap-content; width goes to Window.setLayout as a pixel size or a
            // LayoutParams constant.
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public BaseDialog setContentMargin(int margin) {
        if (contentLayout != null) {
            // Only left and right padding change; top and bottom keep their values.
            contentLayout.setPadding(margin, contentLayout.getPaddingTop(), margin, contentLayout.getPaddingBottom());
        }
        return this;
    }

    /**
     * A line of text under the buttons; a click on it runs listener.
     */
    public BaseDialog setFooter(CharSequence text, View.OnClickListener listener) {
        if (footerView != null) {
            footerView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            footerView.setText(text);
            // The listener is attached even when the text is empty and the footer is hidden.
            footerView.setOnClickListener(listener);
        }
        return this;
    }
}
