package com.allania.star.personalcenter.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradelor.title.TitleLayout;
import com.zalmefen.yiupin.R;
import com.allania.star.login.ui.PhoneLogin;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountService;
import app.crop.task.AppRouter;
import service.ServiceRouter;

/** Profile and nickname, opened the way the personal centre opens the profile (its router, by class). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    // Job "Profile and nickname": the profile shows the logged-in user's nickname; its nickname row opens the editor,
    // whose save sends the new name and hands it back, and the account keeps it.
    @Test
    public void nicknameIsShownEditedAndSaved() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity phoneLogin = PhoneLogin.logIn(server);
            shadowOf(phoneLogin).getNextStartedActivity(); // the main page that login goes on to
            new AppRouter(phoneLogin).routeActivity(UserInfoActivity.class).start();
            Intent profileIntent = shadowOf(phoneLogin).getNextStartedActivity();
            UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, profileIntent).setup().get();
            assertEquals("Nick", ((TextView) profile.findViewById(R.id.user_info_nickname_txt)).getText().toString());

            profile.findViewById(R.id.user_info_nickname_layout).performClick();
            Intent editIntent = shadowOf(profile).getNextStartedActivity();
            assertEquals(NicknameEditActivity.class.getName(), editIntent.getComponent().getClassName());
            NicknameEditActivity edit = Robolectric.buildActivity(NicknameEditActivity.class, editIntent).setup().get();
            EditText name = edit.findViewById(R.id.nickname_edit);
            assertEquals("Nick", name.getText().toString());

            server.answer("/api/user/infoCenter/update", "{\"code\":0,\"body\":null}");
            name.setText("Neo");
            ((TitleLayout) edit.findViewById(R.id.layout_title)).findViewWithTag(0x80000).performClick();
            assertTrue(PhoneLogin.hit(server, "/api/user/infoCenter/update").query.contains("nickName=Neo"));
            PhoneLogin.waitFor(edit::isFinishing);
            assertEquals("Neo", shadowOf(edit).getResultIntent().getStringExtra(NicknameEditActivity.NICKNAME_KEY));
            assertEquals("Neo", ServiceRouter.getService(AccountService.class).getUser().nickname);
        }
    }
}
