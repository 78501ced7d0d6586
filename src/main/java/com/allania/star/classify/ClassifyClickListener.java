/*
 * Routes one click to one of five handlers, each reading the two constructor objects as the types
 * it needs. Flag 0 tracks a category tap in ClassifyActivity and resets exposure tracking for the
 * RecyclerViews in its list. Flag 1 passes an address choice to the address widget, and flag 2
 * opens a bank card URL. Flag 3 spins a view and reloads a web view, and any other value forwards
 * a share option to its holder's listener. The casts run only at click time, so a flag that does
 * not match its objects fails with ClassCastException when the view is clicked.
 */
package com.allania.star.classify;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressDatabase;
import app.check.CommonUtils;
import app.jsbridge.BridgeHelper;
import app.share.ErrorLogger;

import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.track.exposure.ExposureInjector;
import com.quanoto.modules.track.exposure.ExposureRegistry;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.personalcenter.modules.address.widget.AddressSelectWidget;
import com.allania.star.personalcenter.modules.personal.ui.AccountSecurityActivity;
import com.allania.star.sdk.webview.HybridWebView;
import com.allania.star.sdk.webview.WebViewContainer;
import com.allania.star.share.yiupin.newarch.ShareOptionHolder;

import kotlin.Pair;

// Click handler shared by several screens; mFlags selects which target is handled.
public final class ClassifyClickListener implements View.OnClickListener {

    public final Object object;
    public final Object object2;
    public final int mFlags;
    /**
     * Stores the flag and both objects without checking them; nothing here confirms that the
     * objects fit the flag.
     */
    public ClassifyClickListener(Object object,Object object2,int mFlags) {
        this.mFlags = mFlags;
        this.object=object;
        this.object2=object2;
    }
    @Override
    public void onClick(View view) {
        switch (mFlags){
            case 0:
                final ClassifyActivity activity= (ClassifyActivity) object;
                final ClassifyNameItem classifyNameItem= (ClassifyNameItem) object2;
                // Both casts are checked for null before use; the tracking call below then records
                // the category id and title as a click on the classify page.
                CommonUtils.checkParameterNotNull(activity, "this$0");
                CommonUtils.checkParameterNotNull(classifyNameItem, "$classifyNameItem");
                UTTrackHelper.trackClick(activity, "classify", String.valueOf(classifyNameItem.getCategoryId()), null, BridgeHelper.toSingletonMap(new Pair("title", classifyNameItem.getTitle())));
                try {
                    ViewGroup viewGroup = activity.mListView;
                    CommonUtils.checkNotNullValue(viewGroup);
                    // For each RecyclerView child of the list, the exposure injector registered
                    // for ClassifyActivity is detached, and then its tracker's records are
                    // cleared, so tracking for the new category starts with no records.
                    int i = 0;
                    int count = viewGroup.getChildCount();
                    while (i < count) {
                        ViewGroup viewGroup2 = activity.mListView;
                        CommonUtils.checkNotNullValue(viewGroup2);
                        View childAt = viewGroup2.getChildAt(i);
                        if (childAt instanceof RecyclerView) {
                            ViewGroup recyclerView = (ViewGroup) childAt;
                            android.util.Pair pair = ExposureRegistry.findInjectorPair(ClassifyActivity.class, recyclerView);
                            if (pair != null) {
                                ExposureInjector injector = (ExposureInjector) pair.second;
                                if (injector != null) {
                                    injector.onPauseDetach();
                                }
                            }
                            android.util.Pair pair1 = ExposureRegistry.findInjectorPair(ClassifyActivity.class, recyclerView);
                            if ((pair1 != null ? (ExposureInjector) pair1.second : null) != null) {
                                ((ExposureInjector) pair1.second).getTracker().getRecords().clear();
                            }
                        }
                        ++i;
                    }
                } catch (Exception e) {
                    // Any failure in the loop is reported rather than thrown; by then the click
                    // has already been tracked.
                    ErrorLogger.report(e);
                }
                break;
            case 1:
                AddressSelectWidget.AddressAdapter addressAdapter= (AddressSelectWidget.AddressAdapter) object;
                AddressDatabase.AddressItem addressItem= (AddressDatabase.AddressItem) object2;
                addressAdapter.widget.onSelected(addressItem);
                break;
            case 2:
            AccountSecurityActivity activity1= (AccountSecurityActivity) object;
            String url= (String) object2;
            activity1.openBankCardUrl(url, view);
                break;
            case 3:
                final View view1= (View) object;
                final WebViewContainer container= (WebViewContainer) object2;
                if (view1 != null) {
                    // Repeat count 1 means two plays of 500 ms each, which gives two linear full
                    // turns over one second; the reload below starts at once and does not wait for
                    // the animation.
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(view1, "rotation", new float[]{0.0f, 360.0f});
                    rotation.setRepeatCount(1);
                    rotation.setDuration(500);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.start();
                    HybridWebView quanotoWebView = container.webView;
                    // The reload is skipped when the container holds no web view; when the
                    // spinning view is null, nothing happens at all.
                    if (quanotoWebView != null) {
                        quanotoWebView.reload();
                    }
                }
                break;
            default:
                final ShareOptionHolder holder= (ShareOptionHolder) object;
                final ShareMeta.ShareOption info= (ShareMeta.ShareOption) object2;
                // A holder without a listener turns the click into a no-op.
                if (holder.listener != null) {
                    holder.listener.onOptionClick(info);
                }
                break;
        }
    }
}
