/*
 * For redirect error codes, shows a confirmation dialog. When the user confirms, it pops the
 * activity's fragment stack until the fragment class the subclass maps to that code is on top. The
 * constructor registers this handler with the activity, and the stack arrives later through
 * setFragments. Popping runs on the main looper, one fragment per step.
 */
package com.netease.epay.sdk.base.util;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;

import java.util.Stack;

public abstract class RedirectHandlerImpl implements RedirectHandler {

    private FragmentLayoutActivity activity;
    private Stack<Fragment> fragments;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PopRunnable popRunnable;

    public RedirectHandlerImpl(FragmentLayoutActivity act){
        activity=act;
        // fragments stays null until setFragments is called, and redirect and PopRunnable both
        // read it.
        activity.setFragments(this);
    }

    public void setFragments(Stack<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public void handleRedirect(final String code, final String msg) {
        // Only the right button, labelled with a string resource from the activity, triggers
        // navigation.
        TwoButtonMessageFragment tRedirect = TwoButtonMessageFragment
                .getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                    @Override
                    public void rightClick() {
                        redirect(getRedirectPageByCode(code));
                    }

                    @Override
                    public String getMsg() {
                        return msg;
                    }

                    @Override
                    public String getRight() {
                        return activity.getString(R.string.epaysdk_modify_immediately);
                    }
                });
        tRedirect.show(activity.getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
    }

    @Override
    public boolean isRedirectOccur(String code) {
        return ErrorCode.REDIRECT_ERROR_SET.contains(code);
    }

    /**
     * 根据errorCode获取当前需要重定向的Fragment
     */
    public abstract Class getRedirectPageByCode(String code);

    /**
     * Does nothing if the target is null, the stack is empty, the target is already on top, or no
     * fragment of exactly that class is in the stack.
     */
    private <T extends FullSdkFragment> void redirect(Class<T> fragToBeEnd) {
        if (fragToBeEnd != null
                && fragments.size() != 0
                && !fragToBeEnd.equals(fragments.peek().getClass())) {
            boolean canRedirect = false;
            for (Fragment fragment : fragments) {
                canRedirect = fragment.getClass().equals(fragToBeEnd);
                if (canRedirect) {
                    break;
                }
            }
            if (canRedirect) {
                // Cancels any pop chain still pending, so only one chain walks the stack at a
                // time.
                mHandler.removeCallbacks(popRunnable);
                popRunnable = new PopRunnable(fragToBeEnd);
                mHandler.post(popRunnable);
            }
        }
    }

    private class PopRunnable implements Runnable {

        private Class target;

        PopRunnable(Class target) {
            this.target = target;
        }

        @Override
        public void run() {
            // Each run pops one fragment, then reposts itself after 50 ms until the target class
            // is on top. For example, a stack A,B,C with target A takes two runs.
            activity.back(null);
            if (!target.equals(fragments.peek().getClass())) {
                //如果topFragment不是代表目标Fragment，需要再触发一次pop，直到topFragment所代表的Fragment
                //为控制显示的Fragment
                mHandler.postDelayed(this, 50);
            }
        }
    }

}
