/*
 * Bottom sheet whose content is a single InvoiceView created in the constructor. init() then
 * passes the order to that view and wraps the caller's DialogSubmitLister in an InvoiceView
 * callback. On submit, the dialog forwards the invoice and the open flag, takes the type from the
 * invoice itself, and ignores the index the view reports.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.Order;

/**
 * A bottom sheet with the invoice form of an order; a submitted form goes to the listener with
 * whether an invoice is wanted and its type.
 */
public class InvoiceFormDialog extends Dialog {
    /**
     * A public field rather than a setter; it is read on each dismiss, so the caller can change it
     * at any time.
     */
    public DialogInterface.OnDismissListener onDismissListener;
    private final InvoiceView mInvoiceView;

    public InvoiceFormDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInvoiceView = new InvoiceView(context);
        setContentView(mInvoiceView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The dialog's own dismiss listener is fixed here and forwards to the public field, so a
        // later setOnDismissListener call would replace this forwarding.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * @param isShowKeyboard 1 puts the focus and the keyboard on the invoice title at once
     */
    public void init(Order order, final DialogSubmitLister lister, Integer isShowKeyboard) {
        mInvoiceView.setData(order);
        mInvoiceView.setInvoiceViewCallBack(new InvoiceView.InvoiceCallback() {
            @Override
            public void onInvoiceSubmit(AppOrderInvoicePreview invoice, boolean isOpenInvoice, int index) {
                if (lister != null) {
                    // A null invoice is still forwarded, with type 0.
                    lister.onInvoiceSubmitted(invoice, isOpenInvoice, invoice != null ? invoice.getInvoiceType() : 0);
                }
            }
        });
        // Null, or any value other than 1, leaves the focus where it is.
        if (isShowKeyboard != null && isShowKeyboard == 1) {
            mInvoiceView.addTitleFocuse();
        }
    }

    public interface DialogSubmitLister {
        void onInvoiceSubmitted(AppOrderInvoicePreview orderInvoiceBean, boolean isNeedInvoice, int invoiceType);
    }
}
