/*
 * Runnable that pauses the given player, turns off its show-first start, asks the next restartPlay
 * to rewind to zero, and shows the controller's centre start button.
 */
package com.quanoto.modules.weex.component.video;

public final class PausePlayTask implements Runnable {
    public final WeexVideoPlayer player;

    public PausePlayTask(WeexVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.mUseShowFirst = false;
        player.mMustReset = true;
        player.pausePlay();
        if (player.mController != null) {
            player.mController.showCenterStartBtn(true);
        }
    }
}
