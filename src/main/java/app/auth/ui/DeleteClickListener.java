package app.auth.ui;

import android.view.View;

import com.quanoto.modules.authentication.adapter.CertificatedNameAdapter;
import com.quanoto.modules.authentication.model.NameAuthApi;

public final class DeleteClickListener implements View.OnClickListener {
    public final CertificatedNameAdapter adapter;
    public final CertificatedNameAdapter.ViewHolder holder;
    public final View view;
    public final int position;

    /**
     * Acts only when an action listener is set, and marks the holder as deleting before notifying.
     * The item is read by the position captured at construction, so it assumes authList has not
     * shifted since then.
     */
    @Override
    public final void onClick(View v) {
        CertificatedNameAdapter certificatedNameAdapter = adapter;
        CertificatedNameAdapter.ViewHolder viewHolder = holder;
        View view = this.view;
        int position = this.position;
        CertificatedNameAdapter.OnTypeClickListener listener = certificatedNameAdapter.onTypeClickListener;
        if (listener != null) {
            viewHolder.stale = true;
            NameAuthApi nameAuthApi = certificatedNameAdapter.authList.get(position);
            CertificatedNameAdapter.OnTypeClickListener errorHandler = listener;
            errorHandler.onAction(view, nameAuthApi, CertificatedNameAdapter.Type.DELETE);
        }
    }

    public DeleteClickListener(CertificatedNameAdapter certificatedNameAdapter, CertificatedNameAdapter.ViewHolder viewHolder, View view, int position) {
        this.adapter = certificatedNameAdapter;
        this.holder = viewHolder;
        this.view = view;
        this.position = position;
    }
}
