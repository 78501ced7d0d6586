/*
 * Wraps a WeexVideoPlayer with a DefaultVideoController as the view of a Weex component, so a
 * bundle can drive video playback through attributes and receive playback events. Attribute
 * updates go through setProperty to setters that forward to the player, and player state changes
 * come back through a listener that fires Weex events. The flags mPrepared, mError and mStopped
 * are shared by that listener and setPlaystatus, and they decide which play, pause or stop
 * commands reach the player. The player exists only after initComponentHostView runs, so setters
 * called earlier do nothing, and destroy releases it.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.share.ErrorLogger;

import com.quanoto.modules.weex.component.video.DefaultVideoController;
import com.quanoto.modules.weex.component.video.WeexVideoPlayer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.common.Constants;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装weex video
 */
@Component(lazyload = false)
public class WeexTextureVideo extends WXComponent<FrameLayout> {
    /**
     * Becomes true when the player reports state 2; setPlaystatus only plays, pauses or stops once
     * this is set.
     */
    public boolean mPrepared;
    /**
     * Set when the player reports state -1 and cleared when a later "play" status restarts
     * playback.
     */
    public boolean mError;
    /**
     * Set after a "stop" status releases the player; while set, only "play" has any effect.
     */
    private boolean mStopped;
    public static final String SHOW_FIRST = "showFirst";
    public static final String POSTER = "poster";
    public static final String USE_NE_MEDIA = "useNeMedia";
    public static final String NEED_RESIZE_VIDEO = "resize";
    public static final String CONTINUE_FROM_LAST = "continueFromLast";
    /**
     * Created in initComponentHostView and null before that, which is why each setter checks it.
     */
    private WeexVideoPlayer mVideoWrapper;

    @Deprecated
    public WeexTextureVideo(WXSDKInstance instance, WXVContainer wxvContainer, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        // The instanceId argument is not used; this delegates to the constructor without it.
        this(instance, wxvContainer, isLazy, basicComponentData);
    }

