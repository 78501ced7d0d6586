/*
 * Sends a SET_DEFAULT action for one captured NameAuthApi item to its adapter's
 * onTypeClickListener, doing exactly what SetDefaultClickListener does.
 */
package app.auth.ui;

import android.view.View;

import com.quanoto.modules.authentication.adapter.CertificatedNameAdapter;
import com.quanoto.modules.authentication.model.NameAuthApi;

public final class SetDefaultLayoutClickListener implements View.OnClickListener {
    public final CertificatedNameAdapter adapter;
    public final CertificatedNameAdapter.ViewHolder holder;
    /**
     * Captured at construction, so the action names this item even if the adapter's list later
     * shifts.
     */
    public final NameAuthApi model;

    /**
     * Does nothing without an action listener. The holder's setDefaultLayout is passed as the source view, not the clicked view.
     */
    @Override
    public final void onClick(View v) {
        CertificatedNameAdapter certificatedNameAdapter = this.adapter;
        CertificatedNameAdapter.ViewHolder viewHolder = this.holder;
        NameAuthApi nameAuthApi = this.model;
        // Looked up on each click, so clearing the adapter's listener turns later clicks into
        // no-ops.
        CertificatedNameAdapter.OnTypeClickListener listener = certificatedNameAdapter.onTypeClickListener;
        if (listener != null) {
            listener.onAction(viewHolder.setDefaultLayout, nameAuthApi, CertificatedNameAdapter.Type.SET_DEFAULT);
        }
    }

    public SetDefaultLayoutClickListener(CertificatedNameAdapter certificatedNameAdapter, CertificatedNameAdapter.ViewHolder viewHolder, NameAuthApi nameAuthApi) {
        this.adapter = certificatedNameAdapter;
        this.holder = viewHolder;
        this.model = nameAuthApi;
    }
}
