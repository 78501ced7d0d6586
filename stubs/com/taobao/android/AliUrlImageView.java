/* Stand-in for com.taobao.android.AliUrlImageView (Alibaba image view, not served to this build): an ImageView that loads its URL through the Phenix stand-in. */
package com.taobao.android;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class AliUrlImageView extends AppCompatImageView {
    private IPhenixListener<SuccPhenixEvent> succListener;
    private String url;

    public AliUrlImageView(Context context) { super(context); }

    public AliUrlImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AliUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public String getImageUrl() { return url; }

    public void setImageUrl(final String imageUrl) {
        url = imageUrl;
        if (imageUrl == null || imageUrl.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        Phenix.instance().load(imageUrl).succListener(event -> {
            if (!imageUrl.equals(url)) return false;
            setImageDrawable(event.getDrawable());
            IPhenixListener<SuccPhenixEvent> l = succListener;
            return l == null || l.onHappen(event);
        }).fetch();
    }

    public AliUrlImageView succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }
}
