/*
 * Shows a progress screen. show adds the fragment to an activity's support fragment manager under
 * its simple class name, onCreate applies a no-title black style, and onCreateView inflates the
 * progress layout.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.R;

public class LoadingFragment extends SdkFragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    public void show(FragmentActivity fr) {
        if (fr == null || fr.getSupportFragmentManager() == null) {
            return;
        }
        FragmentTransaction t = fr.getSupportFragmentManager().beginTransaction();
        if(t!=null){
            if (this != null) {
                t.add(this, this.getClass().getSimpleName());
            }
            // Unlike commit, commitAllowingStateLoss does not throw after the activity has saved
            // its state, but the add may then be lost if the activity is restored.
            t.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.epaysdk_BlackDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout parameters from the XML are not applied.
        View v = inflater.inflate(R.layout.epaysdk_actv_progress, null);
        return v;
    }
}
