/*
 * Runs one of two deferred tasks chosen by an integer, taking its two operands as untyped objects
 * that are cast only when the task runs. For type 0 it finishes a picture decode for the media
 * picker screen. It ends the loading state, then either shows a read error or passes the decoded
 * text on as a result. The error is worded for QR codes or for barcodes, depending on the picker's
 * options. Any other type hands both operands to af_2.b.
 */
package app.qrcode;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity$DecodeListener;
import com.qiyukf.sentry.a.af_2;
import com.qiyukf.sentry.a.av;

import barcode.reader.DecoderResult;

public final class TaskRunnable implements Runnable {
    // Selects the task: 0 delivers a decoded picture to the media picker, anything else forwards to af_2.
    public final int type;
    public final Object target;
    public final Object data;

    /**
     * Stores the operands without checking them, so a mismatch between type and the real classes
     * of object and value only shows up as a ClassCastException inside run.
     */
    public TaskRunnable(Object object, Object value, int type) {
        this.type = type;
        this.target = object;
        this.data = value;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0:
                MediaPickerActivity$DecodeListener holder = (MediaPickerActivity$DecodeListener) target;
                DecoderResult decoderResult = (DecoderResult) data;
                // Loading ends before the branch is taken, so the loading state is cleared whether
                // decoding succeeded or not.
                holder.activity.endLoading();
                // A null result means nothing could be read from the picture, and the error text
                // depends on whether the picker was opened for QR codes.
                if (decoderResult == null) {
                    if (holder.activity.mediaOptions.isQrCode()) {
                        holder.activity.mDecodeManager.showError(holder.activity, R.string.qr_code_could_not_read_qr_code_from_picture);
                    } else {
                        holder.activity.mDecodeManager.showError(holder.activity, R.string.qr_code_could_not_read_barcode_from_picture);
                    }
                } else {
                    String resultString = decoderResult.text;
                    holder.activity.handleResult(resultString);
                }
                break;
            default:
                af_2.b((af_2.a_2) target, (av) data);
                break;
        }
    }
}
