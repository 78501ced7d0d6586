/*
 * Shows an error message above a row of suggested-action buttons. A caller builds it through
 * newInstance, which records a tracking event and packs the suggestions, error code, error text
 * and home flag into the arguments. onCreate reads these back into fields, and onViewCreated adds
 * one SuggestActionView per suggestion, each given the close listener set through
 * setCloseClickListener. That listener is read while the views are built, so it must be set before
 * the view is created.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.widget.SuggestActionView;
import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.messenger.R;

import java.util.List;

public class SuggestActionFragment extends SdkFragment {

    private String errorDesc;
    private String errorCode;
    private SuggestAction[] actions;
    private View.OnClickListener closeClickListener;
    private boolean isHome;


    /**
     * suggests must not be null, since toArray is called on it. The tracking event fires when the
     * fragment is built, even if it is never shown.
     */
    @Keep
    public static SuggestActionFragment newInstance(List<SuggestAction> suggests, String errorCode, String errorDesc, boolean isHome) {
        DATrackUtil.trackSuggestActionOccur("triggerSuggestAction", errorCode, errorDesc);
        Bundle args = new Bundle();
        SuggestAction[] suggestActions = suggests.toArray(new SuggestAction[]{});
        args.putParcelableArray("suggestions", suggestActions);
        args.putString("errorcode", errorCode);
        args.putString("errordesc", errorDesc);
        args.putBoolean("isHome", isHome);
        SuggestActionFragment frag = new SuggestActionFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorCode = getArguments().getString("errorcode");
        errorDesc = getArguments().getString("errordesc");
        isHome = getArguments().getBoolean("isHome");
        Parcelable[] parcelableArray = getArguments().getParcelableArray("suggestions");
        // If the stored array does not come back typed as SuggestAction[], actions stays null and
        // no buttons are added. The flow is then failed with code -100.
        if (parcelableArray instanceof SuggestAction[]) {
            actions = (SuggestAction[]) parcelableArray;
        } else {
            ExitUtil.failCallback("-100", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u8be5\u4e1a\u52a1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_frag_suggestaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) UiUtil.findById(view, R.id.tv_titlemsg_msg)).setText(errorDesc);

        LinearLayout container = (LinearLayout) UiUtil.findById(view, R.id.btnContainer);
        if (actions != null) {
            for (SuggestAction suggestAction : actions) {
                SuggestActionView v = new SuggestActionView(getContext());
                v.bind(this, suggestAction, errorCode, errorDesc);
                v.setIsHomeUrl(isHome);
                v.setCloseClick(this.closeClickListener);
                // Zero width with weight 1 splits the row evenly: with three actions, each button
                // takes a third of the container width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                container.addView(v, params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the caller's listener once the fragment is destroyed.
        closeClickListener = null;
    }

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }
}
