/* Stand-in for com.taobao.android.dinamicx.view.DXNativeTextView (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.view;
import androidx.appcompat.widget.AppCompatTextView;
import android.content.Context;

public class DXNativeTextView extends AppCompatTextView {
    public DXNativeTextView(Context context) { super(context); }
}
