/*
 * Full-width, centred dialog that DialogStatusObservable shows when drawing overlays is not
 * allowed. The constructor inflates the layout and wires a checkbox and two text views to listener
 * classes that write back into this dialog's public fields. The callback is assigned after show()
 * by the code that opens the dialog.
 */
package app.heatmap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import app.heatmap.callback.DialogResultCallback;

public final class HeatHintDialog extends android.app.Dialog {

    public CheckBox noAskingBox;
    /**
     * Mirrors the checkbox; it is written by NoAskingCheckListener and read by
     * ConfirmClickListener.
     */
    public boolean noAsking;
    public DialogResultCallback callback;
    public TextView cancelView;
    public TextView confirmView;

    public HeatHintDialog(Context context) {
        super(context, R.style.AesDialog);
        View inflate = View.inflate(context, R.layout.aes_dialog_heat_hint, null);
        cancelView = inflate.findViewById(R.id.aes_tv_cancel);
        confirmView = inflate.findViewById(R.id.aes_tv_confirm);
        noAskingBox = inflate.findViewById(R.id.aes_cb_no_asking);
        // 设置 requestWindowFeature(Window.FEATURE_NO_TITLE) 和 setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so this call follows
        // requestWindowFeature.
        setContentView(inflate);

        noAskingBox.setOnCheckedChangeListener(new NoAskingCheckListener(this));
        // cancelView reports result 0 through ConfirmClickListener and confirmView reports result
        // 1 through CancelClickListener, so only a tap on confirmView opens the overlay settings.
        cancelView.setOnClickListener(new ConfirmClickListener(this));
        confirmView.setOnClickListener(new CancelClickListener(this));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }
}
