package common;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.initial.InitialService;

import app.media3.MediaState;

/**
 * Stored start-up state for the bridge registry, kept by the initial service: the playing flag is
 * the image-size display switch, the duration is the recorded install time.
 */
public final class CommonBridgeService implements MediaState {

    @Override
    public long getDuration() {
        return ServiceManager.getService(InitialService.class).getAppInstallTime();
    }

    @Override
    public boolean isPlaying() {
        return ServiceManager.getService(InitialService.class).isShowImageSize();
    }

    @Override
    public void setMuted(boolean muted) {
        ServiceManager.getService(InitialService.class).saveShowImageSizeStatus(muted);
    }

    /**
     * Records the current time as the install time.
     */
    @Override
    public void release() {
        ServiceManager.getService(InitialService.class).recordAppInstallTime(System.currentTimeMillis());
    }
}
