package com.quanoto.modules.track.ut;

import app.aes.page.AesPageTracker;

import com.quanoto.modules.track.BaseAction;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a click twice: as a UT control hit named after the action's control name, and as a CLK
 * event to AesPageTracker. Once the base class has settled spm, it is saved in globalSpm and
 * passed as spm-url in the next page's properties, so the following page can refer back to this
 * click.
 */
public final class UTClickTracker extends UTBaseTracker {

    public static String globalSpm;

    @Override
    public void track(BaseAction baseAction) {
        UTClickAction utClickAction = (UTClickAction) baseAction;
        super.track(utClickAction);

        UTHitBuilders.UTHitBuilder utControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(utClickAction.getCtrName());
        utControlHitBuilder.setProperties(utClickAction.getUTValues());
        UTTrackWrapper.sendTrack(utControlHitBuilder.build());

        Map<String, String> map = utClickAction.getUTValues();
        AesPageTracker.sendEvent(utClickAction.getSpm(), "CLK", map);
        // 设置globalSpm
        if (spm != null) {
            globalSpm = spm;
            UTTrackWrapper.setNextPageProperties(new HashMap<String, String>() {
                {
                    put("spm-url", globalSpm);
                }
            });
        }
    }
}
