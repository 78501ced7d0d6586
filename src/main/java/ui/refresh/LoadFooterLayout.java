package ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

/**
 * The load footer's container (layout view_load_footer): shows each load state as its label,
 * with the progress view while more is loading.
 */
public class LoadFooterLayout extends LinearLayout implements FooterView {

    public LoadFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showState(int label, boolean loading) {
        ((TextView) findViewById(R.id.load_footer_label)).setText(label);
        findViewById(R.id.load_footer_progress_bar).setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void loadMore() {
        showState(R.string.load_footer_more, true);
    }

    @Override
    public void loadAll() {
        showState(R.string.load_footer_all, false);
    }

    @Override
    public void noNetwork() {
        showState(R.string.load_footer_no_network, false);
    }

    @Override
    public void cache() {
        showState(R.string.load_footer_cache, false);
    }
}
