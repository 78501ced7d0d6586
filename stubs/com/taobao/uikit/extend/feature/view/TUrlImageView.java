/* Stand-in for com.taobao.uikit.extend.feature.view.TUrlImageView (Alibaba uikit, not served to this build): an image view that loads URLs; keeps the global URL inspector the app sets. */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import com.taobao.android.AliUrlImageView;

public class TUrlImageView extends AliUrlImageView {
    private static volatile FinalUrlInspector globalInspector;

    public TUrlImageView(Context context) { super(context); }

    public TUrlImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public interface FinalUrlInspector {
        String inspectFinalUrl(String url, int widthReserved, int heightReserved);
    }

    public static void setGlobalFinalUrlInspector(FinalUrlInspector inspector) { globalInspector = inspector; }

    public static FinalUrlInspector getGlobalFinalUrlInspector() { return globalInspector; }
}
