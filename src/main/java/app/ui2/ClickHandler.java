/*
 * Click listener that routes a stored keyword by type: 0 calls openAlipayUrl on
 * AccountSecurityActivity, and any other value dispatches a history-key click on
 * SearchKeyActivity.
 */
package app.ui2;

import android.view.View;

import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.allania.star.personalcenter.modules.personal.ui.AccountSecurityActivity;
import com.allania.star.search.ui.SearchKeyActivity;

public final class ClickHandler implements View.OnClickListener {
    public final BaseCompatActivity activity;
    public final String keyword;
    public final int type;

    public ClickHandler(BaseCompatActivity baseCompatActivity, String key, int index) {
        this.type = index;
        this.activity = baseCompatActivity;
        this.keyword = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity must be the class that type selects; otherwise the cast throws
        // ClassCastException when the view is clicked.
        switch (this.type) {
            case 0:
                ((AccountSecurityActivity) this.activity).openAlipayUrl(this.keyword, view);
                return;
            default:
                SearchKeyActivity.dispatchHistoryKeyClick((SearchKeyActivity) this.activity, this.keyword, view);
                return;
        }
    }
}