    public WeexTextureVideo(WXSDKInstance instance, WXVContainer wxvContainer, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, wxvContainer, isLazy, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView(@NonNull Context context) {
        WeexVideoPlayer weexVideoPlayer = new WeexVideoPlayer(context);
        weexVideoPlayer.setPlayerType(1000);
        DefaultVideoController controller = new DefaultVideoController(context);
        weexVideoPlayer.setController(controller);
        // Runs on each player state change; states other than 2, 3, 4, 7 and -1 are ignored.
        weexVideoPlayer.setPlayerStateChangeListener(new WeexVideoPlayer.PlayerStateChangeListener() {
            @Override
            public void onPlayerStateChange(int state) {
                // Playing, paused, completed and error states become the video events of the
                // bundle.
                switch (state) {
                    // Readiness is only recorded, with no event, so that setPlaystatus can act on
                    // later commands.
                    case 2:
                        mPrepared = true;
                        break;
                    case 3:
                        WeexTextureVideo.this.notify("start", "play");
                        break;
                    case 4:
                        WeexTextureVideo.this.notify("pause", "pause");
                        break;
                    case 7:
                        WeexTextureVideo.this.notify("finish", "stop");
                        break;
                    case -1:
                        // Marking the error lets a later "play" status restart the player through
                        // the recovery branch of setPlaystatus.
                        mError = true;
                        WeexTextureVideo.this.notify("fail", "stop");
                        break;
                    default:
                        break;
                }
            }
        });
        mVideoWrapper = weexVideoPlayer;
        return mVideoWrapper;
    }

    /**
     * Sends an event of the given type whose params hold playStatus and the current time in
     * milliseconds, and whose properties set attrs.playStatus to the same value. For example,
     * state 4 calls notify("pause", "pause"), which fires "pause" with playStatus "pause" and
     * updates the playStatus attribute to "pause".
     */
    public final void notify(String type, String playStatus) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("playStatus", playStatus);
        params.put("timeStamp", System.currentTimeMillis());
        Map<String, Object> properties = new HashMap<>();
        Map<String, String> attrs = new HashMap<>();
        attrs.put("playStatus", playStatus);
        properties.put("attrs", attrs);
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, params, properties);
    }

    @Override
    public void notifyAppearStateChange(String state, String direction) {
        super.notifyAppearStateChange(state, direction);
    }

    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        // Registers the "appear" event each time data is bound to this component.
        addEvent("appear");
    }

    @Override
    public void destroy() {
        if (mVideoWrapper != null) {
            // The player is released before the base class tears the component down.
            mVideoWrapper.release();
        }
        super.destroy();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Pauses only a playing player, and any exception is logged so it does not escape the
        // activity pause callback.
        try {
            if (mVideoWrapper != null && mVideoWrapper.isPlayerPlaying()) {
                mVideoWrapper.pausePlay();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Each known key is converted with a null default, so a value that cannot be converted is
        // ignored, but the key still returns true and never reaches the base class. Unknown keys
        // fall through to super.setProperty.
        switch (key) {
            case Constants.Name.SRC:
                String src = WXUtils.getString(param, null);
                if (src != null) {
                    setSrc(src);
                }
                return true;
            case POSTER:
                String poster = WXUtils.getString(param, null);
                if (poster != null) {
                    setPoster(poster);
                }
                return true;
            case SHOW_FIRST:
                Boolean showFirst = WXUtils.getBoolean(param, null);
                if (showFirst != null) {
                    setShowFirst(showFirst);
                }
                return true;
            case Constants.Name.AUTO_PLAY:
                Boolean autoPlay = WXUtils.getBoolean(param, null);
                if (autoPlay != null) {
                    setAutoPlay(autoPlay);
                }
                return true;
            case Constants.Name.PLAY_STATUS:
                String playStatus = WXUtils.getString(param, null);
                if (playStatus != null) {
                    setPlaystatus(playStatus);
                }
                return true;
            case USE_NE_MEDIA:
                Boolean useNeMedia = WXUtils.getBoolean(param, null);
                if (useNeMedia != null) {
                    setUseNeMedia(useNeMedia);
                }
                return true;
            case NEED_RESIZE_VIDEO:
                Boolean resize = WXUtils.getBoolean(param, null);
                // Resize has no setter of its own and goes straight to the player, so it is
                // dropped if the host view does not exist yet.
                if (resize != null && mVideoWrapper != null) {
                    mVideoWrapper.setNeedResize(resize);
                }
                return true;
            case CONTINUE_FROM_LAST:
                Boolean continueFromLast = WXUtils.getBoolean(param, null);
                if (continueFromLast != null) {
                    setContinueFromLast(continueFromLast);
                }
                return true;
            default:
                break;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = Constants.Name.SRC)
    public void setSrc(String videoSrc) {
        // Empty sources and calls made before the host view exists are ignored.
        if (TextUtils.isEmpty(videoSrc) || getHostView() == null) {
            return;
        }
        if (TextUtils.isEmpty(videoSrc)) {
            return;
        }
        if (mVideoWrapper != null) {
            getInstance();
            mVideoWrapper.setVideoSrc(videoSrc);
        }

    }

    @WXComponentProp(name = Constants.Name.AUTO_PLAY)
    public void setAutoPlay(boolean autoPlay) {
        if (mVideoWrapper != null) {
            mVideoWrapper.setAutoPlay(autoPlay);
        }
    }

    /**
     * Before the player is prepared, none of the three commands reaches the player. Once it is
     * prepared and healthy, "play", "pause" and "stop" map to start, pause and release. After an
     * error or a stop, only "play" clears both flags and starts again. In every case the status
     * also sets auto-play: true for "play" and false for any other value.
     */
    @WXComponentProp(name = Constants.Name.PLAY_STATUS)
    public void setPlaystatus(String status) {
        if (mVideoWrapper != null) {
            if (mPrepared && !mError && !mStopped) {
                if (status.equals("play")) {
                    mVideoWrapper.startPlay();
                } else if (status.equals("pause")) {
                    mVideoWrapper.pausePlay();
                } else if (status.equals("stop")) {
                    // Releasing the player puts this component into the stopped state, so a
                    // following "pause" is ignored and only "play" restarts it.
                    mVideoWrapper.releasePlayer();
                    mStopped = true;
                }
            } else if (mError || mStopped) {
                if (status.equals("play")) {
                    mError = false;
                    mStopped = false;
                    mVideoWrapper.startPlay();
                }
            }
            setAutoPlay("play".equals(status));
        }
    }

    @WXComponentProp(name = POSTER)
    public void setPoster(String src) {
        // Like setSrc, an empty poster or a missing host view is ignored.
        if (TextUtils.isEmpty(src) || getHostView() == null) {
            return;
        }
        if (TextUtils.isEmpty(src)) {
            return;
        }
        if (mVideoWrapper != null) {
            mVideoWrapper.setVideoImage(src);
        }
    }

    @WXComponentProp(name = SHOW_FIRST)
    public void setShowFirst(boolean showFirst) {
        // Only true is forwarded; a false value leaves the player unchanged.
        if (showFirst && mVideoWrapper != null) {
            mVideoWrapper.setUseShowFirst(showFirst);
        }
    }

    @WXComponentProp(name = CONTINUE_FROM_LAST)
    public void setContinueFromLast(boolean continueFromLast) {
        // Only true is forwarded, so this option can be turned on but not back off through this
        // setter.
        if (continueFromLast && mVideoWrapper != null) {
            mVideoWrapper.setContinuePlayLast(continueFromLast);
        }
    }

    @WXComponentProp(name = USE_NE_MEDIA)
    public void setUseNeMedia(boolean useNeMedia) {
        // Only true is forwarded; false never reaches the player.
        if (useNeMedia && mVideoWrapper != null) {
            mVideoWrapper.setUseNeMedia(useNeMedia);
        }
    }
}
