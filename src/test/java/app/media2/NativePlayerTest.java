package app.media2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.quanoto.modules.weex.component.video.WeexVideoPlayer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.quanoto.modules.weex.component.WeexTextureVideo;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.initial.InitialRegistryTest;

/** The Weex "video" tag: the component registered at the start plays its src through NativePlayer's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class NativePlayerTest {
    private static final String SRC = "https://video.shop.example/goods/1.mp4";

    // job: Weex native video player (src + autoPlay on the registered "video" component -> NativePlayer prepares and
    // starts; the page's playStatus "pause" pauses it)
    @Test
    public void videoTagPlaysItsSourceOncePrepared() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WeexTextureVideo video = (WeexTextureVideo) WXSDKEngine.getComponent("video")
                .getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class)
                .newInstance(new WXSDKInstance(page), null, false, new BasicComponentData("v1", "video"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(30000, 0));

        WeexVideoPlayer player = (WeexVideoPlayer) video.getHostView();
        page.setContentView(player);
        video.setProperty("src", SRC);
        video.setProperty("autoPlay", true);
        shadowOf(Looper.getMainLooper()).idle(); // first layout: autoplay adds the texture view
        // the texture's surface comes from the system's compositor, which Robolectric doesn't run
        player.mTextureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        shadowOf(Looper.getMainLooper()).idle();

        NativePlayer media = (NativePlayer) player.getMediaVideoPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media.mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(SRC), shadowOf(media.mediaPlayer).getDataSource());
        assertEquals(2, player.getCurrentPlayerState());

        // the page's playStatus then pauses the prepared video
        video.setProperty("playStatus", "pause");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(media.mediaPlayer).getState());
    }
}
