package user.avatar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.allania.star.login.ui.PhoneLogin;
import com.allania.star.personalcenter.modules.personal.ui.UserInfoActivity;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.crop.task.AppRouter;

/** The profile's avatar: the picked image goes up to /api/user/image and the returned URL is saved to the profile. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    // Job "Avatar/image upload": the avatar row opens the image picker; its picked photo is uploaded as fileData
    // (UPLOAD_URL takes the app's base URL when the class loads, here the local server's) and the profile update
    // sends the URL the server gave.
    @Test
    public void pickedAvatarIsUploadedAndSavedToProfile() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            Activity login = PhoneLogin.logIn(server);
            shadowOf(login).getNextStartedActivity();
            new AppRouter(login).routeActivity(UserInfoActivity.class).start();
            UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            profile.findViewById(R.id.user_info_avatar_layout).performClick();
            Intent[] picker = new Intent[1];
            PhoneLogin.waitFor(() -> (picker[0] = shadowOf(profile).getNextStartedActivity()) != null); // checked on the pool

            File photo = new File(profile.getCacheDir(), "avatar.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            server.answer("/api/user/image", "{\"code\":0,\"body\":{\"imageUrlList\":[\"http://img/a.jpg\"]}}");
            server.answer("/api/user/infoCenter/update", "{\"code\":0,\"body\":null}");
            shadowOf(profile).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

            assertTrue(PhoneLogin.hit(server, "/api/user/image").body.contains("name=\"fileData\""));
            String update = PhoneLogin.hit(server, "/api/user/infoCenter/update").query;
            assertTrue(update, update.contains("headImgUrl=http%3A%2F%2Fimg%2Fa.jpg"));
        }
    }
}
