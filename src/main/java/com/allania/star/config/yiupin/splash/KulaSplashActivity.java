/*
 * Runs the app's start screen. Permission checks are held back until the privacy agreement is
 * accepted, and an accepted result starts checkPermission again. After permissions are granted, a
 * first launch shows WelcomeActivity and sets a preference flag. Later launches clear the user,
 * send non-guests to login, and otherwise either preload the web page and jump to main, or show
 * the SplashDataManager image with a SplashCountdown. The countdown starts as soon as a local
 * image is loaded, or only once a remote image finishes loading.
 */
package com.allania.star.config.yiupin.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.magic.dialog.MagicRequestClickListener;
import com.zalmefen.yiupin.magic.dialog.ShareDialogClickListener;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.base.app.BaseStartActivity;
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel;
import com.allania.star.config.yiupin.welcome.WelcomeActivity;

import app.account.AccountService;
import app.crop.task.AppRouter;
import app.image3.ImageLoader;
import app.util.DateUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util2.CommonUtils;
import plugin.PluginLifecycle;
import service.ServiceRouter;
import business.IntentRouter;
import ui.image.ImageLoadConfig;
import com.quanoto.base.async.SafeHandler;
import com.facebook.imagepipeline.image.ImageInfo;
import kotlin.Unit;

/**
 * SplashActivity
 */
public class KulaSplashActivity extends BaseStartActivity implements SafeHandler.OnHandleMsgListener {
    /**
     * Preference key that stays false until the welcome branch writes true, so only the first
     * launch opens WelcomeActivity.
     */
    public static final String HAS_SHOW_WELCOME = "has_show_welcome";
    /**
     * 闪屏页延迟时间
     */
    public static final int DELAY = 1000;

    private AgreementDialogHelper agreementDialog;

    private SplashCountdown resourcesControl;

    /**
     * Returns false while the privacy agreement is not yet accepted, and shows the agreement
     * dialog instead. Only a result of 1 from that dialog leads to checkPermission.
     */
    @Override
    public boolean canCheckPermission() {
        if (CommonUtils.isPrivacyAgreed()) {
            return super.canCheckPermission();
        }

        // The helper is kept in a field, so repeated checks reuse one dialog instead of stacking
        // new ones.
        if (null == agreementDialog) {
            agreementDialog = new AgreementDialogHelper();
        }

        agreementDialog.show(this, result -> onAgreementResult(this, result));
        return false;
    }

    @Override
	public void onCreateAfterPermissionGranted() {
		// The flag is true once the welcome screen has been shown, so a true value takes the
		// splash path and false takes the welcome path.
		boolean isFirstLogin = PreferenceUtils.getBoolean(HAS_SHOW_WELCOME, false);
		if (isFirstLogin) {
			// The user is cleared before the guest check. A session that is still not a guest
			// after clearing goes straight to login.
			ServiceRouter.getService(AccountService.class).clearUser();

			if (!ServiceRouter.getService(AccountService.class).isGuest()) {
				toLoginActivity();
				return;
			}

			SplashCountdown resourcesControl = new SplashCountdown(this);
			this.resourcesControl = resourcesControl;
			SplashDataManager holder = SplashDataManager.INSTANCE;
			SplashSourcesModel model = holder.getModel();
			// With no model, or a model that cannot show, the page is preloaded first and the
			// callback then calls jumpToMain(null). The callback returns Unit.INSTANCE because
			// preloadWeb expects a Kotlin function.
			if (model == null || !model.canShow()) {
				ServiceRouter.getService(IntentRouter.class).preloadWeb(() -> {
					resourcesControl.jumpToMain(null);
					return Unit.INSTANCE;
				});
				return;
			}

			// The show is recorded with the current time before any view is built.
			model.updateShow(DateUtils.getCurrentTime());
			// The layout and views are bound into the countdown object, which the click listeners
			// and updateCountdown then use.
			resourcesControl.activity.setContentView(R.layout.base_splash_resources_layout);
			resourcesControl.imageView = resourcesControl.activity.findViewById(R.id.imageView);
			resourcesControl.adContainer = resourcesControl.activity.findViewById(R.id.skip_layout);
			resourcesControl.countdownView = resourcesControl.activity.findViewById(R.id.textView_time);
			View adContainer = resourcesControl.adContainer;
			if (adContainer != null) {
				adContainer.setOnClickListener(new ShareDialogClickListener(resourcesControl, 4));
			}

			QuanotoImageView imageView = resourcesControl.imageView;
			if (imageView != null) {
				imageView.setOnClickListener(new MagicRequestClickListener(resourcesControl, model, 3));

                // When a local copy exists, the countdown starts right away from getDisplayTime.
                // Otherwise it starts only in onImageLoaded, so a failed remote load never starts
                // it.
                String strPath = holder.getLocalImagePath();
                if (strPath != null) {
                    ImageLoader.loadLocalImage(strPath, imageView);
                    int duration = model.getDisplayTime();
                    resourcesControl.secondsLeft = duration;
                    resourcesControl.updateCountdown(duration);
				} else {
					ImageLoadConfig loadConfig = new ImageLoadConfig(imageView, model.getImgUrl());
					loadConfig.listener = new ImageLoadConfig.ImageLoadListener() {
						@Override
						public void onImageLoaded(String imageUrl, ImageInfo imageInfo) {
							// Once the remote image shows, the countdown runs from the model's display time.
							int duration = model.getDisplayTime();
							resourcesControl.secondsLeft = duration;
							resourcesControl.updateCountdown(duration);
						}

						@Override
						public void onItemClick(View view, String url) {
						}
					};
					// The remote image is requested at the screen width and the window height of
					// the activity.
					ImageLoader.setSizeAndDisplay(loadConfig, ScreenUtils.getScreenWidth(), ScreenUtils.getWindowHeight(resourcesControl.activity));
				}
			}

            String scm = model.getScm();
            UTTrackHelper.trackExposure(resourcesControl.activity, "open-screen", null, scm, null);
            // Preloads the main page with no follow-on step: here the countdown leads on to it.
            ServiceRouter.getService(IntentRouter.class).preloadWeb(null);
        } else {
            // The flag is written before WelcomeActivity starts, so the next launch takes the
            // splash branch.
            PreferenceUtils.putBoolean(HAS_SHOW_WELCOME, true);
            Intent intent = new Intent();
            intent.setClass(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreateWithoutPermission(Bundle bundle) {
        // Runs before permissions are granted. It clears the user and turns off the immersive
        // title for this screen.
        ServiceRouter.getService(AccountService.class).clearUser();
        setNeedImmersiveTitle(false);
    }

    /**
     * Static bridge called by the agreement callback lambda in canCheckPermission.
     */
    public static void onAgreementResult(KulaSplashActivity activity, int result) {
        activity.handleAgreementResult(result);
    }

    private void handleAgreementResult(int result) {
        // Any result other than 1 leaves the screen waiting, with permissions still unchecked.
        if (1 == result) {
            checkPermission();
        }
    }

    private void toLoginActivity() {
        // Opens the native login route and then finishes the splash screen, so back navigation
        // does not return to it.
        new AppRouter(this).routeNative("/native/youpin-login\\.html").start();
        finish();
    }

    private void toMainActivity() {
        ServiceRouter.getService(PluginLifecycle.class).attachContext(this);
        finish();
    }

    @Override
    public String getSpmbPageID() {
        return super.getSpmbPageID();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
