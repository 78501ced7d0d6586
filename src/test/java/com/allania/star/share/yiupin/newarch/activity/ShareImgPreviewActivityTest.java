package com.allania.star.share.yiupin.newarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.base.model.ShareGoodsData;
import com.allania.star.login.ui.LoginActivityTest;
import com.allania.star.share.yiupin.R;
import com.allania.star.share.yiupin.newarch.ShareRemoteApi;
import com.quanoto.modules.media.MediaShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The share image picker, opened the way the share API opens it for a goods' material. */
@RunWith(RobolectricTestRunner.class)
public class ShareImgPreviewActivityTest {

    // Job "Share image picker": the goods image and at most 8 media are offered (the rest dropped), sharing is
    // enabled, and the material text is copied for pasting.
    @Test
    public void materialIsOfferedAndItsTextCopied() {
        Activity splash = LoginActivityTest.start();
        List<MediaShareModel> media = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            media.add(new MediaShareModel("https://img.example/" + i + ".jpg", 1, false));
        }
        ShareGoodsData data = new ShareGoodsData();
        data.setGoodsId("g1");
        data.setGoodsImgUrl("https://img.example/main.jpg");
        data.setMaterialContent("Fresh mangoes, today only");
        data.setShareModelList(media);
        ShareRemoteApi.INSTANCE.showGoodsMaterial(splash, data, false);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShareImgPreviewActivity.class.getName(), started.getComponent().getClassName());

        ShareImgPreviewActivity preview = Robolectric.buildActivity(ShareImgPreviewActivity.class, started).setup().get();
        RecyclerView grid = preview.findViewById(R.id.share_preview_rv);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertTrue(preview.findViewById(R.id.share_preview_bottom_layout).isEnabled());
        ClipboardManager clipboard = (ClipboardManager) preview.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Fresh mangoes, today only", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Goods data from H5 with only its goods image: that image starts unchecked, so nothing is picked and sharing
    // stays disabled.
    @Test
    public void nothingPickedFromH5KeepsSharingDisabled() {
        Activity splash = LoginActivityTest.start();
        ShareGoodsData data = new ShareGoodsData();
        data.setGoodsImgUrl("https://img.example/main.jpg");
        data.setFromH5(true);
        ShareRemoteApi.INSTANCE.showGoodsMaterial(splash, data, false);
        Intent started = shadowOf(splash).getNextStartedActivity();

        ShareImgPreviewActivity preview = Robolectric.buildActivity(ShareImgPreviewActivity.class, started).setup().get();
        assertFalse(preview.findViewById(R.id.share_preview_bottom_layout).isEnabled());
    }
}
