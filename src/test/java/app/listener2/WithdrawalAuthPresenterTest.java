/*
 * Attaches a view to WithdrawalAuthPresenter and checks that the presenter keeps that exact view
 * and that its getContext answers with the context the view reports.
 */
package app.listener2;

import static org.junit.Assert.assertSame;

import android.content.Context;
import com.quanoto.modules.authentication.AuthContract;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The withdrawal-auth screen attaches itself to its presenter, which then works in the screen's context. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalAuthPresenterTest {
    @Test
    public void attachTakesViewAndItsContext() {
        Context context = RuntimeEnvironment.getApplication();
        // A dynamic proxy implements the view interface: getContext returns the application
        // context and every other call returns null.
        AuthContract.IWithdrawalAuthView view = (AuthContract.IWithdrawalAuthView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AuthContract.IWithdrawalAuthView.class},
                (proxy, method, args) -> "getContext".equals(method.getName()) ? context : null);
        WithdrawalAuthPresenter presenter = new WithdrawalAuthPresenter();

        presenter.attachView(view);

        assertSame(view, presenter.mView);
        // assertSame, not assertEquals, because the presenter must hand back the very context
        // object taken from the view.
        assertSame(context, presenter.getContext());
    }
}
