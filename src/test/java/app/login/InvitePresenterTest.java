/*
 * Drives InviteCodeVerifyCallback with two parsed replies and one failure. The InvitePresenter
 * behind it is attached to a view that records each callback as a string, and the test then checks
 * which calls were recorded and in what order.
 */
package app.login;

import static org.junit.Assert.assertEquals;

import com.allania.star.login.model.BindInviteResponse;
import com.allania.star.login.model.ConfirmInviteResponse;

import app.share.AppContextHolder;
import contract.InviteCodeMvpView;
import user.account.BindInviteParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An invite-code check's parsed reply reaches the attached view; a failure reaches it with its code; an empty reply reaches nothing. */
@RunWith(RobolectricTestRunner.class)
public class InvitePresenterTest {
    @Test
    public void verifiesInviteCodeForView() throws Exception {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        // heard keeps every view call in order, and the final assertEquals compares the whole
        // list, so any extra recorded call makes the test fail.
        List<String> heard = new ArrayList<>();
        InviteCodeMvpView view = new InviteCodeMvpView() {
            @Override public void onUserConfirmSuccess(ConfirmInviteResponse response) { heard.add("confirm"); }
            @Override public void onUserConfirmFailed(int errorCode, String message) { heard.add("confirmFailed"); }
            @Override public void onInviteCodeVerifyResponse(BindInviteResponse response) {
                heard.add(response.inviteCode + " " + response.inviter);
            }
            @Override public void onInviteCodeVerifyFailed(int errorCode, String message) { heard.add(errorCode + " " + message); }
            @Override public void onBeExperienceShopOwnerSuccess() { heard.add("shopOwner"); }
            @Override public void showMsg(String msg) { heard.add(msg); }
            // The loading callbacks record nothing, so the test does not depend on whether the
            // presenter shows or ends loading.
            @Override public void showLoadingTranslate() { }
            @Override public void showLoadingNoNetwork() { }
            @Override public void endLoading() { }
        };
        InvitePresenter presenter = new InvitePresenter();
        presenter.attachView(view);
        // The callback reaches the view through the presenter, so attachView has to run before any
        // onSuccess or onFail.
        InviteCodeVerifyCallback callback = new InviteCodeVerifyCallback(presenter);
        BindInviteParser parser = new BindInviteParser();

        // A code 200 reply with an object body should be recorded as "AB12 Lin". The avatar is
        // parsed but plays no part in what gets recorded.
        callback.onSuccess(parser.parse("{\"code\":200,\"body\":{\"inviteCode\":\"AB12\",\"inviter\":\"Lin\",\"avatar\":\"a.png\"}}").mResult);
        // Here the body is a string rather than an object, and the expected list shows that
        // whatever mResult this gives, it makes no recorded view call.
        callback.onSuccess(parser.parse("{\"code\":200,\"body\":\"\"}").mResult);
        // The expected entry "4001 invalid code" has the shape that onInviteCodeVerifyFailed
        // records, so the failure passes on its code and message unchanged.
        callback.onFail(4001, "invalid code");

        assertEquals(List.of("AB12 Lin", "4001 invalid code"), heard);
    }
}
