package com.quanoto.modules.authentication.activity;

/**
 * Hides the loading and empty-certification views of CertificatedNameActivity, then shows the
 * empty-certification view.
 */
public final class EmptyCertificationRunnable implements Runnable {
    public final CertificatedNameActivity.CertificationCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        CertificatedNameActivity.CertificationCallback callback = this.callback;
        callback.this$0.mLoadingView.setVisibility(8);
        callback.this$0.mViewEmptyCertification.setVisibility(8);
        callback.this$0.showEmptyCertificationView();
    }

    public EmptyCertificationRunnable(CertificatedNameActivity.CertificationCallback callback) {
        this.callback = callback;
    }
}
