package com.allania.star.share.yiupin.newarch.manager;

/**
 * The QR-poster share channel; one instance serves the app.
 */
public final class QRShare {
    private static final QRShare INSTANCE = new QRShare();

    private QRShare() {
    }

    public static QRShare getInstance() {
        return INSTANCE;
    }
}
