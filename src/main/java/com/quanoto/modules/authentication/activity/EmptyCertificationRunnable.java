/*
 * Runnable that sets the visibility of the activity's loading view and empty-certification view to
 * 8, then calls showEmptyCertificationView on that activity.
 */
package com.quanoto.modules.authentication.activity;

public final class EmptyCertificationRunnable implements Runnable {
    public final CertificatedNameActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        CertificatedNameActivity activity = this.activity;
        activity.mLoadingView.setVisibility(8);
        activity.mViewEmptyCertification.setVisibility(8);
        activity.showEmptyCertificationView();
    }

    public EmptyCertificationRunnable(CertificatedNameActivity activity) {
        this.activity = activity;
    }
}
