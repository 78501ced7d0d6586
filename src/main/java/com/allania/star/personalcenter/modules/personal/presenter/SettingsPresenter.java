/*
 * Clears the app's caches off the main thread and reports the outcome to the settings view.
 * ClearCacheTask deletes the app's own cache directory, then asks the search and personal services
 * to clear theirs. For the personal service, that empties the cached personal center JSON.
 * AsyncTask then delivers either onPostExecute or onCancelled on the main thread.
 */
package com.allania.star.personalcenter.modules.personal.presenter;

import android.os.AsyncTask;

import app.util.AppHelper;
import com.quanoto.base.service.PersonalService;
import com.quanoto.base.service.SearchService;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

/**
 * SettingsPresenter
 *
 */
public class SettingsPresenter implements PersonalContact.ISettingsPresenter {
    public PersonalContact.ISettingsView mView;


    @Override
    public void attachView(BaseView baseView) {
        this.mView = (PersonalContact.ISettingsView) baseView;
    }

    /**
     * ClearCacheTask
     */
    public static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held strongly for the task's whole lifetime; a null view also skips the clearing itself.
         */
        public PersonalContact.ISettingsView mView;

        public ClearCacheTask(PersonalContact.ISettingsView settingsView) {
            this.mView = settingsView;
        }


        /**
         * 执行
         *
         * @param voids v
         * @return v
         */
        @Override
        public Void doInBackground(Void... voids) {
            if (mView != null) {
                // A failure while deleting the directory is only logged, so both service clears
                // below still run.
                try {
                    AppHelper.clearCache(AppHelper.getOwnCacheDirectory());
                } catch (Exception e) {
                    ExceptionUtils.printExceptionTrace(e);
                }
                ServiceManager.getService(SearchService.class).clearCache();
                ServiceManager.getService(PersonalService.class).clearCache();
            }
            return null;
        }

        /**
         * 取消
         *
         * @param voids v
         */
        @Override
        public void onCancelled(Void voids) {
            // AsyncTask calls this instead of onPostExecute when the task was cancelled, so the
            // view gets either the cleared notice or the canceled notice, never both.
            if (mView != null) {
                mView.onCacheClearCanceled();
            }
        }

        /**
         * 执行之后
         *
         * @param voids v
         */
        @Override
        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (mView != null) {
                mView.onCacheCleared();
            }
        }

        /**
         * 之前执行
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 取消
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mView != null) {
                mView.onCacheClearCanceled();
            }
        }
    }
}
