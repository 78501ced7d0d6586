/*
 * Click listener bound to one NameAuthApi item of a CertificatedNameAdapter row; on click it
 * reports an UPDATE action for that item to the adapter's onTypeClickListener.
 */
package app.auth.ui;

import android.view.View;

import com.quanoto.modules.authentication.adapter.CertificatedNameAdapter;
import com.quanoto.modules.authentication.model.NameAuthApi;

public final class UpdateClickListener implements View.OnClickListener {
    public final CertificatedNameAdapter adapter;
    public final CertificatedNameAdapter.ViewHolder holder;
    /**
     * The item is held directly rather than looked up by position, so the action targets the item
     * bound when the listener was made.
     */
    public final NameAuthApi model;
    public UpdateClickListener(CertificatedNameAdapter certificatedNameAdapter, CertificatedNameAdapter.ViewHolder viewHolder, NameAuthApi nameAuthApi) {
        this.adapter = certificatedNameAdapter;
        this.holder = viewHolder;
        this.model = nameAuthApi;
    }

    /**
     * Does nothing without an action listener. The holder's container is passed as the source view, not the clicked view.
     */
    @Override
    public final void onClick(View v) {
        CertificatedNameAdapter certificatedNameAdapter = this.adapter;
        CertificatedNameAdapter.ViewHolder viewHolder = this.holder;
        NameAuthApi nameAuthApi = this.model;
        // The listener is read at click time, so one set or cleared after binding still applies.
        CertificatedNameAdapter.OnTypeClickListener listener = certificatedNameAdapter.onTypeClickListener;
        if (listener != null) {
            CertificatedNameAdapter.OnTypeClickListener errorHandler = listener;
            errorHandler.onAction(viewHolder.container, nameAuthApi, CertificatedNameAdapter.Type.UPDATE);
        }
    }
}
